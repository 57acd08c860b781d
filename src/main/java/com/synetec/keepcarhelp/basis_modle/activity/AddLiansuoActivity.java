/*
 * Lets the user add a chain store: name, phone, contact person and mobile, email,
 * province/city/district, detailed address, type, main-store flag and enabled flag, all posted as
 * a ChainAction.AddChain request. Province, city and district are picked in cascade through
 * getProviceOrCityOrPlace. It fetches the place list under a parent id and writes the chosen
 * Place's dicid into provideIdStr, cityId or quyuId, where 0 means not chosen. A city needs a
 * province and a district needs a city. addLiansuo validates the form and sends the request, with
 * adding blocking duplicate sends. On success it returns RESULT_OK and finishes.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoDetailModel;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.login.bean.Place;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

import okhttp3.Call;

public class AddLiansuoActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_liansuo_name;
    private EditText et_liansuo_tel;
    private EditText et_liansuo_contactman;
    private EditText et_liansuo_contactmanmobile;
    private EditText et_liansuo_email;
    private EditText et_liansuo_adresss_detail;
    private TextView tv_liansuo_adress_sheng;
    private TextView tv_liansuo_adresss_shi;
    private TextView tv_liansuo_adresss_qu;
    private TextView tv_liansuo_zhiying;
    private TextView tv_liansuo_ismain;
    /**
     * Recomputed on every save attempt as "1" when the main-store label reads 是 and "0" otherwise.
     */
    private String ismain;
    private CheckBox cb_addliansuo_qiyong;
    /**
     * Taken from the intent extra "liansuoModel"; it is null when the caller supplies no such
     * extra.
     */
    private LiansuoModel liansuoModel;
    /**
     * Set just before the request is sent. onError and onFailure clear it; success finishes the
     * activity instead.
     */
    private boolean adding;
    LiansuoDetailModel liansuoDetailModel;
    /**
     * Holds whichever type or main-store popup was built last; each tap replaces it.
     */
    SelectPicPopupWindow03 stockEarlyWarnType;
    /**
     * The ids of the chosen province, city and district, each 0 until picked; picking a different
     * province resets the other two to 0.
     */
    int provideIdStr;
    int cityId;
    int quyuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_liansuo);
        initUI();
        // Read after initUI, so views are already bound when the extra is fetched.
        liansuoModel = (LiansuoModel) getIntent().getSerializableExtra("liansuoModel");
    }

    /*************
     * @Description 添加连锁
     *****************/
    private void addLiansuo() {
        // A save tap while a request is pending is ignored entirely.
        if (adding) {
            return;
        }
        Param param = new Param("ChainAction.AddChain");
        ismain = tv_liansuo_ismain.getText().equals("是") ? "1" : "0";
        param.setParameter("ismain", ismain);
        // Checks run in order: name, contact, province, city, district, detailed address, then
        // mobile format. The first failure toasts and returns with adding still false. Phone,
        // email and type are not checked.
        if (et_liansuo_name.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请补充完连锁名称信息");
            return;
        } else if (et_liansuo_contactman.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请补充完连锁负责人信息");
            return;
        } else if (provideIdStr==0) {
            ToastUtil.showToast(this, "请补充完连锁省份信息");
            return;
        } else if (cityId==0) {
            ToastUtil.showToast(this, "请补充完连锁城市信息");
            return;
        } else if (quyuId==0) {
            ToastUtil.showToast(this, "请补充完连锁县区信息");
            return;
        } else if (et_liansuo_adresss_detail.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请补充完详细地址信息");
            return;
        } else if (!StringUtil.IsValidMobileNo(et_liansuo_contactmanmobile.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确手机号信息");
            return;
        }
        // Ids are sent as ints and names as the current label text, so each id and name pair comes
        // from the same popup pick.
        param.setParameter("cityId", cityId);
        param.setParameter("cityName", tv_liansuo_adresss_shi.getText());
        param.setParameter("areaId", quyuId);
        param.setParameter("areaName", tv_liansuo_adresss_qu.getText());
        param.setParameter("provideId", provideIdStr);
        param.setParameter("provideName", tv_liansuo_adress_sheng.getText());
        param.setParameter("contactmanmobile", et_liansuo_contactmanmobile.getText().toString());
        param.setParameter("chainname", et_liansuo_name.getText().toString());
        param.setParameter("chaintel", et_liansuo_tel.getText().toString());
        param.setParameter("contactman", et_liansuo_contactman.getText().toString());
        param.setParameter("email", et_liansuo_email.getText().toString());
        param.setParameter("chainAddress", et_liansuo_adresss_detail.getText().toString());
        // Maps the type label to a code: 直营 0, 加盟 1, 合作 2, 总部 3, 服务平台 4, 财务 9. Any other text,
        // including an empty label, falls back to "0". For example, a label of 财务 sends "9".
        String chaintypeid = tv_liansuo_zhiying.getText().toString();
        if (StringUtil.isSame(chaintypeid, "直营")) {
            param.setParameter("chaintypeid", "0");
        } else if (StringUtil.isSame(chaintypeid, "加盟")) {
            param.setParameter("chaintypeid", "1");
        } else if (StringUtil.isSame(chaintypeid, "合作")) {
            param.setParameter("chaintypeid", "2");
        } else if (StringUtil.isSame(chaintypeid, "总部")) {
            param.setParameter("chaintypeid", "3");
        } else if (StringUtil.isSame(chaintypeid, "服务平台")) {
            param.setParameter("chaintypeid", "4");
        }else if (StringUtil.isSame(chaintypeid, "财务")) {
            param.setParameter("chaintypeid", "9");
        } else {
            param.setParameter("chaintypeid", "0");
        }
        // Unlike the other string flags, the enabled flag is set as an int, 1 when checked and 0
        // otherwise.
        param.setParameter("flag", cb_addliansuo_qiyong.isChecked() ? 1 : 0);
        // Called after all form fields are set on the param.
        new BaseUrlManage().addUserInformation(param, this);
        adding = true;
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                adding = false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                ToastUtil.showToast(AddLiansuoActivity.this, result.Message);
                // Returns RESULT_OK with an empty intent so the caller can tell that a chain was
                // added.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                adding = false;
                ToastUtil.showToast(AddLiansuoActivity.this, result.Message);
            }
        });
    }

    private void initUI() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
        title.setText("连锁添加");
        TextView save = (TextView) findViewById(R.id.title_sure);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        // Clears the save button's background so only its text shows.
        save.setBackgroundDrawable(null);
        save.setOnClickListener(this);
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);
        et_liansuo_name = (EditText) findViewById(R.id.et_liansuo_name);
        et_liansuo_tel = (EditText) findViewById(R.id.et_liansuo_tel);
        et_liansuo_contactman = (EditText) findViewById(R.id.et_liansuo_contactman);
        et_liansuo_contactmanmobile = (EditText) findViewById(R.id.et_liansuo_contactmanmobile);
        et_liansuo_email = (EditText) findViewById(R.id.et_liansuo_email);
        et_liansuo_adresss_detail = (EditText) findViewById(R.id.et_liansuo_adresss_detail);
        tv_liansuo_adress_sheng = (TextView) findViewById(R.id.tv_liansuo_adress_sheng);
        tv_liansuo_adresss_shi = (TextView) findViewById(R.id.tv_liansuo_adresss_shi);
        tv_liansuo_adresss_qu = (TextView) findViewById(R.id.tv_liansuo_adresss_qu);
        tv_liansuo_zhiying = (TextView) findViewById(R.id.tv_liansuo_zhiying);
        tv_liansuo_ismain = (TextView) findViewById(R.id.tv_liansuo_ismain);
        cb_addliansuo_qiyong = (CheckBox) findViewById(R.id.cb_addliansuo_qiyong);
        LinearLayout ll_liansuo_zhiying = (LinearLayout) findViewById(R.id.ll_liansuo_zhiying);
        LinearLayout ll_liansuo_ismain = (LinearLayout) findViewById(R.id.ll_liansuo_ismain);
        ll_liansuo_zhiying.setOnClickListener(this);
        ll_liansuo_ismain.setOnClickListener(this);
        tv_liansuo_adress_sheng.setOnClickListener(this);
        tv_liansuo_adresss_shi.setOnClickListener(this);
        tv_liansuo_adresss_qu.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focuses the name field and asks the window to show the soft keyboard when the screen
        // opens.
        et_liansuo_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /*********
     * 获取省份或者城市以及县区
     **********/

    private void getProviceOrCityOrPlace(int provideId, final View view, final int tag) {
        // Both the success and failure callbacks dismiss this dialog, so it stays up only while
        // the list loads.
        showLoadDialog("请稍候...");
        // The parent id decides the list: 0 fetches provinces, a province id fetches its cities,
        // and a city id fetches its districts.
        CommonBase.getSSQList(this, new CommonBase.BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                // A null result dismisses the dialog without showing a popup, so the current
                // selection stays.
                if (object != null) {
                    List<Place> placeList = (List<Place>) object;
                    SelectPicPopupWindow03 area_popupwindow = new SelectPicPopupWindow03(AddLiansuoActivity.this, 51, placeList, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object value) {
                            Place place = (Place) value;
                            // The tag chosen by onClick decides which level is filled: 0 province,
                            // 1 city, 2 district.
                            if (tag == 0) {
                                // Picking a different province clears the city and district ids
                                // and labels so they cannot belong to the old province. For
                                // example, going from province 11 to 12 sets cityId and quyuId to
                                // 0, and save then demands them again. Picking a new city does not
                                // clear the district.
                                if (provideIdStr != place.dicid) {
                                    cityId = 0;
                                    tv_liansuo_adresss_shi.setText("");
                                    quyuId = 0;
                                    tv_liansuo_adresss_qu.setText("");
                                }
                                provideIdStr = place.dicid;
                                tv_liansuo_adress_sheng.setText(place.dicname);
                            } else if (tag == 1) {
                                cityId = place.dicid;
                                tv_liansuo_adresss_shi.setText(place.dicname);
                            } else if (tag == 2) {
                                quyuId = place.dicid;
                                tv_liansuo_adresss_qu.setText(place.dicname);
                            }
                        }
                    });
                    area_popupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        }, provideId);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for the province case, so the province list is fetched with parent id 0.
        int dicid = 0;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                addLiansuo();
                break;
            case R.id.ll_liansuo_zhiying:
                stockEarlyWarnType = null;
                // The chosen value's text goes straight into the type label; addLiansuo later maps
                // that text to a chaintypeid code.
                stockEarlyWarnType = new SelectPicPopupWindow03(this, 14, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object value) {
                        tv_liansuo_zhiying.setText(value.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_liansuo_zhiying), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_liansuo_ismain:
                stockEarlyWarnType = null;
                // The chosen text is later compared with 是 to build the ismain value.
                stockEarlyWarnType = new SelectPicPopupWindow03(this, 15, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object value) {
                        tv_liansuo_ismain.setText(value.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.ll_liansuo_ismain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_liansuo_adress_sheng:
                getProviceOrCityOrPlace(dicid, v, 0);
                break;
            case R.id.tv_liansuo_adresss_shi:
                // The city list needs a province id as its parent, so it is refused until a
                // province is chosen.
                if (provideIdStr == 0) {
                    ToastUtil.showToast(this, "请先选择省");
                    return;
                } else {
                    dicid = provideIdStr;
                }
                getProviceOrCityOrPlace(dicid, v, 1);
                break;
            case R.id.tv_liansuo_adresss_qu:
                // The district list needs a city id as its parent, so both the province and the
                // city must be set first.
                if (cityId == 0 || provideIdStr == 0) {
                    ToastUtil.showToast(this, "请先选择市");
                    return;
                } else {
                    dicid = cityId;
                }
                getProviceOrCityOrPlace(dicid, v, 2);
                break;
        }
    }
}
