/*
 * Controls a loading overlay inside a given view. The constructor finds the overlay, starts the
 * rotating animation on its image and sets its text. After that, showLoading and closeLoading only
 * switch the visibility of view_root. The view must contain load and tv_request, and view_root for
 * showing and hiding.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

public class RefreshUtil {
    private View ll_loading ;
    private View view_root;

    public RefreshUtil(Context context, View view, String textContent) {
        view_root = view.findViewById(R.id.view_root);
        ll_loading = view.findViewById(R.id.ll_loading);
        ImageView rotation_loading = (ImageView) view.findViewById(R.id.load);
// 加载动画
        Animation loadingAni = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
// 使用ImageView显示动画
        rotation_loading.startAnimation(loadingAni);
        TextView tv_request= (TextView) view.findViewById(R.id.tv_request);
        tv_request.setText(textContent);
    }

    public  void showLoading() {
        view_root.setVisibility(View.VISIBLE);
    }

    public  void closeLoading() {
        // GONE also frees the overlay's layout space; the rotation animation is not stopped.
        view_root.setVisibility(View.GONE);
    }
}
