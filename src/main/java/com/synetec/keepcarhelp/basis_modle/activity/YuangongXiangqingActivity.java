/*
 * Shows one employee's details so they can be edited, and saves the changes to the server.
 * onCreate reads the employee passed in the Intent and fills the views. It then sends two
 * requests: one for the roles of the employee's chain and one for the employee's own flags and
 * role ids. Picking another chain through onActivityResult reloads the roles and clears the chosen
 * ones. Saving sends the phone, both checkbox flags, the chosen role ids and currentChainidStr.
 * currentChainidStr, the adapter's saveRoles, isUserInfoLoaded and isButtonClick are the state
 * these steps share.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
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
import com.synetec.keepcarhelp_full.databinding.ActivityUYuangongXiangqingBinding;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class YuangongXiangqingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_yuanggongxiangqing_name, tv_yuanggongxiangqing_zhanghao, tv_yuanggongxiangqing_liansuo;
    private EditText et_yuanggongxiangqing_tel;
    private CheckBox cb_yuanggongxiangqing_qiyong, cb_yuanggongxiangqing_loginauth;
    private TextView tv_yuangongxiangqing_forgetpw;
    private LiansuoModel liansuoModel;
    /**
     * False while an update request is in flight. Any of its three callbacks sets it back to true,
     * so a second tap on save cannot send a second update.
     */
    private boolean isButtonClick = true;
    // Set once the employee's flags and roles have loaded. Until then the boxes are not his.
    private boolean isUserInfoLoaded = false;
    List<YuangongGuanliModel> mList;
    List<RoleModel> mRoles;
    YuangongXiangqingAdapt mYuangongXiangqingAdapt;
    private ImageView iv_yuangongxiangqing_search;
    private ListView4ScrollView lvList;
    private YuangongGuanliModel yuangongGuanliModel;
    /**
     * Role ids the employee already holds, built from the user-info reply and handed to the
     * adapter.
     */
    List<String> saveSlectRole;
    /**
     * Chain id that role loading and saving use. initData sets it from the employee, and each
     * getRoleList call sets it again.
     */
    String currentChainidStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is only used to attach languagePresenter. Every view below is looked up with
        // findViewById.
        ActivityUYuangongXiangqingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_u_yuangong_xiangqing);
        binding.setPresenter(languagePresenter);//添加副语言功能，必此
        // initData must run first: initUI and both requests read yuangongGuanliModel. If the
        // Intent has no "guangongguanliModel" extra, the model is null and the line after this
        // throws.
        initData();
        // initUI has to come before the requests, because their callbacks fill mRoles through the
        // adapter and tick the checkboxes it looks up.
        initUI();
        getRoleList(yuangongGuanliModel.chainid);//获取权限列表
        getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the picker closes without a choice, leaves the chain and
        // roles as they were.
        if (data != null) {
            liansuoModel = (LiansuoModel) data.getSerializableExtra("username");
            // Both ids go through StringUtil.subZeroAndDot before they are compared, the same step
            // used to store currentChainidStr. Picking the chain already in use changes nothing.
            if (StringUtil.isSame(StringUtil.subZeroAndDot(liansuoModel.chainkeyid), currentChainidStr)) {
                return;//如果还是同一个链锁商就不做其他操作了
            }
            // Role ids chosen under the old chain are dropped before the new chain's roles load,
            // so none of them can be saved under the new chain.
            mYuangongXiangqingAdapt.saveRoles.clear();//清空保存的权限
            tv_yuanggongxiangqing_liansuo.setText(liansuoModel.chainname);
            showLoadDialog("请稍候...");
            // getRoleList sets currentChainidStr when it sends the request. A save made after this
            // sends the new chain even if its roles failed to load.
            getRoleList(liansuoModel.chainkeyid);//获取权限列表
        }
    }

    private void initData() {
        // The employee row chosen on the previous screen. Later, the user-info reply replaces it
        // with the server's row.
        yuangongGuanliModel = (YuangongGuanliModel) getIntent().getSerializableExtra("guangongguanliModel");
        currentChainidStr = StringUtil.subZeroAndDot(yuangongGuanliModel.chainid);
    }


    private void initUI() {

        RelativeLayout backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        TextView title = (TextView) this.findViewById(com.synetec.common.R.id.title);
        // Label texts go through languagePresenter, which returns the text for the current
        // language.
        title.setText(languagePresenter.getTextLanguageMessage("员工详情"));
        ImageView img_search = (ImageView) this.findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);
        TextView title_sure = (TextView) this.findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText(languagePresenter.getTextLanguageMessage("保存"));
        // The save button is shown as plain white text on the title bar, with no background.
        title_sure.setBackgroundDrawable(null);
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);
        LinearLayout ll_yuangong_other = (LinearLayout) findViewById(R.id.ll_yuangong_other);
        ll_yuangong_other.setOnClickListener(this);
        et_yuanggongxiangqing_tel = (EditText) this.findViewById(R.id.et_yuanggongxiangqing_tel);
        cb_yuanggongxiangqing_qiyong = (CheckBox) this.findViewById(R.id.cb_yuanggongxiangqing_qiyong);
        cb_yuanggongxiangqing_loginauth = (CheckBox) this.findViewById(R.id.cb_yuanggongxiangqing_loginauth);


        tv_yuanggongxiangqing_name = (TextView) this.findViewById(R.id.tv_yuanggongxiangqing_name);
        tv_yuanggongxiangqing_zhanghao = (TextView) this.findViewById(R.id.tv_yuanggongxiangqing_zhanghao);
        tv_yuanggongxiangqing_liansuo = (TextView) this.findViewById(R.id.tv_yuanggongxiangqing_liansuo);
        et_yuanggongxiangqing_tel = (EditText) this.findViewById(R.id.et_yuanggongxiangqing_tel);
        cb_yuanggongxiangqing_qiyong = (CheckBox) this.findViewById(R.id.cb_yuanggongxiangqing_qiyong);
        tv_yuangongxiangqing_forgetpw = (TextView) this.findViewById(R.id.tv_yuangongxiangqing_forgetpw);
        tv_yuangongxiangqing_forgetpw.setOnClickListener(this);
        //显示数据
        tv_yuanggongxiangqing_name.setText(yuangongGuanliModel.username);
        tv_yuanggongxiangqing_zhanghao.setText(yuangongGuanliModel.code);
        tv_yuanggongxiangqing_liansuo.setText(yuangongGuanliModel.chainname);
        et_yuanggongxiangqing_tel.setText(yuangongGuanliModel.mobile);
        //权限列表
        lvList = (ListView4ScrollView) findViewById(R.id.lv_list);
        mRoles = new ArrayList<RoleModel>();
        // The adapter keeps this mRoles list. Each role callback changes the same list in place
        // and then calls notifyDataSetChanged, and never replaces it.
        mYuangongXiangqingAdapt = new YuangongXiangqingAdapt(this, mRoles);
        lvList.setAdapter(mYuangongXiangqingAdapt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                // Details that never loaded, an empty phone and a phone StringUtil rejects each
                // stop here with a toast, and nothing is sent: unloaded boxes would disable the
                // employee and take away his login and roles.
                if (!isUserInfoLoaded) {
                    ToastUtil.showToast(this, "未获取到员工信息");
                    return;
                }
                if (!et_yuanggongxiangqing_tel.getText().toString().equals("")) {
                    if (StringUtil.IsValidMobileNo(et_yuanggongxiangqing_tel.getText().toString())) {
                        // A tap while an update is pending only shows the wait dialog again. It
                        // does not send a second request.
                        if (isButtonClick) {
                            isButtonClick = false;
                            updateYuangongInfo();
                        } else {
                            showLoadDialog("请稍候...");
                        }
                    } else {
                        ToastUtil.showToast(this, "请输入正确手机号信息");
                        return;
                    }
                } else {
                    ToastUtil.showToast(this, "请补充完手机号信息");
                    return;
                }
                break;

            case R.id.tv_yuanggongxiangqing_liansuo:
                Intent intent2 = new Intent(YuangongXiangqingActivity.this, LiansuoSearchActivity.class);
                startActivityForResult(intent2, 0);
                break;

            case R.id.tv_yuangongxiangqing_forgetpw:
                Intent intent = new Intent(YuangongXiangqingActivity.this, ResetYuangongPwActivity.class);
                // Passes the model as it is now, which is the server's row if the user-info reply
                // has arrived.
                intent.putExtra("yuangongguanlimodel", yuangongGuanliModel);
                startActivity(intent);
                break;
            case R.id.ll_yuangong_other:
                Intent i = new Intent(this, YuangongXiangqing2Activity.class);
                i.putExtra("yuangongGuanliModel", yuangongGuanliModel);
                startActivity(i);
                break;
        }
    }

    /**
     * 获取职位列表
     */
    @SuppressWarnings("unchecked")
    private void getRoleList(String chainkeyid) {
        // The id is stored before the request is sent, so it follows the last chain asked for,
        // whatever the reply turns out to be.
        currentChainidStr = StringUtil.subZeroAndDot(chainkeyid);
        Param param = new Param("UserRoleAction.GetRoleList");
        new BaseUrlManage().addUserInformation(param, this);

        // yuangongGuanliModel is set in initData before any call here. When it is null, the
        // request goes out without a tarchainid.
        if (yuangongGuanliModel != null) {
            param.setParameter("tarchainid", chainkeyid);
        }

        okHttpManage.execRequest(this, requestManage.postRequest(YuangongXiangqingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                List<RoleModel> mJobList = result.getPersons("table", RoleModel.class);
                // A successful but empty role table empties the list, as a failure or an error
                // does.
                mRoles.clear();
                if (mJobList != null && mJobList.size() > 0) {
                    mRoles.addAll(mJobList);
                }
                mYuangongXiangqingAdapt.notifyDataSetChanged();
                // The wait dialog is dismissed in each branch, including when onCreate started the
                // load without showing one.
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                mRoles.clear();
                mYuangongXiangqingAdapt.notifyDataSetChanged();
                dismissLoadDialog();
                ToastUtil.showToast(YuangongXiangqingActivity.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                mRoles.clear();
                mYuangongXiangqingAdapt.notifyDataSetChanged();
                dismissLoadDialog();
            }
        });
    }

    /**
     * 更新员工信息
     */

    private void updateYuangongInfo() {
        showLoadDialog("请稍候...");
        Param param = new Param("UserAction.UpdateUser");
        new BaseUrlManage().addUserInformation(param, this);

        // username is sent as the CharSequence shown in the view. The employee code and id come
        // from the model, not from editable fields.
        param.setParameter("username", tv_yuanggongxiangqing_name.getText());
        param.setParameter("mobile", et_yuanggongxiangqing_tel.getText().toString());
        param.setParameter("code", yuangongGuanliModel.code);
        // Both flags come from the checkboxes that getUserInfo set. This is why the save step
        // refuses to run before those values have loaded.
        param.setParameter("flag", CheckBoxUtils.qiyongInt(cb_yuanggongxiangqing_qiyong));
        param.setParameter("loginauth", CheckBoxUtils.qiyongInt(cb_yuanggongxiangqing_loginauth));
        param.setParameter("id", yuangongGuanliModel.userid);
        // roleids is the adapter's saveRoles joined by StringUtil.listToString. After a chain
        // change, it holds only the roles picked under the new chain.
        param.setParameter("roleids", StringUtil.listToString(mYuangongXiangqingAdapt.saveRoles));
        // After a pick in onActivityResult, this may differ from yuangongGuanliModel.chainid,
        // which is how the employee is moved to another chain.
        param.setParameter("tarchainid", currentChainidStr);

        okHttpManage.execRequest(this, requestManage.postRequest(YuangongXiangqingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(YuangongXiangqingActivity.this, result.Message);
                Intent intent = new Intent();
                // Returns result code 0, the value of Activity.RESULT_CANCELED, with an empty
                // Intent, then closes the screen. The other callbacks leave the screen open so the
                // user can try again.
                setResult(0, intent);
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(YuangongXiangqingActivity.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }
        });
    }

    /**
     * 获取员工角色
     */
    @SuppressWarnings("unchecked")
    private void getUserInfo() {
        // The user list is queried with this employee's id, code, name, mobile and chain, and
        // empty strings for the other filters. The reply is expected to hold this one employee.
        Param param = new Param("UserAction.GetUserList");
        new BaseUrlManage().addUserInformation(param, this);

        param.setParameter("keywords", "");
        param.setParameter("systemtypeid", "");
        param.setParameter("id", yuangongGuanliModel.userid);
        param.setParameter("code", yuangongGuanliModel.code);
        param.setParameter("starttime", "");
        param.setParameter("endtime", "");
        param.setParameter("username", yuangongGuanliModel.username);
        param.setParameter("mobile", yuangongGuanliModel.mobile);
        param.setParameter("flag", "");
        param.setParameter("tarchainid", yuangongGuanliModel.chainid);

        okHttpManage.execRequest(this, requestManage.postRequest(YuangongXiangqingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                List<YuangongGuanliModel> userList = result.getPersons("table", YuangongGuanliModel.class);
                // The first row is taken as the employee, so the reply must hold at least one row.
                // This replaces the model that the reset-password and other-details screens
                // receive.
                yuangongGuanliModel = userList.get(0);
                List<RoleModel> usersRole = result.getPersons("roletable", RoleModel.class);
                // A null role table leaves saveSlectRole unset and the adapter without any held
                // roles.
                if (usersRole != null) {

                    saveSlectRole = new ArrayList<String>();
                    for (RoleModel model : usersRole) {
                        saveSlectRole.add(StringUtil.subZeroAndDot(model.roleid));
                    }
                    mYuangongXiangqingAdapt.setsave(saveSlectRole);
                }

                String mLoginAuth = result.getDataFieldValue("isloginauth");
                // Only "1" ticks the login box. Any other text, including an empty one, leaves it
                // unticked.
                if (mLoginAuth.equals("1")) {
                    cb_yuanggongxiangqing_loginauth.setChecked(true);
                } else {
                    cb_yuanggongxiangqing_loginauth.setChecked(false);
                }
                // The employee is marked as enabled only when state reads "1". state comes from
                // the new row, not from the model passed in.
                if (yuangongGuanliModel.state.toString().equals("1")) {
                    cb_yuanggongxiangqing_qiyong.setChecked(true);
                } else {
                    cb_yuanggongxiangqing_qiyong.setChecked(false);
                }
                // This is set last, so if any step above throws, saving stays blocked.
                isUserInfoLoaded = true;
            }

            @Override
            public void onFailure(ReturnValue result) {
                // After a failure, the toast shows the server's message and the checkboxes keep
                // their layout defaults.
                ToastUtil.showToast(YuangongXiangqingActivity.this, result.Message);
            }

            // Errors here are silent, and the screen keeps the values the caller passed in. After a
            // failure or an error, saving is refused.
            @Override
            public void onError(Call call, ReturnValue result) {
            }
        });
    }
}
