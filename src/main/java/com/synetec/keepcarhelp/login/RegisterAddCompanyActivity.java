/*
 * Lets a user search companies and apply to join one. onCreate loads the stored UserBean and
 * pre-fills the search box from the first organization in visiting_card_data. It then searches at
 * once. Each successful search replaces mData and refreshes the adapter. The adapter's addCompany
 * callback posts a join application and, on success, opens RegisterSucessActivity. One loading
 * dialog is shared by every request. isLoading and searchContent stop a repeat tap from re-sending
 * the same search while it is pending. The list footer links to SubmitAuthenticationActivity.
 */
package com.synetec.keepcarhelp.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.adapter.AddCompanyAdapter;
import com.synetec.keepcarhelp.login.bean.BusinessCardOrganization;
import com.synetec.keepcarhelp.login.bean.CompanyBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 注册：加入企业
 */
public class RegisterAddCompanyActivity extends BaseActivity implements AddCompanyAdapter.AddCompnayListener {

    /**
     * Filled in place by the search callback, which then calls notifyDataSetChanged.
     */
    private ArrayList<CompanyBean> mData = new ArrayList<CompanyBean>();
    private View rl_back;
    private AddCompanyAdapter mAdapter;
    private TextView tv_title;
    private ListView lv;
    private EditText et_search_content;
    private ImageView iv_search;
    private UserBean userBaen;
    String searchContent;
    /**
     * Created lazily by whichever request runs first, then reused by search and join alike.
     */
    Dialog mloaDialog;
    /**
     * Set to true only by searches started from the search icon. The first search from onCreate
     * leaves it false, and each search callback resets it.
     */
    boolean isLoading = false;
    List<BusinessCardOrganization> organizations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_add_company);
        super.onCreate(savedInstanceState);
        // Built before initView because initView attaches this adapter to the list.
        mAdapter = new AddCompanyAdapter(RegisterAddCompanyActivity.this, mData, this);
        initView();
        String data = PreferencesUtils.getData(RegisterAddCompanyActivity.this, "REGISTER_FILE_NAME", "USER_KEY");
        // userBaen supplies the id and name sent by addCompany.
        userBaen = GsonUtil.getPerson(data, UserBean.class);

        String visiting_card_data = ((BaseApplication) getApplication()).visiting_card_data;
        // Only the first organization's item.name is used, and only when the card data, the array,
        // the item and the name are all present.
        if(!StringUtil.isEmpty(visiting_card_data)) {
            JSONObject jsonObject = JSON.parseObject(visiting_card_data);
            String organization = jsonObject.getString("organization");
            organizations = JSONObject.parseArray(organization, BusinessCardOrganization.class);
            if(organizations != null && organizations.size() > 0) {
                if(organizations.get(0).item != null) {
                    if(!StringUtil.isEmpty(organizations.get(0).item.name)) {
                        et_search_content.setText(organizations.get(0).item.name);
                    }
                }
            }
        }
        // Searches with the pre-filled name, or with the trimmed box text if nothing was
        // pre-filled.
        searchCompany();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("企业信息");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv_company_search_result);
        View footView = LayoutInflater.from(RegisterAddCompanyActivity.this).inflate(R.layout.item_register_add_company_footview, null);
        TextView tvSubmit = (TextView) footView.findViewById(R.id.tv_sumbit_company_information);
        tvSubmit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The footer is added before setAdapter, which ListView required on older platform
        // versions.
        lv.addFooterView(footView);
        lv.setAdapter(mAdapter);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击搜索操作
                if (isLoading && et_search_content.getText().toString().equals(searchContent)) {
                    // A repeat tap with unchanged text sends nothing and only re-shows the dialog.
                    // Example: tapping with "abc" sends a request, and tapping again with "abc"
                    // before the reply only shows the dialog. Changing the text to "abd" sends a
                    // second request even though the first is still pending.
                    if (mloaDialog == null) {
                        mloaDialog = DialogUtil.createLoadingDialog(RegisterAddCompanyActivity.this, "请稍候...");
                    }

                    if (!mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                        mloaDialog.show();
                } else {
                    // The raw text is stored, but the request uses the trimmed text. So "abc " and
                    // "abc" count as different searches here while sending the same query.
                    searchContent = et_search_content.getText().toString();
                    isLoading = true;
                    searchCompany();
                }
            }
        });
        //企业信息提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterAddCompanyActivity.this, SubmitAuthenticationActivity.class);
                startActivity(intent);
            }
        });
    }


    //搜索公司名称的方法
    private void searchCompany() {
        if (mloaDialog == null) {
            mloaDialog = DialogUtil.createLoadingDialog(RegisterAddCompanyActivity.this, "请稍候...");
        }
        // Shown only when not already visible and the activity is not finishing, so an overlapping
        // request does not show the dialog twice.
        if (!mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
            mloaDialog.show();
        // The URL is built from the trimmed box text and posted through okHttpManage; each
        // callback hides the dialog before doing anything else.
        okHttpManage.execRequest(RegisterAddCompanyActivity.this, requestManage.postDataRequest(RegisterAddCompanyActivity.this, urlManage.searchCompany(et_search_content.getText().toString().trim())), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (mloaDialog != null && mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                    mloaDialog.dismiss();
                // A network error clears the pending flag but shows no message and leaves the
                // current list unchanged.
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (mloaDialog != null && mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                    mloaDialog.dismiss();
                isLoading = false;
                // The list is cleared before the results are read, so a missing or empty dtCompany
                // leaves the list empty after the refresh.
                mData.clear();
                List<CompanyBean> company = result.getPersons("dtCompany", CompanyBean.class);
                if (company != null && company.size() > 0) {
                    for (int i = 0; i < company.size(); i++) {
                        mData.add(company.get(i));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (mloaDialog != null && mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                    mloaDialog.dismiss();
                isLoading = false;

                // A failure keeps the previous results and shows the server Message only when a
                // result object came back.
                if (result != null) {
                    ToastUtil.showToast(RegisterAddCompanyActivity.this, result.Message);
                }
            }
        });
    }

    //适配器中的点击
    @Override
    public void addCompany(final CompanyBean companyBean) {
        if (mloaDialog == null) {
            mloaDialog = DialogUtil.createLoadingDialog(RegisterAddCompanyActivity.this, "请稍候...");
        }
        if (!mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing()) mloaDialog.show();
        // Sends the user id, the chosen companyid, and the username, or the phoneNumber when the
        // username is empty.
        okHttpManage.execRequest(RegisterAddCompanyActivity.this, requestManage.postDataRequest(RegisterAddCompanyActivity.this, urlManage.addUserApply(userBaen.id, companyBean.companyid, StringUtil.isEmpty(userBaen.username)?userBaen.phoneNumber : userBaen.username)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // As with search, an error only hides the dialog, so the user stays on this list
                // and can pick again.
                if (mloaDialog != null && mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                    mloaDialog.dismiss();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (mloaDialog != null && mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                    mloaDialog.dismiss();
                Intent intent = new Intent(RegisterAddCompanyActivity.this, RegisterSucessActivity.class);
                // The company name goes to the success screen under COMPANY_KEY.
                intent.putExtra("COMPANY_KEY", companyBean.companyname);
                // ADD_COMPANY_KEY tells RegisterSucessActivity that the user applied to join a company;
                // this activity stays on the stack below it.
                intent.putExtra("TYPE_KEY", RegisterSucessActivity.ADD_COMPANY_KEY);
                startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (mloaDialog != null && mloaDialog.isShowing() && !RegisterAddCompanyActivity.this.isFinishing())
                    mloaDialog.dismiss();
                // A rejected application leaves the user on this screen and shows the server
                // Message when there is one.
                if (result != null) {
                    ToastUtil.showToast(RegisterAddCompanyActivity.this, result.Message);
                }
            }
        });
    }
}
