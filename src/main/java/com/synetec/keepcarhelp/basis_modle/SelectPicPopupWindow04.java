/*
 * Shows a full-screen popup with a translucent backdrop and a list of localized choices, and
 * reports the tapped row's index through PopupSelectPositionResult.sucess. A constructor picks one
 * init method by type, that method inflates alert_dialog01 into mMenuView and fills the ListView,
 * and only then does the constructor install mMenuView as content and apply size, focus, animation
 * and background. Lifting a finger above the top of pop_layout closes the popup without a result,
 * and so does a click on the relative01 view. Types 1 to 6 use fixed label lists, while type 7
 * shows a list the caller supplies.
 */
package com.synetec.keepcarhelp.basis_modle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Type to method mapping is offset by one: type 1 runs initView, type 2 runs initView1, and so on
 * up to type 6 running initView5; initView7 is reached only through the list constructor.
 */
public class SelectPicPopupWindow04 extends PopupWindow {
    /**
     * Root of the inflated layout; each init method replaces it, and both constructors read it
     * right after the init call.
     */
    public View mMenuView;
    private ListView listView;
    private RelativeLayout layoutBack;
    /**
     * Both fields are assigned before the init call because the init methods and their click
     * listeners read them.
     */
    Context context;
    PopupSelectPositionResult popupSelectPositionResult;

    public SelectPicPopupWindow04(Context context, int type, PopupSelectPositionResult popupSelectPositionResult) {
        super(context);
        this.context = context;
        this.popupSelectPositionResult = popupSelectPositionResult;
        // Example: type 4 shows the two labels from initView3, and tapping the second one reports
        // position 1.
        if (type == 1) {
            initView();
        } else if (type == 2) {
            initView1();
        } else if (type == 3) {
            initView2();
        } else if (type == 4) {
            initView3();
        } else if (type == 5) {
            initView4();
        } else if (type == 6) {
            initView5();
        }

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top edge of pop_layout measured inside mMenuView, which fills the screen, so it
                // marks where the visible panel starts.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only the finger-up event counts, so a drag that merely passes over the backdrop
                // does not close the popup; with pop_layout's top at 1200 px, lifting at y=300
                // dismisses and lifting at y=1500 does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every action claims the gesture from ACTION_DOWN on, which is
                // what lets this listener receive the later ACTION_UP.
                return true;
            }
        });

    }

    /**
     * Only type 7 fills mMenuView here; the Activity is kept in the same context field the other
     * init methods use.
     */
    public SelectPicPopupWindow04(Activity context, int type, List<Object> list, PopupSelectPositionResult popupSelectPositionResult) {
        super(context);
        this.context = context;
        this.popupSelectPositionResult = popupSelectPositionResult;
        if (type == 7) {
            initView7(list);
        }

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Same outside-tap rule as the first constructor, applied to the caller-supplied
                // list layout.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    //    所属权限
    public void initView() {
        // One presenter serves both the label lookups and the localization of the quxiao view
        // below.
        LanguagePresenter languagePresenter = new LanguagePresenter(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's own layout parameters are not applied; the
        // popup's MATCH_PARENT width and height size it instead.
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        // Closing through relative01 calls dismiss only, so the callback never fires for this
        // path.
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // List order is the contract with the callback: the first label reports position 0 and the
        // second reports 1.
        List<Object> list = new ArrayList<>();
        list.add(languagePresenter.getTextLanguageMessage("与我相关"));
        list.add(languagePresenter.getTextLanguageMessage("全部"));
        // ArrayAdapter writes each item's toString into item_text, which therefore has to be a
        // single TextView layout.
        ArrayAdapter arrayAdapter = new ArrayAdapter<Object>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback receives the index before dismiss runs, and a null callback still
                // closes the popup.
                if (popupSelectPositionResult != null)
                    popupSelectPositionResult.sucess(position);
                dismiss();
            }
        });
        // Passes the quxiao view to setTextLanguageToTv so its text follows the app language like
        // the list rows.
        languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));

    }

    /**
     * Type 2 list: two labels, reported as positions 0 and 1.
     */
    public void initView1() {
        LanguagePresenter languagePresenter = new LanguagePresenter(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<Object> list = new ArrayList<>();
        list.add(languagePresenter.getTextLanguageMessage("相机拍照"));
        list.add(languagePresenter.getTextLanguageMessage("手机相册选择"));
        ArrayAdapter arrayAdapter = new ArrayAdapter<Object>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null)
                    popupSelectPositionResult.sucess(position);
                dismiss();
            }
        });
        languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));
    }

    /**
     * Type 3 list: two labels, reported as positions 0 and 1.
     */
    public void initView2() {
        LanguagePresenter languagePresenter = new LanguagePresenter(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<Object> list = new ArrayList<>();
        list.add(languagePresenter.getTextLanguageMessage("个人"));
        list.add(languagePresenter.getTextLanguageMessage("企业"));
        ArrayAdapter arrayAdapter = new ArrayAdapter<Object>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null)
                    popupSelectPositionResult.sucess(position);
                dismiss();
            }
        });
        languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));
    }

    //    初始化view3
    public void initView3() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<Object> list = new ArrayList<>();
        // Each lookup here builds a fresh LanguagePresenter from the same context instead of
        // sharing one.
        list.add(new LanguagePresenter(context).getTextLanguageMessage("男"));
        list.add(new LanguagePresenter(context).getTextLanguageMessage("女"));
        ArrayAdapter arrayAdapter = new ArrayAdapter<Object>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null)
                    popupSelectPositionResult.sucess(position);
                dismiss();
            }
        });
        // A further presenter instance localizes the quxiao view.
        new LanguagePresenter(context).setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));
    }

    //    初始化view4
    public void initView4() {
        LanguagePresenter languagePresenter = new LanguagePresenter(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<Object> list = new ArrayList<>();
        // Position 0 is this first entry and position 3 is the last one added below.
        list.add(languagePresenter.getTextLanguageMessage("客户账"));
        list.add(languagePresenter.getTextLanguageMessage("内部账"));
        list.add(languagePresenter.getTextLanguageMessage("保险账"));
        list.add(languagePresenter.getTextLanguageMessage("原厂账"));
        ArrayAdapter arrayAdapter = new ArrayAdapter<Object>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null)
                    popupSelectPositionResult.sucess(position);
                dismiss();
            }
        });
        languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));

    }

    //    初始化view5
    public void initView5() {
        LanguagePresenter languagePresenter = new LanguagePresenter(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<Object> list = new ArrayList<>();
        list.add(languagePresenter.getTextLanguageMessage("拍视频"));
        list.add(languagePresenter.getTextLanguageMessage("拍照"));
        list.add(languagePresenter.getTextLanguageMessage("图库选择"));
        ArrayAdapter arrayAdapter = new ArrayAdapter<Object>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupSelectPositionResult != null)
                    popupSelectPositionResult.sucess(position);
                dismiss();
            }
        });
        languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));
    }

    //    初始化view7
    public void initView7(final List<Object> list) {
        LanguagePresenter languagePresenter = new LanguagePresenter(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = mMenuView.findViewById(R.id.listView);
        layoutBack = mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Rows show each object's toString, so callers pass objects whose string form is the text
        // to display.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.item_text, list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the fixed lists, a null callback leaves the popup open on a row tap, and
                // with a callback the popup is dismissed before sucess runs.
                if (popupSelectPositionResult != null) {
                    dismiss();
                    popupSelectPositionResult.sucess(position);
                }

            }
        });
        // Only the quxiao view is localized here, since the row texts come from the caller.
        languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));
    }

}
