/*
 * Shows a repair order's settlement screen, where the user can review the order's items, delete
 * items, go back to re-quoting or submit the settlement. On creation it reads the plate number,
 * repair id and server id from the intent, wires the views, then fetches the order. The response
 * refills mList, which SettleAdapter shares, and stores the header bean that holds the receivable
 * amount and account id. Deleting an item sends a delete request and, on success, fetches the
 * whole order again rather than editing the list locally. Settlement needs the header bean from a
 * finished fetch, and on success it opens the repair order screen and closes this one.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.SettlementHeaderBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.MorePopuWindowUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.SettleAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SettleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in a field so the confirm button's click handler can check and dismiss the same dialog
     * it belongs to.
     */
    private Dialog deleteDialog;
    TextView tv_addNum,tv_subtractNum,tv_add,tv_addDetail,tv_jieCarOrClose,tv_amendOffer,tv_allReceivable;
    ListView4ScrollView lv;
    LinearLayout lr_detail,lr_more;
    ImageView img_more;
    EditText et_select,et_addOrReduce;
    /**
     * Rows shown by the list, held by SettleAdapter by reference, so each fetch clears and refills
     * this same list in place before notifying the adapter. An empty list also blocks settlement.
     */
    List<Object> mList = new ArrayList<>();
    private ToggleButton tbtn_type;
    SettleAdapter settleAdapter;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private SettlementHeaderBean bean;
    /**
     * Start from the intent extras and are overwritten by the header of each fetch. All three are
     * passed on to the re-quote screen, and repairid keys every request this screen makes.
     */
    String platenumber = "",repairid = "",serverid = "";
    private String total_price;
    /**
     * Entries for the overflow popup. The popup callback acts on position 0, not on the label
     * text, so adding an entry in front of the first one would change which entry opens
     * re-quoting.
     */
    List<Object> btnList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settle);
        super.onCreate(savedInstanceState);

        platenumber = StringUtil.parseEmpty(getIntent().getStringExtra("platenumber"));
        repairid = StringUtil.parseEmpty(getIntent().getStringExtra("repairid"));
        serverid = StringUtil.parseEmpty(getIntent().getStringExtra("serverid"));
        initView();

    }
    public void initView(){
        btnList.add("修改报价");
        tbtn_type = findViewById(R.id.tbtn_type);
        // The plate goes in the title when the intent carried one. The title is set again after
        // the fetch if the header has a plate.
        if(!StringUtil.isEmpty(platenumber)){
            setActivityTitle("结算["+platenumber+"]");
        }else {
            setActivityTitle("结算");
        }
        lr_detail = findViewById(R.id.lr_detail);
        lr_more = findViewById(R.id.lr_more);
        et_select = findViewById(R.id.et_select);
        et_addOrReduce = findViewById(R.id.et_addOrReduce);
        tv_addNum = findViewById(R.id.tv_addNum);
        tv_subtractNum = findViewById(R.id.tv_subtractNum);
        tv_addDetail = findViewById(R.id.tv_addDetail);
        tv_add = findViewById(R.id.tv_add);
        tv_addDetail = findViewById(R.id.tv_addNum);
        tv_allReceivable = findViewById(R.id.tv_allReceivable);
        tv_amendOffer = findViewById(R.id.tv_amendOffer);
        tv_jieCarOrClose = findViewById(R.id.tv_jieCarOrClose);
        img_more = findViewById(R.id.img_more);
        lv = (ListView4ScrollView) findViewById(R.id.lv);


        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_addDetail.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_addNum.setOnClickListener(this);
        tv_subtractNum.setOnClickListener(this);
        img_more.setOnClickListener(this);
        tv_jieCarOrClose.setOnClickListener(this);
        tv_amendOffer.setOnClickListener(this);
        findViewById(R.id.tv_repairidInfo).setOnClickListener(this);
        // The adapter is built on mList itself, so later clear and add calls on mList change what
        // the list shows once notifyDataSetChanged runs.
        settleAdapter = new SettleAdapter(this,mList);
        lv.setAdapter(settleAdapter);

        // Deleting goes through a confirmation dialog. Only its confirm button sends the delete
        // request.
        settleAdapter.setCanDelete(true);
        settleAdapter.setCallback(new SettleAdapter.DeleteCallback() {
            @Override
            public void delete(final RepairInfoDetailsBean bean,final int position) {
                deleteDialog = DialogUtil.getConfirmDialog(SettleActivity.this, "是否确定删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses and deletes only while the dialog is still showing and the
                        // activity is not finishing. A tap that arrives after dismissal therefore
                        // sends no request.
                        if (null != deleteDialog && deleteDialog.isShowing()&&!isFinishing()) {
                            deleteDialog.dismiss();
                            deleteData(bean,position);
                        }
                    }
                }, true);
                if (null != deleteDialog && !deleteDialog.isShowing()&&!isFinishing()) {
                    deleteDialog.show();
                }


            }
        });

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // The first load runs last, after the URL builder and HTTP helpers above are created,
        // because the request uses all three.
        serRepair_GetSerRepairInfoById();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                // Returns RESULT_OK with an empty intent so the calling screen gets a result when
                // the user backs out.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.img_more:
             MorePopuWindowUtils.getInstence().morePopuWindow(this, v, btnList, new PopupSelectPositionResult() {
                 @Override
                 public void sucess(int pos) {
                     // Position 0 runs the same steps as the tv_amendOffer button. It records the
                     // analytics events, opens the re-quote screen with repairid, plate and
                     // serverid, and closes this screen.
                     if (pos == 0){

                             MobclickAgent.onEvent(SettleActivity.this, "amendOffer", UmengparameterUtils.setParameter());
                             StatService.onEvent(SettleActivity.this, "amendOffer", "amendOffer", 1, UmengparameterUtils.setParameter());

                             Intent intent = new Intent(SettleActivity.this, AddJoinProjectQuoteActivity.class);
                             ClientRecordParamtModle modle = new ClientRecordParamtModle();
                             modle.repairid = repairid;
                             modle.carNums = platenumber;
                             modle.serverid = serverid;
                             intent.putExtra("clientRecordParamtModle", modle);
                             startActivity(intent);
                             finish();


                     }
                 }

                 @Override
                 public void failue() {

                 }
             });

                break;
            case R.id.tv_amendOffer:
                MobclickAgent.onEvent(this, "amendOffer", UmengparameterUtils.setParameter());
                StatService.onEvent(SettleActivity.this, "amendOffer", "amendOffer", 1, UmengparameterUtils.setParameter());

                Intent intent = new Intent(this, AddJoinProjectQuoteActivity.class);
                ClientRecordParamtModle modle = new ClientRecordParamtModle();
                modle.repairid = repairid;
                modle.carNums = platenumber;
                modle.serverid = serverid;
                intent.putExtra("clientRecordParamtModle", modle);
                startActivity(intent);
                finish();

                break;
            case R.id.tv_jieCarOrClose:

                // Settlement needs at least one row. With none, a toast tells the user to re-quote
                // and no request is sent.
                if (mList==null||mList.size()<=0){
                    ToastUtil.showToast(SettleActivity.this,"没有明细，请重新报价");
                    return;
                }

                // A tap while a settlement is in flight only shows the loading dialog and does not
                // send a second request. The flag is cleared on error, on failure, or when no
                // header bean exists. On success the activity finishes instead.
                if (isLoading){
                    showLoadDialog();
                }else {
                    isLoading = true;
                    Settlement();
                }

                break;
            case R.id.tv_repairidInfo:
                Intent intent1 = new Intent(this, SettleInfoUpdateAgainActivity.class);
                intent1.putExtra("repairid", repairid);
                startActivity(intent1);
                break;
        }

    }


    /**
     * Set by the settle button before Settlement() runs. It is read only by that button's handler.
     */
    boolean isLoading = false;

    /**
     * 接口操作，获取维修工单详情
     */
    public void serRepair_GetSerRepairInfoById() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(SettleActivity.this, requestManage.postRequest(SettleActivity.this,
                workbenchUrlManage.serRepair_GetSerRepairInfoByIdUpdate(SettleActivity.this,"", repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Cleared before parsing, so a reload after a delete rebuilds the rows instead of
                // appending them a second time.
                mList.clear();

                // The response carries three arrays. "header" holds the order summary, of which
                // only the first element is used. "detail" holds the order's items.
                // "repairProducts" holds products that are appended after the items.
                ArrayList<SettlementHeaderBean> res = (ArrayList<SettlementHeaderBean>) result.getPersons("header", SettlementHeaderBean.class);
                ArrayList<RepairInfoDetailsBean> lists = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail", RepairInfoDetailsBean.class);
                ArrayList<RepairInfoDetailsBean> lists1 = (ArrayList<RepairInfoDetailsBean>) result.getPersons("repairProducts", RepairInfoDetailsBean.class);

                if (lists!=null){

                    for (int i = 0;i<lists.size();i++) {
                        // Rows of type "4" or "5" are attached to the last row already in mList
                        // whose pid equals their packageid. Rows of type "1" become top-level
                        // rows. Other types are skipped. For example, detail [A(type 1, pid P1),
                        // B(type 4, packageid P1)] gives mList [A] with B added to A. A type 4 or
                        // 5 row listed before its parent, or with no matching parent, is attached
                        // to nothing.
                        if (lists.get(i).type_.trim().equals("4") || lists.get(i).type_.trim().equals("5")) {

                            //挂到所属套餐下
                            for (int j = mList.size() - 1; j >= 0; j--) {

                                if (((RepairInfoDetailsBean) mList.get(j)).pid.trim().equals(lists.get(i).packageid)) {
                                    ((RepairInfoDetailsBean) mList.get(j)).add(lists.get(i));
                                    break;
                                }

                            }

                        } else if(StringUtil.isSame(lists.get(i).type_.trim(),"1")){
                            mList.add(lists.get(i));
                        }
                    }

                    settleAdapter.notifyDataSetChanged();



                }

                if (lists1!=null&&lists1.size()!=0){
                    for (int i = 0; i < lists1.size(); i++) {
                        // Products get type_ "30" and take prodname as pname. That type_ is also
                        // the prefix of their delete key, so deleting one sends "30^id".
                        lists1.get(i).type_ = "30";
                        lists1.get(i).pname = lists1.get(i).prodname;
                    }
                    mList.addAll(lists1);
                    settleAdapter.notifyDataSetChanged();
                }



                if (res != null && res.size()>0) {
                    // Only the first header is read. It sets the receivable shown at the bottom,
                    // supplies the amount and account id sent at settlement, and replaces the
                    // plate and serverid taken from the intent.
                    bean = res.get(0);
                    total_price = StringUtil.parseEmpty(bean.receiveamt);
                    tv_allReceivable.setText("￥"+StringUtil.parseEmpty(bean.receiveamt));
                    platenumber = bean.platenumber;
                    serverid = bean.serverid;
                    if (!StringUtil.isEmpty(platenumber)){
                        setActivityTitle("结算["+platenumber+"]");
                    }
                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(SettleActivity.this,result.Message);
                }

            }
        });
    }

    /**
     * 结算、收银作业
     */
    private void Settlement() {
        // With no header bean, because the fetch has not finished or returned none, nothing is
        // sent. isLoading is reset so the button works again.
        if (bean != null) {
            showLoadDialog("请稍候...");
            okHttpManage.execRequest(this, requestManage.postRequest(this,
                   workbenchUrlManage.repairSettlementOrCashier(this, repairid, bean.receiveamt,"0", bean!=null?StringUtil.parseEmpty(bean.accountid):"",tbtn_type.isChecked()?"2":"1",
                           settleAdapter.getProjects(),settleAdapter.getProducts(),settleAdapter.getCombos())), new ResponseCallback() {
                @Override
                public void onError(Call call, ReturnValue result) {
                    dismissLoadDialog();
                    isLoading = false;
                }

                @Override
                public void onSuccess(ReturnValue result) {
                    dismissLoadDialog();
                    MobclickAgent.onEvent(SettleActivity.this, "cashier", UmengparameterUtils.setParameter());
                    StatService.onEvent(SettleActivity.this, "cashier", "cashier", 1, UmengparameterUtils.setParameter());


                    Intent intent = new Intent(SettleActivity.this, RepairOrderUpdateActivity.class);
                    // The title passed on is the plate from the launching intent, not the one
                    // refreshed from the header.
                    intent.putExtra("TITLE_KEY", getIntent().getStringExtra("platenumber"));
                    intent.putExtra("repairid",repairid);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(ReturnValue result) {
                    dismissLoadDialog();
                    isLoading = false;
                    ToastUtil.showToast(SettleActivity.this,result.Message);
                }
            });
        } else {
            isLoading = false;
        }

    }

    private void deleteData(final RepairInfoDetailsBean bean, final int position ) {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(SettleActivity.this, requestManage.postRequest(SettleActivity.this,
                workbenchUrlManage.serRepair_DeleteSerRepairDetailById(SettleActivity.this, repairid,   bean.type_ + "^" + bean.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();

                // On success the order is fetched again, which rebuilds mList and the receivable.
                // The position argument is not used here.
                serRepair_GetSerRepairInfoById();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(SettleActivity.this,result.Message);
            }
        });
    }


}
