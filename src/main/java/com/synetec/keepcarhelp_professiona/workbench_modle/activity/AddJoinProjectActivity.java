/*
 * Shows a project-adding screen with a fixed left list of five placeholder rows and a
 * pull-to-refresh XListView on the right with eleven placeholder rows. Tapping a left row marks
 * that row as the single selected one and redraws the list. The XListView callbacks and
 * serRepair_GetSerStkBalances share pageIndex and pageSize: the request posts the search text from
 * et with those values, replaces the right list on page 1 and appends on later pages. The bottom
 * label shows a selected amount built from a formatted HTML string resource.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Workbench_StockModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.AddJoinProjectLeftAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.AddJoinProjectRight;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.AddJoinProjectModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddJoinProjectActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    EditText et;
    TextView tv_select;
    ListView lv_left;
    AddJoinProjectLeftAdapter addJoinProjectLeftAdapter;
    XListView xLv_right;
    AddJoinProjectRight addJoinProjectRight;
   private OkHttpManage okHttpManage;
    private RequestManage requestManage;
   private  WorkbenchUrlManage workbenchUrlManage;
    /**
     * Typed as Object because each list holds placeholder AddJoinProjectModle rows, and the right
     * list also takes the Workbench_StockModle rows added by the request.
     */
    List<Object> mList_left =new ArrayList<>();
    List<Object> mList_right =new ArrayList<>();
    /**
     * One-based page number: onRefresh sets it to 1 and onLoadMore adds 1. On error or failure a
     * page above 1 is stepped back, so requesting page 3 and failing leaves 2, and the next load
     * more asks for 3 again.
     */
    public int pageIndex=1;
    private int pageSize=10;
    /**
     * Public list of AddJoinProjectModle entries; nothing in this class reads or writes it.
     */
    public List<AddJoinProjectModle> mUserIdTemp=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_join_project);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        setActivityTitle("添加项目");
        ((TextView)findViewById(R.id.tv_ok)).setText("添加");
        workbenchUrlManage=new WorkbenchUrlManage();
        okHttpManage=OkHttpManage.getInstance();
        requestManage=RequestManage.getInstance();
        et=(EditText) findViewById(R.id.et);
        tv_select=(TextView) findViewById(R.id.tv_select);
        lv_left=(ListView) findViewById(R.id.lv_left);
        // The left adapter and the right adapter wrap these same list instances, so later edits to
        // mList_left and mList_right show up after notifyDataSetChanged.
        mList_left.add(new AddJoinProjectModle());
        mList_left.add(new AddJoinProjectModle());
        mList_left.add(new AddJoinProjectModle());
        mList_left.add(new AddJoinProjectModle());
        mList_left.add(new AddJoinProjectModle());
        addJoinProjectLeftAdapter=new AddJoinProjectLeftAdapter(this,mList_left);
        lv_left.setAdapter(addJoinProjectLeftAdapter);
        xLv_right=(XListView) findViewById(R.id.xLv_right);
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        mList_right.add(new AddJoinProjectModle());
        addJoinProjectRight=new AddJoinProjectRight(this,mList_right);
        xLv_right.setAdapter(addJoinProjectRight);
        xLv_right.setPullRefreshEnable(true);
        xLv_right.setPullLoadEnable(true);
        xLv_right.setXListViewListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        // lv_left is the only view registered with onItemClick here, which is why that method
        // checks the parent against lv_left.
        lv_left.setOnItemClickListener(this);
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {

            }

            @Override
            public void failue() {

            }
        });
        setBottomSelectMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    /**设置选中显示的金额*/
    public void setBottomSelectMoney(){
        // Fills the joincar_bottom_select format with two values passed through languagePresenter,
        // the text "已选" and the fixed amount "35元". Html.fromHtml then renders any markup in the
        // resource.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.joincar_bottom_select),languagePresenter.getTextLanguageMessage("已选"),languagePresenter.getTextLanguageMessage("35元"))));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent==lv_left){
            // Single selection: every row's leftIsSelect is rewritten, true only at the tapped
            // position. Tapping row 2 after row 0 clears row 0 and sets row 2. The adapter is then
            // told to redraw.
            for (int i=0;i<mList_left.size();i++){
                AddJoinProjectModle modle = (AddJoinProjectModle) mList_left.get(i);
                if(i==position){
                    modle.leftIsSelect=true;
                }else {
                    modle.leftIsSelect=false;
                }
            }
            addJoinProjectLeftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex=1;
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
    }

    /**
     * Stops only the refresh animation; each response path stops load-more separately.
     */
    private void onLoad() {
        xLv_right.stopRefresh();
    }
    
    public void serRepair_GetSerStkBalances(){
        showLoadDialog("正在加载,请稍后...");
        // Posts the keyword from et, two empty strings, the current pageIndex and pageSize (10) to
        // the stock-balance endpoint.
        okHttpManage.execRequest(this ,requestManage.postRequest(this , workbenchUrlManage.serRepair_GetSerStkBalances(this , et.getText().toString(),"","",pageIndex,pageSize)),new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv_right.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Workbench_StockModle> data=result.getPersons("table",Workbench_StockModle.class);
                onLoad();
                // A non-empty page clears the list first only when it is page 1, so a refresh
                // replaces and later pages append. Page 1 with 10 rows gives 10 items; page 2 with
                // 4 rows then gives 14.
                if(data!=null && data.size()>0) {
                    if(pageIndex==1){
                        mList_right.clear();
                    }
                    // setResult gets the row count of a non-empty page, -1 for an empty first page
                    // and -2 for an empty later page.
                    xLv_right.setResult(data.size());
                    xLv_right.stopLoadMore();
                    mList_right.addAll(data);
                    addJoinProjectRight.notifyDataSetChanged();
                }else if(pageIndex==1){
                    mList_right.clear();
                    addJoinProjectRight.notifyDataSetChanged();
                    xLv_right.setResult(-1);
                    xLv_right.stopLoadMore();
                }else{
                    xLv_right.setResult(-2);
                    xLv_right.stopLoadMore();
                }
            }
            @Override
            public void onFailure( ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(AddJoinProjectActivity.this , result.Message);
                }
                onLoad();
                // A failure on page 1 empties the list and reports -1. On a later page the rows
                // already shown stay, and the page number is stepped back.
                if(pageIndex==1){
                    mList_right.clear();
                    addJoinProjectRight.notifyDataSetChanged();
                    xLv_right.setResult(-1);
                }
                xLv_right.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }

        });
    }
}
