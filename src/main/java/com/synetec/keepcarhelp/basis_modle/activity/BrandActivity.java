/*
 * Shows a paged, searchable list of Brand records from "MainKeyAction.GetBrandList", and returns
 * the tapped Brand to the caller through setResult before finishing. Pull-to-refresh and load-more
 * each wait two seconds, set page to 1 or increment it, and call getBrandList. Its callbacks
 * replace or extend mList, which BrandAdapt shares, and step page back when a later page fails. A
 * letter slide bar jumps the list to the first brand of the touched letter. The "new" button opens
 * a dialog for adding a brand: an optional picture from the camera or gallery is cropped by
 * ClipPictureActivity, uploaded by addUpload into imageUrl, and then sent as the logo by addBrand.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.BrandAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.Brand;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.MyDialog.DialogItemClickListener;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.XListView.IXListViewListener;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.NumberSlideBar;
import com.synetec.keepcarhelp.view.NumberSlideBar.OnTouchLetterChangeListenner;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 品牌
 */
public class BrandActivity extends BaseActivity implements OnClickListener, OnTouchLetterChangeListenner, IXListViewListener, OnItemClickListener {
    /**
     * List with pull-to-refresh and load-more; its rows are offset by one, which onItemClick and
     * onTouchLetterChange both allow for.
     */
    XListView lvBrand;
    /**
     * Overlay letter shown while a finger is on the slide bar.
     */
    TextView mfloatLetter;
    BrandAdapt mBrandAdapt;
    /**
     * First-load panel: rlLoad is its spinner and rlClick its retry control. The whole panel is
     * hidden after the first response of any kind.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    /**
     * One-based page number for getBrandList, requested ten items at a time.
     */
    int page = 1;
    /**
     * Shared with mBrandAdapt and only changed in place, so notifyDataSetChanged shows every
     * change.
     */
    List<Brand> mList;
    /**
     * Only updated when the search button is pressed, so refresh and load-more keep reusing the
     * last search term.
     */
    String keywordStr = "";
    EditText etKey;
    Dialog addDialog;
    /**
     * Preview image in the dialog that is open now; a successful upload shows its bitmap here.
     */
    ImageView ivBrand;

    String takePhotoPathStr;//拍照图片临时路径
    /**
     * Cropped bitmap that addUpload saves to a file and sends.
     */
    Bitmap uploadBitmap;
    File file;// 上传的临时图片 文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        initView();
    }

    /**
     * Also schedules the first page through onRefresh, which fires two seconds later.
     */
    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);

        rlClick.setOnClickListener(this);
        RelativeLayout rl_addVehicle = (RelativeLayout) findViewById(R.id.rl_change_content);
        rl_addVehicle.setVisibility(View.VISIBLE);
        rl_addVehicle.setOnClickListener(this);
        TextView tv_plate = (TextView) findViewById(R.id.tv_change_content);
        // Labels go through languagePresenter, with the Chinese text as the lookup key.
        tv_plate.setText(languagePresenter.getTextLanguageMessage("新增"));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(languagePresenter.getTextLanguageMessage("品牌"));
        mfloatLetter = (TextView) findViewById(R.id.float_letter);//点击字母时显示的字母

        findViewById(R.id.rl_back).setOnClickListener(this);
        etKey = (EditText) findViewById(R.id.et_key);//搜索
        findViewById(R.id.bn_search).setOnClickListener(this);

        lvBrand = (XListView) findViewById(R.id.lv_brand);

        NumberSlideBar numberSlider = (NumberSlideBar) findViewById(R.id.numberSlider);
        numberSlider.setOnTouchLetterChangeListenner(this);

        mList = new ArrayList<Brand>();
        mBrandAdapt = new BrandAdapt(this, mList);
        lvBrand.setAdapter(mBrandAdapt);
        lvBrand.setPullRefreshEnable(true);
        lvBrand.setPullLoadEnable(true);
        lvBrand.setXListViewListener(this);
        onRefresh();
        lvBrand.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click:// 加载失败重新加载
                // Retry swaps the retry control for the spinner before reloading page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_back:// 返回
                finish();
                break;
            case R.id.rl_change_content: //新增
                initDialog();
                break;
            case R.id.bn_search://搜索栏
                // The search term is captured at tap time; the loading dialog shown here is
                // dismissed by the getBrandList callbacks.
                keywordStr = etKey.getText().toString();
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                break;
            case R.id.bn_upload://图片上传
                // This button lives in the add dialog and is routed here by initDialog. The picked
                // option is compared with the same presenter strings used to build the choices.
                MyDialog.ShowDialog(this, languagePresenter.getTextLanguageMessage("请选择"), new String[]{languagePresenter.getTextLanguageMessage("拍照"), languagePresenter.getTextLanguageMessage("相册")},
                        new DialogItemClickListener() {
                            @Override
                            public void confirm(String which) {
                                if (which == languagePresenter.getTextLanguageMessage("拍照")) {
                                    // The current time in milliseconds gives each photo a distinct
                                    // file name. The returned path is kept for onActivityResult.
                                    String photoName = "img_" + System.currentTimeMillis() + ".jpg";
                                    takePhotoPathStr = ImageUtil.takePhoto(BrandActivity.this, photoName);
                                } else if (which == languagePresenter.getTextLanguageMessage("相册")) {
                                    ImageUtil.choosePhoto(BrandActivity.this);
                                }
                            }

                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes REQUEST_TAKE_PHOTO and REQUEST_CHOOSE_PHOTO are handled as camera and gallery returns. Both forward the image to
        // ClipPictureActivity under code 3, whose result starts the upload.
        switch (requestCode) {
            case ImageUtil.REQUEST_TAKE_PHOTO: // 拍照
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    // 裁剪图片
                    Intent imageIntent = new Intent(this, ClipPictureActivity.class);
                    imageIntent.putExtra("path", takePhotoPathStr);
                    // Both image sources open the cropper with a ratio of 1.0 under request code
                    // 3.
                    imageIntent.putExtra("clipRatio", (double) 1);
                    startActivityForResult(imageIntent, 3);
                }
                break;
            case ImageUtil.REQUEST_CHOOSE_PHOTO://相册
                // The gallery returns a Uri, which must be turned into a file path; an empty path
                // stops the flow.
                if (data != null && !StringUtil.isEmpty(data.getData())) {
                    String filePath = ImageUtil.uriConverToPath(getApplicationContext(), data
                            .getData());
                    //选择的图片路径
                    if (StringUtil.isEmpty(filePath)) {
                        return;
                    }
                    Intent imageIntent = new Intent(this, ClipPictureActivity.class);
                    imageIntent.putExtra("path", filePath);
                    imageIntent.putExtra("clipRatio", (double) 1);
                    startActivityForResult(imageIntent, 3);
                }
                break;
            case 3://裁剪
                if (resultCode == RESULT_OK && data != null) {
                    String comressPath = data.getStringExtra("path");
                    if (StringUtil.isEmpty(comressPath)) {
                        return;
                    }
                    // Once the cropped copy exists, the camera's temporary file is deleted.
                    if (!StringUtil.isEmpty(takePhotoPathStr)) {
                        FileHelper.deleteFile(takePhotoPathStr);
                    }
                    // If loading the cropped image fails, the bitmap is cleared and an
                    // upload-failed toast is shown, so no upload starts.
                    try {
                        uploadBitmap = ImageUtil.revitionImageSize(comressPath);
                        addUpload();
                    } catch (IOException e) {
                        uploadBitmap = null;
                        ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
                    }
                }
                break;
        }

    }

    /**
     * 添加上传图片
     */
    private void addUpload() {
        // Needs a logged-in user. The bitmap is written to a temporary file, and nothing is sent
        // when no file results.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }
        if (uploadBitmap != null) {
            file = FileHelper.saveMyBitmap(uploadBitmap);
        }
        if (file == null) {
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, "正在上传....");
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }

        // Uses an empty action name. The image goes as a Parametere named "filename" holding the
        // file's absolute path, next to the user id, token, file name and a prodId of 0.
        Param postParam = new Param("");
        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(postParam, this);
        postParam.setParameter("userId", BaseApplication.getInstance().userBean.userid);
        postParam.setParameter("userToken", BaseApplication.getInstance().userBean.usertoken);
        postParam.setParameter("fileName", file.getName());
        postParam.setParameter("prodId", 0);

        okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, new Parametere("filename", file.getAbsolutePath()), postParam), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {

                // On error the loading dialog is only closed; no message is shown and the
                // temporary file stays.
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {

                // The temporary file is no longer needed once the upload succeeds.
                if (file != null) {
                    file.delete();
                }
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // The "table" value from the JSON in Message becomes the logo sent by addBrand.
                // initDialog clears it when a new dialog opens.
                imageUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
                if (ivBrand != null) {
                    ivBrand.setImageBitmap(uploadBitmap);
                }

            }

            @Override
            public void onFailure(ReturnValue result) {

                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
            }
        });
    }

    /**
     * Logo reference for addBrand: null until an upload in the current dialog succeeds, and sent
     * as null otherwise.
     */
    String imageUrl;
    /**
     * Builds a new dialog on every tap and clears imageUrl, so a logo from an earlier dialog is
     * never reused. The OK and cancel ids come from the com.kernal.smartvision R class.
     */
    private void initDialog() {
        addDialog = new Dialog(this, R.style.alertView);
        imageUrl = null;
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_add_brand, null);
        final EditText etBrand = (EditText) view.findViewById(R.id.et_brand); // 品牌
        final EditText etManufacturerName = (EditText) view.findViewById(R.id.et_manufacturer_name); // 厂家名称
        ivBrand = (ImageView) view.findViewById(R.id.iv_imageview); // 品牌图片
        Button bnUplolad = (Button) view.findViewById(R.id.bn_upload);//上传按钮
        TextView tvOk = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);// 确定
        TextView tvCancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);// 取消
        Window win = addDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.mystyle); //设置窗口弹出动画

        // The dialog is shown before its content and size are set. Its width is the screen width
        // minus 16dp: on a 1080px screen where 16dp is 48px, the dialog is 1032px wide.
        addDialog.show();
        addDialog.setContentView(view);
        win.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 16), LinearLayout.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);

        // Routes the dialog's upload button to this activity's onClick, case bn_upload.
        bnUplolad.setOnClickListener(this);

        tvOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String brandStr = etBrand.getText().toString();
                String manufactureStr = etManufacturerName.getText().toString();
                // The brand is checked first, so when both fields are empty only the brand message
                // appears. The dialog stays open until addBrand gets a response.
                if (StringUtil.isEmpty(brandStr)) {
                    ToastUtil.showToast(getApplicationContext(), "品牌不能为空");
                    return;
                } else if (StringUtil.isEmpty(manufactureStr)) {
                    ToastUtil.showToast(getApplicationContext(), "厂家名称不能为空");
                    return;
                }
                addBrand(brandStr, manufactureStr);
            }
        });
        tvCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
            }
        });


        // Translates the dialog's static labels through the presenter, using each view's own text.
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_brand_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_manufacturer_name_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_brand_image));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.bn_upload));
        languagePresenter.setTextLanguageToTv(view.findViewById(com.kernal.smartvision.R.id.tv_ok));
        languagePresenter.setTextLanguageToTv(view.findViewById(com.kernal.smartvision.R.id.tv_cancle));



    }

    /***
     * 字母排序条
     * isTouched  手指是否按下
     * latter 选中的项
     */
    @Override
    public void onTouchLetterChange(boolean isTouched, String latter) {
        // The letter stays visible while the finger is down and is hidden 100 ms after release.
        mfloatLetter.setText(latter);//点击的字母
        if (isTouched) {
            mfloatLetter.setVisibility(View.VISIBLE);
        } else {
            mfloatLetter.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mfloatLetter.setVisibility(View.GONE);// 过100毫秒隐藏
                }
            }, 100);
        }

        // The adapter maps the letter's first character to a list position; -1 means no brand
        // starts with it. One is added for the list's row offset, the same offset onItemClick
        // removes.
        int position = mBrandAdapt.getPositionForSection(latter.charAt(0));
        if (position != -1) {
            lvBrand.setSelection(position + 1);
        }
    }

    /**
     * 添加品牌
     *
     * @param brand       品牌
     * @param manufacture 厂家名称
     */
    protected void addBrand(String brand, String manufacture) {
        // Without a logged-in user the dialog is closed and a not-logged-in toast is shown instead
        // of sending.
        if (BaseApplication.getInstance().userBean == null) {
            if (addDialog != null && !isFinishing()) {
                addDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param mParam = new Param("MainKeyAction.AddBrand");
        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(mParam, this);

        // The pinyin field is sent empty, and logo holds imageUrl, which is null when no picture
        // was uploaded.
        mParam.setParameter("name", brand);
        mParam.setParameter("factory", manufacture);
        mParam.setParameter("logo", imageUrl);
        mParam.setParameter("py", "");

        okHttpManage.execRequest(this, requestManage.postEPCRequest(mParam), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                // Success, failure and error all close the dialog; only success and failure toast
                // the server message. The brand list is not reloaded afterwards.
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(), result.Message);
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(), result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
            }
        });

    }

    /**
     * 获取品牌
     */
    protected void getBrandList() {
        // Without a logged-in user the search loading dialog is closed and no request is made.
        if (BaseApplication.getInstance().userBean == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param mParam = new Param("MainKeyAction.GetBrandList");
        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(mParam, this);

        mParam.setParameter("keyword", keywordStr);
        // Results are ordered by "ime_py_code", which keeps brands of one letter together for the
        // slide bar. The keyword is the last searched term, or empty before any search.
        mParam.setParameter("orderby", "ime_py_code");
        mParam.setPager(page, 10);

        okHttpManage.execRequest(this, requestManage.postEPCRequest(mParam), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                List<Brand> listBrand = (List<Brand>) result.getPersons(
                        "table", Brand.class);
                if (listBrand != null && listBrand.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. The item count goes
                    // to lvBrand.setResult.
                    if (page == 1) {
                        mList.clear();
                    }
                    lvBrand.setResult(listBrand.size());
                    lvBrand.stopLoadMore();
                    mList.addAll(listBrand);
                    mBrandAdapt.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the list and reports -1. An empty later page changes
                    // neither the list nor page.
                    if (page == 1) {// 搜索不到
                        mList.clear();
                        mBrandAdapt.notifyDataSetChanged();
                        lvBrand.setResult(-1);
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
                if (result != null) {
                    ToastUtil.showToast(BrandActivity.this, result.Message);
                }
                // A failed later page steps page back so the next load-more asks for it again:
                // load-more moves page from 2 to 3, the failure returns it to 2, and the next
                // load-more requests 3 again.
                if (page == 1) {
                    mList.clear();
                    mBrandAdapt.notifyDataSetChanged();
                    lvBrand.setResult(-1);
                } else {
                    page--;
                }
                lvBrand.stopLoadMore();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                // Same recovery as onFailure, but no message is shown because there may be no
                // result to read.
                if (page == 1) {
                    mList.clear();
                    mBrandAdapt.notifyDataSetChanged();
                    lvBrand.setResult(-1);
                } else {
                    page--;
                }
                lvBrand.stopLoadMore();
            }
        });

    }

    /**
     * Stops only the refresh indicator. It runs right after the request is sent, not when the
     * reply arrives.
     */
    private void onLoad() {
        lvBrand.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // page is reset inside the delayed task, so the two-second wait passes before page 1 is
        // requested.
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
        // page is incremented only when the delayed task runs; onFailure and onError step it back
        // if that page fails.
        lvBrand.postDelayed(new Runnable() {

            @Override
            public void run() {
                page++;
                getBrandList();
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // 点击品牌返回上一级
        Brand mBrand = mList.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("brand", mBrand);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

}
