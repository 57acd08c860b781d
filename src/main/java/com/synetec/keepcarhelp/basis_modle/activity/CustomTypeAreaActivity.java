/*
 * Lists customer types, customer areas or the e-commerce flag options, chosen by the type extra,
 * and returns the row the user taps to the caller. For the first two kinds, rows come from the
 * CommonAction.BrandList request. New entries are added through a dialog that posts
 * CommonAction.BrandAdd and then reloads the list. The third kind uses two fixed rows and no
 * network. The local type 0 or 1 is mapped to the server's type code in both requests. The shared
 * loadDialog is shown by the add dialog and dismissed by whichever callback ends that chain.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.CustomTypeAreaBiaoshiAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.SerializableMap;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 客类和区域分类
 */
public class CustomTypeAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;

    /**
     * Row maps read by the adapter; server rows are taken as returned in the response table, and
     * the fixed rows carry only id and name.
     */
    List<Map<String, Object>> mList;
    CustomTypeAreaBiaoshiAdapt mCustomTypeAreaBiaoshiAdapt;

    /** 0表示客户类型 1表示区域 2表示电商标识 */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_type_area_biaoshi);
        initdata();
        initView();
    }

    private void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) this.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        RelativeLayout rlChange = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChange.setVisibility(View.VISIBLE);
        rlChange.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_change_content)).setText("新增");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.rl_back).setOnClickListener(this);

        ListView lvTypeArea = (ListView) findViewById(R.id.lv_data);
        mList = new ArrayList<Map<String, Object>>();
        mCustomTypeAreaBiaoshiAdapt = new CustomTypeAreaBiaoshiAdapt(this, mList, type);
        lvTypeArea.setAdapter(mCustomTypeAreaBiaoshiAdapt);
        lvTypeArea.setOnItemClickListener(this);

        // Types 0 and 1 load from the server; any other value builds a local two-row list and
        // hides both the loading overlay and the add button.
        if (type == 0) {
            tvTitle.setText("客户类型");
            getBrandList();
        } else if (type == 1) {
            tvTitle.setText("客户区域");
            getBrandList();
        } else {
            rlFirstLoad.setVisibility(View.GONE);
            tvTitle.setText("电商标识");
            rlChange.setVisibility(View.GONE);
            // The two fixed rows use ids "1" and "0" and are returned to the caller the same way
            // as server rows.
            Map<String, Object> mapKT = new HashMap<String, Object>();
            mapKT.put("id", "1");
            mapKT.put("name", "已开通");
            Map<String, Object> mapKTW = new HashMap<String, Object>();
            mapKTW.put("id", "0");
            mapKTW.put("name", "未开通");
            mList.add(mapKT);
            mList.add(mapKTW);
            mCustomTypeAreaBiaoshiAdapt.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content:
                initDialog();
                break;
            case R.id.rl_click:// 点击重新加载
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                // Reachable only for types 0 and 1, because other types hide the overlay that
                // holds this view.
                getBrandList();
                break;

        }
    }

    private void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_add_custom_type_area, null);
        final EditText etName = (EditText) view.findViewById(R.id.et_name);
        TextView tvNameIndicate = (TextView) view.findViewById(R.id.tv_name_indicate);
        // For other types the label keeps its layout text, though the add button that opens this
        // dialog is hidden for them.
        if (type == 0) {
            tvNameIndicate.setText("客户类型");
        } else if (type == 1) {
            tvNameIndicate.setText("客户区域");
        }
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String nameStr = etName.getText().toString();
                // An empty name shows the field's label as a toast and returns, leaving the dialog
                // open for another try.
                if (StringUtil.isEmpty(nameStr)) {
                    if (type == 0) {
                        ToastUtil.showToast(getApplicationContext(), "客户类型");
                    } else if (type == 1) {
                        ToastUtil.showToast(getApplicationContext(), "客户区域");
                    }
                    return;
                }
                if (dialog != null && !isFinishing())
                    dialog.dismiss();

                // This loading dialog stays up through add(); on success getBrandList's callbacks
                // dismiss it, otherwise add's own error or failure callback does.
                loadDialog = DialogUtil.createLoadingDialog(CustomTypeAreaActivity.this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();
                add(nameStr);
            }
        });
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing())
                    dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        // Content is set after show(); the window is then sized to the screen width minus
        // CommonUtil.dip2px of 16, with a height that wraps its content.
        dialog.setContentView(view);
        window.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 16), LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void add(final String nameStr) {
        // Checks userBean rather than a login flag; when it is null, the loading dialog from
        // initDialog is dismissed and nothing is sent.
        if (BaseApplication.getInstance().userBean == null) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("CommonAction.BrandAdd");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);

        /** 类型名称 */
        param.setParameter("name", nameStr);
        if (type == 0) {
            /** 10 客户区域 11 客户类型 */
            param.setParameter("type", "11");
        } else if (type == 1) {
            param.setParameter("type", "10");
        }

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // A successful add reloads the whole list rather than inserting the new row, so
                // the rows shown are exactly what the server returns.
                getBrandList();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                ToastUtil.showToast(CustomTypeAreaActivity.this, result.Message);
            }
        });
    }

    /** 客户类型 区域 类型列表 */
    private void getBrandList() {
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("CommonAction.BrandList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);

        /** 搜索关键字 */
        param.setParameter("keyword", "");
        /** 品牌id */
        param.setParameter("id", "");
        /** py 取空 */
        param.setParameter("py", "");
        if (type == 0) {
            /** 10 客户区域 11 客户类型 */
            param.setParameter("type", "11");
        } else if (type == 1) {
            param.setParameter("type", "10");
        }
        /** 空，不需要排序 */
        param.setParameter("orderby", "");

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                showLoadFailed();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // The overlay is hidden even when the response holds no rows.
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                List<Map<String, Object>> list = result.getDataTableFieldValue("table");
                // An empty or missing table leaves the current rows in place; only a non-empty
                // result replaces them.
                if (list != null && list.size() > 0) {
                    mList.clear();
                    mList.addAll(list);
                    mCustomTypeAreaBiaoshiAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                showLoadFailed();
                if (result != null) {
                    ToastUtil.showToast(CustomTypeAreaActivity.this, result.Message);
                }
            }
        });
    }

    /** A failed load shows the retry view while no row is shown; rows already shown stay without it. */
    private void showLoadFailed() {
        if (mList.isEmpty()) {
            rlFirstLoad.setVisibility(View.VISIBLE);
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
        } else {
            rlFirstLoad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 返回客户的类型区域
        Map<String, Object> map = mList.get(position);
        // The whole row map is wrapped so it can travel in the result Intent under "seramap".
        SerializableMap stringMap = new SerializableMap();
        stringMap.setMap(map);
        Intent data = new Intent();
        data.putExtra("seramap", stringMap);
        this.setResult(RESULT_OK, data);
        finish();
    }
}
