/*
 * Builds the key grid of an on-screen keyboard whose text comes from one of three string lists,
 * picked by the flag field of the CarkeyboardUtil singleton. Flag 1 uses the character list, 2 the
 * letter list and 4 to 8 the number list; any other flag yields no keys. getCount and getView both
 * read the flag on every call, so it must not change between them without the grid being
 * refreshed, or getView can index a list of a different size. Fixed positions in each layout are
 * hidden, greyed or shown as an icon instead of text.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.CarkeyboardUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class CarkeyboardAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> ls_carKeyboar_char;
    ArrayList<String> ls_carKeyboar_letter;
    /**
     * The three lists are kept by reference and read at bind time, so changes to them show on the
     * next refresh.
     */
    ArrayList<String> ls_carKeyboar_num;

    public CarkeyboardAdapter(Context context, ArrayList<String> ls_char, ArrayList<String> ls_letter, ArrayList<String> ls_num) {
        this.context = context;
        this.ls_carKeyboar_char = ls_char;
        this.ls_carKeyboar_letter = ls_letter;
        this.ls_carKeyboar_num = ls_num;
    }

    @Override
    public int getCount() {
        if (CarkeyboardUtil.getInstance().flag == 1) {
            return ls_carKeyboar_char.size();
        } else if (CarkeyboardUtil.getInstance().flag == 2) {
            return ls_carKeyboar_letter.size();
        } else if (CarkeyboardUtil.getInstance().flag == 4 || CarkeyboardUtil.getInstance().flag == 5 || CarkeyboardUtil.getInstance().flag == 6
                || CarkeyboardUtil.getInstance().flag == 7 || CarkeyboardUtil.getInstance().flag == 8) {
            return ls_carKeyboar_num.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_carkeyboard, null);
            viewHolder.tv_message = (TextView) convertview.findViewById(R.id.tv_message);
            viewHolder.img_message = (ImageView) convertview.findViewById(R.id.img_message);
            viewHolder.lr_all = (LinearLayout) convertview.findViewById(R.id.lr_all);
            // The background and text colours are captured once, at inflation, so each later bind
            // can return a recycled cell to its plain look.
            viewHolder.defaultBackground = viewHolder.lr_all.getBackground();
            viewHolder.defaultTextColors = viewHolder.tv_message.getTextColors();
            convertview.setTag(viewHolder);
            //设置item的宽和高
            GridView gridview = (GridView) parent;
            // The parent must be a GridView. Both sides use the parent's width over the column
            // count, making square keys; a 700 px grid with 10 columns gives 70 × 70 px. The size
            // is set only when the cell is inflated.
            int w = parent.getWidth() / gridview.getNumColumns();
            int h = parent.getWidth() / gridview.getNumColumns();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, h);
            convertview.setLayoutParams(params);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Restore the plain key state, since a recycled cell may carry a special position's look.
        viewHolder.lr_all.setVisibility(View.VISIBLE);
        viewHolder.lr_all.setBackgroundDrawable(viewHolder.defaultBackground);
        viewHolder.tv_message.setVisibility(View.VISIBLE);
        viewHolder.tv_message.setTextColor(viewHolder.defaultTextColors);
        viewHolder.img_message.setVisibility(View.GONE);


        // Flag 1 has one special position: 7 shows the jp_gzt image in place of its text, which is
        // still set but hidden.
        if (CarkeyboardUtil.getInstance().flag == 1) {
            viewHolder.tv_message.setText(ls_carKeyboar_char.get(i));
            if (i == 7) {
                viewHolder.tv_message.setVisibility(View.GONE);
                viewHolder.img_message.setVisibility(View.VISIBLE);
                viewHolder.img_message.setImageResource(R.mipmap.jp_gzt);
            }
        } else if (CarkeyboardUtil.getInstance().flag == 2) {
            viewHolder.tv_message.setText(ls_carKeyboar_letter.get(i));
            // Positions 7, 45, 46, 48 and 49 hide the key's layout entirely.
            if (i == 7 || i == 45 || i == 46 || i == 48 || i == 49) {
                viewHolder.lr_all.setVisibility(View.GONE);
            }
            // These twelve positions share the grey f2 background; 8 shows jp_gzt, 9 shows
            // jpdelect, and the other ten keep their text in the pale #D6CCCC colour.
            if (i == 8 || i == 9 || i == 17 || i == 18 || i == 19 || i == 27 || i == 28 || i == 29 || i == 37 || i == 38 || i == 39 || i == 47) {
                viewHolder.lr_all.setBackgroundResource(R.drawable.textround_gray_f2);
                if (i == 8) {
                    viewHolder.tv_message.setVisibility(View.GONE);
                    viewHolder.img_message.setVisibility(View.VISIBLE);
                    viewHolder.img_message.setImageResource(R.mipmap.jp_gzt);
                } else if (i == 9) {
                    viewHolder.tv_message.setVisibility(View.GONE);
                    viewHolder.img_message.setVisibility(View.VISIBLE);
                    viewHolder.img_message.setImageResource(R.mipmap.jpdelect);
                } else {
                    viewHolder.tv_message.setVisibility(View.VISIBLE);
                    viewHolder.img_message.setVisibility(View.GONE);
                    viewHolder.tv_message.setTextColor(Color.parseColor("#D6CCCC"));
                }

            }

        } else if (CarkeyboardUtil.getInstance().flag == 4 || CarkeyboardUtil.getInstance().flag == 5 || CarkeyboardUtil.getInstance().flag == 6 || CarkeyboardUtil.getInstance().flag == 7 || CarkeyboardUtil.getInstance().flag == 8) {
            // Flags 4 through 8 share the number list and one layout; nothing here differs by
            // which of the five is set.
            viewHolder.tv_message.setText(ls_carKeyboar_num.get(i));
            // Same hidden positions as the letter layout.
            if (i == 7 || i == 45 || i == 46 || i == 48 || i == 49) {
                viewHolder.lr_all.setVisibility(View.GONE);
            }
            // Here the grey set is positions 0 to 6, 8, 9, 21 and 30; as in the letter layout, 8
            // and 9 become the jp_gzt and jpdelect icons and the rest keep pale text.
            if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 8 || i == 9 || i == 21 || i == 30) {
                viewHolder.lr_all.setBackgroundResource(R.drawable.textround_gray_f2);
                if (i == 8) {
                    viewHolder.tv_message.setVisibility(View.GONE);
                    viewHolder.img_message.setVisibility(View.VISIBLE);
                    viewHolder.img_message.setImageResource(R.mipmap.jp_gzt);
                } else if (i == 9) {
                    viewHolder.tv_message.setVisibility(View.GONE);
                    viewHolder.img_message.setVisibility(View.VISIBLE);
                    viewHolder.img_message.setImageResource(R.mipmap.jpdelect);
                } else {
                    viewHolder.tv_message.setVisibility(View.VISIBLE);
                    viewHolder.img_message.setVisibility(View.GONE);
                    viewHolder.tv_message.setTextColor(Color.parseColor("#D6CCCC"));
                }
            }
        }

        return convertview;
    }

    /**
     * Besides the views, the holder keeps the default background and text colours captured at
     * inflation.
     */
    class ViewHolder {
        TextView tv_message;
        ImageView img_message;
        LinearLayout lr_all;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }

}
