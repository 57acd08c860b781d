/*
 * Shows a QR code built from the user's company id and a plate number, can save that code as a
 * JPEG to the device gallery, and binds a scanned product code to the plate on the server.
 * onCreate resolves the plate number, renders the code, and calls loadData; a failed check there
 * reveals the caveat text. The bind button opens the scanner for a result. onActivityResult posts
 * the scanned productId with the company id and plate, and hides the caveat on success.
 * okHttpManage and requestManage are not declared here, so they come from BaseActivity.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.AutoSplitTextView;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

/**
 * Description ：客户端移车码(绑定)
 */
public class RemoveCarCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_code;
    private AutoSplitTextView tv_code_url;
    private TextView tv_caveat;
    /**
     * code holds the last scanned productId; platenumber is fixed in onCreate and required by
     * every button.
     */
    private String code, platenumber;//产品编号  车牌号
    /**
     * Kept after rendering so the save button can write the same bitmap; onClick skips saving
     * while it is null.
     */
    private Bitmap qRCode;
    public static final String PLATE_NUMBER = "platenumber";
    public static final String DATA_KEY = "DATA_KEY";
    private CarBean carBean;
    private ClientUrlManage clientUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remove_car_code);
        super.onCreate(savedInstanceState);
        setActivityTitle("移车二维码");
        clientUrlManage = new ClientUrlManage(this);
        initView();
        // The plate is first taken from the passed CarBean. The PLATE_NUMBER extra is read
        // afterwards, so it wins when both are present.
        if (getIntent().hasExtra(DATA_KEY)) {
            carBean = (CarBean) getIntent().getSerializableExtra(DATA_KEY);
            platenumber = carBean.platenumber;
        }
        if (getIntent().hasExtra(PLATE_NUMBER)) {
            platenumber = getIntent().getStringExtra(PLATE_NUMBER);
        }
        // The same formatted text is both encoded in the image and shown under it.
        String str = String.format(Constant.QR_CODE, BaseApplication.getInstance().userBean.xpartscompanyid, StringUtil.parseEmpty(platenumber));
        // The 300dp size is converted to pixels, so the bitmap follows screen density.
        qRCode = BitmapUtil.createQRCodeBgWhite(str, LayoutParamentUtils.dip2px(this, 300.0F));
        iv_code.setImageBitmap(qRCode);
        tv_code_url.setText(str);
        // The caveat starts hidden. It appears only when loadData reaches onFailure and is hidden
        // again after a successful bind.
        tv_caveat.setVisibility(View.GONE);
        loadData();
    }

    private void initView() {
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_code_url = (AutoSplitTextView) findViewById(R.id.tv_code_url);
        tv_caveat = (TextView) findViewById(R.id.tv_caveat);
        findViewById(R.id.bind_code).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_print).setOnClickListener(this);
    }

    private void loadData() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, clientUrlManage.getSerRepairCode()), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                // onError leaves the caveat hidden; only onFailure shows it.
                dismissLoadDialog();
                tv_caveat.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button shares this check, so an empty plate stops scanning and saving alike.
        if (StringUtil.isEmpty(platenumber)) {
            ToastUtil.showToast(this, "信息异常");
            return;
        }
        switch (v.getId()) {
            case R.id.bind_code://绑定配件二维码
                // Request code SCAN_CODE_REMOVE_CAR_CODE must match the check in onActivityResult.
                startActivityForResult(new Intent(this, MipcaActivityCapture.class), Constant.SCAN_CODE_REMOVE_CAR_CODE);
                break;
            case R.id.tv_save://保存二维码到本机
                if (qRCode != null) {
                    saveImageToGallery(this, qRCode);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned intent is inspected for productId.
        if (requestCode == Constant.SCAN_CODE_REMOVE_CAR_CODE && data != null) {
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                code = productId;
                showLoadDialog("绑定中...");
                // The bind call goes through postEPCRequest with company id, plate and the scanned
                // code, unlike loadData, which uses postRequest.
                okHttpManage.execRequest(this, requestManage.postEPCRequest(clientUrlManage.updateSerRepairCode(BaseApplication.getInstance().userBean.xpartscompanyid,
                        StringUtil.parseEmpty(platenumber), code)), new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(RemoveCarCodeActivity.this, result.Message);
                        // A successful bind hides the caveat that a failed loadData may have
                        // shown.
                        tv_caveat.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(RemoveCarCodeActivity.this, result.Message);
                    }
                });
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a "qpy_code" folder in external storage, then
     * inserts that file into MediaStore, and then broadcasts a media-scan intent for the file.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "qpy_code");
        if (!appDir.exists()) {
            // The mkdir result is not checked. If the folder is missing, the stream constructor
            // throws FileNotFoundException, and a failure toast appears.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so a save at 1234567890123 ms becomes
        // "1234567890123.jpg".
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The MediaStore insert has its own catch, so a failure there still sends the scan
            // broadcast and shows the success toast.
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
            ToastUtil.showToast(this, "保存成功！");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "保存失败！");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "保存失败！");
        }
    }

}
