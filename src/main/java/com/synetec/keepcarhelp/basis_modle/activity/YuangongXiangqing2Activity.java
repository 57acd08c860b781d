/*
 * Edits which roles an employee, passed in as "yuangongGuanliModel", holds in other chains. On
 * start it fetches the roles the employee already holds ("UserRoleAction.GetOtherChainRole"), then
 * chains into "UserRoleAction.GetRoleOtherDt" for chain headers and available roles. It merges
 * them into one flat adapter list: each chain row is followed by its roles, and roles already held
 * are marked with tag 1. Saving gathers every role with tag 1 into a chain-id-to-role-list map and
 * posts it as JSON. initData must run before the first request, and initView before the role
 * callback, because those steps read the model and fill the adapter's list.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.AddYuangongAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.OtherLiansuoModel;
import com.synetec.keepcarhelp.basis_modle.modle.OtherRoleModel;
import com.synetec.keepcarhelp.basis_modle.modle.RoleModel;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 员工详情其他连锁权限
 */
@SuppressWarnings("deprecation")
public class YuangongXiangqing2Activity extends BaseActivity implements View.OnClickListener {
    YuangongGuanliModel yuangongGuanliModel;
    public String liansuoId;//连锁id
    public java.lang.StringBuffer rolesId = new java.lang.StringBuffer();
    private ListView lv_list;
    List<Object> mList;
    AddYuangongAdapt mAddYuangongAdapt;
    //选中的身份
    private List<RoleModel> saveSelectRoleModel;
    private JSONObject json;
    private List<OtherLiansuoModel> liansuoList;
    private List<OtherRoleModel> roleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_yuangong2);
        initData();
        initView();
        otherLiansuoRolesSearch();
    }

    /**
     * 查询员工在其他连锁已有的角色
     */
    private void otherLiansuoRolesSearch() {
        showLoadDialog("请稍候...");
        Param param = new Param("UserRoleAction.GetOtherChainRole");
        // The dialog was shown just above, so it is closed before returning. Without a user id
        // nothing is loaded and the list stays empty.
        if (yuangongGuanliModel.userid == null) {
            dismissLoadDialog();
            return;
        }
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);//公共参数
        param.setParameter("taruserid", yuangongGuanliModel.userid);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                saveSelectRoleModel = result.getPersons("roletable", RoleModel.class);
                // The role list is fetched only after the held roles are known, so they can be
                // marked while the list is merged.
                getRoleList(yuangongGuanliModel.chainid);
            }

            @Override
            public void onFailure(ReturnValue result) {

                // On a failure the role list still loads, only without pre-marked roles; a
                // transport error above stops with an empty list.
                getRoleList(yuangongGuanliModel.chainid);
                ToastUtil.showToast(YuangongXiangqing2Activity.this, result.Message);
            }
        });
    }

    /**
     * 保存其他连锁的角色
     */
    private void addOtherLiansuoRoles() {
        // If the role list never loaded, nothing is sent, though the caller still closes the
        // screen.
        if (roleList == null) return;

        Param param = new Param("UserRoleAction.AddOthenChainRole");
        param.setParameter("taruserid", yuangongGuanliModel.userid);

        //----------------------------------公共参数----------------------------
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);//公共参数
        //----------------------------------方法属性----------------------------
        param.setParameter("action", "edit");

        // Maps each chain id to a comma-joined list of chosen role ids. If the ids come through
        // unchanged, roles 5 and 7 checked under chain 3 give {"3":"5,7"}.
        HashMap<String, String> json = new HashMap<String, String>();
        for (OtherRoleModel model : roleList) {

            // Tag 1 marks a chosen role; getRoleList sets it for roles already held.
            if (model.tag == 1) {
                String str = "";
                try {
                    str = json.get(StringUtil.subZeroAndDot(model.chainid));
                } catch (Exception ee) {

                }
                // The first role for a chain starts its entry, and each later one is appended
                // after a comma.
                if (!StringUtil.isEmpty(str)) {
                    str = str + "," + StringUtil.subZeroAndDot(model.roleid);
                    json.put(StringUtil.subZeroAndDot(model.chainid), str);
                } else {
                    json.put(StringUtil.subZeroAndDot(model.chainid), StringUtil.subZeroAndDot(model.roleid));
                }
            }
        }
        // fastjson turns the map into one JSON object string sent as "roledata".
        param.setParameter("roledata", JSON.toJSONString(json));
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {

                dismissLoadDialog();
                ToastUtil.showToast(YuangongXiangqing2Activity.this, result.Message);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(YuangongXiangqing2Activity.this, result.Message);

            }
        });
    }

    /**
     * 获取用来初始化数据的数据
     */
    private void initData() {
        yuangongGuanliModel = (YuangongGuanliModel) getIntent().getSerializableExtra("yuangongGuanliModel");
    }

    private void initView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);


        //头部布局
        TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
        title.setText("其他连锁权限");
        //隐藏右侧图标
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);
        //保存按钮
        TextView enter = (TextView) findViewById(R.id.title_sure);
        enter.setVisibility(View.VISIBLE);
        enter.setText("保存");
        enter.setBackgroundDrawable(null);
        enter.setTextColor(Color.WHITE);
        enter.setOnClickListener(this);
        lv_list = (ListView) findViewById(R.id.lv_list);
        mList = new ArrayList<Object>();
        mAddYuangongAdapt = new AddYuangongAdapt(this, mList);
        lv_list.setAdapter(mAddYuangongAdapt);
    }

    /**
     * 查询其他连锁的角色
     */
    private void getRoleList(String tarchainidStr) {
        Param param = new Param("UserRoleAction.GetRoleOtherDt");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);//公共参数
        // The request sends the employee's chainid taken from the model.
        param.setParameter("tarchainid", yuangongGuanliModel.chainid);

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                liansuoList = result.getPersons("head", OtherLiansuoModel.class);
                roleList = result.getPersons("body", OtherRoleModel.class);
                // If either the head or the body list is missing, nothing is added and the dialog
                // is already closed.
                if (liansuoList == null || roleList == null) return;
                int j = 0;
                for (int i = 0; i < liansuoList.size(); i++) {
                    OtherLiansuoModel liansuoModel = liansuoList.get(i);
                    j++;
                    // Chain headers are numbered in order, so the first gets tag 1 and the second
                    // tag 2.
                    liansuoModel.tag = j;
                    mList.add(liansuoModel);
                    // Roles are placed under a chain by matching chainid, in body order; a role
                    // whose chain has no header is never shown.
                    for (OtherRoleModel roleModel : roleList) {
                        if (StringUtil.isSame(liansuoModel.chainid, roleModel.chainid)) {

                            if (saveSelectRoleModel != null) {
                                for (RoleModel roleModel11 : saveSelectRoleModel) {
                                    if (StringUtil.isSame(roleModel11.chainid, liansuoModel.chainid)) {

                                        // A role is pre-marked only when both its chain id and its
                                        // role id match a held role.
                                        if (StringUtil.isSame(roleModel.roleid, roleModel11.roleid)) {
                                            roleModel.tag = 1;
                                        }
                                    }
                                }
                            }
                            mList.add(roleModel);
                        }
                    }
                }
                mAddYuangongAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(YuangongXiangqing2Activity.this, result.Message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                addOtherLiansuoRoles();
                // The screen closes as soon as the save is sent, without waiting; the callbacks
                // still show the server's message as a toast.
                finish();
                break;
        }
    }


}
