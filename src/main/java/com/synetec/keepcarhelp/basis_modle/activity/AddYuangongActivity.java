/*
 * Runs the screen for adding a new employee: it collects name, phone, login account, password and
 * two switches, and picks the chain and the roles within it. On start it takes the signed-in
 * user's chain, loads that chain's roles into a list and puts focus on the name field. Picking
 * another chain through a search screen clears the chosen roles and reloads them for that chain. A
 * second screen can return role choices for other chains. Saving checks the fields in order,
 * merges all role choices into one JSON map keyed by chain id, posts it, and closes on success.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.CheckBoxUtils;
import com.synetec.keepcarhelp.basis_modle.adapter.YuangongXiangqingAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.basis_modle.modle.RoleModel;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityUAddYuangongBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 增加修改员工新增页面
 */
public class AddYuangongActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs read only when saving; zhanghao holds the login account that the server receives
     * as "code".
     */
    private EditText et_addyuangong_name, et_addyuangong_pw, et_addyuangong_repw,
            et_addyuangong_tel, et_addyuangong_zhanghao;
    CheckBox cb_addyuangong_qiyong, cb_addyuangong_loginyanzheng;
    private TextView tv_addyuangong_liansuo;
    private String string;
    /**
     * Map of chain id to role string, returned by the second screen (request code 1); null until
     * that screen returns data.
     */
    private HashMap<String, String> hashMap;
    List<YuangongGuanliModel> mList;
    /**
     * Chain the new employee is assigned to; getRoleList overwrites it before its request
     * completes, so it always holds the chain most recently asked for.
     */
    private String tarchainidStr;
    List<RoleModel> mRoles;
    private ListView4ScrollView lvList;
    YuangongXiangqingAdapt mYuangongXiangqingAdapt;
    /**
     * Guards against duplicate submissions; false while an add request is in flight and set back
     * to true in every callback of that request.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUAddYuangongBinding activityUAddYuangongBinding = DataBindingUtil.setContentView(this, R.layout.activity_u_add_yuangong);
        activityUAddYuangongBinding.setPresenter(languagePresenter);
        initUI();
    }

    private void initUI() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
        title.setText(languagePresenter.getTextLanguageMessage("新增员工"));
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);
        TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText(languagePresenter.getTextLanguageMessage("保存"));
        title_sure.setBackgroundDrawable(null);
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);

        LinearLayout ll_yuangong_other = (LinearLayout) findViewById(R.id.ll_yuangong_other);
        ll_yuangong_other.setOnClickListener(this);
        et_addyuangong_name = (EditText) findViewById(R.id.et_addyuangong_name);
        et_addyuangong_pw = (EditText) findViewById(R.id.et_addyuangong_pw);
        et_addyuangong_repw = (EditText) findViewById(R.id.et_addyuangong_repw);
        et_addyuangong_tel = (EditText) findViewById(R.id.et_addyuangong_tel);
        et_addyuangong_zhanghao = (EditText) findViewById(R.id.et_addyuangong_zhanghao);
        cb_addyuangong_qiyong = (CheckBox) findViewById(R.id.cb_addyuangong_qiyong);
        cb_addyuangong_loginyanzheng = (CheckBox) findViewById(R.id.cb_addyuangong_loginyanzheng);
        tv_addyuangong_liansuo = (TextView) findViewById(R.id.tv_addyuangong_liansuo);

        findViewById(R.id.tv_yushouji).setOnClickListener(this);
        // Label and chain id both start from the signed-in user, so roles are fetched for that
        // chain before the user picks any other.
        tv_addyuangong_liansuo.setText(StringUtil.parseEmpty(BaseApplication.getInstance().userBean.chainname));
        tarchainidStr = BaseApplication.getInstance().userBean.chainid;
        lvList = (ListView4ScrollView) findViewById(R.id.lv_list);
        mRoles = new ArrayList<>();
        // The adapter shares mRoles, so getRoleList only has to change this list and call
        // notifyDataSetChanged.
        mYuangongXiangqingAdapt = new YuangongXiangqingAdapt(this, mRoles);
        lvList.setAdapter(mYuangongXiangqingAdapt);
        getRoleList(BaseApplication.getInstance().userBean.chainid);
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        et_addyuangong_name.requestFocus();
        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the name field as soon as the
        // window is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yushouji:
                // Copies the phone number into the account field as a shortcut; an empty phone
                // gives an empty account, which the save check then rejects.
                et_addyuangong_zhanghao.setText(et_addyuangong_tel.getText().toString());
                break;
            case R.id.tv_addyuangong_liansuo:
                //选择连锁
                Intent intent = new Intent(this, LiansuoSearchActivity.class);
                // Request code 0 is handled in onActivityResult as a chain selection.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_yuangong_other:
                //选择,增加员工的信息
                Intent intent2 = new Intent(this, AddYuangong2Activity.class);
                YuangongGuanliModel yuangongGuanliModel = new YuangongGuanliModel();
                // Passes the current chain so the second screen starts from the chain already
                // chosen here; its result comes back under request code 1.
                yuangongGuanliModel.chainid = tarchainidStr;
                intent2.putExtra("yuangongGuanliModel", yuangongGuanliModel);
                startActivityForResult(intent2, 1);
                break;
            case R.id.title_sure:
                // The checks run in this order and stop at the first failure with one toast, so
                // the empty-field checks come before the format checks; for example, an empty
                // password reports the missing password and not its length.
                if (et_addyuangong_name.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完员工姓名信息");
                    return;
                }
                if (et_addyuangong_tel.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完员工手机号信息");
                    return;
                }
                if (et_addyuangong_zhanghao.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完员工登录信息");
                    return;
                }
                if (et_addyuangong_pw.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完员工密码信息");
                    return;
                }
                if (et_addyuangong_repw.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请补充完确认密码信息");
                    return;
                }
                if (!et_addyuangong_pw.getText().toString().equals(et_addyuangong_repw.getText().toString())) {
                    ToastUtil.showToast(this, "密码不一致");
                    return;
                }
                if (!StringUtil.IsValidMobileNo(et_addyuangong_tel.getText().toString())) {
                    ToastUtil.showToast(this, "请输入正确手机号信息");
                    return;
                }
                // Only the 6 to 16 range is passed to StringUtil.isLegnth; the toast's wording
                // about digits and letters is not checked here.
                if (!StringUtil.isLegnth(et_addyuangong_pw.getText().toString(), 6, 16)) {
                    ToastUtil.showToast(this, "请输入6-16位数字字母密码");
                    return;
                }

                // The first tap sends the request; any tap before a callback resets the flag only
                // shows the loading dialog again, so one employee is not posted twice.
                if (isButtonClick) {
                    isButtonClick = false;
                    addYuangongInfo();
                } else {
                    showLoadDialog("请稍候...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when a child screen closes without setting a result, leaves all state
        // unchanged.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    //选择連鎖
                    LiansuoModel liansuoModel = (LiansuoModel) data.getSerializableExtra("username");
                    // Choosing the chain already in use does nothing, which keeps the role
                    // selections. A different chain clears saveRoles, because role ids from the
                    // old chain do not apply to the new one, and then reloads the list.
                    if (!StringUtil.isSame(liansuoModel.chainkeyid, tarchainidStr)) {
                        mYuangongXiangqingAdapt.saveRoles.clear();
                        tv_addyuangong_liansuo.setText(liansuoModel.chainname);
                        showLoadDialog("请稍候...");
                        getRoleList(liansuoModel.chainkeyid);
                    }
                    break;
                case 1:
                    //增加员工
                    hashMap = (HashMap<String, String>) data.getSerializableExtra("hashMap");
                    break;
                default:
                    break;
            }
        }
    }

    //獲取角色
    private void getRoleList(String tarchainidStr) {
        // Stored first so that a save sent before the response arrives still targets the requested
        // chain.
        this.tarchainidStr = tarchainidStr;
        Param param = new Param("UserRoleAction.GetRoleList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("tarchainid", tarchainidStr);
        // The request carries the user details added by addUserInformation plus the target chain
        // id.
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                // Closes the dialog opened by a chain change; at first load no dialog was opened
                // by this class.
                dismissLoadDialog();
                List<RoleModel> mList = result.getPersons("table", RoleModel.class);
                // The list is always replaced, and is left empty when no rows come back.
                mRoles.clear();
                if (mList != null && mList.size() > 0) {
                    mRoles.addAll(mList);
                }
                mYuangongXiangqingAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                // On failure or error the list is emptied, so roles from the previous chain can't
                // stay on screen under the new chain name.
                mRoles.clear();
                mYuangongXiangqingAdapt.notifyDataSetChanged();
                dismissLoadDialog();
                ToastUtil.showToast(AddYuangongActivity.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                mRoles.clear();
                mYuangongXiangqingAdapt.notifyDataSetChanged();
                dismissLoadDialog();
            }
        });

    }

    //新增员工
    private void addYuangongInfo() {
        showLoadDialog("请稍候...");
        Param param = new Param("UserAction.AddUser");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("username", et_addyuangong_name.getText().toString());
        param.setParameter("mobile", et_addyuangong_tel.getText().toString());
        param.setParameter("code", et_addyuangong_zhanghao.getText().toString());
        param.setParameter("pwd", et_addyuangong_pw.getText().toString());
        // The state and loginauth switches are both turned into request values by
        // CheckBoxUtils.qiyongInt.
        param.setParameter("state", CheckBoxUtils.qiyongInt(cb_addyuangong_qiyong));
        param.setParameter("tarchainid", tarchainidStr);
        param.setParameter("loginauth", CheckBoxUtils.qiyongInt(cb_addyuangong_loginyanzheng));
        //roledata配置的角色权限
        if (hashMap != null) {
            hashMap.put(tarchainidStr, StringUtil.listToString(mYuangongXiangqingAdapt.saveRoles));
        } else {
            hashMap = new HashMap<>();
            hashMap.put(tarchainidStr, StringUtil.listToString(mYuangongXiangqingAdapt.saveRoles));
        }
        // The whole map goes out as one JSON object keyed by chain id.
        param.setParameter("roledata", JSON.toJSONString(hashMap));

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The flag is reset in all three callbacks, so a failure or network error lets the
                // user tap save again.
                isButtonClick = true;
                ToastUtil.showToast(AddYuangongActivity.this, result.Message);
                Intent intent = new Intent();
                // The caller receives result code 0 and an empty intent, and this screen then
                // closes.
                setResult(0, intent);
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isButtonClick = true;
                ToastUtil.showToast(AddYuangongActivity.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // Network errors show no message; the flag is reset and the form is left as it
                // was, so the user can try again.
                dismissLoadDialog();
                isButtonClick = true;
            }
        });

    }
}
