/*
 * Lets the user edit one repair project's labour figures and the figures of its detail lines,
 * using a project model passed in through the launching intent. The summary row opens the edit
 * dialog in mode 1 (hours, price, amount, paid, share ratio, share amount), and a list row opens
 * it in mode 2 (quantity, price, amount). Three text watchers clean numeric input and keep amount,
 * ratio and share amount consistent with each other. On confirm, the fields are posted to the
 * server. The first returned detail then overwrites the in-memory model or selected bean, and the
 * screen is refreshed.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.OfferNewEditAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OfferNewEditActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    TextView tv_projectName;
    TextView tv_hour,tv_onlyPrice,tv_money,tv_out_pocket;
    LinearLayout lr_projectEidt;
    /**
     * Holds the same bean objects as the model's detail list, typed as Object for the adapter.
     * onItemClick casts entries back to RepairInfoDetailsBean, so nothing else may be added here.
     */
    List<Object> mList=new ArrayList<>();
    OfferNewEditAdapter offerNewEditAdapter;
    ListView lv;
    //修改工时金额的条目 1；修改配件的条目 2
    int tag;
    Worbench_ProjectModle worbench_projectModle;
    RepairInfoDetailsBean repairInfoDetailsBean;
    /**
     * Reassigned every time a dialog is built, so the watchers and the request always read the
     * fields of the most recently opened dialog.
     */
    EditText et_chang01,et_chang02,et_chang03,et_chang04,et_chang05,et_chang06;
    private OkHttpManage okHttpManage;
    private WorkbenchUrlManage workbenchUrlManage;
    private RequestManage requestManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever BaseActivity does in its onCreate
        // already has this content view.
        setContentView(R.layout.activity_offer_new_edit);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        // The loop below reads the extra and its detail list without a null check, so the
        // launching intent must supply both.
        worbench_projectModle= (Worbench_ProjectModle) getIntent().getSerializableExtra("worbench_projectModle");
        // Copies references, not beans: a bean updated in onSuccess is the same object the adapter
        // shows.
        for(int i=0;i<worbench_projectModle.repairInfoDetailsBeens.size();i++){
            mList.add(worbench_projectModle.repairInfoDetailsBeens.get(i));
        }
        setActivityTitle("修改明细");
        tv_projectName= (TextView) findViewById(R.id.tv_projectName);
        lr_projectEidt= (LinearLayout) findViewById(R.id.lr_projectEidt);
        lr_projectEidt.setOnClickListener(this);
        tv_hour= (TextView) findViewById(R.id.tv_hour);
        tv_onlyPrice= (TextView) findViewById(R.id.tv_onlyPrice);
        tv_money= (TextView) findViewById(R.id.tv_money);
        tv_out_pocket= (TextView) findViewById(R.id.tv_out_pocket);
        lv= (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        offerNewEditAdapter=new OfferNewEditAdapter(this,mList);
        lv.setAdapter(offerNewEditAdapter);
        workbenchUrlManage=new WorkbenchUrlManage();
        okHttpManage=OkHttpManage.getInstance();
        requestManage=RequestManage.getInstance();
        initDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lr_projectEidt:
                tag=1;
                initDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tag=2;
        // position indexes mList directly, because it is the adapter's backing list. The chosen
        // bean is kept so that prefill, the request and onSuccess all work on the same line.
        repairInfoDetailsBean= (RepairInfoDetailsBean) mList.get(position);
        initDialog();
    }

    public void initDatas(){
        if(worbench_projectModle!=null){
            tv_projectName.setText(worbench_projectModle.name);
            // num is assigned a double in onSuccess, so it is turned into text by concatenation
            // before setText.
            tv_hour.setText(worbench_projectModle.num+"");
            tv_onlyPrice.setText(worbench_projectModle.price);
            tv_money.setText(worbench_projectModle.amt);
            tv_out_pocket.setText(worbench_projectModle.wamt);
        }
    }

    public void initDialog(){
        final Display display = getWindowManager().getDefaultDisplay();
        // The dialog uses a transparent theme from another module's resources. Being
        // non-cancelable, it closes only through cancel or a successful response.
        final Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_offer_new_edit,null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // The isFinishing check avoids showing a dialog over an activity that is being torn down.
        if (!dialog.isShowing()&&!isFinishing()) {
            dialog.show();
        }
        // Fields are wired and prefilled after show(), so the watchers already run against the
        // visible dialog.
        lisnerItemEidt(view,dialog);
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // Widens the dialog to 90% of the display width, for example 972 px on a 1080 px screen.
        // This is applied after show(), once the window exists.
        localLayoutParams.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(localLayoutParams);
    }

    public void lisnerItemEidt(View view,final Dialog dialog){
        TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
        TextView tv_chang01= (TextView) view.findViewById(R.id.tv_chang01);
        TextView tv_chang02= (TextView) view.findViewById(R.id.tv_chang02);
        TextView tv_chang03= (TextView) view.findViewById(R.id.tv_chang03);
        TextView tv_chang04= (TextView) view.findViewById(R.id.tv_chang04);
        TextView tv_chang05= (TextView) view.findViewById(R.id.tv_chang05);
        TextView tv_chang06= (TextView) view.findViewById(R.id.tv_chang06);
        et_chang01= (EditText) view.findViewById(R.id.et_chang01);
        et_chang02= (EditText) view.findViewById(R.id.et_chang02);
        et_chang03= (EditText) view.findViewById(R.id.et_chang03);
        et_chang04= (EditText) view.findViewById(R.id.et_chang04);
        et_chang05= (EditText) view.findViewById(R.id.et_chang05);
        et_chang06= (EditText) view.findViewById(R.id.et_chang06);
        TextView tv_ok= (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle= (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);

        // Watchers are attached before the prefill below. Each prefill setText therefore fires
        // them, and the order of those setText calls decides which values survive.
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);
        et_chang05.addTextChangedListener(textWatcherProject_05);
        et_chang06.addTextChangedListener(textWatcherProject_06);

        if(tag==1){
            tv_chang01.setText("工时");
            tv_chang02.setText("单价");
            tv_chang03.setText("金额");
            tv_chang04.setText("实付");
            tv_chang05.setText("分成比例");
            tv_chang06.setText("分成金额");
            et_chang01.setHint("请输入工时");
            et_chang02.setHint("请输入单价");
            et_chang03.setHint("请输入金额");
            et_chang04.setHint("请输入实付金额");
            et_chang05.setHint("请输入分成比例");
            et_chang06.setHint("请输入分成金额");
        }else{
            tv_chang01.setText("数量");
            tv_chang02.setText("单价");
            tv_chang03.setText("金额");
            et_chang01.setHint("请输入数量");
            et_chang02.setHint("请输入单价");
            et_chang03.setHint("请输入金额");

            tv_chang04.setVisibility(View.GONE);
            et_chang04.setVisibility(View.GONE);
            tv_chang05.setVisibility(View.GONE);
            et_chang05.setVisibility(View.GONE);
            tv_chang06.setVisibility(View.GONE);
            et_chang06.setVisibility(View.GONE);
            view.findViewById(R.id.tv_ratio).setVisibility(View.GONE);
            view.findViewById(R.id.v4).setVisibility(View.GONE);
            view.findViewById(R.id.v5).setVisibility(View.GONE);
        }
        if(tag==1){
            if(worbench_projectModle!=null){
                et_chang01.setText(worbench_projectModle.num+"");
                et_chang02.setText(worbench_projectModle.price);
                // Amount is set after hours and price. Recalculations triggered by those two
                // fields are therefore overwritten by the stored amount.
                et_chang03.setText(worbench_projectModle.amt);
                et_chang04.setText(worbench_projectModle.wamt);
                et_chang05.setText(worbench_projectModle.maincommission);
                // Initial share amount is DoubleUtil.mul of amount and ratio, floored, then
                // DoubleUtil.Div by 100. If mul gives 7499.6, floor keeps 7499 before the Div.
                String money_start= DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(DoubleUtil.mul(et_chang03.getText().toString(),
                        et_chang05.getText().toString()))));
                money_start=DoubleUtil.Div(money_start,"100");
                et_chang06.setText(money_start);
            }
        }else if(tag==2){
            if(repairInfoDetailsBean!=null){
                et_chang01.setText(repairInfoDetailsBean.qty);
                et_chang02.setText(repairInfoDetailsBean.price);
                // In mode 2, the watcher rewrites amount on each prefill step. Setting amt last
                // makes the bean's own amount the value shown.
                et_chang03.setText(repairInfoDetailsBean.amt);
            }
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount must be positive to submit. Otherwise a toast is shown and the dialog
                // stays open.
                if(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(et_chang03.getText().toString()))>0){
                    editProjectOrProd(dialog);
                }else{
                    ToastUtil.showToast(OfferNewEditActivity.this,"金额必须大于0哦!");
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by the hours/quantity field and the price field. Since the callback cannot tell which
     * field fired, it treats the price field as the source when focused, and the first field
     * otherwise.
     */
    public TextWatcher textWatcherProject = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
            // 删除“.”后面超过2位后的数据
            if (s.toString().contains(".")) {
                // Keeps at most two decimals, for example "12.345" becomes "12.34". The rewrite
                // re-enters this watcher with the shortened text.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // Edits are applied only when the field has focus, so programmatic prefill
                    // text is never rewritten.
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }
                }
            }
            // 如果"."在起始位置,则起始位置自动补0
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // A leading zero followed by a digit is dropped, for example "05" becomes "5". The
                // method returns because the setText re-enters this watcher and recalculates with
                // the cleaned text.
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                    }
                    return;
                }
            }
            if(tag==1){
                String money_start= DoubleUtil.mul(et_chang01.getText().toString(),et_chang02.getText().toString());
                // Amount is recomputed only while hours or price has focus, so prefill keeps the
                // stored amount. Share amount is always recomputed from the current amount and
                // ratio.
                if(et_chang01.hasFocus()||et_chang02.hasFocus()){
                    et_chang03.setText(money_start);
                }
                String money_end= DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(DoubleUtil.mul(et_chang03.getText().toString(),
                        et_chang05.getText().toString()))));
                money_end=DoubleUtil.Div(money_end,"100");
                et_chang06.setText(money_end);
            }else{
                // In mode 2, amount is always rewritten from quantity and price. The hidden paid
                // field is cleared, so an empty string is what gets posted.
                String money_start= DoubleUtil.mul(et_chang01.getText().toString(),et_chang02.getText().toString());
                et_chang03.setText(money_start);
                et_chang04.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Watches the ratio field, and only in mode 1. It applies the same two-decimal, leading-dot
     * and leading-zero cleanup as the shared watcher.
     */
    public TextWatcher textWatcherProject_05 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(tag!=1){
                return;
            }
            // 删除“.”后面超过2位后的数据
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_chang05.setText(s);
                    et_chang05.setSelection(s.length());
                }
            }
            // 如果"."在起始位置,则起始位置自动补0
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang05.setText(s);
                et_chang05.setSelection(2);
            }
            // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang05.setText(s.subSequence(1, s.toString().length()));
                    et_chang05.setSelection(1);
                    return;
                }
            }
            // Recalculates only while ratio has focus. When the share-amount watcher writes a
            // ratio, it therefore does not bounce back into share amount.
            if(et_chang05.hasFocus()){
                String money_end= DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(DoubleUtil.mul(et_chang03.getText().toString(),
                        et_chang05.getText().toString()))));
                money_end=DoubleUtil.Div(money_end,"100");
                et_chang06.setText(money_end);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Watches share amount in mode 1 and derives the ratio from it, the inverse of the ratio
     * watcher.
     */
    public TextWatcher textWatcherProject_06 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(tag!=1){
                return;
            }
            // 删除“.”后面超过2位后的数据
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_chang06.setText(s);
                    et_chang06.setSelection(s.length());
                }
            }
            // 如果"."在起始位置,则起始位置自动补0
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang06.setText(s);
                et_chang06.setSelection(2);
            }
            // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang06.setText(s.subSequence(1, s.toString().length()));
                    et_chang06.setSelection(1);
                    return;
                }
            }
            // The focus check stops ratio writes from other watchers from recalculating the ratio
            // again.
            if(et_chang06.hasFocus()){
                String primary_rate=DoubleUtil.mul(et_chang06.getText().toString(),"100");
                // Ratio is share times 100 divided by amount; for example, share 75 and amount 250
                // give 7500/250 = 30. A zero amount yields "0" instead of dividing.
                if(MyDoubleUtil.parseDouble(et_chang03.getText().toString())!=0){
                    primary_rate= DoubleUtil.Div(primary_rate,et_chang03.getText().toString());
                }else {
                    primary_rate ="0";
                }
                et_chang05.setText(primary_rate);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //修改项目或者配件
    public void editProjectOrProd(final Dialog dialog){
        showLoadDialog("正在加载,请稍后...");
        // The record id and type come from the project model in mode 1 and from the selected bean
        // in mode 2. Five field texts are posted and share amount is not sent, since the server
        // receives the ratio it derives from.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateSerRepairDetailById(this,
                worbench_projectModle.repairid,tag==1?worbench_projectModle.id:repairInfoDetailsBean.id,
                tag==1?worbench_projectModle.type_:repairInfoDetailsBean.type_,
                et_chang01.getText().toString(), et_chang02.getText().toString(), et_chang03.getText().toString(),
                et_chang04.getText().toString(), et_chang05.getText().toString(), "", "", "")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // Only the loading indicator is closed, so the edit dialog stays open with the
                // user's input for another try.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // A null result returns with the dialog still open. A non-null result closes it
                // and shows the server message before the returned details are read.
                if(result!=null){
                    dialog.dismiss();
                    ToastUtil.showToast(OfferNewEditActivity.this,result.Message);
                }else{
                    return;
                }
                // Only the first entry of "detail" is used. A missing or empty list leaves the
                // local data unchanged.
                List<RepairInfoDetailsBean> repairInfoDetailsBeans=result.getPersons("detail",RepairInfoDetailsBean.class);
                if(tag==1){
                    if(repairInfoDetailsBeans==null||repairInfoDetailsBeans.size()==0){
                        return;
                    }
                    // The returned quantity string is parsed into num. initDatas then redraws the
                    // summary row from the updated model.
                    worbench_projectModle.num= MyDoubleUtil.parseDouble(repairInfoDetailsBeans.get(0).qty);
                    worbench_projectModle.price=repairInfoDetailsBeans.get(0).price;
                    worbench_projectModle.amt=repairInfoDetailsBeans.get(0).amt;
                    worbench_projectModle.wamt=repairInfoDetailsBeans.get(0).wamt;
                    worbench_projectModle.maincommission=repairInfoDetailsBeans.get(0).maincommission;
                    initDatas();
                }else{
                    // The selected bean is the same object held in mList, so copying the fields
                    // and calling notifyDataSetChanged is enough to update its row.
                    if(repairInfoDetailsBeans!=null&&repairInfoDetailsBeans.size()!=0){
                        repairInfoDetailsBean.qty=repairInfoDetailsBeans.get(0).qty;
                        repairInfoDetailsBean.price=repairInfoDetailsBeans.get(0).price;
                        repairInfoDetailsBean.amt=repairInfoDetailsBeans.get(0).amt;
                    }
                    offerNewEditAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                // The server's failure message is shown when present, and the edit dialog stays
                // open.
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(OfferNewEditActivity.this,result.Message);
                }
            }
        });
    }
}
