/*
 * Shows a dropdown list of strings under an anchor view and reports the tapped position. The
 * lazily created single instance holds no state. Each showPupV call inflates and shows its own
 * PopupWindow, and tapping an item calls the result callback before dismissing that window.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PopupLvNullAdapter;

import java.util.List;

public class PopupMoreWindowUtils {
    public static PopupMoreWindowUtils popupMoreWindowUtils;
    public static PopupMoreWindowUtils getInstence(){
        if (popupMoreWindowUtils==null){
            popupMoreWindowUtils=new PopupMoreWindowUtils();
        }
        return popupMoreWindowUtils;
    }

    public void showPupV(final Context context, View view, List<String> listLv,final PopupSelectPositionResult popupSelectPositionResult){
        View contentView =LayoutInflater.from(context).inflate(R.layout.ppw_list_profess, null);
        // Half the screen width, with the height wrapping the list; the final true makes the
        // window focusable so it takes input focus while shown.
        final PopupWindow popupWindow=new PopupWindow(contentView,CommonUtil.getScreenWidth(context)/2,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        ListView listView=(ListView)contentView.findViewById(R.id.popupLv);
        PopupLvNullAdapter adapter=new PopupLvNullAdapter(context,listLv);
        listView.setAdapter(adapter);

        // 设置可触屏
        popupWindow.setTouchable(true);
        //设置 PopupWindow 外部可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background set above, this lets touches outside the window close it.
        popupWindow.setOutsideTouchable(true);
        // context must be an Activity, since it is cast here and in the click handler; nothing is
        // shown once the activity is finishing.
        if (!popupWindow.isShowing() && !((Activity) context).isFinishing()) {
            popupWindow.showAsDropDown(view);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (popupSelectPositionResult!=null){
                    // The position is the list index, for example 0 for the first string of
                    // listLv.
                    popupSelectPositionResult.sucess(position);
                }
                // The window is dismissed only while it is still showing and the activity is not
                // finishing.
                if (popupWindow!=null && popupWindow.isShowing()&&!((Activity) context).isFinishing()){
                    popupWindow.dismiss();
                }


            }
        });
    }

}
