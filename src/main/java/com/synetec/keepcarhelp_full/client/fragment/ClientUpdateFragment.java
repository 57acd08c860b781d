/*
 * Shows a client summary page with customer, car and fan counts and a set of entries that open
 * related screens. The layout is inflated through data binding with the inherited
 * languagePresenter. onBindView then finds the count views, registers this fragment as the click
 * listener for every entry, and calls onVisible. onVisible reloads the counts only when the
 * fragment is marked visible and its view exists, so whichever of onBindView and
 * setUserVisibleHint comes last triggers the load. Most clicks start an activity with an int "tag"
 * extra, while the mini-program entry opens its list only after a server check succeeds.
 */
package com.synetec.keepcarhelp_full.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.activity.CusRunAddActivity;
import com.synetec.keepcarhelp_full.client.activity.InformationAnalyzeActivity;
import com.synetec.keepcarhelp_full.client.activity.ServiceRecordActivity;
import com.synetec.keepcarhelp_full.databinding.FragmentClientUpdateBinding;

import okhttp3.Call;

public class ClientUpdateFragment extends BaseFragment implements View.OnClickListener {
    View view;
    /**
     * Saved in onAttach and used as the context for every request, intent and toast in this
     * fragment.
     */
    Activity activity;
    /**
     * Latest value passed to setUserVisibleHint; it stays false until the host marks the fragment
     * visible.
     */
    boolean isVisibleToUser;

    ClientUrlManage clientUrlManage;

    TextView tv_cusNums, tv_carNums, tv_fansNums;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentClientUpdateBinding fragmentClientUpdateBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_client_update,container,false);
        // Gives the binding the inherited languagePresenter, so labels declared in the layout can
        // be translated.
        fragmentClientUpdateBinding.setPresenter(languagePresenter);
        view = fragmentClientUpdateBinding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        // The request methods below read their URLs from this object, so it must exist before
        // either of them runs.
        clientUrlManage = new ClientUrlManage(activity);
        tv_cusNums = (TextView) contentView.findViewById(R.id.tv_cusNums);
        tv_carNums = (TextView) contentView.findViewById(R.id.tv_carNums);
        tv_fansNums= (TextView) contentView.findViewById(R.id.tv_fansNums);
        contentView.findViewById(R.id.lr_informationAnalyze).setOnClickListener(this);
        contentView.findViewById(R.id.lr_cusRun).setOnClickListener(this);
        contentView.findViewById(R.id.lr_addCus).setOnClickListener(this);
        contentView.findViewById(R.id.lr_cusOnlyPrice).setOnClickListener(this);
        contentView.findViewById(R.id.lr_carInformationAnalyze).setOnClickListener(this);
        contentView.findViewById(R.id.lr_addCar).setOnClickListener(this);
        contentView.findViewById(R.id.lr_tcPrice).setOnClickListener(this);
        contentView.findViewById(R.id.lr_serviceRecord).setOnClickListener(this);
        contentView.findViewById(R.id.lr_Official).setOnClickListener(this);
        contentView.findViewById(R.id.lr_miniProgram).setOnClickListener(this);
        // Covers the case where the visibility hint arrived before the view existed, when the
        // check in onVisible skipped the load.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Each switch to visible triggers a fresh load of the counts, so returning to this page
        // refreshes them.
        onVisible();
    }
    public void  onVisible(){
        // view is set in onInflaterLayout, so a visibility hint arriving before inflation does
        // nothing here.
        if (isVisibleToUser&&view!=null){
            getZXBRepairActionCustomerReportIndex();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for entries that only show a toast or start a request, so the check at the
        // end starts an activity only when a branch built one.
        Intent intent=null;
        switch (v.getId()){
//          客户分析
            case R.id.lr_informationAnalyze:
                intent = new Intent(activity, InformationAnalyzeActivity.class);
                intent.putExtra("tag",1);
                break;
            case R.id.lr_cusRun:
                // The tag extra tells the target activity which list to show. Clicks send 1 to 4
                // to CusRunAddActivity, and the mini-program check sends 5.
                intent = new Intent(activity, CusRunAddActivity.class);
                intent.putExtra("tag",2);
                break;
//          新增客户
            case R.id.lr_addCus:
                intent = new Intent(activity, CusRunAddActivity.class);
                intent.putExtra("tag",1);
                break;
            case R.id.lr_cusOnlyPrice:
                intent = new Intent(activity, CusRunAddActivity.class);
                intent.putExtra("tag",4);
                break;
            //          车辆分析
            case R.id.lr_carInformationAnalyze:
                intent = new Intent(activity, InformationAnalyzeActivity.class);
                intent.putExtra("tag",2);
                break;
//            新增车辆
            case R.id.lr_addCar:
                intent = new Intent(activity, CusRunAddActivity.class);
                intent.putExtra("tag",3);
                break;
//            台次单价
            case R.id.lr_tcPrice:
                // Shows only the translated entry name as a toast; no screen opens.
                ToastUtil.showToast(activity,languagePresenter.getTextLanguageMessage("台次单价"));
                break;
//            服务记录
            case R.id.lr_serviceRecord:
                intent = new Intent(activity, ServiceRecordActivity.class);
                break;
//            公众号粉丝
            case R.id.lr_Official:
                ToastUtil.showToast(activity,languagePresenter.getTextLanguageMessage("公众号粉丝"));
                break;
//            小程序
            case R.id.lr_miniProgram:
                // No intent is built here; the activity opens from the request's success callback
                // instead.
                getThirdMiniPlatformActionZXBCheckMiniState();
                break;
            default:
                break;
        }
        if (intent!=null){
            startActivity(intent);
        }
    }


    /**
     * 获取客户数、车辆数及粉丝数
     */
    public void getZXBRepairActionCustomerReportIndex(){
        // Every callback path below dismisses this dialog, whether the request errors, succeeds or
        // fails.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postRequest(activity,
                clientUrlManage.getZXBRepairActionCustomerReportIndex()), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Each count field from the response is passed through StringUtil.paseEmptyToZero
                // before it is displayed.
                if (result!=null){
                    String car=result.getDataFieldValue("car");
                    String customer=result.getDataFieldValue("customer");
                    String fans=result.getDataFieldValue("fans");
                    tv_cusNums.setText(StringUtil.paseEmptyToZero(customer));
                    tv_carNums.setText(StringUtil.paseEmptyToZero(car));
                    tv_fansNums.setText(StringUtil.paseEmptyToZero(fans));
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result!=null){
                    // Failure shows the server's Message as a toast, while onError only closes the
                    // dialog.
                    ToastUtil.showToast(activity, result.Message);
                }
            }
        });
    }


    /**
     * 检测小程序状态，成功后进入小程序列表
     */
    public void getThirdMiniPlatformActionZXBCheckMiniState() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postEPCRequest(
                clientUrlManage.getThirdMiniPlatformActionZXBCheckMiniState()), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The response content is not inspected; any non-null success result opens
                // CusRunAddActivity with tag 5.
                if (result != null) {
                    Intent intent = new Intent(activity, CusRunAddActivity.class);
                    intent.putExtra("tag",5);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(activity, result.Message);
                }
            }
        });
    }
}
