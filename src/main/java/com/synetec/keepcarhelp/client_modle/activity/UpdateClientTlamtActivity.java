/*
 * Shows one of four money lists for a customer, chosen by the "pag" extra: payment records (1),
 * receivable summary (2), receivables (3), or the customer's consumption (any other value).
 * initView sets the matching title and starts the matching request. Each request fills the shared
 * mList, passes pag to the adapter and refreshes the ListView. The summary also puts first a
 * computed row for the part of the balance not covered by the returned entries. Tapping the
 * client-info view opens the client screen, and coming back from it clears the list and runs
 * initView again.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.adapter.UpdateClientTlamtAdapter;
import com.synetec.keepcarhelp.modle.UpdateClientTlamtModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UpdateClientTlamtActivity extends BaseActivity implements View.OnClickListener {
    WorkbenchUrlManage workbenchUrlManage;
    UpdateClientTlamtAdapter updateClientTlamtAdapter;
    /**
     * Customer id from "DATA_ID_KEY", sent with every request.
     */
    String customerid;
    /**
     * Balance string from the intent. Only the summary uses it, to compute its leading row.
     */
    String balanceamt;
    /**
     * Defaults to 1 when the extra is missing. Any value other than 1, 2 or 3 falls through to the
     * consumption view.
     */
    int pag;
    /**
     * Holds UpdateClientTlamtModle rows and is shared with the adapter.
     */
    List<Object> mList = new ArrayList<>();
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_client_tlamt);
        super.onCreate(savedInstanceState);
        customerid = getIntent().getStringExtra("DATA_ID_KEY");
        balanceamt = getIntent().getStringExtra("balanceamt");
        // 1 收款记录
        // 2 应收汇总
        // 3 应收账款
        // 4 他的消费
        pag = getIntent().getIntExtra("pag", 1);
        initView();
    }


    public void initView() {
        if (pag == 1) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("收款记录"));
        } else if (pag == 2) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("应收汇总"));
        } else if (pag == 3) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("应收账款"));
        } else {
            setActivityTitle(languagePresenter.getTextLanguageMessage("他的消费"));
        }
        // Created again each time initView runs, including reloads.
        workbenchUrlManage = new WorkbenchUrlManage();
        lv = (ListView) findViewById(R.id.lv);
        updateClientTlamtAdapter = new UpdateClientTlamtAdapter(this, mList);
        lv.setAdapter(updateClientTlamtAdapter);
        findViewById(R.id.tv_clientInfo).setOnClickListener(this);

        if (pag == 1) {
            getAccGatheringAction_AccGatherings();
        } else if (pag == 2) {
            getZxbRepairActionGetAccReceivForCustomer();
        } else if (pag == 3) {
            // Receivables and consumption use the same request and differ only in type: empty for
            // receivables, "1" for consumption.
            getAccReceivableAction_GetAccReceivableList("");
        } else {
            getAccReceivableAction_GetAccReceivableList("1");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clientInfo:
                Intent intent = new Intent(UpdateClientTlamtActivity.this, UpdateClientActivity.class);
                intent.putExtra("DATA_ID_KEY", customerid);
                // Request code 7 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 7);
                break;
        }
    }

    /**
     * 应收汇总
     */
    public void getZxbRepairActionGetAccReceivForCustomer() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetAccReceivForCustomer(this, customerid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Unlike the other two loaders, this one clears the list itself, so a response
                // replaces the old rows.
                mList.clear();
                List<UpdateClientTlamtModle> persons = result.getPersons("table", UpdateClientTlamtModle.class);
                // When the response has no rows, nothing is added, not even the leading row.
                if (persons != null && persons.size() != 0) {
                    double total = 0;
                    // Adds up the tlamt of every returned row as a double.
                    for (int i = 0; i < persons.size(); i++) {
                        total = total + (MyDoubleUtil.parseDouble(persons.get(i).tlamt));
                    }

                    // The leading row holds the balance minus that sum. For example, a balance of
                    // "500" with entries of 120 and 80 gives 300, labelled as the earlier amount.
                    String nowAmt = DoubleUtil.sub(MyDoubleUtil.parseDouble(balanceamt), total);

                    UpdateClientTlamtModle updateClientTlamtModle = new UpdateClientTlamtModle();
                    updateClientTlamtModle.datas = languagePresenter.getTextLanguageMessage("更早之前");
                    updateClientTlamtModle.tlamt = nowAmt;

                    mList.add(updateClientTlamtModle);
                    mList.addAll(persons);
                }
                // pag is passed to the adapter on each refresh, whichever loader ran.
                updateClientTlamtAdapter.getTopParamt(pag);
                updateClientTlamtAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure the list is emptied and shown empty. onError only hides the loader,
                // leaving any earlier rows.
                mList.clear();
                updateClientTlamtAdapter.getTopParamt(pag);
                updateClientTlamtAdapter.notifyDataSetChanged();
                if (result != null) {
                    ToastUtil.showToast(UpdateClientTlamtActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * 收款记录
     */
    public void getAccGatheringAction_AccGatherings() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAccGatheringAction_AccGatherings(this, customerid, 1, 1000)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }


            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<UpdateClientTlamtModle> persons = result.getPersons("table", UpdateClientTlamtModle.class);
                if (persons != null) {
                    // Appends: the list is cleared before initView runs again.
                    mList.addAll(persons);
                }
                updateClientTlamtAdapter.getTopParamt(pag);
                updateClientTlamtAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                mList.clear();
                updateClientTlamtAdapter.getTopParamt(pag);
                updateClientTlamtAdapter.notifyDataSetChanged();
                if (result != null) {
                    ToastUtil.showToast(UpdateClientTlamtActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * 应收帐款
     *
     * @param type 1: consume
     */
    public void getAccReceivableAction_GetAccReceivableList(String type) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAccReceivableAction_GetAccReceivableList(this, type, customerid, 1, 1000)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<UpdateClientTlamtModle> persons = result.getPersons("table", UpdateClientTlamtModle.class);
                if (persons != null) {
                    // Appends, like the payment records request, so it expects an empty list when
                    // initView starts it.
                    mList.addAll(persons);
                }
                updateClientTlamtAdapter.getTopParamt(pag);
                updateClientTlamtAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                mList.clear();
                updateClientTlamtAdapter.getTopParamt(pag);
                updateClientTlamtAdapter.notifyDataSetChanged();
                if (result != null) {
                    ToastUtil.showToast(UpdateClientTlamtActivity.this, result.Message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list shown (pag) on return from the client screen, whatever the result
        // code is.
        if (requestCode == 7) {
            // Clearing first matters because two of the three loaders append without clearing.
            mList.clear();
            initView();
        }
    }
}
