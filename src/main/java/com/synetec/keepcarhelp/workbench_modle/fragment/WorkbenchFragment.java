/*
 * Runs the workbench home screen: it fills an eight-stage horizontal list and a function grid,
 * loads banners from the server into a pager that shows them in an endless loop, and searches for
 * a car by typed keyword or scanned code. onBindView builds the views and starts the banner
 * request. Each onResume restarts auto-scroll and refetches the badge counts, and onPause stops
 * the timer. mBanners is shared by the request callbacks, the pager adapter, the page listener and
 * the timer. isButtonClick and keywordStr together decide whether a typed search starts a new
 * request.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.HjWeiShopActivity;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.BannerBean;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.WorbenchFirstModel;
import com.synetec.keepcarhelp.modle.WorkbenchNumsModel;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AccountActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.CashierActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.MainActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PickingActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdServiceActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ServiceLookBoardActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ServiveSimpleActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.FuntionIndexAdapt;
import com.synetec.keepcarhelp.workbench_modle.adapter.WHorizontalListAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.RepairingActivity;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 工作台
 */
public class WorkbenchFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ViewPager mPager;
    private PagerIndicator mPagerIndicator;
    private ArrayList<BannerBean> mBanners = new ArrayList<>();
    /**
     * Page count the banner adapter reports, so the pager can keep moving forward; each position
     * is mapped back onto a real banner by taking it modulo the banner count.
     */
    private static final int MAX_COUNT = 100000;
    private FrameLayout fl_banner;
    /**
     * Holds the eight stage entries built by initDatas and shared with WHorizontalListAdapter;
     * onItemClick reads an entry's label by its list position.
     */
    List<Object> mListWhorizontal = new ArrayList<>();
    Activity activity;
    /**
     * True while no car search is pending. It becomes false when a typed search starts and returns
     * to true in every getCarInfomation callback.
     */
    private boolean isButtonClick = true;
    private WorkbenchUrlManage workbenchUrlManage;


    RelativeLayout rl_mine;
    ImageView img_scan;
    RelativeLayout rl_message;
    EditText et;

    GridView my_gridview;
    HorizontalListView hLv;
    WHorizontalListAdapter wHorizontalListAdapter;

    /**
     * Created on demand by autoScroll and cancelled and nulled in onPause, so the next onResume
     * builds a fresh pair.
     */
    Timer mTimer;
    TimerTask mTimeTask;


    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workbench, container, false);
    }


    /**
     * activity and workbenchUrlManage are set before initView and getBanner, because the adapters
     * built in initView and the banner and search requests read them.
     */
    @Override
    protected void onBindView(View view) {
        activity = getActivity();
        workbenchUrlManage=new WorkbenchUrlManage();
        this.initView(view);

        getBanner();
    }


    /**
     * Auto-scroll only starts when more than one banner is loaded, so a single banner stays still.
     * Both badge requests run on every resume, so the counts change after work done in other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBanners != null && mBanners.size() > 1) {
            autoScroll();
        }
        getSubscribeNumber();
        getserRepair_GetSerRepairCount();
    }

    /**
     * Cancelling stops ticks from moving the pager while the screen is hidden. Nulling the fields
     * matters because a cancelled java.util.Timer rejects new schedules, so autoScroll must create
     * new ones.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    /**
     * initDatas runs first so mListWhorizontal is already filled when WHorizontalListAdapter is
     * built around it. The grid and the horizontal list share this fragment as item listener, and
     * onItemClick tells them apart by parent.
     */
    public void initView(View view) {
        initDatas();
        mPager = view.findViewById(R.id.pager);
        mPagerIndicator = view.findViewById(R.id.pagerIndicator);

        rl_mine = view.findViewById(R.id.rl_mine);
        et = view.findViewById(R.id.et);
        img_scan = view.findViewById(R.id.img_scan);
        rl_message = view.findViewById(R.id.rl_message);
        my_gridview = view.findViewById(R.id.my_gridview);
        hLv = view.findViewById(R.id.hLv);
        mFuntionIndexAdapt = new FuntionIndexAdapt(activity);
        wHorizontalListAdapter = new WHorizontalListAdapter(activity, mListWhorizontal);
        my_gridview.setAdapter(mFuntionIndexAdapt);
        hLv.setAdapter(wHorizontalListAdapter);
        my_gridview.setOnItemClickListener(this);
        hLv.setOnItemClickListener(this);
        rl_mine.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        rl_message.setOnClickListener(this);

        et.setHint("移车二维码");
        // A search starts when none is pending or the keyword differs from the last one. For
        // example, searching "A" sets isButtonClick false; pressing search again with "A" before
        // the reply only reshows the dialog, while "B" sends a new request.
        KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                if (isButtonClick || !StringUtil.isSame(keyStr, keywordStr)) {
                    isButtonClick = false;
                    keywordStr = keyStr;
                    getCarInfomation(keyStr);
                } else {
                    showLoadDialog("搜索中...");
                }
            }

            @Override
            public void failue() {
            }
        });

        fl_banner = view.findViewById(R.id.fl_banner);
        // The banner frame height follows the window width at a ratio of 334/1000. Width 1080
        // gives 1080*334/1000 = 360 px, and the integer division drops any fraction.
        ViewGroup.LayoutParams layoutParams = fl_banner.getLayoutParams();
        layoutParams.height = LayoutParamentUtils.getWindowParamentWidth(ctx) * 334 / 1000;
        fl_banner.setLayoutParams(layoutParams);
    }

    /**
     * Grid adapter whose badge texts are set by getSubscribeNumber.
     */
    FuntionIndexAdapt mFuntionIndexAdapt;

    /**
     * Appends eight entries in a fixed order: booking, pre-inspection, quote, dispatch, repair,
     * quality check, settlement, follow-up. onItemClick switches on these exact strings, so a
     * label change must be made in both places. Each call appends eight more entries.
     */
    public void initDatas() {
        WorbenchFirstModel worbenchFirstModel = null;
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "预约";
                    break;
                case 1:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "预检";
                    break;
                case 2:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "报价";
                    break;
                case 3:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "派工";
                    break;
                case 4:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "维修";
                    break;
                case 5:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "质检";
                    break;
                case 6:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "结算";
                    break;
                case 7:
                    worbenchFirstModel = new WorbenchFirstModel();
                    worbenchFirstModel.message = "回访";
                    break;
            }
            mListWhorizontal.add(worbenchFirstModel);
        }
    }

    /**
     * Passes the pager's scroll position, offset and the current banner count to the indicator on
     * every scroll step.
     */
    class BannerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPagerIndicator.move(position, positionOffset, mBanners.size());
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The drawer case casts the host to MainActivity, so this fragment must be hosted by that
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mine:
                //侧滑菜单
                ((MainActivity) getActivity()).dl.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_scan:
                //二维码
                Intent intent2 = new Intent(ctx, MipcaActivityCapture.class);
                // Request code SCAN_CODE_WORK_BENCH is matched in onActivityResult.
                startActivityForResult(intent2, Constant.SCAN_CODE_WORK_BENCH);
                break;
            case R.id.rl_message:
                //敬请期待
                ToastUtil.showToast(activity, "敬请期待");
                break;
        }
    }
    /**
     * Horizontal-list taps are dispatched by label and grid taps by position. Any case that leaves
     * intent null starts nothing at the end.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        if (parent == hLv) {
            String keyValue = ((WorbenchFirstModel) mListWhorizontal.get(position)).message;
            // The first three labels open SubscribeActivity with stateSkip 0 to 2, and the next
            // three open RepairingActivity with TYPE_KEY 0 to 2.
            switch (keyValue) {
                case "预约":
                    intent = new Intent(getActivity(), SubscribeActivity.class);
                    intent.putExtra("stateSkip", 0);
                    break;
                case "预检":
                    intent = new Intent(getActivity(), SubscribeActivity.class);
                    intent.putExtra("stateSkip", 1);
                    break;
                case "报价":
                    intent = new Intent(getActivity(), SubscribeActivity.class);
                    intent.putExtra("stateSkip", 2);
                    break;
                case "派工":
                    intent = new Intent(getActivity(), RepairingActivity.class);
                    intent.putExtra("TYPE_KEY", 0);
                    break;
                case "维修":
                    intent = new Intent(getActivity(), RepairingActivity.class);
                    intent.putExtra("TYPE_KEY", 1);
                    break;
                case "质检":
                    intent = new Intent(getActivity(), RepairingActivity.class);
                    intent.putExtra("TYPE_KEY", 2);
                    break;
                // Settlement and follow-up start their own intent here with tState "5" and tag 2
                // or 3, leaving intent null so the final start is skipped.
                case "结算": {
                    Intent intent1 = new Intent(ctx, ServiveSimpleActivity.class);
                    intent1.putExtra("tState", "5");
                    intent1.putExtra("tag", 2);
                    startActivity(intent1);
                    break;
                }
                case "回访": {
                    Intent intent1 = new Intent(ctx, ServiveSimpleActivity.class);
                    intent1.putExtra("tState", "5");
                    intent1.putExtra("tag", 3);
                    startActivity(intent1);
                    break;
                }
            }
        } else if (parent == my_gridview) {
            // Grid positions 0 to 5, 7, 8 and 10 open screens; 6, 9 and any other position fall to
            // the coming-soon toast.
            switch (position) {
                case 7:
                    intent = new Intent(ctx, YCGWebViewActivity.class);
                    // The web view address is the stored login URL with the login token as the t
                    // parameter and a fixed platformType appended.
                    String yuchegouUrl = BaseApplication.getInstance().userBean.loginUrlStr
                            + "?t=" + BaseApplication.getInstance().userBean.loginToken
                            + "&platformType=ycbplatform";
                    intent.putExtra("isYCGIn",true);
                    intent.putExtra("url", yuchegouUrl);
                    break;
                case 10:
                    // Opens the quick-start help page in HjWeiShopActivity under that title.
                    intent = new Intent(activity, HjWeiShopActivity.class);
                    intent.putExtra("weidianurl",  com.synetec.keepcarhelp.Constant.serverUrl("https://helpcenter.example/hc/kb/category/13241"));
                    intent.putExtra("title","快速入门");
                    break;
                case 5:
                    intent = new Intent(getActivity(), AccountActivity.class);
                    break;
                case 0:
                    intent = new Intent(getActivity(), JoinCarOfferActivity.class);
                    break;
                case 2:
                    intent = new Intent(getActivity(), CashierActivity.class);
                    break;
                case 1://服务看板
                    intent = new Intent(getActivity(), ServiceLookBoardActivity.class);
                    break;
                case 8:
                    // Without a parts vendor id, the user gets a toast and the method returns
                    // before any intent is built.
                    if(StringUtil.isEmpty(BaseApplication.getInstance().userBean.vendorxpartsid)){
                        ToastUtil.showToast(getActivity(),"您还没有配件服务商");
                        return;
                    }
                    intent = new Intent(ctx, ProdServiceActivity.class);
                    break;
                case 3://库存管理
                    intent = new Intent(getActivity(), StockManageActivity.class);
                    break;
                case 4:
                    //拣货
                    intent = new Intent(activity, PickingActivity.class);
                    break;
                default:
                    ToastUtil.showToast(ctx, "敬请期待");
                    break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The banner callbacks post message 0 instead of touching the pager, so pager setup runs on
     * this handler's looper. Each run installs a new BannerAdapter, jumps to page 0 without
     * animation, and attaches the indicator listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                FragmentManager manager = getChildFragmentManager();
                mPager.setAdapter(new BannerAdapter(manager));
                mPager.setCurrentItem(0, false);
                mPager.setOnPageChangeListener(new BannerListener());
            }
        }
    };

    /**
     * Resets mBanners, queues the banner request, and then appends a local image entry. If rows
     * arrive, onSuccess clears that entry and replaces it. Otherwise it stays as the only banner,
     * so the size check in every callback passes and the pager still gets an adapter.
     */
    public void getBanner() {
        if (mBanners != null)
            mBanners.clear();
        else
            mBanners = new ArrayList<>();
        // The banner request goes out with the user's parts vendor id through postEPCRequest,
        // while the badge requests use postRequest.
        Param parms = workbenchUrlManage.getBanner(ctx,BaseApplication.getInstance().userBean.vendorxpartsid);
        okHttpManage.execRequest(ctx, requestManage.postEPCRequest(parms), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (mBanners != null && mBanners.size() > 0) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                ArrayList<BannerBean> tempBanners = (ArrayList<BannerBean>) result.getPersons("table", BannerBean.class);
                if (tempBanners != null && tempBanners.size() > 0) {
                    mBanners.clear();
                    mBanners.addAll(tempBanners);
                    // Auto-scroll starts here only when two or more banners arrived while the
                    // fragment is resumed; else onResume starts it.
                    if (mBanners != null && mBanners.size()>1 && isResumed()) {
                        autoScroll();
                    }
                }
                // One banner, or the local entry when no rows came, gets the adapter too.
                if (mBanners != null && mBanners.size() > 0) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (mBanners != null && mBanners.size() > 0) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        // Appended after the request is issued; it is the entry the callbacks see when no server
        // rows replace it.
        mBanners.add(new BannerBean("drawable://2131624319"));
    }

    /**
     * Reuses any timer and task that already exist. The first tick comes after 6000 ms and then
     * every 6000 ms. The task only posts message 1, because TimerTask runs on the timer's
     * background thread and the pager must be moved through timeHandler.
     */
    private void autoScroll() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                }
            };
        }

        if (mTimer != null && mTimeTask != null)
            mTimer.schedule(mTimeTask, 6000, 6000);
    }

    /**
     * Each tick moves the pager forward by one page with animation. At one page per 6 s, the
     * 100000 pages last 600000 s, about 167 hours.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Only the workbench scan request is handled, and a null data intent is ignored. Type 2 puts
     * the scanned text in the search box and searches it directly. Type 3 first resolves the code
     * to a plate number. Any other type, including the default -1 when the extra is missing, does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.SCAN_CODE_WORK_BENCH) {
            if (data != null) {
                String resultStr = data.getStringExtra("productId");
                int type = data.getIntExtra("type", -1);
                if (StringUtil.isEmpty(resultStr)) {
                    ToastUtil.showToast(ctx, "未扫到任何的产品信息");
                } else {
                    if (type == 2) {//二维码
                        et.setText(resultStr);
                        getCarInfomation(resultStr);
                    } else if (type == 3) {
                        getCarInfomationForCode(resultStr);
                    }
                }
            }
        }
    }

    /**
     * Each of the three counts shows as a badge only when it parses to a number above zero;
     * otherwise its text is cleared. For example, "3" shows "3", while "0" shows nothing.
     * onFailure clears only the reservation text, and onError leaves every badge as it was.
     */
    private void getSubscribeNumber() {
        Param parms = new WorkbenchUrlManage().getFirstNums(ctx,BaseApplication.getInstance().userBean.dateCenterId,BaseApplication.getInstance().userBean.xpartscompanyid);
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,parms), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                String reservation =   result.getDataFieldValue("reservation");
                String purchase =  result.getDataFieldValue("purchase");
                String onlineorder =  result.getDataFieldValue("onlineorder");
                if (MyDoubleUtil.parseDouble(reservation) > 0) {
                    mFuntionIndexAdapt.setPromptNumber(reservation);
                } else {
                    mFuntionIndexAdapt.setPromptNumber("");
                }

                if(MyDoubleUtil.parseDouble(purchase) > 0){
                    mFuntionIndexAdapt.setPurchaseNumber(purchase);
                }else{
                    mFuntionIndexAdapt.setPurchaseNumber("");
                }
                if(MyDoubleUtil.parseDouble(onlineorder) > 0){
                    mFuntionIndexAdapt.setOnlineorderNumber(onlineorder);
                }else{
                    mFuntionIndexAdapt.setOnlineorderNumber("");
                }

                mFuntionIndexAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                mFuntionIndexAdapt.setPromptNumber("");
            }

            @Override
            public void onError(Call call, ReturnValue result) {

            }
        });
    }
    //各环节数量
    private void getserRepair_GetSerRepairCount() {
        // Copies the eight stage counts, each passed through StringUtil.parseEmpty, into one model
        // for the horizontal list. onFailure hands the adapter null, and onError leaves the counts
        // unchanged.
        Param parms =new WorkbenchUrlManage().serRepair_GetSerRepairCount(ctx);
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,parms), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                WorkbenchNumsModel workbenchNumsModel = new WorkbenchNumsModel();
                workbenchNumsModel.reservation = StringUtil.parseEmpty(result.getDataFieldValue("reservation"));
                workbenchNumsModel.serpreview = StringUtil.parseEmpty(result.getDataFieldValue("serpreview"));
                workbenchNumsModel.serquote = StringUtil.parseEmpty(result.getDataFieldValue("serquote"));
                workbenchNumsModel.serdispatching = StringUtil.parseEmpty(result.getDataFieldValue("serdispatching"));
                workbenchNumsModel.repairing = StringUtil.parseEmpty(result.getDataFieldValue("repairing"));
                workbenchNumsModel.serquality = StringUtil.parseEmpty(result.getDataFieldValue("serquality"));
                workbenchNumsModel.sersettlement = StringUtil.parseEmpty(result.getDataFieldValue("sersettlement"));
                workbenchNumsModel.servisit = StringUtil.parseEmpty(result.getDataFieldValue("servisit"));

                wHorizontalListAdapter.setPromptNumber(workbenchNumsModel);
                wHorizontalListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                wHorizontalListAdapter.setPromptNumber(null);
                wHorizontalListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, ReturnValue result) {

            }
        });
    }

    /**
     * Asks for page 1 with page size 15. Every callback restores isButtonClick and dismisses the
     * dialog. Only the first returned car opens CarDetailsActivity, passed as a Serializable. An
     * empty result shows nothing, and a failure shows the server's message.
     */
    private void getCarInfomation(String keyStr) {
        showLoadDialog("搜索中...");
        Param parms = workbenchUrlManage.getCarInformation(ctx, keyStr, 1, 15);
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, parms), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                List<CarBean> tempList = (List<CarBean>) result.getPersons("table", CarBean.class);
                if (tempList != null && tempList.size() > 0) {
                    Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                    intent.putExtra("DATA_KEY", (Serializable) tempList.get(0));

                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(ctx, result.Message);
            }
        });
    }

    /**
     * Looks up a plate number for a scanned code and then searches it. onSuccess leaves the dialog
     * up because getCarInfomation shows it again and dismisses it in its own callbacks. This path
     * does not touch isButtonClick or keywordStr.
     */
    private void getCarInfomationForCode(String keyStr) {
        showLoadDialog("搜索中...");
        Param parms = workbenchUrlManage.carOwnerAction_GetSerPlateNumber(ctx, keyStr);
        okHttpManage.execRequest(ctx, requestManage.postEPCRequest(parms), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                String plateNumber = result.getDataFieldValue("platenumber");
                // Shows the resolved plate in the search box, so the box matches the search that
                // follows.
                et.setText(plateNumber);
                getCarInfomation(plateNumber);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(ctx, result.Message);
            }
        });
    }

    /**
     * Last keyword searched from the keyboard. Only the search-key callback sets it, so searches
     * started by a scan do not change it.
     */
    private String keywordStr = "";


    /**
     * Reports MAX_COUNT pages whatever the banner count, and getItem maps each position onto a
     * banner by modulo. With 3 banners, position 4 gives index 1. FragmentPagerAdapter keeps
     * created pages in the child FragmentManager and calls getItem only for positions without a
     * stored page.
     */
    private class BannerAdapter extends FragmentPagerAdapter {

        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (mBanners == null || mBanners.size() <= 0) {
                return null;
            }

            // The banner and its index are both taken modulo the list size, so each page position
            // shows a real banner.
            return new BannerFragment(activity, mBanners.get(position % mBanners.size()), position % mBanners.size(), 0, 0);
        }

        @Override
        public int getCount() {
            return MAX_COUNT;
        }
    }


}
