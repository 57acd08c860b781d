/*
 * Lets the user pick one of the next seven days (today plus six) and then a reservation slot on
 * that day, and returns the choice to the calling activity. initView finds the views, fills the
 * seven day tabs through setDatas, highlights the first tab and loads its slots. Each tab click
 * runs setSelectColor, stores that day's date string in paramTime and calls getOfferTimeDatas. The
 * callbacks of that request refill mList, the list the grid adapter shares. A grid tap reads the
 * bean at that position and, unless its state is "1" or "2", returns paramTime and the slot's
 * period as the result and closes the screen.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.modle.ReservationTimeBean;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.adapter.OfferTimeAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own click listener for the seven day tabs and its own item listener for the
 * grid, so onClick and onItemClick receive all user input on this screen.
 */
public class OfferTimeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Seven tab containers in day order, lr_1 being today and lr_7 six days ahead; their ids are
     * the cases handled in onClick.
     */
    LinearLayout lr_1,lr_2,lr_3,lr_4,lr_5,lr_6,lr_7;
    /**
     * Upper label of each tab: a localized relative-day word for tabs 1 to 3 and the weekday for
     * tabs 4 to 7, as written by setDatas.
     */
    TextView tv_1Top,tv_2Top,tv_3Top,tv_4Top,tv_5Top,tv_6Top,tv_7Top;
    /**
     * Lower label of each tab: the weekday for tabs 1 to 3 and the month and day in MM.dd form for
     * tabs 4 to 7.
     */
    TextView tv_1Bottm,tv_2Bottm,tv_3Bottm,tv_4Bottm,tv_5Bottm,tv_6Bottm,tv_7Bottm;
    GridView gv;
    /**
     * One indicator per tab; setSelectColor leaves exactly one of them visible, under the selected
     * tab.
     */
    View v_1,v_2,v_3,v_4,v_5,v_6,v_7;

    /**
     * Built over mList and keeps that same list object, so slot data must change by clear/addAll
     * on mList followed by notifyDataSetChanged, never by assigning a new list to the field.
     */
    OfferTimeAdapter offerTimeAdapter;
    /**
     * Declared as Object, but only ReservationTimeBean items are ever added, which the cast in
     * onItemClick depends on.
     */
    List<Object>mList=new ArrayList<Object>();
    /**
     * Date strings for the seven tabs, filled once by setDatas from MyTimeUtils.getTimeChange with
     * offsets 0 to 6; before setDatas runs they still hold their initial value.
     */
    String paramTime1="";
    String paramTime2="";
    String paramTime3="";
    String paramTime4="";
    String paramTime5="";
    String paramTime6="";
    String paramTime7="";
    /**
     * Date of the currently selected tab. It is assigned just before each fetch and returned as
     * "ordertime" by onItemClick, so it always names the day whose slots the grid was last asked
     * to show.
     */
    String paramTime="";

    /**
     * Shared instances obtained in initView; getOfferTimeDatas builds its request with
     * requestManage and sends it with okHttpManage.
     */
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Builds the slot-list address for a given date; created in initView with this activity as its
     * context.
     */
    private BasisUrlManage urlManage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is in place before initView runs, which every findViewById call there needs;
        // otherwise the lookups would return null and the first listener call would throw.
        setContentView(R.layout.activity_offer_time);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Order matters here: views are found before listeners, texts or colours touch them, the
     * adapter is attached before any response can notify it, and setDatas fills paramTime1 to
     * paramTime7 before paramTime copies paramTime1, so the first request uses today's date.
     */
    public void initView(){
        // The title goes through languagePresenter so it follows the language the app is set to.
        setActivityTitle(languagePresenter.getTextLanguageMessage("预约时间"));
        lr_1= (LinearLayout) findViewById(R.id.lr_1);
        lr_2= (LinearLayout) findViewById(R.id.lr_2);
        lr_3= (LinearLayout) findViewById(R.id.lr_3);
        lr_4= (LinearLayout) findViewById(R.id.lr_4);
        lr_5= (LinearLayout) findViewById(R.id.lr_5);
        lr_6= (LinearLayout) findViewById(R.id.lr_6);
        lr_7= (LinearLayout) findViewById(R.id.lr_7);
        tv_1Top= (TextView) findViewById(R.id.tv_1Top);
        tv_2Top= (TextView) findViewById(R.id.tv_2Top);
        tv_3Top= (TextView) findViewById(R.id.tv_3Top);
        tv_4Top= (TextView) findViewById(R.id.tv_4Top);
        tv_5Top= (TextView) findViewById(R.id.tv_5Top);
        tv_6Top= (TextView) findViewById(R.id.tv_6Top);
        tv_7Top= (TextView) findViewById(R.id.tv_7Top);
        tv_1Bottm= (TextView) findViewById(R.id.tv_1Bottm);
        tv_2Bottm= (TextView) findViewById(R.id.tv_2Bottm);
        tv_3Bottm= (TextView) findViewById(R.id.tv_3Bottm);
        tv_4Bottm= (TextView) findViewById(R.id.tv_4Bottm);
        tv_5Bottm= (TextView) findViewById(R.id.tv_5Bottm);
        tv_6Bottm= (TextView) findViewById(R.id.tv_6Bottm);
        tv_7Bottm= (TextView) findViewById(R.id.tv_7Bottm);
        v_1=findViewById(R.id.v_1);
        v_2=findViewById(R.id.v_2);
        v_3=findViewById(R.id.v_3);
        v_4=findViewById(R.id.v_4);
        v_5=findViewById(R.id.v_5);
        v_6=findViewById(R.id.v_6);
        v_7=findViewById(R.id.v_7);
        gv= (GridView) findViewById(R.id.gv);
        // All seven tabs route their clicks to onClick; the grid's taps go to onItemClick instead.
        lr_1.setOnClickListener(this);
        lr_2.setOnClickListener(this);
        lr_3.setOnClickListener(this);
        lr_4.setOnClickListener(this);
        lr_5.setOnClickListener(this);
        lr_6.setOnClickListener(this);
        lr_7.setOnClickListener(this);
        gv.setOnItemClickListener(this);

        // Both managers are taken from getInstance, so this screen shares them with the rest of
        // the app rather than creating its own.
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new BasisUrlManage(this);

        offerTimeAdapter=new OfferTimeAdapter(this,mList);
        gv.setAdapter(offerTimeAdapter);

        // Start on tab 1: labels are filled, tab 1 is highlighted and today's slots are requested,
        // the same steps a click on lr_1 performs.
        setDatas();
        setSelectColor(1);
        paramTime=paramTime1;
        getOfferTimeDatas(paramTime);
    }

    @Override
    public void onClick(View v) {
        // Each case performs the same three steps for its tab: highlight it, remember its date in
        // paramTime, request its slots. Clicking the tab that is already selected simply repeats
        // the request; any other view id matches no case and is ignored.
        switch (v.getId()){
            case R.id.lr_1:
                setSelectColor(1);
                paramTime=paramTime1;
                getOfferTimeDatas(paramTime);
                break;
            case R.id.lr_2:
                setSelectColor(2);
                paramTime=paramTime2;
                getOfferTimeDatas(paramTime);
                break;
            case R.id.lr_3:
                setSelectColor(3);
                paramTime=paramTime3;
                getOfferTimeDatas(paramTime);
                break;
            case R.id.lr_4:
                setSelectColor(4);
                paramTime=paramTime4;
                getOfferTimeDatas(paramTime);
                break;
            case R.id.lr_5:
                setSelectColor(5);
                paramTime=paramTime5;
                getOfferTimeDatas(paramTime);
                break;
            case R.id.lr_6:
                setSelectColor(6);
                paramTime=paramTime6;
                getOfferTimeDatas(paramTime);
                break;
            case R.id.lr_7:
                setSelectColor(7);
                paramTime=paramTime7;
                getOfferTimeDatas(paramTime);
                break;
        }
    }

    /**
     * position is the 1-based tab number. Each case writes all seven tabs, so nothing from the
     * previous selection survives: the chosen tab gets color_juse on both labels and a visible
     * indicator, every other tab gets color_black on top, color_huise below and an invisible
     * indicator. A value outside 1 to 7 matches no case and leaves the tabs unchanged.
     */
    public void setSelectColor(int position){
        switch (position){
            case 1:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                v_1.setVisibility(View.VISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                v_3.setVisibility(View.INVISIBLE);
                v_4.setVisibility(View.INVISIBLE);
                v_5.setVisibility(View.INVISIBLE);
                v_6.setVisibility(View.INVISIBLE);
                v_7.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                v_1.setVisibility(View.INVISIBLE);
                v_2.setVisibility(View.VISIBLE);
                v_3.setVisibility(View.INVISIBLE);
                v_4.setVisibility(View.INVISIBLE);
                v_5.setVisibility(View.INVISIBLE);
                v_6.setVisibility(View.INVISIBLE);
                v_7.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                v_1.setVisibility(View.INVISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                v_3.setVisibility(View.VISIBLE);
                v_4.setVisibility(View.INVISIBLE);
                v_5.setVisibility(View.INVISIBLE);
                v_6.setVisibility(View.INVISIBLE);
                v_7.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                v_1.setVisibility(View.INVISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                v_3.setVisibility(View.INVISIBLE);
                v_4.setVisibility(View.VISIBLE);
                v_5.setVisibility(View.INVISIBLE);
                v_6.setVisibility(View.INVISIBLE);
                v_7.setVisibility(View.INVISIBLE);
                break;
            case 5:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                v_1.setVisibility(View.INVISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                v_3.setVisibility(View.INVISIBLE);
                v_4.setVisibility(View.INVISIBLE);
                v_5.setVisibility(View.VISIBLE);
                v_6.setVisibility(View.INVISIBLE);
                v_7.setVisibility(View.INVISIBLE);
                break;
            case 6:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                v_1.setVisibility(View.INVISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                v_3.setVisibility(View.INVISIBLE);
                v_4.setVisibility(View.INVISIBLE);
                v_5.setVisibility(View.INVISIBLE);
                v_6.setVisibility(View.VISIBLE);
                v_7.setVisibility(View.INVISIBLE);
                break;
            case 7:
                tv_1Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_1Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_2Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_2Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_3Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_3Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_4Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_4Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_5Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_5Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_6Top.setTextColor(getResources().getColor(R.color.color_black));
                tv_6Bottm.setTextColor(getResources().getColor(R.color.color_huise));
                tv_7Top.setTextColor(getResources().getColor(R.color.color_juse));
                tv_7Bottm.setTextColor(getResources().getColor(R.color.color_juse));
                v_1.setVisibility(View.INVISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                v_3.setVisibility(View.INVISIBLE);
                v_4.setVisibility(View.INVISIBLE);
                v_5.setVisibility(View.INVISIBLE);
                v_6.setVisibility(View.INVISIBLE);
                v_7.setVisibility(View.VISIBLE);
                break;
        }
    }

    //获取指定日期的预约时段列表
    public void getOfferTimeDatas(String specialdate){
        // Each of the three callbacks below dismisses this dialog as its first step, so the
        // loading dialog closes however the request ends.
        showLoadDialog("正在加载，请稍后...");
        // Posts to the address built for specialdate; the outcome arrives in one of the callbacks
        // below, each of which rewrites mList in place and notifies the adapter.
        okHttpManage.execRequest(this,requestManage.postRequest(this,urlManage.getOrdertimeList_offer(specialdate)),new ResponseCallback(){
            @Override
            public void onError(Call request, ReturnValue returnValue) {
                // On error the grid is emptied, with no message shown.
                dismissLoadDialog();
                mList.clear();
                offerTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ReturnValue response) {
                dismissLoadDialog();
                // Reads the list stored under the "table" key of the response as
                // ReservationTimeBean objects.
                List<ReservationTimeBean> mDatas = response.getPersons("table", ReservationTimeBean.class);
                // Clearing first means a reply replaces the previous day's slots instead of being
                // appended to them; when the parsed list is null the grid is left empty rather
                // than showing stale slots.
                mList.clear();
                if (mDatas != null) {
                    mList.addAll(mDatas);
                }
                offerTimeAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(ReturnValue response) {
                dismissLoadDialog();
                // Only a non-null failure response shows its Message and empties the grid; with a
                // null response the dialog still closes, but the grid keeps whatever it showed
                // before.
                if(response!=null){
                    ToastUtil.showToast(OfferTimeActivity.this,response.Message);
                    mList.clear();
                    offerTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //给7天时间
    public void setDatas(){
        // Offsets 0 to 6 give today through six days ahead, so tab n uses offset n minus 1.
        String time1= MyTimeUtils.getTimeChange(0);
        String time2= MyTimeUtils.getTimeChange(1);
        String time3= MyTimeUtils.getTimeChange(2);
        String time4= MyTimeUtils.getTimeChange(3);
        String time5= MyTimeUtils.getTimeChange(4);
        String time6= MyTimeUtils.getTimeChange(5);
        String time7= MyTimeUtils.getTimeChange(6);

        paramTime1=time1;
        paramTime2=time2;
        paramTime3=time3;
        paramTime4=time4;
        paramTime5=time5;
        paramTime6=time6;
        paramTime7=time7;

        String week1= MyTimeUtils.getWeek(time1);
        String week2= MyTimeUtils.getWeek(time2);
        String week3= MyTimeUtils.getWeek(time3);
        String week4= MyTimeUtils.getWeek(time4);
        String week5= MyTimeUtils.getWeek(time5);
        String week6= MyTimeUtils.getWeek(time6);
        String week7= MyTimeUtils.getWeek(time7);

        // The date strings must carry a four-character year first: after hyphens are removed,
        // characters 4 to 7 are parsed with pattern MMdd. A string shaped yyyy-MM-dd becomes
        // yyyyMMdd, and substring(4,8) keeps MMdd; anything shorter than eight characters after
        // stripping makes substring throw.
        String time1mm=time1.replace("-","");
        String time2mm=time2.replace("-","");
        String time3mm=time3.replace("-","");
        String time4mm=time4.replace("-","");
        String time5mm=time5.replace("-","");
        String time6mm=time6.replace("-","");
        String time7mm=time7.replace("-","");

        String time1dd=time1mm.substring(4,8);
        String time2dd=time2mm.substring(4,8);
        String time3dd=time3mm.substring(4,8);
        String time4dd=time4mm.substring(4,8);
        String time5dd=time5mm.substring(4,8);
        String time6dd=time6mm.substring(4,8);
        String time7dd=time7mm.substring(4,8);

        // Parsing with MMdd and formatting back with MM.dd inserts a dot between month and day for
        // the lower labels.
        Date dateTime1=MyTimeUtils.stringToDate(time1dd, "MMdd");
        Date dateTime2=MyTimeUtils.stringToDate(time2dd, "MMdd");
        Date dateTime3=MyTimeUtils.stringToDate(time3dd, "MMdd");
        Date dateTime4=MyTimeUtils.stringToDate(time4dd, "MMdd");
        Date dateTime5=MyTimeUtils.stringToDate(time5dd, "MMdd");
        Date dateTime6=MyTimeUtils.stringToDate(time6dd, "MMdd");
        Date dateTime7=MyTimeUtils.stringToDate(time7dd, "MMdd");

        MyTimeUtils.dateToString(dateTime1, "MM.dd");
        MyTimeUtils.dateToString(dateTime2, "MM.dd");
        MyTimeUtils.dateToString(dateTime3, "MM.dd");
        // Tabs 4 to 7 take their lower label from these formatted values; tabs 1 to 3 show the
        // weekday in that place instead.
        time4dd=MyTimeUtils.dateToString(dateTime4, "MM.dd");
        time5dd=MyTimeUtils.dateToString(dateTime5, "MM.dd");
        time6dd=MyTimeUtils.dateToString(dateTime6, "MM.dd");
        time7dd=MyTimeUtils.dateToString(dateTime7, "MM.dd");

        // For tabs 4 to 7 the weekday is the upper label, because they have no relative-day word.
        tv_4Top.setText(week4);
        tv_5Top.setText(week5);
        tv_6Top.setText(week6);
        tv_7Top.setText(week7);

        // For tabs 1 to 3 the weekday moves to the lower label, since their upper label holds the
        // relative-day word set below.
        tv_1Bottm.setText(week1);
        tv_2Bottm.setText(week2);
        tv_3Bottm.setText(week3);
        tv_4Bottm.setText(time4dd);
        tv_5Bottm.setText(time5dd);
        tv_6Bottm.setText(time6dd);
        tv_7Bottm.setText(time7dd);

        // Tabs 1 to 3 get the relative-day words for today, tomorrow and the day after, each
        // passed through languagePresenter.
        tv_1Top.setText(languagePresenter.getTextLanguageMessage("今天"));
        tv_2Top.setText(languagePresenter.getTextLanguageMessage("明天"));
        tv_3Top.setText(languagePresenter.getTextLanguageMessage("后天"));
        // These calls come after setText above, so the weekday text is already in tv_4Top to
        // tv_7Top when languagePresenter handles these views.
        languagePresenter.setTextLanguageToTv(tv_4Top);
        languagePresenter.setTextLanguageToTv(tv_5Top);
        languagePresenter.setTextLanguageToTv(tv_6Top);
        languagePresenter.setTextLanguageToTv(tv_7Top);
    }

    //跳转回上一页
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly because the adapter is built on that same list; the cast
        // holds because only ReservationTimeBean items are ever added.
        ReservationTimeBean reservationTimeBean = (ReservationTimeBean) mList.get(position);

        // A slot whose state is "1" or "2" does nothing on tap and the screen stays open; a slot
        // with any other state is returned to the caller.
        if(StringUtil.isSame(reservationTimeBean.state,"1")||StringUtil.isSame(reservationTimeBean.state,"2")){

        }else{
            Intent intent=new Intent();
            // The result holds two extras: "ordertime" is the selected tab's date string from
            // paramTime, and "orderperiod" joins the slot's bounds with "--", so a slot from 09:00
            // to 10:00 yields "09:00--10:00".
            intent.putExtra("ordertime",paramTime);
            intent.putExtra("orderperiod",reservationTimeBean.starttime+"--"+reservationTimeBean.endtime);
            // RESULT_OK with this intent goes back to the activity that opened the picker, and
            // finish then closes this screen.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
