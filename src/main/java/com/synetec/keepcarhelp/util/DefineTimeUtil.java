/*
 * Drives a calendar panel for picking a start and an end date: it binds the views of a layout
 * passed in, fills a 42-cell month grid and reports the chosen range through a DefineTimeResult.
 * The two chosen dates exist only as the text of the year and month-day bubbles, and the month on
 * display exists only as "yyyy-MM" text in tv_nowTime; most methods re-parse these texts, so their
 * formats must stay as built here. setShowTimeDialog must run first; it fills the bubbles and
 * tv_nowTime, then setdatas rebuilds the grid, marks the selected day and works out the
 * neighbouring months for the arrows and swipes. timeTag decides whether grid taps and the month
 * picker act on the start or the end date, and the confirm button checks their order before
 * calling back.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.statistics_modle.adapter.DefineTimeAdapter;
import com.synetec.keepcarhelp.util.wheelview.My_DataPickerPopWindow;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义时间显示
 */

public class DefineTimeUtil implements View.OnClickListener ,
        AdapterView.OnItemClickListener,GestureDetector.OnGestureListener, View.OnTouchListener,My_DataPickerPopWindow.PopDataPickerWindow{
    /**
     * One shared instance, created by getInstance; its views and state belong to whichever layout
     * the last setShowTimeDialog call bound.
     */
    public static DefineTimeUtil defineTimeUtil;
    Context context;
    LanguagePresenter languagePresenter;
    TextView tv_startWord;

    //结束日期
    TextView tv_endWord;
    //显示年-气泡
    TextView tv_start_year;
    TextView tv_endYear;
    //显示年-月气泡
    TextView tv_startMonth;
    TextView tv_endMonth;

    //确认按钮
    TextView tv_ok;

    //变更时间（前进、后退、与 选择器）
    ImageView img_beforeTime ;
    /**
     * Holds the month shown in the grid as "yyyy-MM"; getDaysOrWeek reads characters 0-4 and 5-7
     * of it, so every writer must keep that exact shape, e.g. "2016-01".
     */
    TextView tv_nowTime ;
    ImageView img_afterTime ;

    //开始时间区域
    LinearLayout lr_startBg ;
    //结束时间区域
    LinearLayout lr_endBg ;
    //需要推动的上方
    LinearLayout lr_roof ;
    //外部 点击无效
    RelativeLayout rl_outside ;
    //底部
    LinearLayout lr_bottom ;
    //选择器的地方
    LinearLayout lr_timeChangeAgain ;

    /**
     * Always gets 42 cells from getDaysOrWeek, six rows of seven days with Sunday in the first
     * column.
     */
    GridView gV ;

    /**
     * Backing list shared with defineTimeAdapter; each entry is either "" for a blank cell or an
     * Integer day number, and both are compared through toString().
     */
    List<Object> mList = new ArrayList<>();

    private View viewLine;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so fields keep
     * their values between dialogs until setShowTimeDialog overwrites them.
     */
    public static DefineTimeUtil getInstance() {
        if(defineTimeUtil == null) {
            defineTimeUtil = new DefineTimeUtil();

        }
        return defineTimeUtil;
    }

    /**
     * Binds the panel to view and fills both dates from a preset code in stime: "1" and "2" give a
     * single day, "3" runs from the first of this month to today, "4" covers last month, "5" runs
     * from 2016-01-01 to today, and any other code leaves both dates empty.
     */
    public void  setShowTimeDialog(Context context , String stime, View view , DefineTimeResult defineTimeResult) {
        // Every opening starts on the start date, whatever side the previous dialog ended on.
        timeTag = 0;
        this.context=context;
        languagePresenter=new LanguagePresenter(context);
        this.defineTimeResult=defineTimeResult;

        // Fling detection for the grid; onTouch feeds it every grid touch and onFling changes the
        // month.
        gestureDetector=new GestureDetector(this);

        TextView tv_sunday = (TextView) view.findViewById(R.id.tv_sunday);
        TextView tv_monday = (TextView) view.findViewById(R.id.tv_monday);
        TextView tv_tuesday = (TextView) view.findViewById(R.id.tv_tuesday);
        TextView tv_wednesday = (TextView) view.findViewById(R.id.tv_wednesday);
        TextView tv_thursday = (TextView) view.findViewById(R.id.tv_thursday);
        TextView tv_friday = (TextView) view.findViewById(R.id.tv_friday);
        TextView tv_saturday = (TextView) view.findViewById(R.id.tv_saturday);

        tv_startWord=(TextView)view.findViewById(R.id.tv_startWord);
        tv_endWord=(TextView)view.findViewById(R.id.tv_endWord);
        tv_start_year=(TextView)view.findViewById(R.id.tv_start_year);
        tv_endYear=(TextView)view.findViewById(R.id.tv_endYear);
        tv_startMonth=(TextView)view.findViewById(R.id.tv_startMonth);
        tv_endMonth=(TextView)view.findViewById(R.id.tv_endMonth);
        tv_ok=(TextView)view.findViewById(R.id.tv_ok);

        //变更时间（前进、后退、与 选择器）
        img_beforeTime = (ImageView)view. findViewById(R.id.img_beforeTime);
        tv_nowTime = (TextView)view. findViewById(R.id.tv_nowTime);
        img_afterTime = (ImageView)view. findViewById(R.id.img_afterTime);

        //开始时间区域
        lr_startBg = (LinearLayout)view. findViewById(R.id.lr_startBg);
        //结束时间区域
        lr_endBg = (LinearLayout)view. findViewById(R.id.lr_endBg);
        //需要推动的上方
        lr_roof = (LinearLayout)view. findViewById(R.id.lr_roof);
        //外部 点击无效
        rl_outside = (RelativeLayout)view. findViewById(R.id.rl_outside);
        //底部
        lr_bottom = (LinearLayout)view. findViewById(R.id.lr_bottom);
        //选择器的地方
        lr_timeChangeAgain = (LinearLayout)view. findViewById(R.id.lr_timeChangeAgain);

        gV = (GridView)view. findViewById(R.id.gV);

        viewLine=view.findViewById(R.id.view_line);

        tv_nowTime.setOnClickListener(this);
        lr_startBg.setOnClickListener(this);
        lr_endBg.setOnClickListener(this);
        img_beforeTime.setOnClickListener(this);
        img_afterTime.setOnClickListener(this);
        lr_roof.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        rl_outside.setOnClickListener(this);

         gV.setOnItemClickListener(this);
        gV.setLongClickable(true);
        gV.setOnTouchListener(this);

        // The adapter keeps a reference to mList, so getDaysOrWeek refills that same list and only
        // needs notifyDataSetChanged.
        defineTimeAdapter = new DefineTimeAdapter(context,mList);
        gV.setAdapter(defineTimeAdapter);

        String starttime;
        String endtimes;
        // Each case must also set tv_nowTime, because setdatas below parses it to build the grid.
        switch (stime){
            case "1":
                tv_nowTime.setText(MyTimeUtils.getNowMonth());
                starttime= MyTimeUtils.getTime1();
                endtimes = MyTimeUtils.getTime1();
                break;
            case "2"://昨天
                tv_nowTime.setText(MyTimeUtils.getNowMonth());
                starttime= MyTimeUtils.getOld1Datas();
                endtimes = MyTimeUtils.getOld1Datas();

                break;
            case "3"://本月
                tv_nowTime.setText(MyTimeUtils.getNowMonth());
                starttime= MyTimeUtils.getNowMonthFirstDay();
                endtimes = MyTimeUtils.getTime1();
                break;
            case "4"://上月
                tv_nowTime.setText(MyTimeUtils.getLastMonth());
                starttime= MyTimeUtils.getLastMonthFirstDay();
                endtimes = MyTimeUtils.getLastMonthEndDay();

                break;
            case "5"://自定义
                tv_nowTime.setText("2016-01");
                endtimes = MyTimeUtils.getTime1();
                starttime = "2016-01-01";
                break;
            default:
                starttime="";
                endtimes="";
                break;
        }
        //右上角显示风格
        String stime1 = starttime.replace("-","");
        // Dashes are removed first, so "2016-01-01" becomes "20160101" and splits into "2016",
        // "01" and "01".
        String stimeyear = stime1.substring(0,4);
        String stimemonth = stime1.substring(4,6);
        String stimenow = "";
        // A date whose day has one digit leaves only seven characters, so the two-character
        // substring throws and the catch takes the single digit instead.
        try {
            stimenow = stime1.substring(6,8);
        }catch (Exception e){
            stimenow = stime1.substring(6,7);
        }
        // Days below 10 lose their leading zero, e.g. "01" becomes "1", so the bubble day matches
        // the Integer text of a grid cell that setdatas compares with; the month keeps its two
        // digits because later code reads it with substring(0,2).
        if(MyDoubleUtil.parseInt(stimenow)<10){
            stimenow = stimenow.replace("0","");
        }
        String etime = endtimes.replace("-","");
        String etimeyear = etime.substring(0,4);
        String etimemonth = etime.substring(4,6);
        String etimenow = "";
        try {
            etimenow = etime.substring(6,8);
        }catch (Exception e){
            etimenow = etime.substring(6,7);
        }
        if(MyDoubleUtil.parseInt(etimenow)<10){
            etimenow = etimenow.replace("0","");
        }

        // setdatas and the confirm button only read a bubble while it is visible, so all four are
        // shown before use.
        tv_start_year.setVisibility(View.VISIBLE);
        tv_startMonth.setVisibility(View.VISIBLE);
        tv_endYear.setVisibility(View.VISIBLE);
        tv_endMonth.setVisibility(View.VISIBLE);

        tv_start_year.setText(stimeyear+languagePresenter.getTextLanguageMessage("年"));

        // Builds text such as "01月1日" with the localized units; the first two characters must stay
        // the month and the rest the day once the units are removed.
        tv_startMonth.setText(stimemonth+languagePresenter.getTextLanguageMessage("月")+stimenow+languagePresenter.getTextLanguageMessage("日"));

        tv_endYear.setText(etimeyear+languagePresenter.getTextLanguageMessage("年"));

        tv_endMonth.setText(etimemonth+languagePresenter.getTextLanguageMessage("月")+etimenow+languagePresenter.getTextLanguageMessage("日"));


        // Runs after the bubbles and tv_nowTime are set, since it reads both to fill the grid and
        // find the selected cell.
        setdatas();
        // Marks the start label as active, matching timeTag 0 set above.
        tv_startWord.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);

        tv_startWord.setTextColor(context.getResources().getColor(R.color.head_color));

        tv_endWord.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
        tv_endWord.setTextColor(context.getResources().getColor(R.color.color_huise));


        languagePresenter.setTextLanguageToTv(tv_startWord);
        languagePresenter.setTextLanguageToTv(tv_endWord);
        languagePresenter.setTextLanguageToTv(tv_sunday);
        languagePresenter.setTextLanguageToTv(tv_monday);
        languagePresenter.setTextLanguageToTv(tv_tuesday);
        languagePresenter.setTextLanguageToTv(tv_wednesday);
        languagePresenter.setTextLanguageToTv(tv_thursday);
        languagePresenter.setTextLanguageToTv(tv_friday);
        languagePresenter.setTextLanguageToTv(tv_saturday);
        languagePresenter.setTextLanguageToTv(tv_ok);
    }

    /**
     * Same setup as the preset overload, but the range comes straight from startTime and endTime,
     * which must have a four-digit year followed by a two-digit month once dashes are removed.
     */
    public void  setShowTimeDialog(Context context , String startTime, String endTime, View view , DefineTimeResult defineTimeResult) {
        timeTag = 0;
        this.context=context;
        languagePresenter=new LanguagePresenter(context);
        this.defineTimeResult=defineTimeResult;

        gestureDetector=new GestureDetector(this);

        TextView tv_sunday = (TextView) view.findViewById(R.id.tv_sunday);
        TextView tv_monday = (TextView) view.findViewById(R.id.tv_monday);
        TextView tv_tuesday = (TextView) view.findViewById(R.id.tv_tuesday);
        TextView tv_wednesday = (TextView) view.findViewById(R.id.tv_wednesday);
        TextView tv_thursday = (TextView) view.findViewById(R.id.tv_thursday);
        TextView tv_friday = (TextView) view.findViewById(R.id.tv_friday);
        TextView tv_saturday = (TextView) view.findViewById(R.id.tv_saturday);

        tv_startWord=(TextView)view.findViewById(R.id.tv_startWord);
        tv_endWord=(TextView)view.findViewById(R.id.tv_endWord);
        tv_start_year=(TextView)view.findViewById(R.id.tv_start_year);
        tv_endYear=(TextView)view.findViewById(R.id.tv_endYear);
        tv_startMonth=(TextView)view.findViewById(R.id.tv_startMonth);
        tv_endMonth=(TextView)view.findViewById(R.id.tv_endMonth);
        tv_ok=(TextView)view.findViewById(R.id.tv_ok);

        //变更时间（前进、后退、与 选择器）
        img_beforeTime = (ImageView)view. findViewById(R.id.img_beforeTime);
        tv_nowTime = (TextView)view. findViewById(R.id.tv_nowTime);
        img_afterTime = (ImageView)view. findViewById(R.id.img_afterTime);

        //开始时间区域
        lr_startBg = (LinearLayout)view. findViewById(R.id.lr_startBg);
        //结束时间区域
        lr_endBg = (LinearLayout)view. findViewById(R.id.lr_endBg);
        //需要推动的上方
        lr_roof = (LinearLayout)view. findViewById(R.id.lr_roof);
        //外部 点击无效
        rl_outside = (RelativeLayout)view. findViewById(R.id.rl_outside);
        //底部
        lr_bottom = (LinearLayout)view. findViewById(R.id.lr_bottom);
        //选择器的地方
        lr_timeChangeAgain = (LinearLayout)view. findViewById(R.id.lr_timeChangeAgain);

        gV = (GridView)view. findViewById(R.id.gV);

        viewLine=view.findViewById(R.id.view_line);

        tv_nowTime.setOnClickListener(this);
        lr_startBg.setOnClickListener(this);
        lr_endBg.setOnClickListener(this);
        img_beforeTime.setOnClickListener(this);
        img_afterTime.setOnClickListener(this);
        lr_roof.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        rl_outside.setOnClickListener(this);

        gV.setOnItemClickListener(this);
        gV.setLongClickable(true);
        gV.setOnTouchListener(this);

        defineTimeAdapter = new DefineTimeAdapter(context,mList);
        gV.setAdapter(defineTimeAdapter);

        //右上角显示风格
        String stime1 = startTime.replace("-","");
        String stimeyear = stime1.substring(0,4);
        String stimemonth = stime1.substring(4,6);
        String stimenow = "";
        try {
            stimenow = stime1.substring(6,8);
        }catch (Exception e){
            stimenow = stime1.substring(6,7);
        }
        // The grid opens on the start date's month, e.g. "2016-03-05" shows "2016-03"; this must
        // precede setdatas below.
        tv_nowTime.setText(stimeyear+"-"+stimemonth);
        if(MyDoubleUtil.parseInt(stimenow)<10){
            stimenow = stimenow.replace("0","");
        }

        //右上角显示风格
        String etime = endTime.replace("-","");
        String etimeyear = etime.substring(0,4);
        String etimemonth = etime.substring(4,6);
        String etimenow = "";
        try {
            etimenow = etime.substring(6,8);
        }catch (Exception e){
            etimenow = etime.substring(6,7);
        }
        if(MyDoubleUtil.parseInt(etimenow)<10){
            etimenow = etimenow.replace("0","");
        }

        tv_start_year.setVisibility(View.VISIBLE);
        tv_startMonth.setVisibility(View.VISIBLE);
        tv_endYear.setVisibility(View.VISIBLE);
        tv_endMonth.setVisibility(View.VISIBLE);

        tv_start_year.setText(stimeyear+languagePresenter.getTextLanguageMessage("年"));

        tv_startMonth.setText(stimemonth+languagePresenter.getTextLanguageMessage("月")+stimenow+languagePresenter.getTextLanguageMessage("日"));

        tv_endYear.setText(etimeyear+languagePresenter.getTextLanguageMessage("年"));

        tv_endMonth.setText(etimemonth+languagePresenter.getTextLanguageMessage("月")+etimenow+languagePresenter.getTextLanguageMessage("日"));


        setdatas();
        tv_startWord.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);

        tv_startWord.setTextColor(context.getResources().getColor(R.color.head_color));

        tv_endWord.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
        tv_endWord.setTextColor(context.getResources().getColor(R.color.color_huise));


        languagePresenter.setTextLanguageToTv(tv_startWord);
        languagePresenter.setTextLanguageToTv(tv_endWord);
        languagePresenter.setTextLanguageToTv(tv_sunday);
        languagePresenter.setTextLanguageToTv(tv_monday);
        languagePresenter.setTextLanguageToTv(tv_tuesday);
        languagePresenter.setTextLanguageToTv(tv_wednesday);
        languagePresenter.setTextLanguageToTv(tv_thursday);
        languagePresenter.setTextLanguageToTv(tv_friday);
        languagePresenter.setTextLanguageToTv(tv_saturday);
        languagePresenter.setTextLanguageToTv(tv_ok);
    }

    /**
     * 0 means taps and the picker edit the start date, 1 the end date; set by setShowTimeDialog
     * and setTimeChageType.
     */
    int timeTag ;

    @Override
    public void onClick(View v) {
        // Dispatches taps on the arrows, the confirm button, the two date areas, the month text
        // and the roof area.
        switch (v.getId()){
            // nextMonth and oldMonth were computed by the last setdatas call from the month then
            // shown, and setdatas recomputes them for the new month.
            case R.id.img_afterTime://前进
                tv_nowTime.setText( nextMonth);
                setdatas();
                break;
            case R.id.img_beforeTime://后退
                tv_nowTime.setText(oldMonth);
                setdatas();
                break;
            case R.id.tv_ok://确定按钮
                String stime="";
                String stime1="";
                //拿出开始的时间
                if(tv_start_year.getVisibility()==View.VISIBLE){
                    // Rebuilds the date from the bubble texts, e.g. "2016年" and "01月1日" give stime
                    // "2016-01" and stime1 "1"; after the dash is added the result is "2016-01-1",
                    // with no zero before a one-digit day.
                    stime = tv_start_year.getText().toString().substring(0,4)+"-"+tv_startMonth.getText().toString().substring(0,2);
                    stime1 = tv_startMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),"");
                    stime = stime+"-";
                }
                //拿出结束的时间
                String etime="";
                String etime2="";
                if(tv_endYear.getVisibility()==View.VISIBLE){
                    etime = tv_endYear.getText().toString().substring(0,4)+"-"+tv_endMonth.getText().toString().substring(0,2);
                    etime2 = tv_endMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),"");
                    etime = etime+"-";
                }
                // When compare_date returns true for start and end, a toast is shown and the panel
                // stays open without calling back.
                if(MyTimeUtils.compare_date(stime+stime1,etime+etime2)){
                    ToastUtil.showToast(context,"结束时间不能早于开始时间哦!");
                    return;
                }
                // Hides the whole panel and drops any open month picker before reporting the
                // range.
                rl_outside.setVisibility(View.GONE);
                if(my_dataPickerPopWindow!=null&&my_dataPickerPopWindow.isShowing()){
                    my_dataPickerPopWindow.dismiss();
                    my_dataPickerPopWindow=null;
                }
                // Hands both dates to the caller, e.g. "2016-01-1" and "2016-01-31".
                defineTimeResult.sucess(stime+stime1,etime+etime2);
                break;
            case R.id.lr_endBg://结束时间
                setTimeChageType(2);
                break;
            case R.id.lr_startBg://开始时间
                setTimeChageType(1);
                break;
            case R.id.tv_nowTime://选择器
                setTimeChageType(3);
                break;

            // Closes the panel and picker like the confirm button, but without checking the dates
            // or calling defineTimeResult.
            case R.id.lr_roof://上方 点击取消
                rl_outside.setVisibility(View.GONE);
                if(my_dataPickerPopWindow!=null&&my_dataPickerPopWindow.isShowing()){
                    my_dataPickerPopWindow.dismiss();
                    my_dataPickerPopWindow=null;
                }
                break;

        }
    }

    //s  -------------------------变更时间类型-------------------------------------
    public void setTimeChageType(int type){
        //type 1 ：开始时间 ；2：结束时间 ；3：year-month 选择器
        switch (type){
            // Switches editing to the start date: highlights its area and label, greys the end
            // ones and moves the grid to the start month.
            case 1:
                lr_startBg.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
                lr_endBg.setBackgroundColor(context.getResources().getColor(R.color.color_white));

                tv_startWord.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);

                tv_startWord.setTextColor(context.getResources().getColor(R.color.head_color));

                tv_endWord.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
                tv_endWord.setTextColor(context.getResources().getColor(R.color.color_huise));

                // Must be set before setdatas so the selection search uses the start bubble.
                timeTag = 0;
                // The month text is rebuilt from the bubbles, e.g. "2016年" and "03月5日" give
                // "2016-03".
                tv_nowTime.setText(tv_start_year.getText().toString().substring(0,4)+"-"+tv_startMonth.getText().toString().substring(0,2));

                setdatas();

                // Only when a picker is already open is it replaced by one opened at the start
                // date; with no picker open only the grid changes.
                if(my_dataPickerPopWindow!=null&&my_dataPickerPopWindow.isShowing()){
                    int yearStart =  MyDoubleUtil.parseInt(tv_start_year.getText().toString().substring(0,4));
                    int monthStart =  MyDoubleUtil.parseInt(tv_startMonth.getText().toString().substring(0,2));
                    // The day is what remains after the first two characters once the month and
                    // day units are removed, e.g. "03月5日" gives 5.
                    int dayStai =  MyDoubleUtil.parseInt( tv_startMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),""));
                    if(my_dataPickerPopWindow!=null&&my_dataPickerPopWindow.isShowing()){
                        my_dataPickerPopWindow.dismiss();
                        // The arrows stay hidden while a picker is on screen; the dismiss listener
                        // shows them again.
                        img_beforeTime.setVisibility(View.GONE);
                        img_afterTime.setVisibility(View.GONE);
                    }
                    if(my_dataPickerPopWindow==null||(my_dataPickerPopWindow!=null)) {
                        // Each switch builds a fresh picker seeded with the start date's year,
                        // month and day.
                        my_dataPickerPopWindow = new My_DataPickerPopWindow(context, lr_timeChangeAgain,yearStart,monthStart,dayStai,1900,"");
                        my_dataPickerPopWindow.setOnBirthdayListener(this);
                    }
                    my_dataPickerPopWindow.backgroundAlpha((Activity)context, 1f);
                    // When the picker closes it restores the arrows and clears the field, so the
                    // next open in case 3 creates a new picker.
                    my_dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            my_dataPickerPopWindow.backgroundAlpha((Activity)context, 1f);
                            img_beforeTime.setVisibility(View.VISIBLE);
                            img_afterTime.setVisibility(View.VISIBLE);
                            my_dataPickerPopWindow=null;
                        }
                    });
                    // Shown below viewLine, which the bound layout must contain.
                    if (!my_dataPickerPopWindow.isShowing()) {
                        my_dataPickerPopWindow.showAsDropDown(viewLine);
                    }
                }
                break;
            // Mirror of case 1 for the end date: highlights the end area and label, sets timeTag
            // to 1 and moves the grid to the end month.
            case 2:
                lr_startBg.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                lr_endBg.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));

                tv_startWord.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
                tv_startWord.setTextColor(context.getResources().getColor(R.color.color_huise));

                tv_endWord.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);
                tv_endWord.setTextColor(context.getResources().getColor(R.color.head_color));
                timeTag = 1;
                tv_nowTime.setText(tv_endYear.getText().toString().substring(0,4)+"-"+tv_endMonth.getText().toString().substring(0,2));
                setdatas();


                // As in case 1, an open picker is replaced by one seeded with the end date;
                // otherwise nothing else happens.
                if(my_dataPickerPopWindow!=null&&my_dataPickerPopWindow.isShowing()){
                    int yearStart =  MyDoubleUtil.parseInt(tv_endYear.getText().toString().substring(0,4));
                    int monthStart =  MyDoubleUtil.parseInt(tv_endMonth.getText().toString().substring(0,2));
                    int dayStai =  MyDoubleUtil.parseInt( tv_endMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),""));
                    if(my_dataPickerPopWindow!=null&&my_dataPickerPopWindow.isShowing()){
                        my_dataPickerPopWindow.dismiss();
                        img_beforeTime.setVisibility(View.GONE);
                        img_afterTime.setVisibility(View.GONE);
                    }
                    if(my_dataPickerPopWindow==null||(my_dataPickerPopWindow!=null)) {
                        my_dataPickerPopWindow = new My_DataPickerPopWindow(context,lr_timeChangeAgain,yearStart,monthStart,dayStai,1900,"");
                        my_dataPickerPopWindow.setOnBirthdayListener(this);
                    }
                    my_dataPickerPopWindow.backgroundAlpha((Activity)context, 1f);
                    my_dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            my_dataPickerPopWindow.backgroundAlpha((Activity)context, 1f);
                            img_beforeTime.setVisibility(View.VISIBLE);
                            img_afterTime.setVisibility(View.VISIBLE);
                            my_dataPickerPopWindow=null;
                        }
                    });
                    if (!my_dataPickerPopWindow.isShowing()) {
                        my_dataPickerPopWindow.showAsDropDown(viewLine);
                    }
                }

                break;
            // Opens the year-month picker for the date being edited and hides the arrows until it
            // closes.
            case 3:
                img_beforeTime.setVisibility(View.GONE);
                img_afterTime.setVisibility(View.GONE);

                int yearStart = 0;
                int monthStart = 0;
                int dayStai = 0 ;
                //当前时间的选择
                if(timeTag==0){
                    //开始时间
                    yearStart = MyDoubleUtil.parseInt(tv_start_year.getText().toString().substring(0,4));
                    monthStart = MyDoubleUtil.parseInt( tv_startMonth.getText().toString().substring(0,2));
                    dayStai =  MyDoubleUtil.parseInt( tv_startMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),""));
                }else if(timeTag==1){
                    //结束时间
                    yearStart =  MyDoubleUtil.parseInt(tv_endYear.getText().toString().substring(0,4));
                    monthStart =  MyDoubleUtil.parseInt(tv_endMonth.getText().toString().substring(0,2));
                    dayStai =  MyDoubleUtil.parseInt( tv_endMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),""));
                }

                // Pads the month to two digits so tv_nowTime keeps its "yyyy-MM" shape, e.g. year
                // 2016 and month 3 give "2016-03".
                tv_nowTime.setText(yearStart+"-"+(monthStart<10?"0"+monthStart:""+monthStart));
                // An existing picker is reused; a new one is only created after the dismiss
                // listener has cleared the field.
                if(my_dataPickerPopWindow==null) {
                    my_dataPickerPopWindow = new My_DataPickerPopWindow(context,lr_timeChangeAgain,yearStart,monthStart,dayStai,1900,"");
                    my_dataPickerPopWindow.setOnBirthdayListener(this);
                }
                my_dataPickerPopWindow.backgroundAlpha((Activity)context, 1f);
                my_dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        my_dataPickerPopWindow.backgroundAlpha((Activity)context, 1f);
                        img_beforeTime.setVisibility(View.VISIBLE);
                        img_afterTime.setVisibility(View.VISIBLE);
                        my_dataPickerPopWindow=null;
                    }
                });
                if (!my_dataPickerPopWindow.isShowing()) {
                    my_dataPickerPopWindow.showAsDropDown(viewLine);
                }
                break;
        }
    }
    //e  -------------------------变更时间类型-------------------------------------


    DefineTimeAdapter defineTimeAdapter;
    //当前选中日期位置
    public int nowSelectPosition = 50;
    /**
     * Receives the final start and end dates from the confirm button.
     */
    DefineTimeResult defineTimeResult;

    /**
     * Refreshes the grid for the month in tv_nowTime, then works out which cell to mark and the
     * months before and after it.
     */
    public void  setdatas() {
        //日期
        getDaysOrWeek();

        //选中 底部tv_ 的值
        String stime="";
        String stime1="";
        //拿出开始的时间
        if(tv_start_year.getVisibility()==View.VISIBLE){
            stime = tv_start_year.getText().toString().substring(0,4)+"-"+tv_startMonth.getText().toString().substring(0,2);
            stime1 = tv_startMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),"");
        }
        //拿出结束的时间
        String etime="";
        String etime2="";
        if(tv_endYear.getVisibility()==View.VISIBLE){
            etime = tv_endYear.getText().toString().substring(0,4)+"-"+tv_endMonth.getText().toString().substring(0,2);
            etime2 = tv_endMonth.getText().toString().substring(2).replace(languagePresenter.getTextLanguageMessage("月"),"").replace(languagePresenter.getTextLanguageMessage("日"),"");
        }

        // Only the date being edited is marked, and only when the grid is showing that date's
        // month.
        switch (timeTag){
            case 0://开始时间变色

                // tv_nowTime must equal the bubble's year-month, e.g. "2016-03", and the bubble
                // day, e.g. "5", is matched against each cell's text; nowSelectPosition only
                // changes if a cell equals the day.
                if((tv_nowTime.getText().toString()).equals(stime)){
                    for(int i=0;i<mList.size();i++){
                        if(stime1.equals(mList.get(i).toString())){
                            nowSelectPosition = i;
                        }
                    }
                }else{
                    //将选中的变为无色
                    nowSelectPosition = 50;
                }
                break;
            case 1://结束时间变色
                if((tv_nowTime.getText().toString()).equals(etime)){
                    for(int i=0;i<mList.size();i++){
                        if(etime2.equals(mList.get(i).toString())){
                            nowSelectPosition = i;
                        }
                    }
                }else{
                    //将选中的变为无色
                    nowSelectPosition = 50;
                }

                break;
        }


        long l = MyTimeUtils.stringToLong(tv_nowTime.getText().toString(), "yyyy-MM");
        Date dat=MyTimeUtils.stringToDate(tv_nowTime.getText().toString(), "yyyy-MM");
        // These feed the arrow buttons and swipes; they are recomputed on every call, so they
        // always follow the month just shown.
        oldMonth = MyTimeUtils.getOldMonth(dat);
        nextMonth = MyTimeUtils.getNextMonth(dat);
    }
    /**
     * Fills mList with leading blanks for the weekdays before the 1st, the day numbers, then
     * trailing blanks, always 42 entries when the weekday matches a case.
     */
    public void getDaysOrWeek() {

        // tv_nowTime must be "yyyy-MM"; any other shape makes these substrings or parseInt throw.
        int years=Integer.parseInt(tv_nowTime.getText().toString().substring(0,4));
        int months = Integer.parseInt(tv_nowTime.getText().toString().substring(5,7));
        //该月一共有多少天
        int  days  = MyTimeUtils.getDaysByYearMonth(years,months);

        //该月的第一天是星期几
        String  week = MyTimeUtils.getWeekByDateStr(tv_nowTime.getText().toString()+"-01");

        // Cleared first so each call replaces the month instead of appending to it.
        mList.clear();
        // The number of leading blanks equals the first weekday's column counted from Sunday, and
        // each loop runs 42 minus that count; e.g. a 30-day month starting on a Wednesday gets 3
        // blanks, days 1 to 30, then 9 blanks.
        switch (week){
            case "MONDAY":
                mList.add("");
                int mm=0;
                while (mm<41){
                    mm++;
                    if(mm>days){
                        mList.add("");
                    }else{
                        mList.add(mm);
                    }

                }
                break;
            case "THURSDAY":
                mList.add("");
                mList.add("");
                mList.add("");
                mList.add("");
                int tt=0;
                while (tt<38){
                    tt++;
                    if(tt>days){
                        mList.add("");
                    }else{
                        mList.add(tt);
                    }

                }
                break;
            case "WEDNESDAY":
                mList.add("");
                mList.add("");
                mList.add("");
                int ww=0;
                while (ww<39){
                    ww++;
                    if(ww>days){
                        mList.add("");
                    }else{
                        mList.add(ww);
                    }

                }
                break;
            case "TUESDAY":
                mList.add("");
                mList.add("");
                int hh=0;
                while (hh<40){
                    hh++;
                    if(hh>days){
                        mList.add("");
                    }else{
                        mList.add(hh);
                    }

                }
                break;
            case "FRIDAY":
                mList.add("");
                mList.add("");
                mList.add("");
                mList.add("");
                mList.add("");
                int ff=0;
                while (ff<37){
                    ff++;
                    if(ff>days){
                        mList.add("");
                    }else{
                        mList.add(ff);
                    }

                }
                break;
            case "SATURDAY":
                mList.add("");
                mList.add("");
                mList.add("");
                mList.add("");
                mList.add("");
                mList.add("");
                int tas=0;
                while (tas<36){
                    tas++;
                    if(tas>days){
                        mList.add("");
                    }else{
                        mList.add(tas);
                    }

                }
                break;
            // A month starting on Sunday needs no leading blank, so all 42 cells come from the
            // loop.
            case "SUNDAY":
                int splds=0;
                while (splds<42){
                    splds++;
                    if(splds>days){
                        mList.add("");
                    }else{
                        mList.add(splds);
                    }

                }
                break;
        }
        // If the weekday text matches no case, the list stays empty and the grid shows no cells.
        defineTimeAdapter.notifyDataSetChanged();
    }

    /**
     * A grid tap writes the tapped day into the bubble being edited, with the year and month taken
     * from tv_nowTime.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blank cells hold "" and are ignored.
        if("".equals(mList.get(position).toString())){
            return;
        }else{
            // Set directly because setdatas is not called here; the adapter refresh below shows
            // the new mark.
            nowSelectPosition = position;
            //如果是开始时间就 将值赋予开始时间
            if(timeTag==0){
                //开始时间
                tv_start_year.setVisibility(View.VISIBLE);
                tv_startMonth.setVisibility(View.VISIBLE);
                // With tv_nowTime "2016-03" and a cell holding 5, the bubbles become "2016年" and
                // "03月5日" in the same shape setShowTimeDialog builds.
                tv_start_year.setText(tv_nowTime.getText().
                        toString().substring(0,4)+ languagePresenter.getTextLanguageMessage("年"));
                tv_startMonth.setText(tv_nowTime.getText().
                        toString().substring(5,7)+languagePresenter.getTextLanguageMessage("月")+(mList.get(position))+languagePresenter.getTextLanguageMessage("日"));
            }else{
                //结束时间
                tv_endYear.setVisibility(View.VISIBLE);
                tv_endMonth.setVisibility(View.VISIBLE);

                tv_endYear.setText(tv_nowTime.getText().
                        toString().substring(0,4)+languagePresenter.getTextLanguageMessage("年"));

                tv_endMonth.setText(tv_nowTime.getText().
                        toString().substring(5,7)+languagePresenter.getTextLanguageMessage("月")+(mList.get(position))+languagePresenter.getTextLanguageMessage("日"));
            }
            // Only the grid is refreshed; oldMonth and nextMonth do not change because the shown
            // month stays the same.
            defineTimeAdapter.notifyDataSetChanged();
        }

    }
    GestureDetector gestureDetector;
    // 触发条件
    private static final int MaxWidth = 80;
    /**
     * MaxWidth is the least horizontal travel in pixels and MaxSpeed the least horizontal speed in
     * pixels per second for a swipe to change the month.
     */
    private static final int MaxSpeed = 200;
    /**
     * Both hold "yyyy-MM" text written by setdatas and start empty until its first call.
     */
    String oldMonth = "";
    String nextMonth = "";


    /**
     * Returns false, so onTouch returns false for the down event, the grid handles it itself and
     * item taps still work.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A leftward swipe moves to nextMonth and a rightward one to oldMonth; both need more than 80
     * pixels of travel and a speed above 200.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //从右向左滑动（左滑）
        if (e1.getX() - e2.getX() > MaxWidth && Math.abs(velocityX) > MaxSpeed) {
            // Setting the text first matters because setdatas rebuilds the grid from tv_nowTime.
            tv_nowTime.setText(nextMonth);
            setdatas();
            return true;
        }

        // 从左向右滑动（右滑）
        if (e2.getX() - e1.getX() > MaxWidth && Math.abs(velocityX) > MaxSpeed) {
            tv_nowTime.setText(oldMonth);

            setdatas();
            return true;
        }
        // Every fling is reported as handled, even one too short or slow to change the month.
        return true;
    }

    /**
     * Routes all grid touches through the gesture detector and returns its result; when that is
     * false the grid handles the touch as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Called by the month picker with the chosen date; it is parsed as "yyyy-MM" and formatted
     * back the same way so tv_nowTime keeps that shape, then the grid is rebuilt.
     */
    @Override
    public void SaveData(String birthday) {
        // Only the year and month are used, so the picker changes the month shown but not the date
        // in either bubble; a grid tap is still needed to pick the day.
        long ls = MyTimeUtils.stringToLong(birthday,"yyyy-MM");
        SimpleDateFormat mdateTime1=new SimpleDateFormat("yyyy-MM");
        tv_nowTime.setText(mdateTime1.format(new Date(ls)));
        setdatas();
    }
    /**
     * 编辑时间
     */
    public My_DataPickerPopWindow my_dataPickerPopWindow;
}
