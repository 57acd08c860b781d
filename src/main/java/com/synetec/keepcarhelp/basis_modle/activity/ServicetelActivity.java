/*
 * Lists the business phone numbers fetched through BasisUrlManage and lets the user add a number
 * or edit one. Adding and editing both open EditTelActivity with request code 100. A successful
 * return reloads the whole list from the server, so the screen never patches rows locally.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ServerTelAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetBusinessTelephone;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ServicetelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request helpers obtained in onCreate from their shared instances.
     */
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private BasisUrlManage basisUrlManage;
    /**
     * Backing list shared with mServerTelAdapt; it is only replaced as a whole after a successful
     * load.
     */
    List<GetBusinessTelephone> mList;
    ServerTelAdapt mServerTelAdapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_telephone);
        // The layout is set before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        basisUrlManage = new BasisUrlManage(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("商务电话");
        findViewById(R.id.tv_change_content).setOnClickListener(this);
        findViewById(R.id.ly_add_new_tel).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lv_server_tel);
        mList = new ArrayList<>();
        mServerTelAdapt = new ServerTelAdapt(this, mList);
        listView.setAdapter(mServerTelAdapt);
        listView.setOnItemClickListener(this);

        // The first load is started as soon as the views are wired up.
        getBusinessTelephone();
    }

    /**
     * 加载商务电话
     */
    private void getBusinessTelephone() {
        showLoadDialog("加载中...");
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, basisUrlManage.getBusinessTelephone()), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The "table" part of the response is parsed into phone entries.
                List<GetBusinessTelephone> businessTelephone = result.getPersons("table",GetBusinessTelephone.class);
                // A null result keeps what is already shown; a non-null list, even an empty one,
                // replaces the contents.
                if (null != businessTelephone) {
                    mList.clear();
                    mList.addAll(businessTelephone);
                    mServerTelAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(ServicetelActivity.this, result.Message);
            }

            // A transport error only closes the dialog and shows no message.
            @Override
            public void onError(Call call, ReturnValue r) {
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_add_new_tel:
                // Request code 100 is the same one used for editing, so both flows end in the same
                // reload.
                startActivityForResult(new Intent(this, EditTelActivity.class), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the editor returns RESULT_OK with a non-null intent.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            getBusinessTelephone();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mList directly.
        GetBusinessTelephone businessTelephone = mList.get(position);
        Intent intent = new Intent(this, EditTelActivity.class);
        // The selected entry is passed to the editor under the "getBusinessTelephone" key, so the
        // editor opens in edit mode with its data.
        intent.putExtra("getBusinessTelephone", businessTelephone);
        startActivityForResult(intent, 100);
    }
}
