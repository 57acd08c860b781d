/*
 * Shows one warehouse passed in as the serialized cangkuModel extra and lets the user edit or
 * delete it. Editing goes to CangkuXiugaiActivity with request 0, and deleting posts
 * BasStoreAction.DeleteStore, closing on success with result code 0. CangkuActivity opens this
 * screen with request 4 and reloads whenever it returns, including a plain back.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.CangkuModel;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import okhttp3.Call;

/**
 * 描述:仓库的详情
 * */
public class CangkuXiangqingActivity<V> extends BaseActivity implements View.OnClickListener {
    private TextView tv_cangkuxiangqing_name;
    private TextView tv_cangkuxiangqing_kind;
    private TextView tv_cangkuxiangqing_qiyong;
    private TextView tv_cangkuxiangqing_beizhu;
    private CangkuModel cangkuModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_cangku_xiangqing);
        ((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
        ((TextView)findViewById(com.synetec.common.R.id.title)).setText("仓库详情");
        ((ImageView)findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.btn_cangkuxiangqing_update)).setOnClickListener(this);
        // The model must be present, since it is used right away; flag is compared as text, so "0"
        // shows 不启用 and any other value shows 启用.
        cangkuModel=(CangkuModel)getIntent().getSerializableExtra("cangkuModel");
        tv_cangkuxiangqing_name=(TextView)findViewById(R.id.tv_cangkuxiangqing_name);
        tv_cangkuxiangqing_kind=(TextView)findViewById(R.id.tv_cangkuxiangqing_kind);
        tv_cangkuxiangqing_qiyong=(TextView)findViewById(R.id.tv_cangkuxiangqing_qiyong);
        tv_cangkuxiangqing_beizhu=(TextView)findViewById(R.id.tv_cangkuxiangqing_beizhu);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        tv_cangkuxiangqing_name.setText(cangkuModel.name);
        tv_cangkuxiangqing_kind.setText(cangkuModel.kindname);
        tv_cangkuxiangqing_beizhu.setText(cangkuModel.remark);
        if(cangkuModel.flag.toString().equals("0")){
            tv_cangkuxiangqing_qiyong.setText("不启用");
        }else {
            tv_cangkuxiangqing_qiyong.setText("启用");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return that carries data is handled; from the edit screen (request 0) the result
        // is passed on and this screen closes, while the fields below are still refreshed from the
        // returned model.
        if (data != null) {
            if(requestCode == 0 ) {
                setResult(0);
                finish();
            }
            cangkuModel =(CangkuModel) data.getSerializableExtra("cangkuModel");
            tv_cangkuxiangqing_name.setText(cangkuModel.name);
            tv_cangkuxiangqing_kind.setText(cangkuModel.kindname);
            tv_cangkuxiangqing_beizhu.setText(cangkuModel.remark);
            // For the edited model, "0" or "0.0" is the value shown as 不启用.
            if(cangkuModel.flag.toString().equals("0") || cangkuModel.flag.toString().equals("0.0")){
                tv_cangkuxiangqing_qiyong.setText("不启用");
            }else {
                tv_cangkuxiangqing_qiyong.setText("启用");
            }
        }
    }

    //删除的webservice
    public void deleteStoreInfo() {
        showLoadDialog("请稍候...");
        Param param = new Param("BasStoreAction.DeleteStore");
        new BaseUrlManage().addUserInformation(param,this);
        // The shown model's id is the only store parameter, beside the user information added by
        // BaseUrlManage.
        param.setParameter("storeid",cangkuModel.id );
        okHttpManage.execRequest(CangkuXiangqingActivity.this, requestManage.postRequest(CangkuXiangqingActivity.this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {                      dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(CangkuXiangqingActivity.this,result.Message);
                // Empty filter extras go back with result code 0; CangkuActivity reads those
                // extras only for request 0, and for this screen's request 4 it just reloads.
                Intent intent = new Intent();
                intent.putExtra("name","");
                intent.putExtra("et_cangku_qiyong","");
                intent.putExtra("tv_warehouse_type","");
                setResult(0,intent);
                finish();

            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(CangkuXiangqingActivity.this,result.Message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_search:
                startActivity(new Intent(this, AddCangkuActivity.class));
                break;

            case R.id.btn_cangkuxiangqing_update:
                //去修改
                Intent intent = new Intent(this,CangkuXiugaiActivity.class);
                // The current model goes to the edit screen, and its request code 0 is handled in
                // onActivityResult above.
                intent.putExtra("cangkuModel",cangkuModel);
                startActivityForResult(intent,0);
                break;
            case R.id.tv_delete:
                // Deletes straight away, with no confirmation step here.
                deleteStoreInfo();
                break;
            default:
                break;
        }
    }
}
