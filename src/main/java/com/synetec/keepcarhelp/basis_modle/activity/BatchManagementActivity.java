/*
 * Shows a paged list of products that can be multi-selected and acted on in bulk: put on the
 * shelf, taken off the shelf, moved to a category, or shared. The launching intent's type decides
 * which bulk button is visible and which filter getProductList sends. onRefresh and onLoadMore
 * each post a delayed task that sets pageIndex and calls getProductList, whose callbacks fill
 * mList and drive the XListView. Every bulk action reads the adapter's selectPosition map of list
 * position to flag, taking entries whose value is 1 and whose position is still inside mList.
 * Sharing copies a text summary, renders up to ten product cards with QR codes to image files on
 * background threads, then opens a confirmation dialog.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.BatchManagementAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.basis_modle.modle.ShopCompanyInfo;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.CircleImageView;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 批量管理
 */

public class BatchManagementActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    /**
     * rlFirstLoad is the first-load overlay, rlLoad its spinner and rlClick its tap-to-retry area.
     * All three come from the same included layout, and every getProductList callback hides
     * rlFirstLoad.
     */
    RelativeLayout rlLoad,rlClick,rlFirstLoad;
    XListView lvBatch;
    /**
     * mList is handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    BatchManagementAdapt mBrandAdapt;
    List<Produce> mList;
    /**
     * Only the rl_ckeck click handler changes this value; it records which checkbox icon is
     * showing so that the next tap does the opposite.
     */
    int isAllCheck = 0; // 0未全选  1 全选
    /**
     * Stays -1 when the intent has no "type" extra; then none of the button branches in initView
     * or the filter branches in getProductList run.
     */
    int type= -1; // 1 是上架  2是下架 3是分类获取数据
    String menuidStr;// type为：3 才有这个参数  为商品分类id menuname:为分类名称
    String menunameStr;
    /**
     * A 1-based page number. onRefresh sets it to 1, onLoadMore increments it, and a failed later
     * page decrements it again.
     */
    int pageIndex = 1;
    /**
     * Filled by the multi-share case with at most ten selected products that have a default image,
     * then read by saveimageView.
     */
    List<Produce> urlImgList = new ArrayList<>();
    /**
     * The first companyInfo row from the latest successful list response. While it is null, share
     * cards leave the logo, company name and phone unset.
     */
    ShopCompanyInfo mShopCompanyInfo;
    /**
     * Read once in initView and used through toString. When null or empty, the share text gets no
     * link and saveimageView renders no cards.
     */
    Object sldStr; // 二维码链接的域名前缀
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_batch_management);
        // initData must run first: initView picks the visible buttons from type, and its final
        // onRefresh builds the request from type and menuidStr.
        initData();
        initView();
    }
    /**
     * With a null intent, type keeps -1 and both strings stay null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type",-1);
            menuidStr = intent.getStringExtra("menuid");
            menunameStr = intent.getStringExtra("menuname");
        }
    }
    private void initView() {
        sldStr = BaseApplication.getInstance().get("sldStr");
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        // rlClick is the retry target handled in onClick.
        rlClick.setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("批量管理");

        findViewById(R.id.rl_back).setOnClickListener(this);

        TextView tv_shelves =(TextView) findViewById(R.id.tv_shelves);
        tv_shelves.setOnClickListener(this);

        TextView tvOffShelf =(TextView) findViewById(R.id.tv_Off_shelf);
        tvOffShelf.setOnClickListener(this);

        TextView tv_classfiction =(TextView) findViewById(R.id.tv_to_classification);
        tv_classfiction.setOnClickListener(this);

        TextView tvMultiShare = (TextView) findViewById(R.id.tv_multi_commodity_share);
        // The share button is forced visible for every type, unlike the three buttons toggled
        // below.
        tvMultiShare.setVisibility(View.VISIBLE);
        tvMultiShare.setOnClickListener(this);

        // Declared final so the anonymous select-all handler can swap its icon.
        final ImageView ivCheckBox = (ImageView) findViewById(R.id.iv_checkbox);
        lvBatch = (XListView) findViewById(R.id.lv_batch);
        mList = new ArrayList<>();
        mBrandAdapt = new BatchManagementAdapt(this,mList);
        lvBatch.setAdapter(mBrandAdapt);
        // Pull-to-refresh and load-more are both enabled; registering this as listener routes
        // those gestures to onRefresh and onLoadMore.
        lvBatch.setPullRefreshEnable(true);
        lvBatch.setPullLoadEnable(true);
        lvBatch.setXListViewListener(this);
        findViewById(R.id.rl_ckeck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between selecting and clearing every row through the adapter, flipping
                // isAllCheck and the icon together.
                if (isAllCheck == 0 ) {
                    isAllCheck = 1;
                    ivCheckBox.setImageResource(R.mipmap.iv_select_checkbox);
                    mBrandAdapt.allSelect();
                }
                else {
                    isAllCheck = 0;
                    ivCheckBox.setImageResource(R.mipmap.iv_default_checkbox);
                    mBrandAdapt.allCancle();
                }
            }
        });
        // One bulk button is shown per type. For any other value the layout's own visibility
        // settings remain.
        if (type == 1) {// 上架
            tv_classfiction.setVisibility(View.GONE);
            tv_shelves.setVisibility(View.VISIBLE);
            tvOffShelf.setVisibility(View.GONE);
        }
        else if (type ==2) {// 下架
            tv_classfiction.setVisibility(View.GONE);
            tv_shelves.setVisibility(View.GONE);
            tvOffShelf.setVisibility(View.VISIBLE);
        }
        else if (type ==3){// 分类
            tv_classfiction.setVisibility(View.VISIBLE);
            tv_shelves.setVisibility(View.GONE);
            tvOffShelf.setVisibility(View.GONE);
        }
        // The first load starts here, but it only runs after onRefresh's two-second delay.
        onRefresh();
    }

    // 多商品分享
    private void initDialog() {
        // This is the confirmation shown at the end of multi-share. The card images are saved on
        // threads started earlier, so this dialog does not wait for the files.
        final Dialog addDialog = new Dialog(this, R.style.alertView);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dlView = factory.inflate(R.layout.dlg_multi_share,null);

        TextView tvCancle = (TextView) dlView.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView tvOk = (TextView) dlView.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tvSave = (TextView) dlView.findViewById(R.id.tv_save);
        tvSave.setText("多个商品图片已保存到手机");
        TextView tvDesc = (TextView) dlView.findViewById(R.id.tv_desc);
        tvDesc.setText("多个商品描述和链接已复制");

        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // setContentView and setLayout are called after show. The width is the screen width minus
        // 85dp, and the height wraps the content.
        addDialog.show();
        addDialog.setContentView(dlView);
        window.setLayout(CommonUtil.getScreenWidth(BatchManagementActivity.this) - CommonUtil.dip2px(BatchManagementActivity.this, 85), WindowManager.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);

        tvOk.setOnClickListener(new View.OnClickListener() { // 打开微信
            @Override
            public void onClick(View view) {
                // Guards against touching the dialog once the activity is finishing.
                if (addDialog != null && !BatchManagementActivity.this.isFinishing()) {
                    // Looks up the launch intent for that package name. A null result means the
                    // app is not installed, which gives a toast; the dialog is dismissed either
                    // way.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        ToastUtil.showToast(BatchManagementActivity.this,"您还没安装微信");
                    }
                    else {
                        startActivity(intent);
                    }
                    addDialog.dismiss();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() { // 取消
            @Override
            public void onClick(View v) {
                if(addDialog != null && !BatchManagementActivity.this.isFinishing()) {
                    addDialog.dismiss();
                }
            }
        });


    }

    // 保存图片到本地
    private void saveimageView() {
        // For each collected product, builds the detail link from sldStr and the product id,
        // renders it as a QR code 155dp square, and passes it to showImageBarcode. The id is
        // parsed as a double and cast, so "57.0" becomes 57.
        for (Produce report : urlImgList) {
            if (sldStr != null && !StringUtil.isEmpty(sldStr.toString())) {
                String addressStr = "http://" +sldStr.toString() + ".qpyun.cn/weidian/Product/Detail?id=" +(int) StringUtil.parseDouble(report.id);

                Bitmap  codeBitmap = BitmapUtil.createQRCode(addressStr, CommonUtil.dip2px(BatchManagementActivity.this, 155));
                showImageBarcode(report.name, codeBitmap, report.defaultimage);
            }
        }
    }
    /**
     * Builds a share card in a Dialog that is never shown. The view exists only to be drawn to a
     * bitmap by saveViewBitmap. Company logo, name and phone are filled only when mShopCompanyInfo
     * is set.
     */
    private void showImageBarcode(String nameStr, Bitmap bmpBitmap, String urlStr) {
        final Dialog addDialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dlView = factory.inflate(R.layout.dlg_bar_code_share, null);
        LinearLayout lyContent = (LinearLayout) dlView.findViewById(R.id.ly_content);
        CircleImageView ivLogo = (CircleImageView) dlView.findViewById(R.id.iv_logo);
        TextView tvCompaneName = (TextView) dlView.findViewById(R.id.tv_compane_name);
        TextView tvTel = (TextView) dlView.findViewById(R.id.tv_tel);
        if (mShopCompanyInfo!= null) {
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)) {
                ImageLoaderUtil.loadDefaultImage(mShopCompanyInfo.micrologo, ivLogo);
            }
            tvCompaneName.setText(mShopCompanyInfo.companyname);
            tvTel.setText(mShopCompanyInfo.telephone);
        }
        final ImageView ivProduce = (ImageView) dlView.findViewById(R.id.iv_produce);
        TextView tvProduceName = (TextView) dlView.findViewById(R.id.tv_produce_name);
        tvProduceName.setText(nameStr);
        ImageView ivQprCode = (ImageView) dlView.findViewById(R.id.iv_qprcode);
        ivQprCode.setImageBitmap(bmpBitmap);
        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Card width W is the screen width minus 105dp, and the height is W/3*5 in integer math.
        // On a 1080px screen where 105dp comes to 315px, W is 765 and the height is 255*5 = 1275.
        // saveViewBitmap uses the same numbers, so the saved image matches this size.
        lyContent.setLayoutParams(new LinearLayout.LayoutParams((CommonUtil.getScreenWidth(BatchManagementActivity.this) - CommonUtil.dip2px(BatchManagementActivity.this, 105)),((CommonUtil.getScreenWidth(BatchManagementActivity.this) - CommonUtil.dip2px(BatchManagementActivity.this, 105))/3*5)));
        window.setLayout(CommonUtil.getScreenWidth(BatchManagementActivity.this) -  CommonUtil.dip2px(BatchManagementActivity.this, 105), WindowManager.LayoutParams.WRAP_CONTENT);
        addDialog.setContentView(dlView);
        // With an empty image URL nothing is saved for this product. Otherwise the card is saved
        // after loading, either with the photo on success or without it on failure; a cancelled
        // load saves nothing.
        if (!StringUtil.isEmpty(urlStr)) {
            ImageLoader.getInstance().loadImage(urlStr, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On failure, the card is saved without the product photo.
                    saveViewBitmap(dlView);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ivProduce.setImageBitmap(bitmap);
                    saveViewBitmap(dlView);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    // 保存布局到本地
    private void saveViewBitmap(final View dlView) {
        // Each call starts its own thread, so up to ten saves can run at once. An empty path from
        // saveCurrentImage skips the updateFileImageview call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = CommonUtil.saveCurrentImage(dlView,CommonUtil.getScreenWidth(BatchManagementActivity.this) -  CommonUtil.dip2px(BatchManagementActivity.this, 105),((CommonUtil.getScreenWidth(BatchManagementActivity.this) - CommonUtil.dip2px(BatchManagementActivity.this, 105))/3*5), "qpyun_img");

                if (!StringUtil.isEmpty(path)) {
                    File file = new File(path);
                    CommonUtil.updateFileImageview(BatchManagementActivity.this,file);
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click:
                // Retry: hides the retry area, shows the spinner and reloads from page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_shelves: // 上架
                // This loading dialog is closed by setProductsIsOnline's error, failure and
                // nothing-selected paths. On success it is closed by getProductList's callbacks
                // after the refresh.
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                // Passes 1 to shelve and 0 to take off; this argument is separate from the type
                // field.
                setProductsIsOnline(1);
                break;
            case R.id.tv_Off_shelf: // 下架
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                setProductsIsOnline(0);
                break;
            case R.id.tv_to_classification: // 批量分类
                // Joins the ids of selected rows in map iteration order. For example, ids "12" and
                // "34.0" give "12,34,", and removing the trailing comma leaves "12,34".
                String id = "";
                for (Map.Entry<Integer, Integer> entry : mBrandAdapt.selectPosition.entrySet()) {
                    if (entry.getValue() == 1) {
                        int position = entry.getKey();
                        if (position < mList.size()) {
                            id += (int) StringUtil.parseDouble(mList.get(position).id) + ",";
                        }
                    }
                }
                if (!StringUtil.isEmpty(id)) {
                    String ids = id.substring(0, id.length() - 1);
                    // Opens the category picker with the ids and toclassify 1 through
                    // startActivity, so this screen gets no result back from it.
                    Intent intent = new Intent(this, SelectShopClassficActivity.class);
                    intent.putExtra("toclassify", 1);
                    intent.putExtra("ids", ids);
                    startActivity(intent);
                }
                else {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(),"您还没选中配件");
                }
                break;
            case R.id.tv_multi_commodity_share: // 多商品分享
                // Cleared so each share collects only the current selection.
                urlImgList.clear();
                boolean isNoImg = false;
                String descStr = "";
                // Each selected product with a default image adds one line. The line holds name,
                // drawingno, fitcarname and code (each only if non-empty), then the user's
                // chainname, then the detail link when sldStr is set, joined by "/". For example,
                // name "Filter", code "F1" and chain "Main" give "Filter/F1/Main/" followed by the
                // link and "\n". Products without an image add nothing.
                for (Map.Entry<Integer, Integer> entry : mBrandAdapt.selectPosition.entrySet()) {
                    if (entry.getValue() == 1) {
                        int position = entry.getKey();
                        if (position >= mList.size()) {
                            continue;
                        }
                        Produce produce = mList.get(position);
                        if (!StringUtil.isEmpty(produce.defaultimage)) {
                            if (!StringUtil.isEmpty(produce.name)) {
                                descStr+=produce.name;
                            }
                            if (!StringUtil.isEmpty(produce.drawingno)) {
                                descStr+="/"+produce.drawingno;
                            }
                            if (!StringUtil.isEmpty(produce.fitcarname)) {
                                descStr+="/"+produce.fitcarname;
                            }
                            if (!StringUtil.isEmpty(produce.code)) {
                                descStr+="/"+produce.code;
                            }
                            descStr += "/"+ BaseApplication.getInstance().userBean.chainname;

                            if (sldStr != null && !StringUtil.isEmpty(sldStr.toString())) {
                                String addressStr = "http://" + sldStr.toString() + ".qpyun.cn/weidian/Product/Detail?id=" + (int) StringUtil.parseDouble(produce.id);
                                descStr+="/"+addressStr;
                            }
                            descStr += "\n";
                            isNoImg = true;
                            // The text lists every qualifying product, but only the first ten in
                            // iteration order get image cards.
                            if (urlImgList.size() < 10) {
                                urlImgList.add(produce);
                            }
                        }
                    }
                }
                // When nothing was collected, the toast is shown and the flow stops: no text is
                // copied and no dialog opens.
                if (!isNoImg) {
                    ToastUtil.showToast(getApplicationContext(),"您选的商品还没有图片,不能分享");
                    break;
                }

                // Only the first character of the whole text is checked. It is "/" when the first
                // listed product has no name, so "/A1/Main\n" becomes "A1/Main\n"; later lines
                // keep their leading "/".
                if (!StringUtil.isEmpty(descStr) && StringUtil.isSame("/", descStr.charAt(0)+"")) { // 以 "/"为开头的字符串
                    descStr = descStr.substring(1);
                }

                // Card rendering starts first and runs asynchronously, then the text is copied
                // with CommonUtil.copy, then the dialog opens.
                saveimageView();
                CommonUtil.copy(descStr,BatchManagementActivity.this);
                initDialog();
                break;
        }
    }

    // 获取商品列表
    protected void getProductList() {
        // When not logged in, it returns before any callback. rlFirstLoad and the list's load-more
        // state are then left unchanged.
        if (!BaseApplication.getInstance().logined) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        // Sends orderint 0 with an empty keyword and ordertype; BaseUrlManage adds the user
        // fields.
        Param param = new Param("ProductsAction.GetProductList");
        param.setParameter("orderint",0);

        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(param, this);
        param.setParameter("keyword", ""); // 关键字
        param.setParameter("ordertype","");
        // Type 1 asks for isrelease "0" and type 2 for "1". Type 3 sends an empty isrelease with
        // menuidStr as typeid.
        if (type == 1) { // 上架
            param.setParameter("isrelease","0");
            param.setParameter("typeid", "");
        }
        else if (type ==2){ // 下架
            param.setParameter("isrelease","1");
            param.setParameter("typeid", "");
        }
        else if (type ==3){// 分类
            param.setParameter("isrelease","");
            param.setParameter("typeid", menuidStr);
        }
        param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
        // The page size is fixed at 10, matching onLoadMore's one-page step.
        param.setPager(pageIndex, 10);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                ToastUtil.showToast(BatchManagementActivity.this, result.Message);
                // A failed first page empties the list and passes -1 to setResult. A failed later
                // page rolls pageIndex back, so the next load-more asks for the same page again
                // and the rows already shown are kept.
                if (pageIndex == 1) {
                    mList.clear();
                    mBrandAdapt.notifyDataSetChanged();
                    lvBatch.setResult(-1);
                } else {
                    pageIndex--;
                }

                lvBatch.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                // "table" holds the product rows; "companyInfo" supplies the share-card header.
                List<Produce> oldData = (List<Produce>) result.getPersons("table", Produce.class);
                List<ShopCompanyInfo> oldData1 = (List<ShopCompanyInfo>) result.getPersons("companyInfo", ShopCompanyInfo.class);
                // The company info is only replaced by a non-empty result, so an earlier value
                // survives an empty one.
                if (oldData1 != null && oldData1.size()>0) {
                    mShopCompanyInfo = oldData1.get(0);
                }

                if (oldData != null && oldData.size() > 0) {
                    // Page 1 replaces the list and later pages append; setResult receives the
                    // number of rows returned.
                    if(pageIndex == 1) {
                        mList.clear();
                    }
                    lvBatch.setResult(oldData.size());
                    lvBatch.stopLoadMore();
                    mList.addAll(oldData);
                    mBrandAdapt.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the list and passes -1 to setResult. An empty later
                    // page passes 0 to setResult and stops the load-more footer.
                    if (pageIndex == 1) {
                        mList.clear();
                        mBrandAdapt.notifyDataSetChanged();
                        lvBatch.setResult(-1);
                        lvBatch.stopLoadMore();
                    } else {
                        lvBatch.setResult(0);
                        lvBatch.stopLoadMore();
                    }

                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                ToastUtil.showToast(BatchManagementActivity.this, result.Message);
                if (pageIndex == 1) {
                    mList.clear();
                    mBrandAdapt.notifyDataSetChanged();
                    lvBatch.setResult(-1);
                } else {
                    pageIndex--;
                }
                lvBatch.stopLoadMore();

            }
        });
    }

    //type:0 为下架  1 为上架
    protected void setProductsIsOnline(int type) {
        if (!BaseApplication.getInstance().logined) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        String id = "";
        // Builds the comma-separated id list the same way as the classification case.
        for (Map.Entry<Integer, Integer> entry : mBrandAdapt.selectPosition.entrySet()) {
            if (entry.getValue() == 1) {
                int position = entry.getKey();
                if (position < mList.size()) {
                    id += (int) StringUtil.parseDouble(mList.get(position).id) + ",";
                }
            }
        }

        if (!StringUtil.isEmpty(id)) {
            String ids = id.substring(0, id.length()-1);

            Param param = new Param("ProductsAction.ProductsIsOnline");
            BaseUrlManage urlManage = new BaseUrlManage();
            urlManage.addUserInformation(param, this);
            param.setParameter("ids",ids);
            param.setParameter("isshow",type);

            okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

                @Override
                public void onError(Call call, ReturnValue result) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ReturnValue result) {

                        if(!StringUtil.isEmpty(result.Message)){
                            ToastUtil.showToast(getApplicationContext(),result.Message);
                        }
                    // Marks the activity result as RESULT_OK, clears the selection and reloads
                    // from page 1. The loading dialog stays open here until the reload's callbacks
                    // close it.
                    setResult(RESULT_OK);
                        mBrandAdapt.allCancle();
                        onRefresh();




                }

                @Override
                public void onFailure(ReturnValue result) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(),result.Message);

                }
            });
        }
        else {
            // With nothing selected, no request is sent.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(),"您还没选中配件");
        }


    }

    /**
     * Stops the pull-to-refresh header. It is called right after getProductList sends its request,
     * not when the response arrives.
     */
    private void onLoad() {
        lvBatch.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Runs two seconds after being posted on the list's handler. It is called by the pull
        // gesture, initView, the retry tap and a successful shelf change. It resets pageIndex to 1
        // before loading.
        lvBatch.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex = 1;
                getProductList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is only advanced when the delayed task runs, so each load-more asks for the
        // next page of 10. onError and onFailure step it back when a later page fails.
        lvBatch.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex++;
                getProductList();
                // Only the refresh header is stopped here; getProductList's callbacks stop the
                // load-more footer.
                onLoad();
            }
        }, 2000);
    }
}
