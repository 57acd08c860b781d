/*
 * Drives a home dashboard screen. It inflates a data-bound layout, looks up its views, then sends
 * five server requests whose callbacks either fill counters, a message bubble and an animated
 * progress ring, or store flags in the application-wide key/value store. A banner carousel is
 * filled by getBanner, which hands the list to a handler that installs a near-endless pager
 * adapter; a Timer posts a tick every six seconds to a second handler that advances the page.
 * onResume restarts the timer and refreshes the counters and the badge, and onPause cancels and
 * drops the timer so the next resume builds a new one. Pull-to-refresh reruns the two dashboard
 * requests, and taps on the tiles log analytics events and open other screens.
 */
package com.synetec.keepcarhelp_full.first.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.modle.BannerBean;
import com.synetec.keepcarhelp.util.BadgeContentUtils;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp.util.SpannableStringUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RoundProgressBar;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.ServiveSimpleActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.fragment.BannerFragment;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.RepairingActivity;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentFirstUpdateBinding;
import com.synetec.keepcarhelp_full.first.activity.MyMessageListActivity;
import com.synetec.keepcarhelp_full.first.activity.TodayBusinessUpdateActivity;
import com.synetec.keepcarhelp_full.first.modle.FirstUpdateModle;
import com.synetec.keepcarhelp_full.statistics.activity.AssetsActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.RepairdOfferListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class FirstUpdateFragment extends BaseFragment implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * Host activity captured in onAttach; it is the context for most requests and intents, and
     * onClick casts it to MainUpdateFullActivity to open the drawer.
     */
    Activity activity;
    /**
     * Builds the request URLs; it is created in initView, so every request method and getBanner
     * need initView to have run first.
     */
    WorkbenchUrlManage workbenchUrlManage;

    /**
     * Pull-to-refresh container; onLoad clears its spinner when the dashboard request ends.
     */
    SuperSwipeRefreshLayout mPullToRefreshView;
    /**
     * Unread-message bubble, shown only when the server count is above zero.
     */
    TextView tv_message_indicate;
    TextView tv_inCarNums;
    TextView tv_yetSubscribe;
    TextView tv_offer;
    TextView tv_service;
    TextView tv_settle;
    TextView tv_collect;
    TextView tv_visit;
    TextView tv_todayBusiness;
    TextView tv_todayMoney;
    TextView tv_todayInCar;
    TextView tv_todayOutCar;
    TextView tv_offerNums;
    TextView tv_offerToRepaird;
    TextView tv_offerToRepairdScale;

    private FrameLayout fl_banner;
    /**
     * Banner data for the carousel; getBanner clears and refills it, and the adapter and indicator
     * read it by index modulo its size.
     */
    private ArrayList<BannerBean> mBanners = new ArrayList<>();
    private ViewPager mPager;
    private PagerIndicator mPagerIndicator;
    /**
     * Page count reported by the adapter, so the pager can keep moving forward for a very long
     * time while getItem wraps positions onto the real banners.
     */
    private static final int MAX_COUNT = 100000;
    /**
     * Handler built with no looper argument, so it runs on the looper of the thread that created
     * it; message 0 installs a fresh adapter, which resets the carousel to the first banner each
     * time it arrives.
     */
    private Handler handler = new Handler() {// 设置轮播广告的适配器
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                FragmentManager fm = getChildFragmentManager();
                // A new adapter each time means the items are rebuilt from the current contents of
                // mBanners.
                mPager.setAdapter(new BannerAdapter(fm));
                // Starting at page 0 means the pager cannot be swiped back past the first banner.
                mPager.setCurrentItem(0, false);
                mPager.setOnPageChangeListener(new BannerListener());
            }
        }
    };
    /**
     * autoScroll creates the timer and task lazily and onPause sets both to null, because a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    Timer mTimer;
    TimerTask mTimeTask;
    /**
     * Receives the Timer's ticks, which come from a background thread, and moves the pager on the
     * handler's own thread, where view changes must happen.
     */
    Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 轮换到下一张广告
                    // Advances by one without wrapping; with MAX_COUNT pages this only stops after
                    // 100000 pages, and getItem maps each index back onto the banner list.
                    int currentItem = mPager.getCurrentItem() + 1;
                    mPager.setCurrentItem(currentItem);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Ring that setOfferDatas animates toward the quote conversion rate.
     */
    RoundProgressBar roundProgressBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding gets the same languagePresenter that initView and setdatas use for
        // translated texts.
        FragmentFirstUpdateBinding fragmentFirstUpdateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_first_update, container, false);
        fragmentFirstUpdateBinding.setPresenter(languagePresenter);
        return fragmentFirstUpdateBinding.getRoot();
    }

    @Override
    protected void onBindView(View inflateView) {
        // initView must run before getBanner, because getBanner reads workbenchUrlManage, which
        // initView creates.
        initView(inflateView);
        getBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume may come before any banner arrives; in that case onSuccess in getBanner
        // starts scrolling instead. With a single banner the carousel stays still.
        if (mBanners != null && mBanners.size() > 1) {
            autoScroll();
        }

        // tv_todayOutCar is assigned only in initView, so this check skips the refresh while the
        // views are not yet bound.
        if (tv_todayOutCar != null) {
            getZxbRepairActionGetRepairIndexFor();
            getMsgManageActionZxbGetMessage();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Cancelling stops the ticks while the screen is hidden; nulling both lets autoScroll
        // build new ones on resume.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    //初始化控件
    public void initView(View view) {
        workbenchUrlManage = new WorkbenchUrlManage();
        TextView textView_title = (TextView) view.findViewById(R.id.tv_title);
        // The title is passed through languagePresenter before it is shown.
        textView_title.setText(languagePresenter.getTextLanguageMessage("智修宝"));

        mPullToRefreshView = (SuperSwipeRefreshLayout) view.findViewById(R.id.main_pull_refresh_view);

        mPager = (ViewPager) view.findViewById(R.id.pager);
        mPagerIndicator = (PagerIndicator) view.findViewById(R.id.pagerIndicator);

        tv_message_indicate = (TextView) view.findViewById(R.id.tv_message_indicate);

        tv_inCarNums = (TextView) view.findViewById(R.id.tv_inCarNums);
        tv_yetSubscribe = (TextView) view.findViewById(R.id.tv_yetSubscribe);
        tv_offer = (TextView) view.findViewById(R.id.tv_offer);
        tv_service = (TextView) view.findViewById(R.id.tv_service);
        tv_settle = (TextView) view.findViewById(R.id.tv_settle);
        tv_collect = (TextView) view.findViewById(R.id.tv_collect);
        tv_visit = (TextView) view.findViewById(R.id.tv_visit);

        tv_todayBusiness = (TextView) view.findViewById(R.id.tv_todayBusiness);
        tv_todayMoney = (TextView) view.findViewById(R.id.tv_todayMoney);
        tv_todayInCar = (TextView) view.findViewById(R.id.tv_todayInCar);
        tv_todayOutCar = (TextView) view.findViewById(R.id.tv_todayOutCar);

        roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
        tv_offerNums = (TextView) view.findViewById(R.id.tv_offerNums);
        tv_offerToRepaird = (TextView) view.findViewById(R.id.tv_offerToRepaird);
        tv_offerToRepairdScale = (TextView) view.findViewById(R.id.tv_offerToRepairdScale);

        // Every tile and the ring route to onClick, which picks the target by view id.
        view.findViewById(R.id.rl_mine).setOnClickListener(this);
        view.findViewById(R.id.rl_message).setOnClickListener(this);
        view.findViewById(R.id.lr_yetSubscribe).setOnClickListener(this);
        view.findViewById(R.id.lr_offer).setOnClickListener(this);
        view.findViewById(R.id.lr_service).setOnClickListener(this);
        view.findViewById(R.id.lr_settle).setOnClickListener(this);
        view.findViewById(R.id.lr_collect).setOnClickListener(this);
        view.findViewById(R.id.lr_visit).setOnClickListener(this);

        view.findViewById(R.id.lr_todayBusiness).setOnClickListener(this);
        view.findViewById(R.id.lr_todayMoney).setOnClickListener(this);
        view.findViewById(R.id.lr_todayInCar).setOnClickListener(this);
        view.findViewById(R.id.lr_todayOutCar).setOnClickListener(this);

        roundProgressBar.setOnClickListener(this);

        fl_banner = (FrameLayout) view.findViewById(R.id.fl_banner);
        ViewGroup.LayoutParams layoutParams = fl_banner.getLayoutParams();
        // Banner height is 33.4% of the width that the helper returns, using integer division: a
        // width of 1080 gives 1080 * 334 / 1000 = 360.
        layoutParams.height = LayoutParamentUtils.getWindowParamentWidth(ctx) * (334) / 1000;
        fl_banner.setLayoutParams(layoutParams);

        mPullToRefreshView.setOnPullRefreshListener(this);

        // Five requests are issued one after another, each with its own callback; only the first
        // and third run again on resume and on pull-to-refresh.
        getZxbRepairActionGetRepairIndexFor();
        getZxbRepairActionGetUserParameter();
        getMsgManageActionZxbGetMessage();
        getZxbRepairActionGetUserParameters();
        getZxbRepairActionGetRepairParameter();
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids without a target screen and for the drawer case, so no activity is
        // started.
        Intent intent = null;
        switch (v.getId()) {
            // The cast throws ClassCastException if the fragment sits in any activity other than
            // MainUpdateFullActivity.
            case R.id.rl_mine:
                ((MainUpdateFullActivity) activity).dl.openDrawer(Gravity.LEFT);

                break;
            case R.id.rl_message:
                intent = new Intent(activity, MyMessageListActivity.class);
                // Each tracked tile sends the same event name to both analytics services before
                // its screen opens; lr_todayMoney and the ring send no event.
                MobclickAgent.onEvent(activity, "myMessageOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "myMessageOnclick", "myMessageOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.lr_yetSubscribe:
                MobclickAgent.onEvent(activity, "yetSubscribe", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "yetSubscribe", "yetSubscribe", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, SubscribeActivity.class);
                // SubscribeActivity is shared by two tiles that differ only in this extra: 0 here
                // and 2 for the offer tile.
                intent.putExtra("stateSkip", 0);
                break;
            case R.id.lr_offer:
                MobclickAgent.onEvent(activity, "offer", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "offer", "offer", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, SubscribeActivity.class);
                intent.putExtra("stateSkip", 2);
                break;
            case R.id.lr_service:
                MobclickAgent.onEvent(activity, "service", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "service", "service", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, RepairingActivity.class);
                intent.putExtra("TYPE_KEY", 0);
                break;
            case R.id.lr_settle:
                MobclickAgent.onEvent(activity, "settle", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "settle", "settle", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, ServiveSimpleActivity.class);
                // The three ServiveSimpleActivity tiles in this group all pass tState "5" and
                // differ only in tag: 2, 4 and 3.
                intent.putExtra("tState", "5");
                intent.putExtra("tag", 2);
                break;
            case R.id.lr_collect:
                MobclickAgent.onEvent(activity, "collect", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "collect", "collect", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, ServiveSimpleActivity.class);
                intent.putExtra("tState", "5");
                intent.putExtra("tag", 4);
                break;
            case R.id.lr_visit:
                MobclickAgent.onEvent(activity, "visit", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "visit", "visit", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, ServiveSimpleActivity.class);
                intent.putExtra("tState", "5");
                intent.putExtra("tag", 3);
                break;
            case R.id.lr_todayBusiness:
                intent = new Intent(activity, TodayBusinessUpdateActivity.class);
                MobclickAgent.onEvent(activity, "todayBusinessOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "todayBusinessOnclick", "todayBusinessOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.lr_todayMoney:
                intent = new Intent(activity, AssetsActivity.class);
                break;
            case R.id.lr_todayInCar:
                MobclickAgent.onEvent(activity, "todayInCar", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "todayInCar", "todayInCar", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, ServiveSimpleActivity.class);
                intent.putExtra("tState", "1");
                intent.putExtra("tag", 5);
                // The two today tiles pass tState "1" with isToday true, and use tag 5 here and
                // tag 3 for cars leaving.
                intent.putExtra("isToday", true);
                break;
            case R.id.lr_todayOutCar:
                MobclickAgent.onEvent(activity, "todayOutCar", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "todayOutCar", "todayOutCar", 1, UmengparameterUtils.setParameter());
                intent = new Intent(activity, ServiveSimpleActivity.class);
                intent.putExtra("tState", "1");
                intent.putExtra("tag", 3);
                intent.putExtra("isToday", true);
                break;
            case R.id.roundProgressBar:
                intent = new Intent(activity, RepairdOfferListActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }


    /**
     * Rebuilds the banner list and requests banners for the logged-in user's vendor id; every
     * callback hands a non-empty list to handler message 0.
     */
    public void getBanner() {
        // Reuses the existing list, so the adapter and indicator keep reading the same object.
        if (this.mBanners != null) mBanners.clear();
        else mBanners = new ArrayList<BannerBean>();
        okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage.getBanner(ctx, BaseApplication.getInstance().userBean.vendorxpartsid)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                // On an error the carousel still shows whatever the list holds, such as the local
                // entry added at the end of this method.
                if (mBanners != null && mBanners.size() > 0)
                    handler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                // Rows of the table field become BannerBean objects; a null or empty result leaves
                // the list unchanged.
                ArrayList<BannerBean> banners = (ArrayList<BannerBean>) returnValue.getPersons("table", BannerBean.class);
                if (null != banners && banners.size() > 0) {
                    mBanners.clear();
                    mBanners.addAll(banners);
                    // Auto-scroll is set up here only when more than one banner arrived while the
                    // fragment is resumed; else onResume sets it up.
                    if (mBanners != null && mBanners.size() > 1 && isResumed()) {
                        autoScroll();
                    }
                }
                // One banner, or the local entry when none came, gets the adapter too.
                if (mBanners != null && mBanners.size() > 0)
                    handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                if (mBanners != null && mBanners.size() > 0)
                    handler.sendEmptyMessage(0);
            }
        });
        // Local fallback entry, added after the request is issued. When the callbacks run after
        // this line, a successful non-empty reply clears it, so it remains only when the server
        // sends no banners or the call fails.
        mBanners.add(new BannerBean("drawable://2131624319"));
    }


    /**
     * Starts the six-second carousel tick, creating the timer and the task only when they are
     * missing.
     */
    private void autoScroll() {
        if (null == mTimer) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {

                @Override
                public void run() {
                    // Only posts a message; the page change itself must happen on the handler's
                    // thread.
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                }
            };
        }
        // Scheduling a TimerTask that is already scheduled, or using a cancelled Timer, throws
        // IllegalStateException. The catch lets a second call keep the schedule already running.
        try {
            if (null != mTimer && null != mTimeTask) {
                // The first tick comes after 6000 ms and then every 6000 ms; this schedule form
                // uses fixed delay, so a late tick pushes the next one back.
                mTimer.schedule(mTimeTask, 6000, 6000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps each of the MAX_COUNT pages onto a banner by position modulo the list size: with 3
     * banners, position 7 shows banner 7 % 3 = 1, and that same index is passed along with the
     * data.
     */
    private class BannerAdapter extends FragmentPagerAdapter {
        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // With an empty list getItem returns null; handler message 0 is sent only when the
            // list is non-empty.
            if (mBanners != null && mBanners.size() > 0)
                fragment = new BannerFragment(activity, mBanners.get(position % mBanners.size()), position % mBanners.size(), 0, 0);
            return fragment;
        }

        @Override
        public int getCount() {
            return MAX_COUNT;
        }
    }

    /**
     * Only scrolling is handled: it feeds the raw pager position, the offset and the banner count
     * to PagerIndicator.move.
     */
    class BannerListener implements ViewPager.OnPageChangeListener {
        // state 0 两点处于停止拖动 ， 1点正在被拖动， 2 点被释放出来的过程中
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // position 当前页面的position
        // percent 页面滑动的百分比
        // positionOffsetPixels 当前滑动的位置
        @Override
        public void onPageScrolled(int position, float percent,
                                   int positionOffsetPixels) {
            // Reads mBanners.size() on every scroll callback, so the indicator follows the list
            // after getBanner refills it.
            mPagerIndicator.move(position, percent, mBanners.size());
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }


    /**
     * Loads the dashboard counters; every callback clears both the loading dialog and the
     * pull-to-refresh spinner, so a refresh ends when this request does.
     */
    public void getZxbRepairActionGetRepairIndexFor() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, workbenchUrlManage.getZxbRepairActionGetRepairIndexFor(activity)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                onLoad();
                // An empty model is still passed to setdatas when returnValue is null, so the
                // views show whatever StringUtil.parseEmpty makes of unset fields.
                FirstUpdateModle firstUpdateModle = new FirstUpdateModle();
                if (returnValue != null) {
                    // quoteTotal is a list of rows; only the first row supplies the three quote
                    // figures, and when the list is empty those figures keep the model's defaults.
                    List<FirstUpdateModle> firstUpdateModles = returnValue.getPersons("quoteTotal", FirstUpdateModle.class);
                    firstUpdateModle.repairCount = returnValue.getDataFieldValue("repairCount");
                    firstUpdateModle.reservationCount = returnValue.getDataFieldValue("reservationCount");
                    firstUpdateModle.quoteCount = returnValue.getDataFieldValue("quoteCount");
                    firstUpdateModle.repairingCount = returnValue.getDataFieldValue("repairingCount");
                    firstUpdateModle.completeCount = returnValue.getDataFieldValue("completeCount");
                    firstUpdateModle.settlementCount = returnValue.getDataFieldValue("settlementCount");
                    firstUpdateModle.visitCount = returnValue.getDataFieldValue("visitCount");
                    firstUpdateModle.businessAmt = returnValue.getDataFieldValue("businessAmt");
                    firstUpdateModle.accTlamt = returnValue.getDataFieldValue("accTlamt");
                    firstUpdateModle.enterCount = returnValue.getDataFieldValue("enterCount");
                    firstUpdateModle.factoryCount = returnValue.getDataFieldValue("factoryCount");
                    if (firstUpdateModles != null && firstUpdateModles.size() != 0) {
                        firstUpdateModle.billrecord = firstUpdateModles.get(0).billrecord;
                        firstUpdateModle.transformrecord = firstUpdateModles.get(0).transformrecord;
                        firstUpdateModle.ate = firstUpdateModles.get(0).ate;
                    }
                } else {
                    ToastUtil.showToast(activity, "未返回正确对象");
                }
                setdatas(firstUpdateModle);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                // Shows the server's message only when a reply object came back.
                if (returnValue != null)
                    ToastUtil.showToast(ctx, returnValue.Message);
                onLoad();
                dismissLoadDialog();
            }
        });
    }

    /**
     * Stores the table field under isZxbRepairActionGetUser in the application store; a null reply
     * or a failure stores an empty string, while onError leaves the old value.
     */
    public void getZxbRepairActionGetUserParameter() {
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, workbenchUrlManage.getZxbRepairActionGetUserParameter(activity)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null) {
                    String table = returnValue.getDataFieldValue("table");
                    KeepCarHelpApplication.getInstance().put("isZxbRepairActionGetUser", table);
                } else {
                    ToastUtil.showToast(activity, "未返回正确对象");
                    KeepCarHelpApplication.getInstance().put("isZxbRepairActionGetUser", "");
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                KeepCarHelpApplication.getInstance().put("isZxbRepairActionGetUser", "");
                dismissLoadDialog();
            }
        });
    }

    /**
     * Writes the model into the counters; the integer arguments to setTextFrontRedLastHui differ
     * per field and are interpreted by that helper.
     */
    public void setdatas(FirstUpdateModle firstUpdateModle) {
        if (firstUpdateModle != null) {
            SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, StringUtil.parseEmpty(firstUpdateModle.repairCount), tv_inCarNums, 5, 4, 1, 1);
            tv_yetSubscribe.setText(StringUtil.parseEmpty(firstUpdateModle.reservationCount));
            tv_offer.setText(StringUtil.parseEmpty(firstUpdateModle.quoteCount));
            tv_service.setText(StringUtil.parseEmpty(firstUpdateModle.repairingCount));
            tv_settle.setText(StringUtil.parseEmpty(firstUpdateModle.completeCount));
            tv_collect.setText(StringUtil.parseEmpty(firstUpdateModle.settlementCount));
            tv_visit.setText(StringUtil.parseEmpty(firstUpdateModle.visitCount));

            SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, StringUtil.parseEmpty(firstUpdateModle.businessAmt), tv_todayBusiness, 1, 1, 1, 1);
            SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, StringUtil.parseEmpty(firstUpdateModle.accTlamt), tv_todayMoney, 1, 1, 2, 1);
            SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, StringUtil.parseEmpty(firstUpdateModle.enterCount), tv_todayInCar, 8, 1, 2, 1);
            SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, StringUtil.parseEmpty(firstUpdateModle.factoryCount), tv_todayOutCar, 8, 1, 2, 1);

            // Each label is translated, then joined with a full-width colon and the raw value; the
            // rate also gets a percent sign.
            tv_offerNums.setText(languagePresenter.getTextLanguageMessage("报价单数") + "：" + firstUpdateModle.billrecord);
            tv_offerToRepaird.setText(languagePresenter.getTextLanguageMessage("转化单数") + "：" + firstUpdateModle.transformrecord);
            tv_offerToRepairdScale.setText(languagePresenter.getTextLanguageMessage("报价转化") + "：" + firstUpdateModle.ate + "%");
            // Starts the ring animation from the current progress up to the rate.
            setOfferDatas(StringUtil.parseEmpty(firstUpdateModle.ate));
        }
    }

    /**
     * Last value the ring was animated to; it is shared with the worker thread in setOfferDatas
     * and kept across calls, so a later call only animates upward from here.
     */
    int progress = 0;

    @Override
    public void onRefresh() {
        getZxbRepairActionGetRepairIndexFor();
        getMsgManageActionZxbGetMessage();
    }


    private void onLoad() {
        // 停止刷新
        mPullToRefreshView.setRefreshing(false);
    }

    /**
     * Requests page 1 with 10 items but reads only the count field, which drives the unread bubble
     * and the launcher badge.
     */
    public void getMsgManageActionZxbGetMessage() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, workbenchUrlManage.getMsgManageActionZxbGetMessage(activity, 1, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                String num = returnValue.getDataFieldValue("count");
                // A count above zero shows the bubble with the raw string; anything that
                // MyDoubleUtil.parseDouble does not turn into a positive number hides the bubble
                // and resets its text to 0.
                if (MyDoubleUtil.parseDouble(num) > 0) {
                    tv_message_indicate.setText(num);
                    tv_message_indicate.setVisibility(View.VISIBLE);
                } else {
                    tv_message_indicate.setText("0");
                    tv_message_indicate.setVisibility(View.GONE);
                }
                // The badge receives the raw server string even when the bubble is hidden.
                BadgeContentUtils.setBadgeCount(activity, num);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                tv_message_indicate.setText("0");
                tv_message_indicate.setVisibility(View.GONE);
                BadgeContentUtils.setBadgeCount(activity, "0");
            }
        });
    }

    /**
     * Animates the ring on a new thread, one unit every 20 ms, until progress reaches the rate.
     * For "37.5" from zero it steps 1 through 38 and stops, because 38 is no longer below 37.5:
     * about 38 steps or 760 ms.
     */
    public void setOfferDatas(final String scale) {
        new Thread(

                new Runnable() {
                    public void run() {
                        // The rate is parsed again on each pass; if the rate is at or below the
                        // current progress, the loop makes no step.
                        while (progress < MyDoubleUtil.parseDouble(scale)) {
                            progress++;
                            if (roundProgressBar != null) {
                                roundProgressBar.setProgress(progress);
                            }

                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
        ).start();

    }

    /**
     * Pull distance and enable state are not used; these empty methods only satisfy the refresh
     * listener interface.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Sets ZXBCreateInsuranceAuto to 0 first, then scans the table for the row with that id and
     * stores its value, or an empty string for a null value. With no such row the 0 stays, and
     * with several matching rows the last one wins.
     */
    public void getZxbRepairActionGetUserParameters() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, workbenchUrlManage.getZxbRepairActionGetUserParameters(activity, "ZXBCreateInsuranceAuto")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                // Errors and failures both fall back to 0.
                KeepCarHelpApplication.getInstance().put("ZXBCreateInsuranceAuto", "0");
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                KeepCarHelpApplication.getInstance().put("ZXBCreateInsuranceAuto", "0");


                if (returnValue != null) {
                    List<Map<String, Object>> mMapList = returnValue.getDataTableFieldValue("table");
                    if (mMapList != null && mMapList.size() != 0) {
                        for (int i = 0; i < mMapList.size(); i++) {
                            String paramenterId = "";
                            if (mMapList.get(i).get("id") != null)
                                paramenterId = mMapList.get(i).get("id").toString();
                            // Rows with any other id, or with no id, are skipped.
                            if (!StringUtil.isSame(paramenterId, "ZXBCreateInsuranceAuto"))
                                continue;

                            KeepCarHelpApplication.getInstance().put("ZXBCreateInsuranceAuto",
                                    mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString());

                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                KeepCarHelpApplication.getInstance().put("ZXBCreateInsuranceAuto", "0");

            }
        });
    }

    /**
     * Turns the server's repair parameters into six application-wide flags. For each recognised
     * id, value 1 sets the flag on and anything else sets it off, and ZXBMaintainRoy also keeps 2.
     * Ids missing from a non-empty table leave their flags as they were, while an empty table or a
     * failure writes all the defaults.
     */
    public void getZxbRepairActionGetRepairParameter() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, workbenchUrlManage.getZxbRepairActionGetRepairParameter(activity)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null) {
                    List<Map<String, Object>> mMapList = returnValue.getDataTableFieldValue("table");
                    if (mMapList != null && mMapList.size() != 0) {
                        for (int i = 0; i < mMapList.size(); i++) {
                            String paramenterId = "";
                            if (mMapList.get(i).get("id") != null)
                                paramenterId = mMapList.get(i).get("id").toString();
                            // IsMileageRequired is stored under isMileageHand as true or false,
                            // unlike the other flags, which use 1 and 0.
                            if (StringUtil.isSame(paramenterId, "IsMileageRequired")) {
                                String value = "";
                                if (mMapList.get(i).get("value") != null)
                                    value = mMapList.get(i).get("value").toString();
                                if (StringUtil.isSame(value, "1"))
                                    KeepCarHelpApplication.getInstance().put("isMileageHand", "true");
                                else
                                    KeepCarHelpApplication.getInstance().put("isMileageHand", "false");
                            } else if (StringUtil.isSame((mMapList.get(i).get("id") == null ? "" : mMapList.get(i).get("id").toString()), "ZXBMaintainRoy")) {
                                // Example: value "2" stores "2", while value "3" or a null value
                                // stores "0".
                                if (StringUtil.isSame((mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString()), "1"))
                                    KeepCarHelpApplication.getInstance().put("zXBMaintainRoy", "1");
                                else if (StringUtil.isSame((mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString()), "2"))
                                    KeepCarHelpApplication.getInstance().put("zXBMaintainRoy", "2");
                                else
                                    KeepCarHelpApplication.getInstance().put("zXBMaintainRoy", "0");
                            } else if (StringUtil.isSame((mMapList.get(i).get("id") == null ? "" : mMapList.get(i).get("id").toString()), "ZXB_APP_Quick_Create")) {
                                if (StringUtil.isSame((mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString()), "1"))
                                    KeepCarHelpApplication.getInstance().put("ZXB_APP_Quick_Create", "1");
                                else
                                    KeepCarHelpApplication.getInstance().put("ZXB_APP_Quick_Create", "0");
                            } else if (StringUtil.isSame((mMapList.get(i).get("id") == null ? "" : mMapList.get(i).get("id").toString()), "IsRepairType")) {
                                if (StringUtil.isSame((mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString()), "1"))
                                    KeepCarHelpApplication.getInstance().put("isRepairType", "1");
                                else
                                    KeepCarHelpApplication.getInstance().put("isRepairType", "0");
                            } else if (StringUtil.isSame((mMapList.get(i).get("id") == null ? "" : mMapList.get(i).get("id").toString()), "IsBusinessType")) {
                                if (StringUtil.isSame((mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString()), "1"))
                                    KeepCarHelpApplication.getInstance().put("isBusinessType", "1");
                                else
                                    KeepCarHelpApplication.getInstance().put("isBusinessType", "0");
                            } else if (StringUtil.isSame((mMapList.get(i).get("id") == null ? "" : mMapList.get(i).get("id").toString()), "IsRepairCarTypes")) {
                                if (StringUtil.isSame((mMapList.get(i).get("value") == null ? "" : mMapList.get(i).get("value").toString()), "1"))
                                    KeepCarHelpApplication.getInstance().put("isRepairCarTypes", "1");
                                else
                                    KeepCarHelpApplication.getInstance().put("isRepairCarTypes", "0");
                            }
                        }
                    } else {
                        // Same defaults as onFailure; onError and a null returnValue write
                        // nothing.
                        KeepCarHelpApplication.getInstance().put("isMileageHand", "false");
                        KeepCarHelpApplication.getInstance().put("zXBMaintainRoy", "0");
                        KeepCarHelpApplication.getInstance().put("ZXB_APP_Quick_Create", "0");
                        KeepCarHelpApplication.getInstance().put("isRepairType", "0");
                        KeepCarHelpApplication.getInstance().put("isBusinessType", "0");
                        KeepCarHelpApplication.getInstance().put("isRepairCarTypes", "0");
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                KeepCarHelpApplication.getInstance().put("isMileageHand", "false");
                KeepCarHelpApplication.getInstance().put("zXBMaintainRoy", "0");
                KeepCarHelpApplication.getInstance().put("ZXB_APP_Quick_Create", "0");
                KeepCarHelpApplication.getInstance().put("isRepairType", "0");
                KeepCarHelpApplication.getInstance().put("isBusinessType", "0");
                KeepCarHelpApplication.getInstance().put("isRepairCarTypes", "0");
            }
        });
    }
}
