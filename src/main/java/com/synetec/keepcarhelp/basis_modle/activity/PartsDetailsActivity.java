/*
 * Shows one product's details, fetched from the server either by id or by scanned code, and lists
 * its per-warehouse stock rows through PartsDetailsWarehouseListAdater. onCreate wires views and
 * listeners, then initData reads the intent extras and picks the lookup mode, and only then does
 * getProducts run. Its success callback refills the shared lists `list` and `tableStore` in place,
 * fills the header from the first product and tells the adapter to redraw. Click handlers open
 * follow-up screens for that first product, and onActivityResult reloads after some of them
 * return. Public dialog methods post shelf or stock-count updates and reload on success, while the
 * share helpers render QR code cards to image files on a background thread.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.PartsDetailsWarehouseListAdater;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.basis_modle.modle.ShopCompanyInfo;
import com.synetec.keepcarhelp.basis_modle.modle.TableStore;
import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.CircleImageView;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvProduceNo;
    private TextView tvProduceName;
    private TextView tvPric;
    private TextView tvInventory;
    private TextView tv_parts_open;
    /**
     * Whether ll_all_information is expanded; flipped by each tv_parts_open click, starting
     * collapsed.
     */
    private boolean isOpen = false;
    private ListView lv_depot;
    private PartsDetailsWarehouseListAdater mAdapter;

    /**
     * Starts as an empty string so the isEmpty checks in initData and getProducts treat a missing
     * id as "no id".
     */
    String idStr = "";
    String code;
    String nameStr = "";
    String stocknumStr;
    /**
     * Lookup mode set by initData: 1 means by idStr, 2 means by code, 0 means neither extra had a
     * value and no request is made.
     */
    int type = 0;
    /**
     * Both default to empty; the share helpers encode targeUrlStr into the QR bitmap and build the
     * copied text from txtStr and targeUrlStr.
     */
    String targeUrlStr = "";
    String txtStr = "";
    private ImageView ivProduce;
    private Dialog loadingDialog;
    /**
     * Per-warehouse rows for the adapter; the adapter holds these same list instances, so they are
     * refilled in place rather than replaced.
     */
    List<TableStore> tableStore = new ArrayList<>();
    /**
     * Products returned by the last request; every action on this screen reads only element 0.
     */
    List<Produce> list = new ArrayList<>();
    private View ll_all_information;
    /**
     * Points at the input of the most recently opened shelf dialog, so a scan result arriving in
     * onActivityResult can be written into it.
     */
    private EditText et_huojia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts_details_base);
        TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
        title.setText("配件详情");
        //初始化
        initView();
        setListener();
        initData();
        // Depends on initData having run first, because type is still 0 until then.
        if (type == 1 || type == 2) {
            getProducts();
        }
        // The adapter gets the live list objects that getProducts clears and refills, so
        // notifyDataSetChanged alone is enough to show fresh data.
        mAdapter = new PartsDetailsWarehouseListAdater(this, tableStore, list);
        lv_depot.setAdapter(mAdapter);
    }

    private void initData() {
        // Concatenating with "" turns the stored object, even null, into text before
        // StringUtil.parseInt sees it.
        int whetherShelf = StringUtil.parseInt(BaseApplication.getInstance().get("whethershelves") + "");
        isShelf = whetherShelf;
        Intent it = getIntent();
        if (it != null) {
            // An id extra wins; code is read only when there is no id extra at all.
            if (it.hasExtra("id")) {
                idStr = it.getStringExtra("id");
            } else if (it.hasExtra("code")) {
                code = it.getStringExtra("code");
            }
            mShopCompanyInfo = (ShopCompanyInfo) it.getSerializableExtra("ShopCompanyInfo");
            nameStr = it.getStringExtra("name");
            stocknumStr = it.getStringExtra("stocknum");
            // Example: id "15" gives type 1; no id but code "ABC" gives type 2; neither, or both
            // empty, leaves type 0.
            if (!StringUtil.isEmpty(idStr)) {
                type = 1;
            } else if (!StringUtil.isEmpty(code)) {
                type = 2;
            }
        }
    }

    /**
     * 获取产品详情
     */
    private void getProducts() {
        // Created once and reused, so repeated reloads after edits or counts do not stack dialogs.
        if (loadDialog == null) {
            loadDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        }
        // Skips showing when it is already visible or the activity is finishing, which a window
        // cannot display on.
        if (!loadDialog.isShowing() && !isFinishing()) {
            loadDialog.show();
        }
        Param param = null;
        // Mirrors type: a non-empty idStr requests GetProductDetail by id, otherwise ScanBarCode
        // is sent with code.
        if (!StringUtil.isEmpty(idStr)) {
            param = new Param("ProductAction.GetProductDetail");
            param.setParameter("id", idStr);
        } else {
            param = new Param("ProductAction.ScanBarCode");
            param.setParameter("code", code);
        }
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        // User information is attached to the param before the request is built from it.
        baseUrlManage.addUserInformation(param, this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog.isShowing() && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog.isShowing() && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // Cleared and refilled rather than reassigned so the adapter keeps seeing the same
                // list.
                list.clear();
                list.addAll(result.getPersons("table", Produce.class));
                List<TableStore> tableStoreList = result.getPersons("tableStore", TableStore.class);
                // Runs after list is refilled because it reads list.get(0); an empty result leaves
                // the old header text in place.
                fillData();
                tableStore.clear();
                // The null check sits in the loop condition, so a response without tableStore
                // simply leaves the warehouse list empty.
                for (int i = 0; tableStoreList != null && i < tableStoreList.size(); i++) {
                    tableStore.add(tableStoreList.get(i));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog.isShowing() && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PartsDetailsActivity.this, result.Message);
            }
        });
    }

    private void fillData() {
        // Header line one joins code and name, line two joins drawingno, fitcarname, addressname
        // and spec, each separated by four spaces.
        if (list != null && list.size() > 0) {
            tvProduceNo.setText(StringUtil.ifNull(list.get(0).code + "    " + list.get(0).name));
            tvProduceName.setText(StringUtil.ifNull(list.get(0).drawingno + "    " + list.get(0).fitcarname + "    " + list.get(0).addressname + "    " + list.get(0).spec));
            //图片
            if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                ImageLoaderUtil.loadDefaultImage(list.get(0).defaultimage, ivProduce);
            } else {
                ivProduce.setImageResource(R.mipmap.iv_shop_no);
            }
        }
    }

    private void setListener() {
        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.ly_share).setOnClickListener(this);

        tv_parts_open.setOnClickListener(this);

        findViewById(R.id.tv_parts_details_sale).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_purchase).setOnClickListener(this);

        findViewById(R.id.tv_parts_details_photo).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_barcode).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);

        ivProduce.setOnClickListener(this);
    }

    private void initView() {
        ll_all_information = findViewById(R.id.ll_all_information);
        ivProduce = (ImageView) findViewById(R.id.iv_produce);
        tvProduceNo = (TextView) findViewById(R.id.tv_produce_no);
        tvProduceName = (TextView) findViewById(R.id.tv_produce_name);
        tvPric = (TextView) findViewById(R.id.tv_pric);
        tvInventory = (TextView) findViewById(R.id.tv_inventory);
        lv_depot = (ListView) findViewById(R.id.lv_depot);

        tv_parts_open = (TextView) findViewById(R.id.tv_parts_open);
    }

    @Override
    public void onClick(View v) {
        // Apart from back and the expand toggle, each action requires at least one loaded product
        // and uses list.get(0).
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ly_share: //分享
                if (list != null && list.size() > 0) {
                }
                break;
            case R.id.tv_parts_open: //展开信息选项
                // Each click swaps visibility, label and the right-hand arrow icon, then flips
                // isOpen so the next click reverses it.
                if (isOpen) {
                    ll_all_information.setVisibility(View.GONE);
                    tv_parts_open.setText("展开信息项");
                    tv_parts_open.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.iv_parts_open), null);
                } else {
                    ll_all_information.setVisibility(View.VISIBLE);
                    tv_parts_open.setText("隐藏信息项");
                    tv_parts_open.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.iv_parts_close), null);
                }
                isOpen = !isOpen;
                break;
            case R.id.tv_parts_details_sale: //销售
                if (list != null && list.size() > 0) {
                }
                break;
            case R.id.tv_parts_details_purchase: //历史采购
                // Opens the statistics search with page key "9_3" filtered by the product code.
                if (list != null && list.size() > 0) {
                    ///跳转到采购
                    Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "9_3");
                    intent.putExtra("code", list.get(0).code);
                    startActivity(intent);
                }
                break;
            case R.id.tv_parts_details_photo: //产品照片
                if (list != null && list.size() > 0) {
                    //产品照片
                    Intent intent = new Intent(this, PhotographActivity.class);
                    intent.putExtra("peiId", list.get(0).id);
                    intent.putExtra("biaoTi", list.get(0).name);
                    // Request code 99 is also used by the shelf scanner; onActivityResult reloads
                    // when this request returns result code 3.
                    startActivityForResult(intent, 99);
                }
                break;
            case R.id.tv_edit://修改
                if (list != null && list.size() > 0) {
                    //修改
                    Intent intent = new Intent(this, AddShopProduceActivity.class);
                    intent.putExtra("id", list.get(0).id);
                    intent.putExtra("name", list.get(0).name);
                    intent.putExtra("stocknum", list.get(0).stocknum);
                    // Request 88; a RESULT_OK return triggers getProducts so edited fields show
                    // up.
                    this.startActivityForResult(intent, 88);
                }
                break;
            case R.id.iv_produce: //选填图片
                // Picks the target by available images: productimgs present opens the image viewer
                // with request 72, otherwise defaultimage opens it with 73, otherwise the photo
                // screen opens with 71; onActivityResult does not act on 71, 72 or 73.
                if (list != null && list.size() > 0) {
                    if (!StringUtil.isEmpty(list.get(0).productimgs)) {
                        Intent intent = new Intent(this, ImageDisposeActivity.class);//点击图片跳到详情
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");
                        startActivityForResult(intent, 72);
                    } else if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                        Intent intent = new Intent(this, ImageDisposeActivity.class);//点击图片跳到详情
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");
                        startActivityForResult(intent, 73);
                    } else {
                        Intent intent = new Intent(this, PhotographActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("biaoTi", list.get(0).name);
                        this.startActivityForResult(intent, 71);
                    }
                }
                break;
            case R.id.tv_preview:
                if (list != null && list.size() > 0) {
                    // Plain startActivity, so returning from the preview does not reload anything.
                    Intent intent = new Intent(this, ProducePreviewActivity.class);
                    intent.putExtra("id", list.get(0).id);
                    intent.putExtra("stocknum", list.get(0).stocknum);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Starts the card renders first (their saves finish asynchronously), passes txtStr, the chain
     * name and targeUrlStr joined by "/" to CommonUtil.copy, then shows a confirm dialog.
     */
    private void initDialog(List<String> urlarray, String titleStr) {
        createSaveImageView(urlarray, titleStr);
        CommonUtil.copy(txtStr + "/" + BaseApplication.getInstance().userBean.chainname + "/" + targeUrlStr, this);
        final Dialog addDialog = new Dialog(PartsDetailsActivity.this, R.style.alertView);
        View view = LayoutInflater.from(PartsDetailsActivity.this).inflate(R.layout.dlg_multi_share, null);
        TextView tv_cancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        addDialog.show();
        addDialog.setContentView(view);
        // Width is screen width minus 85 dp; on a 1080 px screen where dip2px gives 255 px for 85
        // dp, the dialog is 825 px wide with wrapped height.
        window.setLayout(CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(PartsDetailsActivity.this, 85), WindowManager.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检测是否安装了微信
                if (addDialog != null && !isFinishing()) {
                    // A null launch intent means no launchable app with that package name is
                    // installed, so a toast is shown instead of starting it.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        //没检测到微信，请安装微信
                        ToastUtil.showToast(PartsDetailsActivity.this, "您还没安装微信");
                    } else {
                        startActivity(intent);
                    }
                    // Dismissed in both branches, so the dialog closes whether or not the app was
                    // found.
                    addDialog.dismiss();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
            }
        });
    }

    /**
     * 生成需要保存的imageview
     */
    private void createSaveImageView(List<String> urlarray, String titleStr) {
        // One QR bitmap, 155 dp square, is generated from targeUrlStr and reused for every card.
        Bitmap saveBitmap = BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(PartsDetailsActivity.this, 155));
        // One card per non-empty URL; empty entries are skipped without a render.
        for (String url : urlarray) {
            if (!StringUtil.isEmpty(url)) {
                showImageBarcode(titleStr, saveBitmap, url);
            }
        }
    }

    /**
     * 显示二维码
     */
    private void showImageBarcode(String nameStr, Bitmap bmp, String iconUrl) {
        // This dialog is never shown; it only holds dialogView, which saveViewBitmap draws into an
        // image file.
        final Dialog dialog = new Dialog(PartsDetailsActivity.this);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_bar_code_share, null);

        LinearLayout ly_content = (LinearLayout) dialogView.findViewById(R.id.ly_content);

        CircleImageView iv_logo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
        TextView tv_compane_name = (TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView tv_tel = (TextView) dialogView.findViewById(R.id.tv_tel);
        if (mShopCompanyInfo != null) {
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)) {
                ImageLoaderUtil.loadDefaultImage(mShopCompanyInfo.micrologo, iv_logo);
            }
            tv_compane_name.setText(mShopCompanyInfo.companyname);
            tv_tel.setText(mShopCompanyInfo.telephone);
        }

        final ImageView iv_produce = (ImageView) dialogView.findViewById(R.id.iv_produce);
        ImageView iv_qprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);
        iv_qprcode.setImageBitmap(bmp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //添加动画

        // Card width W is screen width minus 105 dp and height is W/3*5 with integer division,
        // e.g. W = 765 gives 255*5 = 1275; saveViewBitmap uses the same formula, so both must
        // change together.
        ly_content.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(PartsDetailsActivity.this, 105),
                (CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(PartsDetailsActivity.this, 105)) / 3 * 5));
        window.setLayout(CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(PartsDetailsActivity.this, 105), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_produce_name = (TextView) dialogView.findViewById(R.id.tv_produce_name);
        // nameStr here is the parameter, which hides the field of the same name, so the card shows
        // the title passed to createSaveImageView.
        Log.i("TAG", "nameStr-->" + nameStr);
        tv_produce_name.setText(nameStr);

        dialog.setContentView(dialogView);

        // The card is saved only once the product image has loaded or failed, so the file includes
        // the picture when it is available.
        if (!StringUtil.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On failure the card is still saved, just without the product image.
                    saveViewBitmap(dialogView);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    iv_produce.setImageBitmap(bitmap);
                    saveViewBitmap(dialogView);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }


    }

    /**
     * 保存视图到bitmap
     */
    private void saveViewBitmap(final View dialogView) {
        // Runs off the main thread so drawing and writing the file do not block the UI; a
        // non-empty returned path is wrapped in a File and passed to
        // CommonUtil.updateFileImageview.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String savePatch = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(PartsDetailsActivity.this, 105),
                        (CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(PartsDetailsActivity.this, 105)) / 3 * 5, "qpyun_img");
                if (!StringUtil.isEmpty(savePatch)) {
                    File fileimg = new File(savePatch);
                    CommonUtil.updateFileImageview(PartsDetailsActivity.this, fileimg);
                }
            }
        }).start();
    }

    /**
     * Shelf-change dialog for one warehouse row: it shows the current whname and stkid, sends the
     * typed value through getXiuHuoJia, and can fill that value from a scan.
     */
    public void initDialog(final String whid, final String prodId, final String vendorid, final String whname, final String stkid) {
        final Dialog agreeRefundDialog = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_shelf, null);
        RelativeLayout rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
        TextView tv_cancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView tv_update_shelf = (TextView) view.findViewById(R.id.tv_update_shelf);
        TextView tv_cangInfo = (TextView) view.findViewById(R.id.tv_cangInfo);
        // Reassigned on every open so onActivityResult writes into the field of this dialog.
        et_huojia = (EditText) view.findViewById(R.id.et_search);
        String cangwei = "当前: " + whname + " " + stkid;
        tv_cangInfo.setText(cangwei);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeRefundDialog.dismiss();
            }
        });
        tv_update_shelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text becomes the new stkId; the dialog closes right after the request
                // starts.
                getXiuHuoJia(et_huojia.getText().toString(), whid, prodId, vendorid);
                agreeRefundDialog.dismiss();

            }
        });
        //扫描二维码
        rl_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //扫描二维码
                Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                intent.putExtra("ignorecomparenum", 1);
                // Request 99 with RESULT_OK and a productId extra places the scanned value into
                // et_huojia.
                startActivityForResult(intent, 99);

            }
        });
        agreeRefundDialog.show();
        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        // Fixed size: screen width minus 32 dp wide and 185 dp tall.
        window.setLayout(CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(this, 32), CommonUtil.dip2px(this, 185));
        agreeRefundDialog.setContentView(view);
        agreeRefundDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 盘点的弹出框
     */
    public void initPriceDialog(final String whid, final String prodId, final String stkid, final String vendorid, String whname, String enablesell, String fqty, String fprice) {
        // Shows the book figures (enablesell and fqty through subZeroAndDot, fprice through
        // exactValue) and prefills the price input with that cost.
        final Dialog agreeRefundDialog = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_one_key_inqury, null);
        TextView tv_cancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);

        final EditText et_shipansu = (EditText) view.findViewById(R.id.et_shipansu);
        final EditText et_shipanprice = (EditText) view.findViewById(R.id.et_shipanprice);

        TextView tv_zhangMian = (TextView) view.findViewById(R.id.tv_zhangMian);
        TextView tv_keYong = (TextView) view.findViewById(R.id.tv_keYong);
        TextView tv_kuCun = (TextView) view.findViewById(R.id.tv_kuCun);
        TextView tv_chengBen = (TextView) view.findViewById(R.id.tv_chengBen);
        tv_zhangMian.setText("账面(" + whname + " " + stkid + ")");
        tv_keYong.setText("可用:" + StringUtil.subZeroAndDot(enablesell));
        tv_kuCun.setText("库存:" + StringUtil.subZeroAndDot(fqty));
        tv_chengBen.setText("成本:" + StringUtil.exactValue(fprice));

        et_shipanprice.setText(StringUtil.exactValue(fprice));

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeRefundDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs must be non-empty; otherwise a toast appears and the dialog stays
                // open for correction.
                if ("".equals(et_shipansu.getText().toString()) || "".equals(et_shipanprice.getText().toString())) {
                    ToastUtil.showToast(PartsDetailsActivity.this, "实盘数和实盘成本不能为空");
                } else {
                    // Argument order follows getPanDian: quantity, price, whid, prodId, stkid,
                    // vendorid.
                    getPanDian(et_shipansu.getText().toString(), et_shipanprice.getText().toString(), whid, prodId, stkid, vendorid);
                    agreeRefundDialog.dismiss();
                }

            }
        });
        agreeRefundDialog.show();
        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        window.setLayout(CommonUtil.getScreenWidth(PartsDetailsActivity.this) - CommonUtil.dip2px(this, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeRefundDialog.setContentView(view);
        agreeRefundDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 修改货架走这里
     */
    public void getXiuHuoJia(String stkId, String whid, String prodId, String vendoridStr) {
        // Posts StkIdForEdit with the new stkId for the given warehouse, product and vendor; on
        // success it reloads details so the warehouse list shows the new shelf.
        showLoadDialog("请稍候...");
        Param param = new Param("ReportsAction.StkIdForEdit");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, PartsDetailsActivity.this);
        param.setParameter("stkId", stkId);
        param.setParameter("whid", whid);
        param.setParameter("prodId", prodId);
        param.setParameter("vendorid", vendoridStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                getProducts();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(getApplicationContext(), result.Message);
            }
        });
    }
    /**
     * 盘点走这里
     */
    public void getPanDian(String shiPanNums, String shiPanPirce, String whid, String prodId, String stkId, String vendorid) {
        showLoadDialog("请稍候...");
        // Posts BalanceUpdateQty with the counted quantity and price, tagged with the current
        // user's name and id from userBean.
        Param param = new Param("ReportsAction.BalanceUpdateQty");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, PartsDetailsActivity.this);
        param.setParameter("vendorid", vendorid);
        param.setParameter("stkId", stkId);
        param.setParameter("whid", whid);
        param.setParameter("prodId", prodId);
        param.setParameter("qty", shiPanNums);
        param.setParameter("price", shiPanPirce);
        param.setParameter("createrName", BaseApplication.getInstance().userBean.username);
        param.setParameter("createrId", BaseApplication.getInstance().userBean.userid);

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // A reload after success refreshes the stock figures in the warehouse list.
                getProducts();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(getApplicationContext(), result.Message);
            }
        });
    }

    /**
     * Company header for the share card, read from the ShopCompanyInfo intent extra; a null value
     * leaves the card's logo, name and phone unset.
     */
    ShopCompanyInfo mShopCompanyInfo;
    /**
     * Parsed from the application's "whethershelves" value in initData.
     */
    int isShelf;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is shared by the photo screen and the shelf scanner: result code 3 reloads,
        // while RESULT_OK with data carries a scanned productId.
        if (requestCode == 99 && resultCode == 3) {
            getProducts();
        }
        //刷新页面
        if (requestCode == 88 && resultCode == RESULT_OK) {
            getProducts();
        }
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                // Writes into the input of the most recently opened shelf dialog.
                et_huojia.setText(productId);
            }
        }

    }

}
