/*
 * Runs the vehicle pre-inspection step of a repair order. It reads the repair id and plate from
 * the launching intent and shows one PreviewingFragment in a pager, with a summary of abnormal
 * items below it. The fragment reports its abnormal count through a callback, which refreshes that
 * summary. The confirm button packs the fragment's item list, mileage and suggestion into one
 * request. On success it opens the offer screen for the same repair and closes this one. A popup
 * menu offers an inquiry link shown in a web view and cancelling the service after a remark
 * dialog.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.interface_result.PreviewingResult;
import com.synetec.keepcarhelp.modle.Worbench_PreviewModle;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.MorePopuWindowUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.PreviewingFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预检主页
 */
public class JieCarOrOfferNewPreviewingActivity extends BaseActivity implements View.OnClickListener {
    private MyViewPager vp;
    /**
     * Holds exactly one PreviewingFragment, and setFragmentDatas and affirmPreviewing both read
     * and cast index 0.
     */
    ArrayList<Fragment> fragments;
    /**
     * Both start as empty strings and are replaced in onCreate from the intent extras; confirming
     * is refused while either is empty.
     */
    public String repairid = "", myCarCode = "";
    static JieCarOrOfferNewPreviewingActivity activity;
    TextView tv_allMoney, tv_jieCarOrClose;
    ImageView img_more;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Popup labels in menu order; the position switch in onClick depends on this order: 0 inquiry,
     * 1 send quote, 2 print quote, 3 cancel service.
     */
    List<Object> btnList = new ArrayList<Object>();
    /**
     * Set when a confirm tap starts a request and cleared on every outcome, including validation
     * failures. While set, further confirm taps only show the loading dialog, so submissions never
     * overlap.
     */
    boolean isPreviewLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jie_car_or_offer_new_previewing);
        super.onCreate(savedInstanceState);
        // The static field points at the most recently created instance; each new instance
        // overwrites it, and it is cleared when that instance is destroyed.
        this.activity = this;
        repairid = StringUtil.parseEmpty(getIntent().getStringExtra("repairid"));
        myCarCode = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));
        initView();
    }

    public void initView() {
        btnList.add(languagePresenter.getTextLanguageMessage("立即询价"));
        btnList.add(languagePresenter.getTextLanguageMessage("发送报价"));
        btnList.add(languagePresenter.getTextLanguageMessage("打印报价"));
        btnList.add(languagePresenter.getTextLanguageMessage("取消服务"));
        // Writes false under the key "isSave_out" in the application-wide store each time this
        // screen is built.
        BaseApplication.getInstance().put("isSave_out",false);
        setActivityTitle(languagePresenter.getTextLanguageMessage("预检"));
        // With a plate such as "X1", the title becomes the translated "预检" followed by "[X1]";
        // with no plate it stays plain.
        if (!StringUtil.isEmpty(myCarCode)) setActivityTitle(languagePresenter.getTextLanguageMessage("预检") + "[" + myCarCode + "]");
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_jieCarOrClose = (TextView) findViewById(R.id.tv_jieCarOrClose);
        img_more = (ImageView) findViewById(R.id.img_more);
        vp = (MyViewPager) findViewById(R.id.vp);
        fragments = new ArrayList<Fragment>();
        fragments.add(new PreviewingFragment());
        // Must run after the fragment is added to the list, because setFragmentDatas returns early
        // on an empty list.
        setFragmentDatas();
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_jieCarOrClose.setOnClickListener(this);
        img_more.setOnClickListener(this);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // Called only after the bottom views are found, since it touches them. previewNum is still
        // 0 here, so the summary first shows the all-normal text.
        setSelectColor(0);
        languagePresenter.setTextLanguageToTv(tv_jieCarOrClose);

    }

    public void setFragmentDatas() {
        if (fragments == null || fragments.size() == 0) return;
        PreviewingFragment previewing = (PreviewingFragment) fragments.get(0);
        // Hands the repair id to the fragment, which answers later through this callback.
        previewing.getActivityDatas(repairid, new PreviewingResult() {
            @Override
            public void sucess(int tag) {
                // The tag the fragment reports is taken as the number of abnormal items and shown
                // in the summary.
                getPreviewNums(tag);
            }

            @Override
            public void failue() {

            }

        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_jieCarOrClose:
                // The flag is set before affirmPreviewing runs, so that method must clear it on
                // every path that ends the attempt.
                if(isPreviewLoading){
                    showLoadDialog();
                }else{
                    isPreviewLoading=true;
                    affirmPreviewing();
                }
                break;
            case R.id.img_more:
                MorePopuWindowUtils.getInstence().morePopuWindow(this, view, btnList, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                getEnquiryUrl();
                                break;
                            case 1:
                                ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, "待开发");
                                break;
                            case 2:
                                ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, "待开发");
                                break;
                            case 3:
                                // Builds the cancel-service dialog and wires its buttons before
                                // the user can act on it.
                                View inflate = LayoutInflater.from(JieCarOrOfferNewPreviewingActivity.this).inflate(R.layout.dialog_cancle_service, null);
                                Dialog dialog = DialogShowUtils.getInstence().showDialog(JieCarOrOfferNewPreviewingActivity.this, inflate);
                                lisnerItemCheck(inflate, dialog);
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
        }
    }

    /**
     * 取消服务
     *
     * @param view
     */
    public void lisnerItemCheck(View view, final Dialog dialog) {
        // The remark is read when OK is pressed, not when the dialog opens.
        final EditText et = (EditText) view.findViewById(R.id.et);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then the remark is sent as typed, even if it is empty.
                dialog.dismiss();
                cancleService(et.getText().toString());

            }
        });
        languagePresenter.setTextLanguageToTv(et);
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_cancel));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_ok));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_ok));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_remark_title_bar));
    }

    /**
     * 设置点击后颜色选中
     *
     * @param tag
     */
    public void setSelectColor(int tag) {
        // Only tag 0 is handled; any other value leaves the views unchanged.
        switch (tag) {
            case 0:
                tv_allMoney.setVisibility(View.VISIBLE);
                tv_jieCarOrClose.setVisibility(View.VISIBLE);
                tv_jieCarOrClose.setText(languagePresenter.getTextLanguageMessage("确认预检"));
                img_more.setVisibility(View.VISIBLE);
                // Re-renders the summary with the stored count rather than a fresh one.
                getPreviewNums(previewNum);
                break;
        }
    }

    /**
     * Last abnormal count received; shared by setSelectColor and getPreviewNums.
     */
    int previewNum;

    /**
     * 显示预检异常项数
     *
     * @param previewNum
     */
    public void getPreviewNums(int previewNum) {
        this.previewNum = previewNum;
        // A count of 0 fills the result template with "全部正常". Otherwise the abnormal template gets
        // "共" + count + "项异常", e.g. 3 gives "共3项异常" in translated pieces. The formatted string is
        // parsed as HTML.
        if (previewNum == 0) {
            tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_result), languagePresenter.getTextLanguageMessage("全部正常"))));
        } else {
            tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_abnormal), languagePresenter.getTextLanguageMessage("共") + this.previewNum + languagePresenter.getTextLanguageMessage("项异常"))));
        }

    }

    /**
     * 取消服务
     **/
    public void cancleService(String remark) {
        showLoadDialog("正在为您取消服务，请稍后...");
        // Sends the repair id, the fixed code "-4" and the remark; only success closes the screen.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_RefuseSerRepairReceive(this, repairid, "-4", remark)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, result.Message);
                // Closes the screen after the cancel request succeeds.
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Null-checked before reading Message so an empty failure only dismisses the
                // dialog.
                if (result != null) ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, result.Message);
            }
        });
    }

    /**
     * 确认预检
     */
    public void affirmPreviewing() {
        PreviewingFragment previewings = (PreviewingFragment) fragments.get(0);
        // Each validation failure clears the flag before returning, so the next tap can retry.
        if (StringUtil.isEmpty(repairid)) {
            ToastUtil.showLongToast(this, "请先创建维修单");
            isPreviewLoading = false;
            return;
        }

        if (StringUtil.isEmpty(myCarCode)) {
            ToastUtil.showLongToast(this, "没有车牌信息");
            isPreviewLoading = false;
            return;
        }

        StringBuffer buffer = new StringBuffer();
        // Each item becomes id^state^name^remark followed by a comma; state is "0" when tag is 0,
        // else "1". E.g. item 5 (tag 0, name A, remark r) and item 6 (tag 2, name B, remark s)
        // give "5^0^A^r,6^1^B^s,".
        for (int i = 0; i < previewings.mList.size(); i++) {
            Worbench_PreviewModle previewModle = (Worbench_PreviewModle) previewings.mList.get(i);
            String state = "";// 状态
            if (previewModle.tag == 0) {
                state = "0";

            } else {
                state = "1";
            }
            buffer.append(previewModle.id + "^" + state + "^" + previewModle.name + "^" + previewModle.remark);
            buffer.append(",");
        }

        String data = "";// 预检项：id^状态^名称^备注，以逗号分隔
        // The trailing comma is cut only when something was appended, so an empty list sends ""
        // and never takes substring(0, -1).
        if (!StringUtil.isEmpty(buffer.toString()))
            data = buffer.substring(0, buffer.length() - 1);
        showLoadDialog("正在加载,请稍后...");
        // Sends plate, repair id, the fragment's mileage and suggestion text, the current user's
        // name and id, and the packed item string.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerPreview(this, myCarCode, repairid, previewings.et_mileage.getText().toString(), previewings.et_suggest.getText().toString(), BaseApplication.getInstance().userBean.name, BaseApplication.getInstance().userBean.userid, data)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                // Clears the flag on error too, otherwise confirm would stay stuck showing the
                // loading dialog.
                isPreviewLoading=false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                isPreviewLoading=false;
                ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, result.Message);
                // Carries the same repair id and plate on to the offer screen; this screen then
                // finishes, so back does not return here.
                Intent intent = new Intent(JieCarOrOfferNewPreviewingActivity.this, JieCarOrOfferNewOfferActivity.class);
                intent.putExtra("repairid", repairid);
                intent.putExtra("myCarCode", myCarCode);
                startActivity(intent);
                JieCarOrOfferNewPreviewingActivity.this.finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Failure also clears the flag so the user can resubmit.
                isPreviewLoading=false;
                if (result != null) ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, result.Message);
            }
        });
    }


    /**
     * 获取询价链接
     */
    public void getEnquiryUrl() {
        showLoadDialog("正在加载，请稍后...");
        // Request uses the user's data center id, the repair id and the login token.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetVistPriceUrl(this, BaseApplication.getInstance().userBean.dateCenterId, repairid, BaseApplication.getInstance().userBean.loginToken)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, result.Message);
                String urlString = "";
                // Reads the CloudUrl field; the URL stays empty when there is no result.
                if (result != null) urlString = result.getDataFieldValue("CloudUrl");
                Intent intent = new Intent(JieCarOrOfferNewPreviewingActivity.this, YCGWebViewActivity.class);
                intent.putExtra("carCode", myCarCode);
                intent.putExtra("url", urlString);
                // Passes the plate, the fetched URL and a tag of 1 to the web view screen.
                intent.putExtra("tag", 1);
                startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) ToastUtil.showToast(JieCarOrOfferNewPreviewingActivity.this, result.Message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, because a newer
        // instance may have already replaced it.
        if (activity == this) activity = null;
        super.onDestroy();
    }


}
