/*
 * Edits which roles an employee, passed in as the "yuangongGuanliModel" extra, holds in other
 * chains. Loading goes in two steps: the employee's current roles ("roletable") are fetched first,
 * then getRoleList always fetches the chains ("head") and their roles ("body"). It flattens these
 * into one adapter list of chain headers, each followed by its roles, with tag 1 on roles the
 * employee already has. On save, roles with tag 1 are grouped into a chain-to-role-ids map, posted
 * to the server and returned in the result intent.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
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
 * 员工管理其他连锁
 */
public class AddYuangong2Activity extends BaseActivity implements View.OnClickListener {


    /**
     * Roles from the "body" array. Those with tag 1 are sent on save.
     */
    private List<OtherRoleModel> roleList;
    private List<OtherLiansuoModel> liansuoList;

    AddYuangongAdapt mAddYuangongAdapt;
    YuangongGuanliModel yuangongGuanliModel;
    public String liansuoId;
    /**
     * Built by addOtherLiansuoRoles and put into the result intent as "hashMap".
     */
    private HashMap<String, String> hashMap;
    private JSONObject json;
    public StringBuffer rolesId = new StringBuffer();
    /**
     * Roles the employee already holds. It stays null when that query errors or fails.
     */
    private List<RoleModel> saveSelectRoleModel;
    /**
     * Mixed list of OtherLiansuoModel headers and OtherRoleModel rows, shown in order by the
     * adapter.
     */
    List<Object> mList;
    private ListView lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_yuangong2);
        initData();
        initView();
        otherLiansuoRolesSearch();
    }

    /**
     * 查询员工的其他连锁权限
     */
    private void otherLiansuoRolesSearch() {
        // The dialog shown here is dismissed in getRoleList's callbacks.
        showLoadDialog("请稍候...");
        Param param = new Param("UserRoleAction.GetOtherChainRole");
        if (yuangongGuanliModel == null) {
            return;
        }
        // The employee's user id goes in "taruserid", next to the fields added by
        // addUserInformation.
        new BaseUrlManage().addUserInformation(param, this);
        param.setParameter("taruserid", yuangongGuanliModel.userid);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            // Every outcome moves on to getRoleList, so the role list still loads when the
            // existing roles can't be read. Only onSuccess fills saveSelectRoleModel.
            @Override
            public void onError(Call call, ReturnValue result) {
                getRoleList(yuangongGuanliModel.chainid);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                saveSelectRoleModel = result.getPersons("roletable", RoleModel.class);
                getRoleList(yuangongGuanliModel.chainid);
            }

            @Override
            public void onFailure(ReturnValue result) {
                getRoleList(yuangongGuanliModel.chainid);
                ToastUtil.showToast(AddYuangong2Activity.this, result.Message);
            }
        });
    }

    /**
     * 添加员工的其他连锁权限
     */
    private void addOtherLiansuoRoles() {
        Param param = new Param("UserRoleAction.AddOthenChainRole");
        new BaseUrlManage().addUserInformation(param, this);
        param.setParameter("taruserid", yuangongGuanliModel.userid);


        // Groups the tagged roles by chain. Two tagged roles r1 and r2 in chain A, for example,
        // give {A: "r1,r2"}. Both keys and values pass through StringUtil.subZeroAndDot.
        hashMap = new HashMap<>();
        for (OtherRoleModel item :
                roleList) {
            if (item.tag == 1) {
                String roleIDs = "";
                try {
                    roleIDs = hashMap.get(StringUtil.subZeroAndDot(item.chainid));
                } catch (Exception e) {
                }
                // When the chain has no entry yet, the role id starts a new value. Otherwise it is
                // appended after a comma.
                if (!StringUtil.isEmpty(roleIDs)) {
                    roleIDs = roleIDs + "," + StringUtil.subZeroAndDot(item.roleid);
                    hashMap.put(StringUtil.subZeroAndDot(item.chainid), roleIDs);
                } else {
                    hashMap.put(StringUtil.subZeroAndDot(item.chainid), StringUtil.subZeroAndDot(item.roleid));
                }
            }
        }

        // Sent as a JSON object string mapping each chain id to its comma-joined role ids.
        param.setParameter("roledata", JSON.toJSONString(hashMap));

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddYuangong2Activity.this, result.Message);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddYuangong2Activity.this, result.Message);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // When this is null, otherLiansuoRolesSearch returns before any request is made.
        yuangongGuanliModel = (YuangongGuanliModel) getIntent().getSerializableExtra("yuangongGuanliModel");
    }

    /**
     * 初始化View
     */
    private void initView() {
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(com.synetec.common.R.id.title)).setText("其他连锁权限");
        ((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
        TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText("保存");
        title_sure.setBackgroundDrawable(null);
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);
        lv_list = (ListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mAddYuangongAdapt = new AddYuangongAdapt(this, mList);
        lv_list.setAdapter(mAddYuangongAdapt);
    }


    /**
     * 获取其他连锁的角色列表
     *
     * @param tarchainidStr 目标连锁id
     */
    private void getRoleList(String tarchainidStr) {
        Param param = new Param("UserRoleAction.GetRoleOtherDt");
        new BaseUrlManage().addUserInformation(param, this);
        // The target chain is read from the employee model's chainid.
        param.setParameter("tarchainid", yuangongGuanliModel.chainid);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Chains come from "head" and roles from "body" in the same response.
                liansuoList = result.getPersons("head", OtherLiansuoModel.class);
                roleList = result.getPersons("body", OtherRoleModel.class);
                // Each chain is followed by its own roles, and the tag i+1 numbers the headers
                // from 1. For example, chains A and B with roles A1, B1, A2 give [A, A1, A2, B,
                // B1].
                for (int i = 0; i < liansuoList.size(); i++) {
                    OtherLiansuoModel liansuoModel = liansuoList.get(i);
                    liansuoModel.tag = i + 1;
                    mList.add(liansuoModel);
                    for (OtherRoleModel otherRoleModel :
                            roleList) {
                        if (StringUtil.isSame(liansuoModel.chainid, otherRoleModel.chainid)) {
                            // A role is marked selected only when a saved role matches both its
                            // chain id and its role id.
                            if (saveSelectRoleModel != null) {
                                for (RoleModel roleModel :
                                        saveSelectRoleModel) {
                                    if (StringUtil.isSame(roleModel.chainid, liansuoModel.chainid) && StringUtil.isSame(otherRoleModel.roleid, roleModel.roleid)) {
                                        otherRoleModel.tag = 1;
                                    }
                                }
                            }
                            mList.add(otherRoleModel);
                        }
                    }
                }
                // The list is only appended to, never cleared.
                mAddYuangongAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddYuangong2Activity.this, result.Message);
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
                // roleList stays null until the role list has loaded, so pressing save before then
                // does nothing.
                if (roleList == null) {
                    break;
                }

                // The request runs asynchronously, but hashMap is filled before the request is
                // sent. The result is set and the screen closes without waiting for the server,
                // with result code 0 (RESULT_CANCELED).
                addOtherLiansuoRoles();
                Intent intent = new Intent();
                intent.putExtra("hashMap", hashMap);
                setResult(0, intent);
                finish();
                break;

            default:
                break;
        }
    }


}
