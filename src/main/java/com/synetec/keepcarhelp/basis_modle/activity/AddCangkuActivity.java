/*
 * Lets the user add a warehouse by entering a name and a remark, setting an enabled flag and
 * picking a kind, then posts them as a BasStoreAction.AddStore request. Tapping the kind field
 * fetches a key/value map through CommonBase.getStoreKindList, wraps each entry in a KeyModel and
 * lists them in a popup; the picked KeyModel is stored in keymodel and its value is shown in the
 * label. The confirm button checks the name and the kind before sending. isButtonClick allows only
 * one request at a time, and each request callback sets it back to true.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Description 添加仓库
 */
public class AddCangkuActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_addcangku_name;
    private EditText et_addcangku_beizhu;
    private TextView tv_addcangku_type;
    private CheckBox cb_addcangku_qiyong;
    /**
     * True while no add request is pending; the confirm handler sets it to false just before
     * calling addStoreInfo.
     */
    private boolean isButtonClick=true;//标识该按钮可以被点击
    /**
     * Null until a kind is picked in the popup; its key is sent as "kind", so the confirm handler
     * refuses to submit while it is null.
     */
    private KeyModel keymodel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_cangku);
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
        title.setText("添加仓库");
        TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setOnClickListener(this);
        title_sure.setVisibility(View.VISIBLE);
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);

        tv_addcangku_type = (TextView) findViewById(R.id.tv_addcangku_type);
        tv_addcangku_type.setOnClickListener(this);
        et_addcangku_name = (EditText) findViewById(R.id.et_addcangku_name);
        et_addcangku_beizhu = (EditText) findViewById(R.id.et_addcangku_beizhu);
        cb_addcangku_qiyong = (CheckBox) findViewById(R.id.cb_addcangku_qiyong);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focuses the name field and asks the window to show the soft keyboard when the screen
        // opens.
        et_addcangku_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Description 添加仓库信息
     */
    private void addStoreInfo() {
        showLoadDialog("请稍候...");
        Param param = new Param("BasStoreAction.AddStore");
        // The param is passed to addUserInformation before any form fields are set on it.
        new BaseUrlManage().addUserInformation(param, this);
        param.setParameter("remark", et_addcangku_beizhu.getText().toString());
        // Department id and name are always sent as empty strings from this screen.
        param.setParameter("depid", "");
        param.setParameter("depname", "");
        param.setParameter("flag", cb_addcangku_qiyong.isChecked() ? "1" : "0");
        param.setParameter("name", et_addcangku_name.getText().toString());
        // Safe to read here only because onClick returns early when keymodel is null.
        param.setParameter("kind", keymodel.key);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error shows no message and just re-enables the button, so the user
                // can tap confirm again.
                isButtonClick=true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick=true;
                dismissLoadDialog();
                ToastUtil.showToast(AddCangkuActivity.this, result.Message);
                // The server message is toasted, then the screen closes; the pending flag is reset
                // first in case the activity lingers.
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick=true;
                dismissLoadDialog();
                // A rejected request keeps the screen open with its input intact so the user can
                // correct and retry.
                ToastUtil.showToast(AddCangkuActivity.this, result.Message);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_addcangku_type:
                CommonBase.getStoreKindList(this, new CommonBase.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        List<Object> list = new ArrayList<>();
                        // The result is treated as a map of kind key to display value; a null map
                        // shows no popup, and list order follows the map's iteration order.
                        Map<Object, Object> maps = (Map<Object, Object>) object;
                        if(maps!=null){
                            Set<Map.Entry<Object, Object>> entrys = maps.entrySet();
                            for (Map.Entry<Object,Object> entry : entrys) {
                                list.add(new KeyModel(entry.getKey(), entry.getValue()));
                            }
                            SelectPicPopupWindow03 selectPicPopupWindow03 = new SelectPicPopupWindow03(AddCangkuActivity.this, 16, list, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object value) {
                                    // The whole KeyModel is kept, not just the label text, because
                                    // addStoreInfo needs its key.
                                    keymodel = (KeyModel) value;
                                    tv_addcangku_type.setText(keymodel.value+"");
                                }
                            });
                            selectPicPopupWindow03.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.title_sure:
                // Checks run in order: name, kind label, then keymodel; the first failing check
                // shows its toast.
                if (et_addcangku_name.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完仓库名称信息");
                } else if (tv_addcangku_type.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完仓库类型信息");
                } else {
                    if (keymodel == null) {
                        ToastUtil.showToast(this, "请补充完仓库类型信息");
                        return;
                    }
                    // A second tap while a request is pending sends nothing and only calls
                    // showLoadDialog again.
                    if(isButtonClick){
                        isButtonClick=false;
                        addStoreInfo();
                    }else{
                        showLoadDialog("请稍候...");
                    }
                }
                break;
        }
    }
}
