/*
 * Lets the user edit a car's insurance company, insurance expiry date and annual inspection expiry
 * date, then returns the edited values to the caller. onCreate takes the ClientRecordParamtModle
 * from the intent, initView wires the views, and setdatas seeds a separate
 * InsuranceInformationParmtModle from it, so edits never touch the incoming model. The company row
 * fetches a list from the server and shows a picker. The two date rows share one date popup, and
 * the tag field records which row opened it. Confirming sends the edited model back with
 * RESULT_OK.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityInsuranceInformationBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.InsuranceInformationParmtModle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 保险信息页面
 */
public class InsuranceInformationActivity extends BaseActivity implements View.OnClickListener,DataPickerPopWindow.PopDataPickerWindow{

    DataPickerPopWindow dataPickerPopWindow;
    /**
     * This must be present in the launching intent, because setdatas reads it without a null check
     * and a missing extra fails during onCreate.
     */
    ClientRecordParamtModle clientRecordParamtModle;
    TextView tv_InsuranceCompany, tv_InsuranceExpire, tv_yearlyInspectionExpire;

    /**
     * This is the working copy that every edit writes to and that the confirm button returns.
     */
    InsuranceInformationParmtModle insuranceInformationParmtModle = new InsuranceInformationParmtModle();

    /**
     * This is the backing list handed to the company popup; it is reused across requests and
     * cleared each time so that old entries do not remain.
     */
    List<Object> listTemp = new ArrayList<>();
    private ClientUrlManage urlManage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInsuranceInformationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_information);
        binding.setPresenter(languagePresenter);
        clientRecordParamtModle = (ClientRecordParamtModle) getIntent().getSerializableExtra("clientRecordParamtModle");
        initView();
    }

    public void initView() {

        ((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("保险信息"));
        ((TextView) findViewById(R.id.tv_sure)).setText(languagePresenter.getTextLanguageMessage("确认"));

        urlManage = new ClientUrlManage(this);//保险公司

        tv_InsuranceCompany = (TextView) findViewById(R.id.tv_InsuranceCompany);
        tv_InsuranceExpire = (TextView) findViewById(R.id.tv_InsuranceExpire);
        tv_yearlyInspectionExpire = (TextView) findViewById(R.id.tv_yearlyInspectionExpire);

        findViewById(R.id.lr_InsuranceCompany).setOnClickListener(this);

        findViewById(R.id.lr_InsuranceExpire).setOnClickListener(this);
        findViewById(R.id.lr_yearlyInspectionExpire).setOnClickListener(this);

        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        setdatas();
    }

    public void setdatas(){
        insuranceInformationParmtModle.insuranceCompany = clientRecordParamtModle.insuranceCompany;
        insuranceInformationParmtModle.insuranceCompanyId = clientRecordParamtModle.insuranceCompanyId;
        insuranceInformationParmtModle.insuranceExpire = clientRecordParamtModle.insuranceExpire;
        insuranceInformationParmtModle.yearlyInspectionExpire = clientRecordParamtModle.yearlyInspectionExpire;

        tv_InsuranceCompany.setText(insuranceInformationParmtModle.insuranceCompany);
        tv_InsuranceExpire.setText(insuranceInformationParmtModle.insuranceExpire);
        tv_yearlyInspectionExpire.setText(insuranceInformationParmtModle.yearlyInspectionExpire);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                // Back closes without calling setResult, so the caller receives RESULT_CANCELED
                // and keeps its own values.
                finish();
                break;
            case R.id.tv_sure:
                Intent intent=new Intent();
                // The caller must use this key to read the edited model from the result intent.
                intent.putExtra("insuranceInformationParmtModle",insuranceInformationParmtModle);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.lr_InsuranceCompany://保险公司
                getSafeCompany();
                break;
            case R.id.lr_InsuranceExpire://保险到期时间
                setTime(1,v);
                break;
            case R.id.lr_yearlyInspectionExpire://年检到期时间
                setTime(2,v);
                break;

            default:
                break;
        }
    }

    /**
     * This records which date row opened the popup, and SaveData reads it later, so setTime
     * assigns it before showing the picker.
     */
    int tag;
    public void setTime(int tag,View view){
        //tag 1 保险到期时间 2 年检到期时间
        this.tag=tag;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The popup is built once, on the first tap, starting at today's date; later taps reuse
        // that instance instead of resetting it.
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(this, year, mouth, day, 1900, "选择日期");
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        // This dims the activity to 40% while the picker is open, and the dismiss listener below
        // restores full opacity.
        dataPickerPopWindow.backgroundAlpha(this, 0.4f);// 0.0-1.0
        dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dataPickerPopWindow.backgroundAlpha(InsuranceInformationActivity.this, 1.0f);
            }
        });
        dataPickerPopWindow.showAtLocation(view, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //更新时间
    @Override
    public void SaveData(String birthday) {
        // Any tag other than 1 updates the inspection date; the click handler only passes 1 or 2.
        if(tag==1){
            tv_InsuranceExpire.setText(birthday);
            insuranceInformationParmtModle.insuranceExpire  = birthday;
        }else{
            tv_yearlyInspectionExpire.setText(birthday);
            insuranceInformationParmtModle.yearlyInspectionExpire = birthday;
        }
    }

    private void getSafeCompany(){
        showLoadDialog("请稍后");
        // On success the request builds a new company popup each time; on failure it only shows
        // the server message and leaves the current company unchanged.
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany("2")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();

                ArrayList<SafeCompanyBean> sourceData = (ArrayList<SafeCompanyBean>) result.getPersons("table", SafeCompanyBean.class);

                listTemp.clear();
                // A null or empty result still opens the popup, just with no entries.
                if (sourceData != null && sourceData.size() != 0) {
                    listTemp.addAll(sourceData);
                }

                SelectPicPopupWindow03 selectPicPopupWindow07 = new SelectPicPopupWindow03(InsuranceInformationActivity.this,65,listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object obj) {
                        // The popup reports the tapped position as an Integer that indexes
                        // sourceData directly, which works because listTemp was filled from
                        // sourceData in the same order.
                        tv_InsuranceCompany.setText(sourceData.get((Integer) obj).name);
                        insuranceInformationParmtModle.insuranceCompany = sourceData.get((Integer) obj).name;
                        insuranceInformationParmtModle.insuranceCompanyId = sourceData.get((Integer) obj).id;
                    }
                });
                selectPicPopupWindow07.showAtLocation(tv_InsuranceCompany, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(InsuranceInformationActivity.this, result.Message);
            }
        });
    }
}
