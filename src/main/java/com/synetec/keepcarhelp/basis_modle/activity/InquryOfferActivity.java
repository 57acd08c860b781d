/*
 * Shows one enquiry order to the logged-in vendor and drives the quoting workflow for it.
 * getEnquiryOrder posts to the server. On success it fills the header texts, rebuilds the vehicle
 * image pager, hides the whole bottom bar, then turns on one control set and swaps in one
 * fragment, chosen by the quote's docstatus and the quote expiry window. The action methods (add,
 * delete, re-quote, save or send) each show the shared loadDialog and post one request; on success
 * they call getEnquiryOrder again, which redraws the screen from server state and dismisses the
 * dialog. isAlterValue and isSave link the back handling to the save request, so leaving with
 * pending edits can save first and then close.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.AlertSelDialog;
import com.synetec.keepcarhelp.basis_modle.adapter.ImagePageAdapt;
import com.synetec.keepcarhelp.basis_modle.fragment.ReOfferPriceFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.SendOfferFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.WantToOfferFragment;
import com.synetec.keepcarhelp.basis_modle.modle.OrderDetails;
import com.synetec.keepcarhelp.basis_modle.modle.RelateProducts;
import com.synetec.keepcarhelp.basis_modle.modle.SerializableMap;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrder;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;
import com.synetec.keepcarhelp.basis_modle.modle.TableSalOrder;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InquryOfferActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    RelativeLayout rlFirstLoad;
    RelativeLayout rlClick;
    RelativeLayout rlLoad;
    ViewPager viewPager;
    ImagePageAdapt mImagePageAdapt;
    LinearLayout lyViewgroup;
    List<ImageView> mImageViews;
    /**
     * Image URLs split from the order's vehicleImage. The same list object is handed to
     * ImagePageAdapt in initViewPager and afterwards is only cleared and refilled, never
     * reassigned.
     */
    private List<String> mUrls = new ArrayList<String>();
    /**
     * Page indicator dots, one per URL, kept in the same order as the pager pages so index i in
     * tips matches page i.
     */
    private List<ImageView> tips = new ArrayList<ImageView>();
    /**
     * First tableEnquiryOrder row of the latest GetEnquiryOrder response, or null when the
     * response has none; reset to null on every successful load.
     */
    TableEnquiryOrder tableEnquiryOrder;
    List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
    /**
     * First sale-quote row of the latest load, or null when the vendor has no quote yet. Its
     * docstatus decides which bottom controls and which fragment are shown.
     */
    TableSalOrder tableSalOrder;
    String enquiryOrderIdStr;
    String customerXpartsId;
    private BaseUrlManage baseUrlManage;
    RelativeLayout rlBottom;
    TextView tvWantToPrice;
    TextView tvTotalIndicate;
    TextView tvTotalPrice;
    TextView tvSendPrice;
    TextView tvGiveUpOffer;
    TextView tvRePrice;
    TextView tvViewOrders;
    TextView tvDownPaymentIndiacte;
    TextView tvDwnPayment;
    TextView tvOffer;
    TextView tvOfferIndicate;
    TextView tvCompanyName;
    TextView tvIsOpenTick;
    TextView tvArriveTime;
    TextView tvDate;
    RelativeLayout rlIvCar;
    ImageView ivCar;
    TextView tvCarName;
    TextView tvVin;
    TextView tvShrink;
    WantToOfferFragment mWantToOfferFragment;
    SendOfferFragment mSendOfferFragment;
    ReOfferPriceFragment mReOfferPriceFragment;
    /**
     * 1 (the default) opens with the vehicle panel expanded; any other value opens it collapsed.
     */
    int queryType;
    ImageView ivDefalutCar;
    /**
     * When 1, both the hardware back key and the title-bar back ask whether to save before
     * leaving. tv_send_price resets it to 0 before sending.
     */
    public int isAlterValue=0;
    Dialog mSubDialog;
    /**
     * isSend flag of the most recent save request, read in its success handler to tell a
     * save-on-exit (0) from a send (1).
     */
    public int isSave=0;
    /**
     * Minutes after the order's publish time during which a quote may still be sent; defaults to
     * 240 when the intent does not carry it.
     */
    int quoteExpireTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initDate so queryType stays 1 when there is no launching intent.
        queryType=1;
        setContentView(R.layout.activity_inquryoffer);
        baseUrlManage=new BaseUrlManage();
        // initDate must run before initView, because initView starts getEnquiryOrder and reads
        // queryType, both of which need the intent values.
        initDate();
        initView();
    }

    /**
     * Recomputes the quote total from the products picked in SendOfferFragment. For each enquiry
     * detail it looks up the picked product id in the adapter map, finds the related product with
     * the same id and adds that product's xpartsPrice. If the lookup throws, it adds the detail's
     * own productPrice instead. A detail whose picked id matches no related product adds nothing.
     * Example: detail A matches a product priced "12.5" and detail B throws with productPrice
     * "30", giving "￥42.5".
     */
    public void setPrice()
    {
        double price=0;
        if (mSendOfferFragment!=null&&tableEnquiryOrderDetails!=null)
        {
            // The label lets a match jump straight to the next detail, so each detail adds at most
            // one price.
            outer:
            for (TableEnquiryOrderDetail details : tableEnquiryOrderDetails) {
                String productId = "";
                try {
                    productId = mSendOfferFragment.mSendOfferPriceAdapt.map.get(details.id);
                    List<RelateProducts> relateProducts = mSendOfferFragment.map.get(details.id);
                    for (RelateProducts products : relateProducts) {
                        if (StringUtil.parseDouble(productId) == StringUtil.parseDouble(products.productId)) {
                            price += StringUtil.exactDoubleValue(products.xpartsPrice);
                            continue outer;
                        }
                    }

                } catch (Exception e) {
                    price += StringUtil.exactDoubleValue(details.productPrice);
                }

            }
        }
       // The total is written only when a sale quote exists. With no SendOfferFragment or no
       // details, price stays 0 and the text reads "￥0.0".
       if (tableSalOrder!=null)
       {
            tvTotalPrice.setText("￥"+price);
       }
    }

    /**
     * Reads the order ids and display options passed by the launching screen; missing extras fall
     * back to queryType 1 and an expiry of 240 minutes.
     */
    private void initDate() {
        Intent intent=getIntent();
        if (intent!=null)
        {
            enquiryOrderIdStr=intent.getStringExtra("enquiryOrderId");
            customerXpartsId=intent.getStringExtra("customerXpartsId");
            queryType=intent.getIntExtra("queryType",1);
            quoteExpireTime=intent.getIntExtra("quoteExpireTime",240);
        }
    }

    /**
     * Binds the views, registers this activity as click listener, builds the empty image pager,
     * starts the first load and sets the initial expanded or collapsed state of the vehicle panel.
     */
    private void initView() {
        tvViewOrders= (TextView) findViewById(R.id.tv_view_orders);
        tvViewOrders.setOnClickListener(this);
        tvDownPaymentIndiacte= (TextView) findViewById(R.id.tv_down_payment_indiacte);
        tvDwnPayment= (TextView) findViewById(R.id.tv_down_payment);
        tvOffer= (TextView) findViewById(R.id.tv_offer);
        tvOfferIndicate= (TextView) findViewById(R.id.tv_offer_indicate);
        rlFirstLoad= (RelativeLayout) findViewById(R.id.first_load);
        rlLoad= (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick= (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        ivDefalutCar= (ImageView) findViewById(R.id.iv_default_car);
        findViewById(R.id.tv_contact_custom).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("报价");
        findViewById(R.id.rl_back).setOnClickListener(this);
        rlBottom= (RelativeLayout) findViewById(R.id.rl_bottom);
        tvWantToPrice= (TextView) findViewById(R.id.tv_want_to_price);
        tvWantToPrice.setOnClickListener(this);
        tvTotalIndicate= (TextView) findViewById(R.id.tv_total_indicate);
        tvTotalPrice= (TextView) findViewById(R.id.tv_total_price);
        tvSendPrice= (TextView) findViewById(R.id.tv_send_price);
        tvSendPrice.setOnClickListener(this);
        tvGiveUpOffer= (TextView) findViewById(R.id.tv_give_up_offer);
        tvGiveUpOffer.setOnClickListener(this);
        tvRePrice= (TextView) findViewById(R.id.tv_re_price);
        tvRePrice.setOnClickListener(this);
        tvCompanyName= (TextView) findViewById(R.id.tv_company_name);
        findViewById(R.id.tv_contact_custom).setOnClickListener(this);
        tvIsOpenTick= (TextView) findViewById(R.id.tv_is_open_tick);
        tvArriveTime= (TextView) findViewById(R.id.tv_arrive_time);
        tvDate= (TextView) findViewById(R.id.tv_date);
        rlIvCar= (RelativeLayout) findViewById(R.id.rl_iv_car);
        ivCar= (ImageView) findViewById(R.id.iv_car);
        tvCarName= (TextView) findViewById(R.id.tv_car_name);
        tvVin= (TextView) findViewById(R.id.tv_vin);
        tvShrink= (TextView) findViewById(R.id.tv_shrink);
        tvShrink.setOnClickListener(this);
        // The pager and its lists must exist before getEnquiryOrder, whose success handler clears
        // mImageViews, tips and lyViewgroup.
        initViewPager();
        getEnquiryOrder();
        if (queryType==1)
        {
            show();
        }else{
            hidden();
        }

    }

    /**
     * Creates a sale quote for this enquiry on behalf of the logged-in vendor's company. On
     * success the loading dialog is left open; the follow-up getEnquiryOrder dismisses it once the
     * refreshed state is shown.
     */
    protected void addSaleQuoteForCloudPurchase() {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        // Showing a dialog on a finishing activity would fail on Android, so every show and
        // dismiss in this class is guarded this way.
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("SaleQuoteAction.AddSaleQuoteForCloudPurchase");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("customerXpartsId", customerXpartsId);
        param.setParameter("vendorXpartsId", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("enquiryOrderId", enquiryOrderIdStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            // Transport errors only close the dialog and show no message; server-side failures in
            // onFailure also toast result.Message.
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                getEnquiryOrder();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(InquryOfferActivity.this,result.Message );
            }
        });
    }
    /**
     * Deletes the current sale quote. It reads tableSalOrder.saleid without a null check, so it
     * relies on being reachable only through tv_give_up_offer, which showSendPrice makes visible
     * only after a quote with docstatus 8 has loaded.
     */
    protected void deleteSaleQuote() {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("DeleteSaleQuote");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("customerXpartsId", customerXpartsId);
        param.setParameter("vendorXpartsId", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("enquiryOrderId", enquiryOrderIdStr);
        param.setParameter("id",tableSalOrder.saleid);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                getEnquiryOrder();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(InquryOfferActivity.this,result.Message );
            }
        });
    }
    /**
     * Loads the enquiry order, its detail lines and this vendor's sale quote, and rebuilds the
     * screen from them. It posts through postEPCRequest instead of postRequest and shows no dialog
     * of its own: it relies on the first-load overlay or on the dialog opened by the action that
     * called it. Each outcome hides the first-load overlay.
     */
    protected void getEnquiryOrder() {
        Param param = new Param("DataCoreAction.GetEnquiryOrder");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("xpartsId", customerXpartsId);
        param.setParameter("vendorXpartsId", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("enquiryOrderId", enquiryOrderIdStr);
        param.setParameter("isNewQuote",1);
        okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // Cleared first so an order from an earlier load does not survive a response that
                // no longer contains one.
                tableEnquiryOrder=null;
                List<TableEnquiryOrder> tableEnquiryOrders= result.getPersons("tableEnquiryOrder",TableEnquiryOrder.class);
                if (tableEnquiryOrders!=null&&tableEnquiryOrders.size()>0)
                {
                    tableEnquiryOrder=tableEnquiryOrders.get(0);
                    tvCompanyName.setText(tableEnquiryOrder.companyName);
                    tvIsOpenTick.setText(tableEnquiryOrder.invoiceTypeName);
                    tvArriveTime.setText(tableEnquiryOrder.arrivetimedisplaystring);
                    tvDate.setText(tableEnquiryOrder.publishTimeString);
                    tvCarName.setText(tableEnquiryOrder.vehicleDesc);
                    tvVin.setText("VIN:"+tableEnquiryOrder.vin);
                    // Pages, dots and URLs are cleared before refilling so a reload does not
                    // append duplicates to the pager.
                    mUrls.clear();
                    mImageViews.clear();
                    tips.clear();
                    lyViewgroup.removeAllViews();
                    if (!StringUtil.isEmpty(tableEnquiryOrder.vehicleImage))
                    {
                        // vehicleImage holds URLs separated by ';'. The first one goes into the
                        // small ivCar thumbnail, and tapping that thumbnail opens
                        // ViewPagerActivity with just that one URL.
                        final String [] urlStr=tableEnquiryOrder.vehicleImage.split(";");
                        for (String string:urlStr)
                        {
                            mUrls.add(string);
                        }
                        ImageLoaderUtil.loadDefaultImage(urlStr[0],ivCar);
                        ivCar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(InquryOfferActivity.this,ViewPagerActivity.class);
                                List<String> list=new ArrayList<String>();
                                list.add(urlStr[0]);
                                intent.putExtra("mUrls", (Serializable) list);
                                startActivity(intent);
                            }
                        });
                        // Adds one pager page and one dot per entry now in mUrls.
                        addImageview();
                    }else {
                        // Without images the default car picture is shown and the pager is hidden.
                        ivDefalutCar.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                    }
                }
                tableEnquiryOrderDetails=result.getPersons("tableEnquiryOrderDetail",TableEnquiryOrderDetail.class);
                // Every bottom control is hidden first, so each branch below only has to turn on
                // its own set.
                hiddenBottomButton();
              List<TableSalOrder> salOrderList= result.getPersons("tableSalOrder",TableSalOrder.class);
               tableSalOrder =null;
                if (salOrderList!=null&&salOrderList.size()>0)
                {
                    tableSalOrder=salOrderList.get(0);
                }
                // The expiry check applies when there is no quote yet, or when docstatus is above
                // 1 and not 3. Example: published at 10:00 with quoteExpireTime 240 gives a
                // deadline of 14:00. At 14:01 WantToOfferFragment is shown with the bottom bar
                // still hidden, and the return skips the status branches.
                if (tableEnquiryOrder!=null&&(tableSalOrder==null|| ((tableSalOrder.docstatus>1) && (tableSalOrder.docstatus!=3))))
                {
                    Date date = StringUtil.parseDateTime(tableEnquiryOrder.publishTimeString);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.MINUTE,quoteExpireTime);
                    long time2 = c.getTimeInMillis();
                    if(time2<System.currentTimeMillis()){
                        sendtoFragment(0);
                        return;
                    }
                }
                // docstatus 8 shows total, send and give-up with SendOfferFragment; 1 shows total
                // and re-quote; 3 shows the ordered summary; any other value shows the total only.
                // The last three all use ReOfferPriceFragment. Without a quote, the want-to-quote
                // button and WantToOfferFragment are shown.
                if (tableSalOrder!=null)
                {
                    if (tableSalOrder.docstatus==8)
                    {
                        showSendPrice();
                        sendtoFragment(1);
                    }else if (tableSalOrder.docstatus==1){
                        showResetPriceButton();
                        sendtoFragment(2);
                    }else if (tableSalOrder.docstatus==3)
                    {
                        showAlreayOrder();
                        sendtoFragment(2);
                    }else {
                        showToBeOrdered();
                        sendtoFragment(2);
                    }
                }else {
                    showWangtoPriceButton();
                    sendtoFragment(0);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                ToastUtil.showToast(InquryOfferActivity.this, result.Message);
            }
        });
    }

    /**
     * Asks the server to reopen the current quote for editing; salQuoteId is sent empty when no
     * quote is loaded. As with the other actions, success reloads the order.
     */
    protected void reSaleQuoteForCloudPurchase() {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("SaleQuoteAction.ReSaleQuoteForCloudPurchase");
        baseUrlManage.addUserInformation(param, this);
        if (tableSalOrder!=null)
        {
            param.setParameter("salQuoteId", tableSalOrder.saleid);
        }else {
            param.setParameter("salQuoteId", "");
        }
        param.setParameter("customerXpartsId", customerXpartsId);
        param.setParameter("vendorXpartsId", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("enquiryOrderId", enquiryOrderIdStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                getEnquiryOrder();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(InquryOfferActivity.this, result.Message);
            }
        });
    }
    /**
     * Builds the pager once with empty lists. Pages are added later by appending to mImageViews
     * and notifying the adapter, which also holds mUrls.
     */
    private void initViewPager() {
        viewPager =(ViewPager) findViewById(R.id.viewPage);
        lyViewgroup=(LinearLayout) findViewById(R.id.viewGroup);
        mImageViews =new ArrayList<ImageView>();
        mImagePageAdapt =new ImagePageAdapt(InquryOfferActivity.this,(ArrayList)mImageViews,mUrls);
        viewPager.setAdapter(mImagePageAdapt);
        viewPager.setOnPageChangeListener(InquryOfferActivity.this);
        viewPager.setCurrentItem(0);
    }

    public void addImageview() {
        for (String string:mUrls)
        {
            dynamicImageView(string);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the highlighted dot to the page that just became current.
        setImageBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The selected dot gets pont_03 and every other dot gets pont_05; indexes beyond tips.size()
     * highlight nothing.
     */
    private void setImageBackground(int selectItems) {
        for(int i=0; i<tips.size(); i++){
            if(i == selectItems){
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            }else{
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }

    /**
     * The dot is added to both tips and lyViewgroup in the same order, which keeps dot indexes
     * aligned with page positions.
     */
    private void dynamicImageView(String imageUrl) {
        ImageView tipImageView = dynamyCreateTipImage();
        tips.add(tipImageView);
        lyViewgroup.addView(tipImageView);
        dynamiCreateImafeView(imageUrl);
    }

    /**
     * Dots are 10x10 pixels with 4-pixel side margins. The first dot is created highlighted,
     * because the pager starts on page 0 and onPageSelected is not called for the initial page.
     */
    private ImageView dynamyCreateTipImage() {
        ImageView tipImageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10,10);
        layoutParams.leftMargin=4;
        layoutParams.rightMargin=4;
        tipImageView.setLayoutParams(layoutParams);
        if(tips.size()==0) {
            tipImageView.setBackgroundResource(R.mipmap.pont_03);
        }else {
            tipImageView.setBackgroundResource(R.mipmap.pont_05);
        }
        return tipImageView;
    }

    /**
     * Creates a page view as wide as the screen, with height CommonUtil.px2dip of 300, cropped to
     * fill. The adapter is notified after each add so the pager's page count follows mImageViews.
     */
    private void dynamiCreateImafeView(String imageUrl) {
        ImageView iv =new ImageView(this);
        int width = CommonUtil.getScreenWidth(getApplicationContext());
        int height = CommonUtil.px2dip(getApplicationContext(),300);
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(width,height);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViews.add(iv);
        mImagePageAdapt.notifyDataSetChanged();
    }

    /**
     * Baseline state for the bottom bar: every view any show* method can turn on is hidden here,
     * so the show* methods never need to hide anything.
     */
    private void hiddenBottomButton()
    {
        rlBottom.setVisibility(View.GONE);
        tvWantToPrice.setVisibility(View.GONE);
        tvTotalIndicate.setVisibility(View.GONE);
        tvTotalPrice.setVisibility(View.GONE);
        tvSendPrice.setVisibility(View.GONE);
        tvGiveUpOffer.setVisibility(View.GONE);
        tvRePrice.setVisibility(View.GONE);
        tvViewOrders.setVisibility(View.GONE);
        tvDownPaymentIndiacte.setVisibility(View.GONE);
        tvDwnPayment.setVisibility(View.GONE);
        tvOffer.setVisibility(View.GONE);
        tvOfferIndicate.setVisibility(View.GONE);
    }
    public void showWangtoPriceButton()
    {
        rlBottom.setVisibility(View.VISIBLE);
        tvWantToPrice.setVisibility(View.VISIBLE);
    }
    /**
     * State for a quote with docstatus 8: server total from amt, plus the send and give-up
     * buttons.
     */
    public void showSendPrice()
    {
        rlBottom.setVisibility(View.VISIBLE);
        tvTotalIndicate.setVisibility(View.VISIBLE);
        tvTotalPrice.setVisibility(View.VISIBLE);
        if (tableSalOrder!=null)
        {
            tvTotalPrice.setText("￥"+tableSalOrder.amt);
        }
        tvSendPrice.setVisibility(View.VISIBLE);
        tvGiveUpOffer.setVisibility(View.VISIBLE);
    }
    /**
     * State for docstatus 1: server total plus the re-quote button.
     */
    public void showResetPriceButton()
    {
        rlBottom.setVisibility(View.VISIBLE);
        tvTotalIndicate.setVisibility(View.VISIBLE);
        tvTotalPrice.setVisibility(View.VISIBLE);
        if (tableSalOrder!=null)
        {
            tvTotalPrice.setText("￥"+tableSalOrder.amt);
        }
        tvRePrice.setVisibility(View.VISIBLE);
    }
    /**
     * State for the remaining docstatus values: server total only, with no action button.
     */
    public void showToBeOrdered()
    {
        rlBottom.setVisibility(View.VISIBLE);
        tvTotalIndicate.setVisibility(View.VISIBLE);
        tvTotalPrice.setVisibility(View.VISIBLE);
        if (tableSalOrder!=null)
        {
            tvTotalPrice.setText("￥"+tableSalOrder.amt);
        }
    }
    /**
     * State for docstatus 3: quoteamt goes into the offer field and amt into the down-payment
     * field, next to the view-orders button.
     */
    public void showAlreayOrder()
    {
        rlBottom.setVisibility(View.VISIBLE);
        tvViewOrders.setVisibility(View.VISIBLE);
        tvDownPaymentIndiacte.setVisibility(View.VISIBLE);
        tvDwnPayment.setVisibility(View.VISIBLE);
        tvOffer.setVisibility(View.VISIBLE);
        tvOfferIndicate.setVisibility(View.VISIBLE);
        if (tableSalOrder!=null)
        {
            tvOffer.setText("￥"+tableSalOrder.quoteamt);
            tvDwnPayment.setText("￥"+tableSalOrder.amt);
        }
    }

    /**
     * Shows one of three fragments in inquryoffer_fragment: 0 WantToOfferFragment, 1
     * SendOfferFragment, 2 ReOfferPriceFragment. Each fragment is created once with an empty
     * Bundle and reused afterwards. On every call its existing arguments bundle is updated in
     * place, because setArguments may not be called again once the fragment has been added. Any
     * other indicate value changes nothing.
     */
    private void sendtoFragment(int indicate) {
        Bundle bundle=new Bundle();
        if (indicate==0)
        {
            if (mWantToOfferFragment==null)
            {
                mWantToOfferFragment=new WantToOfferFragment();
                mWantToOfferFragment.setArguments(bundle);
            }

            Bundle bundle1=mWantToOfferFragment.getArguments();
            bundle1.putSerializable("tableEnquiryOrderDetails", (Serializable) tableEnquiryOrderDetails);
            getSupportFragmentManager().beginTransaction().replace(R.id.inquryoffer_fragment,mWantToOfferFragment).commit();
        }
        else if (indicate==1)
        {
            if (mSendOfferFragment==null)
            {
                mSendOfferFragment=new SendOfferFragment();
                mSendOfferFragment.setArguments(bundle);
            }
            Bundle bundle1=mSendOfferFragment.getArguments();
            bundle1.putSerializable("tableEnquiryOrderDetails", (Serializable) tableEnquiryOrderDetails);
            getSupportFragmentManager().beginTransaction().replace(R.id.inquryoffer_fragment,mSendOfferFragment).commit();
        }else if (indicate==2)
        {
            if (mReOfferPriceFragment==null)
            {
                mReOfferPriceFragment=new ReOfferPriceFragment();
                mReOfferPriceFragment.setArguments(bundle);
            }
            Bundle bundle1=mReOfferPriceFragment.getArguments();
            // ReOfferPriceFragment receives docStatus 3 only for an ordered quote and 0 for every
            // other state it is used in.
            if (tableSalOrder!=null&&tableSalOrder.docstatus==3)
            {
                bundle1.putInt("docStatus",3);
            }else {
                bundle1.putInt("docStatus",0);
            }
            bundle1.putSerializable("tableEnquiryOrderDetails", (Serializable) tableEnquiryOrderDetails);
            getSupportFragmentManager().beginTransaction().replace(R.id.inquryoffer_fragment,mReOfferPriceFragment).commit();
        }
    }

    /**
     * Saves (issend 0) or sends (issend 1) the vendor's quote lines. The line list is built only
     * when SendOfferFragment exists and details are loaded; otherwise the request carries no
     * orderDetails.
     */
    protected void saveSaleQuoteDetailsForCloudPurchase(int issend) {
        isSave=issend;
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("SaleQuoteAction.SaveSaleQuoteDetailsForCloudPurchase");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("enquiryOrderId", enquiryOrderIdStr);
        if (tableSalOrder!=null)
        {
            param.setParameter("salQuoteId", tableSalOrder.saleid);
        }else {
            param.setParameter("salQuoteId", "");
        }
        param.setParameter("isSend", issend);
        param.setParameter("customerXpartsId", customerXpartsId);
        param.setParameter("vendorXpartsId", BaseApplication.getInstance().userBean.xpartscompanyid);
        // Each enquiry detail becomes one OrderDetails, priced from the product picked in
        // SendOfferFragment, with the same lookup as setPrice.
        if (mSendOfferFragment!=null&&tableEnquiryOrderDetails!=null) {
            List<String> stringList = new ArrayList<String>();
            for (TableEnquiryOrderDetail details : tableEnquiryOrderDetails) {
                OrderDetails details1 = new OrderDetails();
                details1.orderDetailId = details.salquotedetailid;
                details1.enquiryOrderDetailId = details.id;
                details1.productQty = details.qty;
                details1.isOutStock = details.isOutStock;
                details1.productImages = details.productImages;
                String productId = "";
                try {
                    productId = mSendOfferFragment.mSendOfferPriceAdapt.map.get(details.id);
                    List<RelateProducts> relateProducts = mSendOfferFragment.map.get(details.id);
                    for (RelateProducts products : relateProducts) {
                        if (StringUtil.parseDouble(productId) == StringUtil.parseDouble(products.productId)) {
                            // On a match the line takes the product's warehouse, price, id and
                            // name. If nothing matches, those four fields keep their OrderDetails
                            // defaults.
                            details1.whid = products.whid;
                            details1.productPrice = products.xpartsPrice;
                            details1.productId = products.productId;
                            details1.productName = products.productName;
                            break;
                        }
                    }

                } catch (Exception e) {
                    // If the lookup throws, the line is sent with productId "0", an empty whid,
                    // and the detail's own name and price.
                    details1.whid = "";
                    details1.productId = "0";
                    details1.productName = details.name;
                    details1.productPrice = details.productPrice;
                }

                // Each line is encoded to JSON on its own and the list of those strings is encoded
                // again, so orderDetails is a JSON array of JSON-encoded strings.
                stringList.add(GsonUtil.converToJson(details1));
            }
            param.setParameter("orderDetails", GsonUtil.converToJson(stringList));
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // A save with isSend 0 while edits are pending is the save chosen from the leave
                // prompt: the prompt is closed and the activity finishes. Every other success
                // reloads the order.
                if (isSave==0&&isAlterValue==1)
                {
                    if (mSubDialog != null && !isFinishing()) {
                        mSubDialog.dismiss();
                    }
                    finish();
                }else {
                    getEnquiryOrder();
                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(InquryOfferActivity.this, result.Message);
            }
        });
    }

    /**
     * Activity results are forwarded only to SendOfferFragment, and only once it has been created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSendOfferFragment!=null)
        {
            mSendOfferFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * With pending edits, the prompt's confirm button saves with isSend 0, and that save's success
     * handler then finishes the activity; cancel leaves without saving. Without pending edits it
     * simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (isAlterValue==1)
        {
            mSubDialog = new AlertSelDialog(InquryOfferActivity.this, getString(R.string.savedate), "提交", new AlertSelDialog.OnSelectedListener() {
                @Override
                public void onDefine() {
                    saveSaleQuoteDetailsForCloudPurchase(0);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            mSubDialog.show();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Same save-or-discard prompt as onBackPressed, using the savedate2 text instead.
            case R.id.rl_back:
                if (isAlterValue==1)
                {
                    mSubDialog = new AlertSelDialog(InquryOfferActivity.this, getString(R.string.savedate2), "提交", new AlertSelDialog.OnSelectedListener() {
                        @Override
                        public void onDefine() {
                            saveSaleQuoteDetailsForCloudPurchase(0);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    mSubDialog.show();
                }else {
                    finish();
                }

                break;
            // Retry tap on the first-load overlay: shows its spinner in place of the retry area
            // and loads again. getEnquiryOrder hides the whole overlay when it completes.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getEnquiryOrder();
                break;
            // ACTION_CALL dials at once instead of opening the dialer, and Android allows it only
            // with the CALL_PHONE permission.
            case R.id.tv_contact_custom:
                Intent phoneIntent = new Intent(
                        "android.intent.action.CALL", Uri.parse("tel:" +"400-0000-000"));
                startActivity(phoneIntent);
                break;
            case R.id.tv_want_to_price:
                // The result is set to OK before the request, so the calling screen sees OK even
                // if the request then fails.
                setResult(RESULT_OK);
                addSaleQuoteForCloudPurchase();
                break;
            case R.id.tv_give_up_offer:
                setResult(RESULT_OK);
                deleteSaleQuote();
                break;
            case R.id.tv_re_price:
                setResult(RESULT_OK);
                reSaleQuoteForCloudPurchase();
                break;
            // Same expiry window as in getEnquiryOrder, checked in milliseconds: 240 minutes is
            // 14,400,000 ms after the publish time.
            case R.id.tv_send_price:
                if (tableEnquiryOrder!=null)
                {
                    Date date = StringUtil.parseDateTime(tableEnquiryOrder.publishTimeString);
                    long time2 = System.currentTimeMillis()-date.getTime();
                    if(quoteExpireTime*(60*1000)<time2){
                        ToastUtil.showToast(getApplicationContext(), "很抱歉，已超过当前询价单的时效要求，不能报价");
                       return;
                    }
                }
                // Pending edits are cleared before sending, so a later back press does not prompt.
                // With isSave set to 1, the success handler reloads instead of finishing.
                isAlterValue=0;
                setResult(RESULT_OK);
                saveSaleQuoteDetailsForCloudPurchase(1);
                break;
            // Saves without sending. If isAlterValue is still 1, the success handler finishes the
            // activity instead of reloading.
            case R.id.tv_save:
                setResult(RESULT_OK);
                saveSaleQuoteDetailsForCloudPurchase(0);
                break;
            case R.id.tv_shrink:
                // Toggles the vehicle panel; its visibility is the only state used to decide the
                // direction.
                if (rlIvCar.getVisibility()==View.VISIBLE)
                {
                    hidden();
                }else {
                    show();
                }
                break;
            case R.id.tv_view_orders:
                // The sale quote id is turned into a string by concatenating it with "".
                if (tableSalOrder!=null)
                {
                    getOrderDetail(""+tableSalOrder.saleid);
                }
                break;
        }
    }

    /**
     * Collapses the vehicle panel and shows the small thumbnail instead. setCompoundDrawables
     * draws a drawable at its current bounds, so the bounds are set to its minimum size first.
     */
    private void hidden() {
        rlIvCar.setVisibility(View.GONE);
        ivCar.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.mipmap.iv_inqury_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvShrink.setCompoundDrawables(null, null, drawable, null);
        tvShrink.setText("展开");
    }

    /**
     * Expands the vehicle panel and hides the thumbnail, with the arrow drawable bounded the same
     * way as in hidden.
     */
    private void show() {
        Drawable drawable= getResources().getDrawable(R.mipmap.iv_inqury_pull);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvShrink.setCompoundDrawables(null, null, drawable, null);
        tvShrink.setText("收缩");
        rlIvCar.setVisibility(View.VISIBLE);
        ivCar.setVisibility(View.GONE);
    }

    /**
     * Loads the order behind a sale quote (doctype "SQ") and opens PayOrderDetailCartActivity on
     * its first "main" row; an empty or missing table opens nothing. state_code picks the type
     * extra: un_check 0, un_pay 1, un_send 2, un_return 3, completed 4, closed 6, un_signin 7. Any
     * other code sends no type.
     */
    private void getOrderDetail(String saleid) {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("OrderManageAction.GetOrderDetail");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("userId",BaseApplication.getInstance().userBean.userid);
        param.setParameter("vendorxpartsid",BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("doctype", "SQ");
        param.setParameter("id", saleid);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                List<Map<String, Object>> list = result.getDataTableFieldValue("main");
                String state_code = result.getDataFieldValue("state_code");
                if (list != null && list.size() > 0) {
                    Map<String, Object> map = list.get(0);
                    Intent intent = new Intent(InquryOfferActivity.this, PayOrderDetailCartActivity.class);
                    // cusname is copied under "name" for most states, but under "customername" for
                    // un_return and completed; each value is concatenated with "", so a missing
                    // cusname becomes "null".
                    if (StringUtil.isSame(state_code.toLowerCase(), "un_check")) {
                        intent.putExtra("type", 0);
                        map.put("name", "" + map.get("cusname"));
                    } else if (StringUtil.isSame(state_code.toLowerCase(), "un_pay")) {
                        intent.putExtra("type", 1);
                        map.put("name", "" + map.get("cusname"));
                    } else if (StringUtil.isSame(state_code.toLowerCase(), "un_send")) {
                        intent.putExtra("type", 2);
                        map.put("name", "" + map.get("cusname"));
                    } else if (StringUtil.isSame(state_code.toLowerCase(), "un_return")) {
                        map.put("customername", "" + map.get("cusname"));
                        intent.putExtra("type", 3);
                    } else if (StringUtil.isSame(state_code.toLowerCase(), "completed")) {
                        map.put("customername", "" + map.get("cusname"));
                        intent.putExtra("type", 4);
                    } else if (StringUtil.isSame(state_code.toLowerCase(), "closed")) {
                        intent.putExtra("type", 6);
                        map.put("name", "" + map.get("cusname"));
                    } else if (StringUtil.isSame(state_code.toLowerCase(), "un_signin")) {
                        intent.putExtra("type", 7);
                        map.put("name", "" + map.get("cusname"));
                    }
                    SerializableMap serializableMap = new SerializableMap();
                    // doctype "SQ" is added to the map for every state before the map is wrapped
                    // and passed on.
                    map.put("doctype", "SQ");
                    serializableMap.setMap(map);
                    intent.putExtra("serializableMap", serializableMap);
                    // CLEAR_TOP brings an existing PayOrderDetailCartActivity forward and closes
                    // any activities above it in the task, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(InquryOfferActivity.this, result.Message);
            }
        });
    }
}
