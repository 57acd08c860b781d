/*
 * Shows a searchable, paged server list of origin places or of units, and lets the user pick one,
 * add one, rename one or delete one. The intent extra "placeorunit" picks the mode: "1" means
 * origin and sends type 4, and anything else means unit and sends type 8. onRefresh and onLoadMore
 * set page after a 2 s delay and call getBrandList, whose callback fills mList, which is shared
 * with the adapter. Add, edit and delete each end in onRefresh on success. Tapping a row returns
 * that PlaceUnit under "placeunit" with RESULT_OK.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.PlaceOriginOrUnitAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.PlaceUnit;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.NumberSlideBar;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 产地/单位选择界面
 *
 */
public class PlaceOriginOrUnitActivity extends BaseActivity implements View.OnClickListener, NumberSlideBar.OnTouchLetterChangeListenner, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    XListView lvBrand;
    private BaseUrlManage baseUrlManage;
    TextView mfloatLetter;
    /**
     * Backing list held by the adapter; it is only mutated in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    List<PlaceUnit> mList;
    PlaceOriginOrUnitAdapt mPlaceOriginAdapt;
    /**
     * "1" selects origin mode; any other value, including an absent extra, falls to the unit
     * branches.
     */
    String mPlaceorunitStr;
    EditText etKey;
    RelativeLayout rlFirstLoad,rlLoad, rlClick;
    /**
     * Reset to 1 by onRefresh and incremented by onLoadMore; getBrandList uses page == 1 to decide
     * between replacing and appending.
     */
    int page = 1;//默认第一页
    /**
     * Only the search button updates this, so refreshes after add, edit or delete still filter by
     * the last searched keyword.
     */
    String keywordStr = "";
    /**
     * Rebuilt on every initDialog call; add and edit success dismiss whichever dialog was created
     * last.
     */
    Dialog editDialog;
    /**
     * Set by showEditeData and read both to prefill the edit dialog and to supply the bid for
     * editeData.
     */
    PlaceUnit selectPlaceUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        baseUrlManage = new BaseUrlManage();
        // initData must run first because initView reads mPlaceorunitStr to choose the title and
        // the adapter mode.
        initData();
        initView();
    }

    /**
     * Reads the mode extra; with no intent, mPlaceorunitStr stays null and the screen runs in unit
     * mode.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPlaceorunitStr = intent.getStringExtra("placeorunit");
        }
    }

    private void initView() {
        //第一次提示加载
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // Both views live inside the first-load overlay; rlClick swaps to the loading view and
        // retries the fetch, and every getBrandList callback hides the overlay.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        //新增
        RelativeLayout rlAdd = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlAdd.setVisibility(View.VISIBLE);
        rlAdd.setOnClickListener(this);
        TextView tvAdd = (TextView) findViewById(R.id.tv_change_content);
        tvAdd.setText(languagePresenter.getTextLanguageMessage("新增"));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mfloatLetter = (TextView) findViewById(R.id.float_letter);
        findViewById(R.id.rl_back).setOnClickListener(this);
        etKey = (EditText) findViewById(R.id.et_key);
        Button bnSearch = (Button) findViewById(R.id.bn_search);
        bnSearch.setOnClickListener(this);
        lvBrand = (XListView) findViewById(R.id.lv_brand);
        NumberSlideBar numberSlideBar = (NumberSlideBar) findViewById(R.id.numberSlider);
        numberSlideBar.setOnTouchLetterChangeListenner(this);
        mList = new ArrayList<>();
        // The adapter receives 1 in origin mode and 0 in unit mode, mirroring the type 4 and type
        // 8 split used in the requests.
        if (StringUtil.isSame(mPlaceorunitStr,"1")){
            tvTitle.setText(languagePresenter.getTextLanguageMessage("产地"));
            mPlaceOriginAdapt = new PlaceOriginOrUnitAdapt(this, mList,1);
        }else {
            mPlaceOriginAdapt = new PlaceOriginOrUnitAdapt(this, mList,0);
            tvTitle.setText(languagePresenter.getTextLanguageMessage("单位"));
        }
        lvBrand.setAdapter(mPlaceOriginAdapt);
        lvBrand.setPullRefreshEnable(true);
        lvBrand.setPullLoadEnable(true);
        lvBrand.setXListViewListener(this);
        // Starts the first fetch; because of onRefresh's delay, the request goes out about 2 s
        // after the screen opens.
        onRefresh();
        lvBrand.setOnItemClickListener(this);
        languagePresenter.setTextLanguageToTv(bnSearch);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_change_content://新增
                initDialog(0);
                break;
            case R.id.rl_click://点击加载
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_back://返回键
                finish();
                break;
            case R.id.bn_search://搜索
                // The keyword is captured when the button is tapped and is reused for every later
                // page until the next search.
                keywordStr = etKey.getText().toString();
                // The loading dialog is dismissed by getBrandList's callbacks, or by its early
                // return when no user is logged in.
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                break;

        }
    }

    /**
     * type 1 edits the selected entry and prefills its name; any other type adds a new entry with
     * an empty field.
     */
    private void initDialog(final int type) {
        editDialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_add_or_update_place, null);
        final EditText etPlace = (EditText) view.findViewById(R.id.et_place);// 输入框
        if (type == 1){
            if (selectPlaceUnit != null){
                etPlace.setText(selectPlaceUnit.name);
            }
        }
        TextView tvIndicate = (TextView) view.findViewById(R.id.tv_indicate);// 提示
        if (StringUtil.isSame(mPlaceorunitStr,"1")){
            tvIndicate.setText(languagePresenter.getTextLanguageMessage("产地"));
        }else {
            tvIndicate.setText(languagePresenter.getTextLanguageMessage("单位"));
        }
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);// 确定
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String editNameStr = etPlace.getText().toString();
                // An empty name shows a mode-specific toast and leaves the dialog open without
                // sending anything.
                if (StringUtil.isEmpty(editNameStr)){
                    if (StringUtil.isSame(mPlaceorunitStr,"1")){
                        ToastUtil.showToast(getApplicationContext(),"产地不能为空");
                    }else {
                        ToastUtil.showToast(getApplicationContext(),"单位不能为空");
                    }
                    return;
                }
                if (type==1){//更新
                    editeData(editNameStr);
                }else {
                    addData(editNameStr);
                }
            }
        });

        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);// 取消
        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        Window dialogWindow = editDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        editDialog.show();
        // The content view and the window size are applied after show(); setLayout then overrides
        // the width.
        editDialog.setContentView(view);
        int widthPx = CommonUtil.getScreenWidth(getApplicationContext());
        // 宽度为屏幕宽度减去边距，高度自适应
        dialogWindow.setLayout(widthPx - CommonUtil.dip2px(getApplicationContext(), 16), -2);
        editDialog.setCanceledOnTouchOutside(true);
        languagePresenter.setTextLanguageToTv(tvCancle);
        languagePresenter.setTextLanguageToTv(tvOk);
    }

    @Override
    public void onTouchLetterChange(boolean isTouchDown, final String touchLetter) {
        mfloatLetter.setText(touchLetter);
        if (isTouchDown) {
            mfloatLetter.setVisibility(View.VISIBLE);
        } else {
            mfloatLetter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mfloatLetter.setVisibility(View.GONE);
                }
            }, 100);
        }
        // Only the first character is used, so touchLetter must be non-empty; the adapter returns
        // -1 when no section starts with it.
        int position = mPlaceOriginAdapt.getPositionForSection(touchLetter.charAt(0));
        if (position != -1) {
            // The +1 matches the position - 1 in onItemClick, so adapter index 0 maps to list row
            // 1.
            lvBrand.setSelection((position + 1));
        }
    }


    /**
     * Fetches one 10-item page for the current mode, keyword and page number, ordered by pycode;
     * with no logged-in user it only closes the loading dialog and shows a toast.
     */
    private void getBrandList() {
        if (BaseApplication.getInstance().userBean == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("CommonAction.BrandList");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("keyword", keywordStr);
        param.setParameter("id", "");
        param.setParameter("py", "");
        // The type is sent as a string here, while addData sends the same codes as integers.
        if (StringUtil.isSame(mPlaceorunitStr,"1")){
            param.setParameter("type", "4");
        }else {
            param.setParameter("type", "8");
        }
        param.setParameter("orderby", "pycode");
        param.setPager(page, 10);
        okHttpManage.execRequest(PlaceOriginOrUnitActivity.this, requestManage.postRequest(PlaceOriginOrUnitActivity.this, param), new ResponseCallback() {
            @Override
            public void onError(Call call,final ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                // A failed first page empties the list and reports -1; a failed later page leaves
                // the rows that are already shown.
                if (page == 1) {
                    mList.clear();
                    mPlaceOriginAdapt.notifyDataSetChanged();
                    lvBrand.setResult(-1);
                }
                lvBrand.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // A non-empty page replaces the list when it is page 1 and is appended otherwise.
                // An empty later page keeps the list as it is.
                List<PlaceUnit> baseList = result.getPersons("table", PlaceUnit.class);
                if (baseList != null && baseList.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    // A non-empty page reports its size to the list view; for example, 10 rows on
                    // page 2 are appended after the first 10.
                    lvBrand.setResult(baseList.size());
                    lvBrand.stopLoadMore();
                    mList.addAll(baseList);
                    mPlaceOriginAdapt.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mList.clear();
                        mPlaceOriginAdapt.notifyDataSetChanged();
                        // An empty first page reports -1 and an empty later page reports -2;
                        // neither case touches mList beyond the first-page clear.
                        lvBrand.setResult(-1);
                        lvBrand.stopLoadMore();
                    } else {
                        lvBrand.setResult(-2);
                        lvBrand.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                // Unlike onError, this path shows the server message before applying the same
                // page-1 reset.
                ToastUtil.showToast(PlaceOriginOrUnitActivity.this, result.Message);
                if (page == 1) {
                    mList.clear();
                    mPlaceOriginAdapt.notifyDataSetChanged();
                    lvBrand.setResult(-1);
                }
                lvBrand.stopLoadMore();
            }
        });
    }

    /**
     * Called right after the request is queued, so the pull indicator stops before the response
     * arrives.
     */
    private void onLoad() {
        lvBrand.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // After 2000 ms, page is forced back to 1 so the callback replaces the whole list.
        lvBrand.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBrandList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        lvBrand.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The increment happens before the request, so the next getBrandList call fetches
                // the following 10-item page.
                page++;
                getBrandList();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Sends a new name with the numeric type for the current mode; success closes the edit dialog
     * and refreshes, and the refresh's callback then closes the loading dialog.
     */
    public void addData(String nameStr) {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("CommonAction.BrandAdd");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("name", nameStr);
        if (StringUtil.isSame(mPlaceorunitStr,"1")){
            param.setParameter("type", 4);
        }else {
            param.setParameter("type", 8);
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, final ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // Only success closes the edit dialog; on failure it stays open with the typed
                // text so the user can retry.
                if (editDialog != null && !isFinishing()) {
                    editDialog.dismiss();
                }

                ToastUtil.showToast(getApplicationContext(),result.Message);
                onRefresh();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PlaceOriginOrUnitActivity.this, result.Message);
            }
        });
    }

    /**
     * Here position is a direct mList index with no header offset, unlike onItemClick.
     */
    public void showEditeData(int position){
        selectPlaceUnit = mList.get(position);
        initDialog(1);
    }

    /**
     * Renames selectPlaceUnit through its id; no type is sent and no loading dialog is created
     * here, so the callbacks dismiss whatever loadDialog currently refers to.
     */
    public void editeData(String editNameStr) {
        Param param = new Param("CommonAction.BrandEdit");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("bid", selectPlaceUnit.id);
        param.setParameter("name", editNameStr);
        okHttpManage.execRequest(PlaceOriginOrUnitActivity.this, requestManage.postRequest(PlaceOriginOrUnitActivity.this, param), new ResponseCallback() {
            @Override
            public void onError(Call call,final ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (editDialog != null && !isFinishing()) {
                    editDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(),result.Message);
                //刷新列表
                onRefresh();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PlaceOriginOrUnitActivity.this, result.Message);
            }
        });
    }

    /**
     * Deletes the entry at mList index position by its id; success shows the server message and
     * refreshes.
     */
    public void deleteData(int position) {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        PlaceUnit brandName = mList.get(position);
        Param param = new Param("CommonAction.BrandDelete");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("bid", brandName.id);
        okHttpManage.execRequest(PlaceOriginOrUnitActivity.this, requestManage.postRequest(PlaceOriginOrUnitActivity.this, param), new ResponseCallback() {
            @Override
            public void onError(Call call,final ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // The loading dialog stays up on success until the refresh's getBrandList callback
                // dismisses it.
                ToastUtil.showToast(getApplicationContext(),result.Message);
                //刷新列表
                onRefresh();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PlaceOriginOrUnitActivity.this, result.Message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count a leading header row, so the first data row arrives as position 1
        // and maps to mList index 0.
        PlaceUnit placeUnit = mList.get(position - 1);
        Intent i = new Intent();
        // Putting PlaceUnit as an extra requires it to be Serializable or Parcelable; the caller
        // reads it from the result intent under "placeunit".
        i.putExtra("placeunit", placeUnit);
        setResult(RESULT_OK, i);
        finish();
    }
}
