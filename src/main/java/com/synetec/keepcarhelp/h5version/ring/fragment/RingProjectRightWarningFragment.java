/*
 * Shows three lists, each filled in initView: a ListView, a RecyclerView of chips arranged by
 * MyFlowLayoutManager, and a HorizontalListView. Tapping the last chip opens a dialog holding two
 * more lists and a name field. Pressing back in that dialog closes both the dialog and the hosting
 * activity. The chip RecyclerView is sized once, after its first layout, to its first child's
 * height times lineTemp, capped at 100dp. lineTemp is raised by MyFlowLayoutManager through
 * sucessYetChangeLine.
 */
package com.synetec.keepcarhelp.h5version.ring.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.h5version.ring.adapter.RingProjectRightWarningHlvAdapgter;
import com.synetec.keepcarhelp.h5version.ring.adapter.RingProjectRightWarningLeftAdapter;
import com.synetec.keepcarhelp.h5version.ring.adapter.RingProjectRightWarningLvAdapgter;
import com.synetec.keepcarhelp.h5version.ring.adapter.RingProjectRightWarningRgvAdapgter;
import com.synetec.keepcarhelp.h5version.ring.adapter.RingProjectRightWarningRightAdapter;
import com.synetec.keepcarhelp.interface_result.MyItemOnClickListener;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyFlowLayoutManager;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class RingProjectRightWarningFragment extends BaseFragment implements View.OnClickListener , MyItemOnClickListener, MyFlowLayoutManager.GetYetChangeLine {

    Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for the adapters, dialog creation, the window manager and the dip conversion used
        // later.
        this.activity=activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_ring_project_right_warning,null);
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    TextView tv_name;
    ListView lv;
    RecyclerView rgv;
    HorizontalListView hLv;

    public void initView(View contentView) {
        tv_name=contentView.findViewById(R.id.tv_name);
        lv=contentView.findViewById(R.id.lv);
        rgv=contentView.findViewById(R.id.rgv);
        hLv=contentView.findViewById(R.id.hLv);
        contentView.findViewById(R.id.tv_remindAttention).setOnClickListener(this);
        contentView.findViewById(R.id.tv_errOk).setOnClickListener(this);
        // Two empty strings give the ListView two rows.
        mlsitLv.add("");
        mlsitLv.add("");
        ringProjectRightWarningLvAdapgter=new RingProjectRightWarningLvAdapgter(activity,mlsitLv);
        lv.setAdapter(ringProjectRightWarningLvAdapgter);

        MyFlowLayoutManager layoutManager=new MyFlowLayoutManager();
        // Registered before the manager is attached, so every sucessYetChangeLine call made during
        // layout reaches lineTemp.
        layoutManager.setYetChangeLine(this);
        rgv.setLayoutManager(layoutManager);

        mlsitRgv.add("");
        mlsitRgv.add("");
        // This third entry is the last one, so it is the chip that opens the add dialog and the
        // one the adapter draws with the outlined style.
        mlsitRgv.add("自定义添加");
        ringProjectRightWarningRgvAdapgter=new RingProjectRightWarningRgvAdapgter(activity,mlsitRgv);
        rgv.setAdapter(ringProjectRightWarningRgvAdapgter);
        // The adapter passes this listener to holders as it creates them, so it must be set before
        // the first layout pass.
        ringProjectRightWarningRgvAdapgter.setItemOnClickListener(this);
        // Runs after the adapter and layout manager are set, so the layout it waits for already
        // contains chips.
        setRecyclerViewHeight();//给recyclerView动态设置

        // Nine empty strings give the horizontal list nine entries.
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        mlsitHlv.add("");
        ringProjectRightWarningHlvAdapgter=new RingProjectRightWarningHlvAdapgter(activity,mlsitHlv);
        hLv.setAdapter(ringProjectRightWarningHlvAdapgter);

    }

    List<Object> mlsitLv=new ArrayList<>();
    RingProjectRightWarningLvAdapgter ringProjectRightWarningLvAdapgter;

    List<Object> mlsitRgv=new ArrayList<>();
    RingProjectRightWarningRgvAdapgter ringProjectRightWarningRgvAdapgter;

    List<Object> mlsitHlv=new ArrayList<>();
    RingProjectRightWarningHlvAdapgter ringProjectRightWarningHlvAdapgter;

    @Override
    public void onClick(View v) {
        Intent to =null;
        switch (v.getId()){
            case R.id.tv_remindAttention:
                break;
            case R.id.tv_errOk:
                break;
        }
        if(to!=null){
            startActivity(to);
        }
    }

    @Override
    public void onItemOnClick(View view, int postion) {
        // Only the last position opens the dialog. With the three chips set in initView, that is
        // position 2, and taps on 0 or 1 do nothing.
        if(mlsitRgv!=null&&mlsitRgv.size()!=0&&(postion==mlsitRgv.size()-1)){
            gvMyAddProjectDialog();
        }
    }

    Dialog dialogGv;
    public void gvMyAddProjectDialog() {
        // A new Dialog is built on every tap and replaces dialogGv, so the back-key listener
        // always acts on the most recent one.
        dialogGv=new Dialog(activity,com.kernal.smartvision.R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_ring_project_right_warning, null);
        dialogGv.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogGv.setContentView(dialogView);
        if (dialogGv != null && !dialogGv.isShowing() && !activity.isFinishing()) {
            dialogGv.show();
        }
        // Wires the dialog's lists and buttons after it is shown; the cancel handler uses the
        // dialog passed in, not the field.
        listenItemView(dialogView, dialogGv);
        //设置dialog的宽度为屏幕宽度的90%
        WindowManager wm = activity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogGv.getWindow().getAttributes();//获取对话框当前参数值
        // Sets the width to 90% of the display width, so a 1080-pixel-wide display gives a
        // 972-pixel dialog.
        p.width = (int) (d.getWidth() * 0.9);
        dialogGv.getWindow().setAttributes(p);

        //监听返回键
        dialogGv.setOnKeyListener(keylistener);
        // With cancelable off, back presses go only to keylistener, and an outside touch does not
        // dismiss the dialog.
        dialogGv.setCancelable(false);
    }
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A repeat count of 0 means only the first event of a held back key acts. The key is
            // consumed even when the dialog is not showing.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                if (dialogGv != null && dialogGv.isShowing()) {
                    if (!activity.isFinishing())  {
                        dialogGv.dismiss();
                        // Closes the dialog and the hosting activity together.
                        activity.finish();
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    };

    public void listenItemView(View dialogView, final Dialog dialog){

        ListView lv_left=dialogView.findViewById(R.id.lv_left);
        ListView lv_right=dialogView.findViewById(R.id.lv_right);
        final EditText et=dialogView.findViewById(R.id.et);
        // The button ids come from the com.kernal.smartvision R class, as does the dialog's theme.
        TextView tv_ok=dialogView.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle=dialogView.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        et.setHint("请输入项目名称");

        // The left list gets six fixed entries, and the right list gets eight empty strings.
        List<Object> mlist_left=new ArrayList<>();
        mlist_left.add("5555");
        mlist_left.add("6666");
        mlist_left.add("7777");
        mlist_left.add("8888");
        mlist_left.add("9999");
        mlist_left.add("10101");
        RingProjectRightWarningLeftAdapter ringProjectRightWarningLeftAdapter=new RingProjectRightWarningLeftAdapter(activity,mlist_left);
        lv_left.setAdapter(ringProjectRightWarningLeftAdapter);

        List<Object> mlist_right=new ArrayList<>();
        mlist_right.add("");
        mlist_right.add("");
        mlist_right.add("");
        mlist_right.add("");
        mlist_right.add("");
        mlist_right.add("");
        mlist_right.add("");
        mlist_right.add("");
        RingProjectRightWarningRightAdapter ringProjectRightWarningRightAdapter=new RingProjectRightWarningRightAdapter(activity,mlist_right);
        lv_right.setAdapter(ringProjectRightWarningRightAdapter);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only the dialog; the activity stays open, unlike with the back
                // key.
                dialog.dismiss();
            }
        });
    }


    /*
     * 设置 RecyclerView 高度，随着子view变化
     */
    int lineTemp=1;
    /**
     * Each call adds one to lineTemp, the row count that the height calculation multiplies by. It
     * starts at 1, so a single call yields two rows.
     */
    @Override
    public void sucessYetChangeLine() {

        lineTemp=lineTemp+1;
    }

    public void setRecyclerViewHeight() {
        // Waits for a global layout so the chips have measured heights before the RecyclerView is
        // resized.
        rgv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int totalHeight = 0;
                ViewGroup.LayoutParams layoutParams = rgv.getLayoutParams();
                //总高度等于 第一个子view的高度乘以行数
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    // Removed on the first run, so later changes to lineTemp or the chips do not
                    // resize the view again. Versions before Jelly Bean only have the older method
                    // name.
                    rgv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    rgv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // For example, a 60px chip with lineTemp 2 gives 120px. At density 3, 100dp is
                // 300px, so the height becomes 120px, while lineTemp 6 gives 360px and is capped
                // at 300px. With no child, the height is 0.
                if(rgv.getChildAt(0)!=null){
                    totalHeight=rgv.getChildAt(0).getHeight()*lineTemp;
                }
                if(totalHeight<LayoutParamentUtils.dip2px(activity,100)){
                    if(rgv.getChildAt(0)==null){
                        layoutParams.height=0;
                    }else{
                        layoutParams.height =rgv.getChildAt(0).getHeight()*lineTemp;
                    }
                }else{
                    layoutParams.height =LayoutParamentUtils.dip2px(activity,100);
                }
                rgv.setLayoutParams(layoutParams);
                if(rgv.getChildAt(0)!=null){
                    // Scrolls down by the full computed content height, which brings the last rows
                    // into view when the height is capped.
                    rgv.smoothScrollBy(0,rgv.getChildAt(0).getHeight()*lineTemp);
                }
            }
        });
    }
}
