/*
 * Edits an existing customer or creates a new one, as either a company or a person, and the toggle
 * button picks which half of the form is shown and submitted. onCreate fills the customer type and
 * source lists from a shared-preferences cache or from the server. When the intent carries a
 * customer id, loadData fetches that customer, then loadLinkmans counts its other contacts and
 * fillData copies its fields into the form. submitClient checks the visible fields and posts an
 * add or an update, then finishes with RESULT_OK. The add-contact row opens a contacts screen with
 * request code 101, and onActivityResult reloads the customer from the same id when that screen
 * returns.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.ClientSourceAdapter;
import com.synetec.keepcarhelp.client_modle.adapter.ClientTypeAdapter;
import com.synetec.keepcarhelp.client_modle.adapter.UpdateClientAdapter;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.ClientSourceBean;
import com.synetec.keepcarhelp.modle.ClientTypeBean;
import com.synetec.keepcarhelp.modle.LinkmanBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ItemUpdateClientInformationFootviewBinding;
import com.synetec.keepcarhelp_full.databinding.ItemUpdateClientInformationHeaderBinding;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

/**
 * @des 编辑客户
 */
public class UpdateClientActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, UpdateClientAdapter.Onclick {

    /**
     * Checked means company mode and unchecked means personal mode; onCheckedChanged swaps the
     * header sections, and submitClient branches on isChecked().
     */
    private ToggleButton tbtn_type;
    /**
     * Personal-only header sections, shown only while the toggle is unchecked.
     */
    private View ll_personal_top, ll_personal_bottom;
    /**
     * Company-only header sections, shown only while the toggle is checked.
     */
    private View ll_company_top, ll_company_bottom;
    private ListView lv;

    private EditText et_personal_name, et_personal_phone, et_personal_mark;
    private TextView et_personal_birthday, tv_client_sex, tv_company_sex;
    private EditText et_company_name, et_company_phone, et_company_staff_name, et_company_staff_phone;
    private TextView tv_client_level, tv_client_origin;
    private RadioGroup rg_sex, rg_staff_sex;
    /**
     * Created on the first birthday tap and then reused, so its date listener is attached only
     * once.
     */
    DataPickerPopWindow birthDate;
    /**
     * Rebuilt on every sex tap, so each popup carries a callback for the radio group it updates.
     */
    SelectPicPopupWindow04 menuWindow;
    /**
     * Number of fetched contacts whose id differs from the customer's main contact id;
     * loadLinkmans resets it to 0 before each count.
     */
    int temp;

    /**
     * Footer label that shows the temp count wrapped in localized text.
     */
    TextView tv_otherLinkNums;
    private UpdateClientAdapter mAdapter;
    /**
     * List shown by mAdapter; delete removes entries from it in place, and submitClient copies it
     * into submitData.
     */
    private ArrayList<LinkmanBean> mData;
    /**
     * Scratch list rebuilt on each submit from mData plus the main contact, then serialized to
     * JSON for the request.
     */
    private ArrayList<LinkmanBean> submitData;

    /**
     * The same list instance is handed to ClientTypeAdapter, so loadCustomType clears and refills
     * it in place and notifies the adapter rather than replacing it.
     */
    private ArrayList<ClientTypeBean> clientTypeData;
    /**
     * Shared with ClientSourceAdapter by reference, in the same way as clientTypeData.
     */
    private ArrayList<ClientSourceBean> clientSouceData;
    /**
     * Current type selection, set by the picker or by id matching; while null, submitClient sends
     * a null type id.
     */
    private ClientTypeBean clientTypeBean;
    /**
     * Current source selection; while null, submitClient sends a null source id.
     */
    private ClientSourceBean clientSourceBean;
    /**
     * Built once by initClientSourceDialog and then only shown again.
     */
    private Dialog clientSourceDialog;
    /**
     * Built once by initClientTypeDialog and then only shown again.
     */
    private Dialog clientTypeDialog;
    private ClientTypeAdapter clientTypeAdapter;
    private ClientSourceAdapter clientSourceAdapter;


    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;

    public static final String DATA_KEY = "DATA_KEY";
    /**
     * Intent extra holding the customer id; its presence puts the screen in edit mode and is
     * checked again in onActivityResult.
     */
    public static final String DATA_ID_KEY = "DATA_ID_KEY";

    /**
     * Null until loadData succeeds; a non-null bean with a non-empty id makes submitClient send an
     * update instead of an add.
     */
    private ClientBean clientBean;

    private SharepreferenceUtil sharepreferenceUtil;
    /**
     * Set by the save tap before submitClient runs; the comment in onClick lists where it is
     * cleared.
     */
    boolean isLoading =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_client_information);
        super.onCreate(savedInstanceState);
        setActivityTitle(languagePresenter.getTextLanguageMessage("客户"));
        // Runs before any use of tbtn_type, ll_add, the header fields or the adapter, because all
        // of them are assigned inside initView.
        initView();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        clientTypeData = new ArrayList<>();
        clientSouceData = new ArrayList<>();
        submitData = new ArrayList<>();
        sharepreferenceUtil = new SharepreferenceUtil(this);
        // Cached customer-type JSON; the empty-string test below decides the source of both lists.
        String data = sharepreferenceUtil.getData("CLIENT_INFORMATION_FILE_NAME", "CLIENT_LEV_KEY");
        // Cached customer-source JSON, parsed only when the type cache is non-empty.
        String data2 = sharepreferenceUtil.getData("CLIENT_INFORMATION_FILE_NAME", "CLIENT_ORIGIN_KEY");
        if(!data.equals("")){
            GsonUtil gsonUtil = new GsonUtil();
            clientTypeData.addAll(gsonUtil.getPersons(data, ClientTypeBean.class));
            clientSouceData.addAll(gsonUtil.getPersons(data2, ClientSourceBean.class));
        }else{
            // With false, no loading dialog or picker is shown and failures stay silent; the lists
            // simply fill in the background.
            loadCustomType(false, 0);
        }

        Intent intent = getIntent();
        // Edit mode: loadData is asynchronous, so the form fields stay empty until its success
        // callback calls fillData.
        if (intent.hasExtra(DATA_ID_KEY)) {
            loadData(intent.getStringExtra(DATA_ID_KEY));
            // Adding contacts needs a loaded customer, so the add row is shown only in edit mode.
            ll_add.setVisibility(View.VISIBLE);
        } else {
            // New customers default to company mode; setChecked fires onCheckedChanged when the
            // state changes, which shows the company sections.
            tbtn_type.setChecked(true);
            tbtn_type.setText(languagePresenter.getTextLanguageMessage("企业"));
            ll_add.setVisibility(View.GONE);
        }
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_cusType_title_bar));
        // Localized on and off texts for the toggle, set after the initial state is chosen.
        tbtn_type.setTextOn(languagePresenter.getTextLanguageMessage("企业"));
        tbtn_type.setTextOff(languagePresenter.getTextLanguageMessage("个人"));
    }

    /**
     * Binds the save button, the type toggle and the list, then adds the header and footer before
     * setAdapter, because older Android versions reject ListView headers and footers added after
     * the adapter.
     */
    private void initView() {
        ((TextView)findViewById(R.id.tv_sure)).setText(languagePresenter.getTextLanguageMessage("保存"));
        // Hides the other title-bar action so that only the save button is offered.
        findViewById(R.id.tv_save).setVisibility(View.GONE);

        findViewById(R.id.tv_sure).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        tbtn_type = (ToggleButton) findViewById(R.id.tbtn_type);
        tbtn_type.setOnCheckedChangeListener(this);
        initHeaderView();
        initFooterView();
        mData = new ArrayList<>();
        mAdapter = new UpdateClientAdapter(this, mData);
        lv.setAdapter(mAdapter);
        // Routes contact-row delete callbacks from the adapter to this activity's delete method.
        mAdapter.setOnclick(this);


    }

    /**
     * Footer row that opens the contacts screen; its visibility is set in onCreate according to
     * the mode.
     */
    LinearLayout ll_add;

    /**
     * Inflates the form header through data binding and keeps references to every input. It also
     * registers this activity as click handler for the pickers, and it needs lv to be assigned
     * before it runs.
     */
    private void initHeaderView() {
        ItemUpdateClientInformationHeaderBinding binding = (ItemUpdateClientInformationHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_update_client_information_header, null, false);
        binding.setPresenter(languagePresenter);
        View headerView = binding.getRoot();
        ll_personal_top = headerView.findViewById(R.id.ll_personal_top);
        ll_personal_bottom = headerView.findViewById(R.id.ll_personal_bottom);
        ll_company_top = headerView.findViewById(R.id.ll_company_top);
        ll_company_bottom = headerView.findViewById(R.id.ll_company_bottom);
        et_personal_name = (EditText) headerView.findViewById(R.id.et_personal_name);
        et_personal_phone = (EditText) headerView.findViewById(R.id.et_personal_phone);
        et_personal_birthday = (TextView) headerView.findViewById(R.id.et_personal_birthday);
        et_personal_birthday.setOnClickListener(this);
        et_personal_mark = (EditText) headerView.findViewById(R.id.et_personal_mark);
        et_company_name = (EditText) headerView.findViewById(R.id.et_company_name);
        et_company_phone = (EditText) headerView.findViewById(R.id.et_company_phone);
        et_company_staff_name = (EditText) headerView.findViewById(R.id.et_company_staff_name);
        et_company_staff_phone = (EditText) headerView.findViewById(R.id.et_company_staff_phone);
        tv_client_level = (TextView) headerView.findViewById(R.id.tv_client_level);
        tv_client_sex = (TextView) headerView.findViewById(R.id.tv_client_sex);
        tv_company_sex = (TextView) headerView.findViewById(R.id.tv_company_sex);
        tv_client_origin = (TextView) headerView.findViewById(R.id.tv_client_origin);
        rg_sex = (RadioGroup) headerView.findViewById(R.id.rg_sex);
        // Both radio groups start at male, which is the value submitClient sends if no sex is
        // picked.
        rg_sex.check(R.id.rbtn_man);
        rg_staff_sex = (RadioGroup) headerView.findViewById(R.id.rg_staff_sex);
        rg_staff_sex.check(R.id.rbtn_company_staff_man);
        headerView.findViewById(R.id.iv_client_level).setOnClickListener(this);
        headerView.findViewById(R.id.tv_client_level).setOnClickListener(this);
        headerView.findViewById(R.id.iv_client_origin).setOnClickListener(this);
        headerView.findViewById(R.id.tv_client_origin).setOnClickListener(this);
        headerView.findViewById(R.id.iv_client_sex).setOnClickListener(this);
        headerView.findViewById(R.id.iv_company_sex).setOnClickListener(this);
        tv_client_sex.setOnClickListener(this);
        tv_company_sex.setOnClickListener(this);
        // The whole form lives in the list header, so it scrolls together with the contact rows.
        lv.addHeaderView(headerView);
    }

    /**
     * Inflates the footer that holds the add-contact row and the label for the other-contacts
     * count.
     */
    private void initFooterView() {
        ItemUpdateClientInformationFootviewBinding binding = (ItemUpdateClientInformationFootviewBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_update_client_information_footview, null, false);
        binding.setPresenter(languagePresenter);
        View footerView = binding.getRoot();
        ll_add = (LinearLayout)footerView.findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        tv_otherLinkNums = (TextView) footerView.findViewById(R.id.tv_otherLinkNums);
        lv.addFooterView(footerView);
    }


    /**
     * Handles every registered click by view id. intent is set only in the ll_add branch, and that
     * branch starts its own activity for a result, so the trailing startActivity runs only for an
     * intent set by any other branch.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.iv_client_level:
            case R.id.tv_client_level:
                // When both lists are empty, they are fetched with a loading dialog and the type
                // picker opens after success, selected by passing 1.
                if (clientSouceData.size() == 0 && clientTypeData.size() == 0) {
                    loadCustomType(true, 1);
                } else {
                    initClientTypeDialog();
                }
                break;
            case R.id.iv_client_origin:
            case R.id.tv_client_origin:
                // Same as the level case, but 0 makes loadCustomType open the source picker once
                // the data arrives.
                if (clientSouceData.size() == 0 && clientTypeData.size() == 0) {
                    loadCustomType(true, 0);
                } else {
                    initClientSourceDialog();
                }
                break;
            case R.id.iv_client_sex:
            case R.id.tv_client_sex:
                // Position 0 picks male and 1 picks female; any other position changes nothing.
                // rg_sex holds the value that submitClient reads, and the text view only displays
                // it.
                menuWindow = new SelectPicPopupWindow04(UpdateClientActivity.this, 4, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                rg_sex.check(R.id.rbtn_man);
                                tv_client_sex.setText(languagePresenter.getTextLanguageMessage("男"));
                                break;
                            case 1:
                                rg_sex.check(R.id.rbtn_woman);
                                tv_client_sex.setText(languagePresenter.getTextLanguageMessage("女"));
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                //显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.iv_company_sex:
            case R.id.tv_company_sex:
                // Same as the personal sex popup, but it updates the company contact's radio group
                // and label.
                menuWindow = new SelectPicPopupWindow04(UpdateClientActivity.this, 4, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                rg_staff_sex.check(R.id.rbtn_company_staff_man);
                                tv_company_sex.setText(languagePresenter.getTextLanguageMessage("男"));
                                break;
                            case 1:
                                rg_staff_sex.check(R.id.rbtn_company_staff_woman);
                                tv_company_sex.setText(languagePresenter.getTextLanguageMessage("女"));
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                //显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.et_personal_birthday:
                // Today's date is passed only when the picker is first created; later taps reuse
                // the existing window.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                if (birthDate == null) {
                    birthDate = new DataPickerPopWindow(this, mYear, mMonth, mDay, 1900, languagePresenter.getTextLanguageMessage("选择日期"));
                    birthDate.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                        @Override
                        public void SaveData(String jqDateStr) {
                            et_personal_birthday.setText(jqDateStr);
                        }
                    });
                }
                // Dims the screen to 0.4 alpha while the picker is open; the dismiss listener,
                // replaced on each tap, restores alpha 1.
                birthDate.backgroundAlpha(this, 0.4f);
                birthDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        birthDate.backgroundAlpha(UpdateClientActivity.this, 1f);
                    }
                });
                //显示窗口
                birthDate.showAtLocation(et_personal_birthday, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_add:
                // Does nothing until a customer is loaded; request code 101 makes onActivityResult
                // reload the customer after the contacts screen closes.
                if (clientBean != null) {
                    intent = new Intent(this, UpdateClientLinksActivity.class);
                    intent.putExtra("clientBean", clientBean);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.tv_sure:
                // isLoading blocks a second submit while one is pending, and a repeated tap only
                // shows the loading dialog. It is cleared on validation failure, in onError and in onFailure.
                // On success the activity finishes, so the flag is left set.
                if(isLoading){
                    showLoadDialog();
                    return;
                }
                isLoading = true;
                submitClient();
                break;
        }
        if (intent != null && v.getId() != R.id.ll_add) {
            startActivity(intent);
        }
    }

    /**
     * Aligns the toggle text to the side of the current state and swaps which header sections are
     * visible, so only the fields of the current mode can be edited.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tbtn_type.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ll_personal_top.setVisibility(View.GONE);
            ll_personal_bottom.setVisibility(View.GONE);
            ll_company_bottom.setVisibility(View.VISIBLE);
            ll_company_top.setVisibility(View.VISIBLE);
        } else {
            tbtn_type.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ll_company_bottom.setVisibility(View.GONE);
            ll_company_top.setVisibility(View.GONE);
            ll_personal_top.setVisibility(View.VISIBLE);
            ll_personal_bottom.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches both lookup lists in one request: "table1" holds sources and "table" holds types.
     * Passing true for isNeedLoading shows a loading dialog, opens a picker after success (0 for
     * source, anything else for type) and toasts on failure.
     */
    private void loadCustomType(final boolean isNeedLoading, final int isClientOrigin) {
        if (isNeedLoading) {
            showLoadDialog("请稍候...");
        }
        okHttpManage.execRequest(UpdateClientActivity.this, requestManage.postRequest(UpdateClientActivity.this, urlManage.getCustomerType()), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue resultMap) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue resultMap) {
                dismissLoadDialog();
                // A null table leaves the matching list empty, because it is cleared before the
                // null check.
                ArrayList<ClientSourceBean> list = (ArrayList<ClientSourceBean>) resultMap.getPersons("table1", ClientSourceBean.class);
                ArrayList<ClientTypeBean> list2 = (ArrayList<ClientTypeBean>) resultMap.getPersons("table", ClientTypeBean.class);
                // Cleared and refilled in place so the adapters, which hold these same instances,
                // see the new rows after notifyDataSetChanged.
                clientSouceData.clear();
                if (list != null) {
                    clientSouceData.addAll(list);
                }
                if (clientSourceAdapter != null) {
                    clientSourceAdapter.notifyDataSetChanged();
                }
                clientTypeData.clear();
                if (list2 != null) {
                    clientTypeData.addAll(list2);
                }
                if (clientTypeAdapter != null) {
                    clientTypeAdapter.notifyDataSetChanged();
                }
                if (isNeedLoading) {
                    if (isClientOrigin == 0) {
                        initClientSourceDialog();
                    } else {
                        initClientTypeDialog();
                    }
                }
                // Covers a customer that loaded before the lists did: ids are compared after
                // trimming, so a customertypeid of " 3" matches a type id "3". If several entries
                // match, the last one wins.
                if (clientBean != null && !StringUtil.isEmpty(clientBean.id)) {
                    for (int i = 0; i < clientTypeData.size(); i++) {
                        if (clientBean.customertypeid.trim().equals(clientTypeData.get(i).id.trim())) {
                            tv_client_level.setText(StringUtil.parseEmpty(clientTypeData.get(i).name));
                            clientTypeBean = clientTypeData.get(i);
                        }
                    }
                    for (int i = 0; i < clientSouceData.size(); i++) {
                        if (clientBean.source.trim().equals(clientSouceData.get(i).id.trim())) {
                            tv_client_origin.setText(StringUtil.parseEmpty(clientSouceData.get(i).name));
                            clientSourceBean = clientSouceData.get(i);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue resultMap) {
                dismissLoadDialog();
                if (isNeedLoading) {
                    ToastUtil.showToast(UpdateClientActivity.this, resultMap.Message);
                }
            }
        });
    }

    /**
     * Builds the source dialog once, with an adapter over clientSouceData. A tapped row becomes
     * clientSourceBean and its name goes into the label.
     */
    private void initClientSourceDialog() {
        if (clientSourceDialog == null) {

            clientSourceAdapter = new ClientSourceAdapter(this, clientSouceData);
            clientSourceDialog = DialogUtil.getListDialog(this, clientSourceAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clientSourceBean = clientSouceData.get(position);
                    tv_client_origin.setText(clientSourceBean.name);
                    clientSourceDialog.dismiss();
                }
            });
        }
        // Skips showing when the dialog is already visible or the activity is finishing, because
        // showing a dialog for a finishing activity can throw.
        if (clientSourceDialog != null && !clientSourceDialog.isShowing() && !isFinishing()) {
            clientSourceDialog.show();
        }
    }

    /**
     * Builds the type picker once, in the same way as the source picker, and writes the choice to
     * clientTypeBean and the level label.
     */
    private void initClientTypeDialog() {
        if (clientTypeDialog == null) {

            clientTypeAdapter = new ClientTypeAdapter(this, clientTypeData);
            clientTypeDialog = DialogUtil.getListDialog(this, clientTypeAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clientTypeBean = clientTypeData.get(position);
                    tv_client_level.setText(clientTypeBean.name);
                    clientTypeDialog.dismiss();
                }
            });
        }
        if (clientTypeDialog != null && !clientTypeDialog.isShowing() && !isFinishing()) {
            clientTypeDialog.show();
        }
    }

    /**
     * Fetches the customer's contacts and counts those that are not the main contact. For example,
     * ids 5, 7 and 9 with linkid 7 give temp 2, and the footer shows 2 between the localized total
     * and person words.
     */
    private void loadLinkmans() {
        showLoadDialog("请稍候...");
        temp = 0;
        if (clientBean != null) {
            okHttpManage.execRequest(UpdateClientActivity.this, requestManage.postRequest(UpdateClientActivity.this, urlManage.getLinkmans(clientBean.id)), new ResponseCallback() {

                @Override
                public void onError(Call call, ReturnValue resultMap) {
                    dismissLoadDialog();
                }

                @Override
                public void onSuccess(ReturnValue resultMap) {
                    dismissLoadDialog();
                    ArrayList<LinkmanBean> list = (ArrayList<LinkmanBean>) resultMap.getPersons("table", LinkmanBean.class);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Ids are trimmed on both sides before comparing, so stray spaces from
                            // the server do not add to the count.
                            if (!list.get(i).id.trim().equals(clientBean.linkid.trim())) {
                                temp++;
                            }
                        }
                        tv_otherLinkNums.setText(languagePresenter.getTextLanguageMessage("共")+ temp+languagePresenter.getTextLanguageMessage("人"));
                    }
                }

                @Override
                public void onFailure(ReturnValue resultMap) {
                    dismissLoadDialog();
                    // Failures with State 0 close the dialog without a toast.
                    if (resultMap.State != 0) {
                        ToastUtil.showToast(UpdateClientActivity.this, resultMap.Message);
                    }
                }
            });
        }
    }

    /**
     * Adapter callback for deleting a contact. It calls the server with the customer id and
     * contact id, then removes the row locally only after success. It reads clientBean.id, so a
     * customer must already be loaded.
     */
    @Override
    public void delete(final LinkmanBean data, final int position) {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(UpdateClientActivity.this, requestManage.postRequest(UpdateClientActivity.this, urlManage.deleteLinkmans(clientBean.id, data.id)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue resultMap) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue resultMap) {
                dismissLoadDialog();
                // Checks the given position first; if the list has shifted since the row was
                // drawn, it searches by id and removes only the first match.
                if (data.id.equals(mData.get(position).id)) {
                    mData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (data.id.equals(mData.get(i).id)) {
                            mData.remove(i);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }

            @Override
            public void onFailure(ReturnValue resultMap) {
                dismissLoadDialog();
                ToastUtil.showToast(UpdateClientActivity.this, resultMap.Message);
            }
        });
    }

    /**
     * Copies the loaded customer into both form halves and selects its type and source by
     * trimmed-id match. appcustype "0" switches to company mode and fills the main contact from
     * mobileno and linkname; any other value fills birthday and remark, and the contact fields
     * from tel and name.
     */
    private void fillData() {
        if (clientBean != null) {
            for (int i = 0; i < clientTypeData.size(); i++) {
                if (clientBean.customertypeid.trim().equals(clientTypeData.get(i).id.trim())) {
                    tv_client_level.setText(StringUtil.parseEmpty(clientTypeData.get(i).name));
                    clientTypeBean = clientTypeData.get(i);
                }
            }
            for (int i = 0; i < clientSouceData.size(); i++) {
                if (clientBean.source.trim().equals(clientSouceData.get(i).id.trim())) {
                    tv_client_origin.setText(StringUtil.parseEmpty(clientSouceData.get(i).name));
                    clientSourceBean = clientSouceData.get(i);
                }
            }
            if (clientBean.appcustype != null && clientBean.appcustype.trim().equals("0")) {    //0--企业
                tbtn_type.setChecked(true);
                tbtn_type.setText(languagePresenter.getTextLanguageMessage("企业"));
                et_company_staff_phone.setText(StringUtil.parseEmpty(clientBean.mobileno));
                et_company_staff_name.setText(StringUtil.parseEmpty(clientBean.linkname));
            } else {
                et_personal_birthday.setText(StringUtil.parseEmpty(clientBean.birthday));
                et_personal_mark.setText(StringUtil.parseEmpty(clientBean.remark));
                et_company_staff_phone.setText(StringUtil.parseEmpty(clientBean.tel));
                et_company_staff_name.setText(StringUtil.parseEmpty(clientBean.name));
            }
            // These name and phone fields are filled in both modes, so switching the toggle
            // afterwards still shows the customer's data.
            et_personal_name.setText(StringUtil.parseEmpty(clientBean.name));
            et_personal_phone.setText(StringUtil.parseEmpty(clientBean.mobileno));
            et_company_name.setText(StringUtil.parseEmpty(clientBean.name));
            et_company_phone.setText(StringUtil.parseEmpty(clientBean.tel));
            // Only "1" selects female; a null, empty or other value falls through to male.
            if (!StringUtil.isEmpty(clientBean.sex) && clientBean.sex.equals("1")) {    //1--女  0--男
                rg_staff_sex.check(R.id.rbtn_company_staff_woman);
                rg_sex.check(R.id.rbtn_woman);
                tv_client_sex.setText(languagePresenter.getTextLanguageMessage("女"));
                tv_company_sex.setText(languagePresenter.getTextLanguageMessage("女"));
            } else {
                rg_staff_sex.check(R.id.rbtn_company_staff_man);
                rg_sex.check(R.id.rbtn_man);
                tv_client_sex.setText(languagePresenter.getTextLanguageMessage("男"));
                tv_company_sex.setText(languagePresenter.getTextLanguageMessage("男"));
            }

        }
    }

    /**
     * Validates the fields of the visible mode and, on any failure, clears isLoading so that save
     * can be tapped again. It then sends an add when no customer id is loaded, or an update
     * otherwise.
     */
    private void submitClient() {

        Param params = null;
        if (tbtn_type.isChecked()) {                                    //企业
            if (StringUtil.isEmpty(et_company_name.getText().toString())) {
                ToastUtil.showToast(UpdateClientActivity.this, "公司名称不能为空");
                isLoading = false;
                return;
            }
            if (StringUtil.isEmpty(et_company_phone.getText().toString())) {
                ToastUtil.showToast(UpdateClientActivity.this, "公司电话不能为空");
                isLoading = false;
                return;
            }
            // Company mode requires both the name and the phone of the main contact before
            // anything is sent.
            if (StringUtil.isEmpty(et_company_staff_name.getText().toString()) || StringUtil.isEmpty(et_company_staff_phone.getText().toString())) {
                ToastUtil.showToast(UpdateClientActivity.this, "请完善主要联系人信息");
                isLoading = false;
                return;
            }
            if (clientBean == null || StringUtil.isEmpty(clientBean.id)) {            //添加客户
                submitData.clear();
                submitData.addAll(mData);


                // A new customer's main contact is sent with id "0"; an update reuses
                // clientBean.linkid so that the server edits the existing contact.
                if (!StringUtil.isEmpty(et_company_staff_name.getText().toString())) {
                    LinkmanBean linkmanBean = new LinkmanBean("0", et_company_staff_name.getText().toString(), et_company_staff_phone.getText().toString(), rg_staff_sex.getCheckedRadioButtonId() == R.id.rbtn_company_staff_woman ? "1" : "0", "1");
                    submitData.add(linkmanBean);
                }

                // The customer kind is "0" for company; the sex, birthday and remark arguments are
                // null because only persons carry them.
                params = urlManage.addClient(et_company_name.getText().toString(), et_company_phone.getText().toString(), "0", clientTypeBean == null ? null : clientTypeBean.id, clientSourceBean == null ? null : clientSourceBean.id, JSON.toJSONString(submitData), null, null, null);
            } else {
                submitData.clear();
                submitData.addAll(mData);
                if (!StringUtil.isEmpty(et_company_staff_name.getText().toString())) {
                    LinkmanBean linkmanBean = new LinkmanBean(clientBean.linkid, et_company_staff_name.getText().toString(), et_company_staff_phone.getText().toString(), rg_staff_sex.getCheckedRadioButtonId() == R.id.rbtn_company_staff_woman ? "1" : "0", "1");
                    submitData.add(linkmanBean);
                }
                params = urlManage.updateClient(clientBean.id, et_company_name.getText().toString(), et_company_phone.getText().toString(), "0", clientTypeBean == null ? null : clientTypeBean.id, clientSourceBean == null ? null : clientSourceBean.id, JSON.toJSONString(submitData), null, null, null);
            }
        } else {                                                            //个人
            if (StringUtil.isEmpty(et_personal_name.getText().toString())) {
                ToastUtil.showToast(UpdateClientActivity.this, "客户名称不能为空");
                isLoading = false;
                return;
            }
            if (StringUtil.isEmpty(et_personal_phone.getText().toString())) {
                ToastUtil.showToast(UpdateClientActivity.this, "手机不能为空");
                isLoading = false;
                return;
            }
            if (clientBean == null || StringUtil.isEmpty(clientBean.id)) {            //添加客户
                submitData.clear();
                submitData.addAll(mData);
                // In personal mode the customer is also its own main contact, built from the name,
                // phone and sex fields; sex maps to "1" for female and "0" for male.
                LinkmanBean linkmanBean = new LinkmanBean("0", et_personal_name.getText().toString(), et_personal_phone.getText().toString(), rg_sex.getCheckedRadioButtonId() == R.id.rbtn_woman ? "1" : "0", "1");
                submitData.add(linkmanBean);
                // The customer kind is "1" for person; birthday and remark pass through
                // StringUtil.parseEmpty before being sent.
                params = urlManage.addClient(et_personal_name.getText().toString(), et_personal_phone.getText().toString(), "1", clientTypeBean == null ? null : clientTypeBean.id, clientSourceBean == null ? null : clientSourceBean.id, JSON.toJSONString(submitData), rg_sex.getCheckedRadioButtonId() == R.id.rbtn_woman ? "1" : "0", StringUtil.parseEmpty(et_personal_birthday.getText().toString()), StringUtil.parseEmpty(et_personal_mark.getText().toString()));
            } else {
                submitData.clear();
                submitData.addAll(mData);
                LinkmanBean linkmanBean = new LinkmanBean(clientBean.linkid, et_personal_name.getText().toString(), et_personal_phone.getText().toString(), rg_sex.getCheckedRadioButtonId() == R.id.rbtn_woman ? "1" : "0", "1");
                submitData.add(linkmanBean);


                params = urlManage.updateClient(clientBean.id, et_personal_name.getText().toString(), et_personal_phone.getText().toString(), "1", clientTypeBean == null ? null : clientTypeBean.id, clientSourceBean == null ? null : clientSourceBean.id, JSON.toJSONString(submitData), rg_sex.getCheckedRadioButtonId() == R.id.rbtn_woman ? "1" : "0", StringUtil.parseEmpty(et_personal_birthday.getText().toString()), StringUtil.parseEmpty(et_personal_mark.getText().toString()));
            }
        }
        // On success the activity returns the original intent with RESULT_OK and finishes, so
        // isLoading is not reset there.
        showLoadDialog("请稍后");
        okHttpManage.execRequest(UpdateClientActivity.this, requestManage.postRequest(UpdateClientActivity.this, params), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue resultMap) {
                dismissLoadDialog();
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue resultMap) {
                dismissLoadDialog();
                ToastUtil.showToast(UpdateClientActivity.this, resultMap.Message);
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue resultMap) {
                dismissLoadDialog();
                isLoading = false;
                ToastUtil.showToast(UpdateClientActivity.this, resultMap.Message);
            }
        });
    }

    /**
     * Loads one customer by id and uses the first row of "table". On success it sets clientBean,
     * then starts the contact count and fills the form. If a load is already pending,
     * isButtonClick is false and the call only shows the loading dialog.
     */
    private void loadData(String id) {
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog("请稍候...");
            okHttpManage.execRequest(UpdateClientActivity.this, requestManage.postRequest(UpdateClientActivity.this, urlManage.getClientList(null, null, id, 1, 10, null)), new ResponseCallback() {
                @Override
                public void onError(Call call, ReturnValue resultMap) {
                    isButtonClick = true;
                    dismissLoadDialog();
                }

                @Override
                public void onSuccess(ReturnValue resultMap) {
                    isButtonClick = true;
                    dismissLoadDialog();
                    // An empty or missing table leaves clientBean and the form unchanged.
                    ArrayList<ClientBean> list = (ArrayList<ClientBean>) resultMap.getPersons("table", ClientBean.class);
                    if (list != null && list.size() > 0) {
                        clientBean = list.get(0);

                        loadLinkmans();
                        fillData();
                    }
                }

                @Override
                public void onFailure(ReturnValue resultMap) {
                    isButtonClick = true;
                    dismissLoadDialog();
                    ToastUtil.showToast(UpdateClientActivity.this, resultMap.Message);
                }
            });
        } else {
            showLoadDialog("请稍候...");
        }
    }

    /**
     * True when no loadData request is in flight; every loadData callback sets it back to true.
     */
    private boolean isButtonClick = true;


    /**
     * Request code 101 comes from the contacts screen. Whatever the result code, the customer is
     * reloaded from the id extra, which refreshes the form and the other-contacts count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (getIntent().hasExtra(DATA_ID_KEY)) {
                loadData(getIntent().getStringExtra(DATA_ID_KEY));
            }
        }
    }
}
