/*
 * Shows one client's details and links to related screens. The client from the "clientBean" extra
 * fills the text views in initView. Each onResume then queries the server by that client's id and,
 * when exactly one row comes back, replaces clientBean and redraws, so edits made on opened
 * screens show on return. isButtonClick blocks a second request while one is running; a call made
 * then only shows the wait dialog. Each tile opens a screen with the client id, and four of them
 * share UpdateClientTlamtActivity, told apart by the "pag" extra.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.PayActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityUpdateClientInfoBinding;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 客户详情
 */
public class UpdateClientInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_client, tv_linkName, tv_phone, tv_adress, tv_carNums, tv_consume, tv_myMoney;

    ClientBean clientBean;

    private ClientUrlManage urlManage;
    /**
     * True while no load is running; loadData clears it and each callback sets it back.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and returns its binding; the language presenter is handed to the
        // layout's expressions.
        ActivityUpdateClientInfoBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_update_client_info);
        binding.setPresenter(languagePresenter);
        clientBean = (ClientBean) getIntent().getSerializableExtra("clientBean");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so data is fetched
        // fresh each time the screen is shown.
        loadData();
    }

    public void initView() {

        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(languagePresenter.getTextLanguageMessage("客户详情"));
        urlManage = new ClientUrlManage(this);

        tv_client = (TextView) findViewById(R.id.tv_client);
        tv_linkName = (TextView) findViewById(R.id.tv_linkName);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_consume = (TextView) findViewById(R.id.tv_consume);
        tv_myMoney = (TextView) findViewById(R.id.tv_myMoney);

        findViewById(R.id.lr_carNums).setOnClickListener(this);
        findViewById(R.id.lr_ysMoney).setOnClickListener(this);
        findViewById(R.id.lr_consume).setOnClickListener(this);
        findViewById(R.id.lr_myMoney).setOnClickListener(this);
        findViewById(R.id.lr_consumeRecord).setOnClickListener(this);
        findViewById(R.id.lr_receivable).setOnClickListener(this);
        findViewById(R.id.lr_clientDatum).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        setdatas();
    }

    public void setdatas() {
        // Without a client the text views keep their layout defaults.
        if (null != clientBean) {
            tv_client.setText(clientBean.name);
            tv_linkName.setText(clientBean.linkname);
            tv_phone.setText(clientBean.mobileno);
            tv_adress.setText(clientBean.address);
            // Numbers pass through StringUtil.paseEmptyToZero before a translated unit is joined
            // on, e.g. carnum "2" becomes "2" plus the translated "辆".
            tv_carNums.setText(StringUtil.paseEmptyToZero(clientBean.carnum) +languagePresenter.getTextLanguageMessage("辆"));
            tv_consume.setText(languagePresenter.getTextLanguageMessage("共") + StringUtil.paseEmptyToZero(clientBean.salamt) + languagePresenter.getTextLanguageMessage("元"));
            tv_myMoney.setText(languagePresenter.getTextLanguageMessage("共") + StringUtil.paseEmptyToZero(clientBean.balanceamt) + languagePresenter.getTextLanguageMessage("元"));
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                // Back only finishes; intent stays null, so nothing is started below.
                finish();
                break;
            case R.id.lr_clientDatum://编辑
                intent = new Intent(UpdateClientInfoActivity.this, UpdateClientActivity.class);
                intent.putExtra("DATA_ID_KEY", clientBean.id);
                break;
            case R.id.lr_carNums://车辆列表
                intent = new Intent(UpdateClientInfoActivity.this, UpdateClientCarNumsInfoActivity.class);
                intent.putExtra("clientBean", clientBean);
                break;
            case R.id.lr_ysMoney://应收金额 弹出付款页面可代客付款
                intent = new Intent(UpdateClientInfoActivity.this, PayActivity.class);
                intent.putExtra("PAYMENT_TYPE", 6);
                // PayActivity receives balanceamt as the amount and the client id as "customid".
                intent.putExtra("PAY_AMT", clientBean.balanceamt);
                intent.putExtra("customid", clientBean.id);
                break;
            case R.id.lr_consume://消费记录
                // The "pag" extra picks what UpdateClientTlamtActivity shows: 4 here, then 1, 3
                // and 2 in the cases below; only the pag 2 case also passes balanceamt.
                intent = new Intent(UpdateClientInfoActivity.this, UpdateClientTlamtActivity.class);
                intent.putExtra("DATA_ID_KEY", clientBean.id);
                intent.putExtra("pag", 4);
                break;
            case R.id.lr_consumeRecord://交易流水
                intent = new Intent(UpdateClientInfoActivity.this, UpdateClientTlamtActivity.class);
                intent.putExtra("DATA_ID_KEY", clientBean.id);
                intent.putExtra("pag", 1);
                break;
            case R.id.lr_myMoney://余额变动
                intent = new Intent(UpdateClientInfoActivity.this, UpdateClientTlamtActivity.class);
                intent.putExtra("DATA_ID_KEY", clientBean.id);
                intent.putExtra("pag", 3);
                break;
            case R.id.lr_receivable://应收变动
                intent = new Intent(UpdateClientInfoActivity.this, UpdateClientTlamtActivity.class);
                intent.putExtra("DATA_ID_KEY", clientBean.id);
                intent.putExtra("balanceamt",clientBean.balanceamt);
                intent.putExtra("pag", 2);
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    private void loadData() {
            if (isButtonClick) {
                isButtonClick = false;
                // Asks for the first page of up to 10 clients filtered by this client's id.
                okHttpManage.execRequest(this,
                        requestManage.postRequest(this, urlManage.getClientList("", null, clientBean.id, 1, 10, null)),
                        new ResponseCallback() {
                            @Override
                            public void onError(Call call, ReturnValue result) {
                                // Each callback resets the flag, or every later loadData would
                                // only show the dialog.
                                isButtonClick = true;
                                dismissLoadDialog();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                isButtonClick = true;
                                dismissLoadDialog();
                                ArrayList<ClientBean> alclient = (ArrayList<ClientBean>) result.getPersons("table", ClientBean.class);
                                if (alclient != null) {
                                    // Any count other than exactly one row leaves the current
                                    // clientBean and views unchanged.
                                    if (alclient.size() == 1) {
                                        // The row is serialized with fastjson and parsed back with
                                        // GsonUtil into a new ClientBean, which then replaces the
                                        // field used by onClick.
                                        clientBean = GsonUtil.getPerson(JSON.toJSONString(alclient.get(0)), ClientBean.class);
                                        setdatas();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                isButtonClick = true;
                                dismissLoadDialog();
                            }
                        });
            } else {
                // Reached only while an earlier request is running; that request's callback
                // dismisses the dialog.
                showLoadDialog("请稍候...");
            }
    }
}
