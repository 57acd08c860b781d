/*
 * Draws a horizontal strip of equal-width text tabs that mirrors a ViewPager's adapter.
 * setViewPager must run before notifyDataSetChanged or setOnPageChangeListener, since both read
 * the pager. setViewPager registers a page listener that recolours the tabs and then builds them.
 * A tab click goes to the SelectCurrentListerener when one is set, which then decides what to do,
 * and otherwise turns the pager itself. updateTabs applies the shared size and colours to every
 * child.
 */
package com.synetec.keepcarhelp.basis_modle;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a
 * tab hands its position to the SelectCurrentListerener (or turns the pager when there is none);
 * the tab of the current page is shown in the selected colour.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public interface SelectCurrentListerener {
        void setCurrent(int position);
    }

    private ViewPager pager;
    private SelectCurrentListerener selectCurrent;
    /**
     * Colour of unselected tabs; the selected colour below has no setter.
     */
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#FF8800");
    /**
     * updateTabs applies this as pixels, so the default 14 means 14 px, not 14 sp.
     */
    private int textSize = 14;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectCurrent(SelectCurrentListerener selectCurrent) {
        this.selectCurrent = selectCurrent;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // updateTabs restyles existing tabs at once; when there are no tabs yet, the value is used
        // once they are built.
        updateTabs();
    }

    /**
     * @param textSize in pixels
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabs();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The listener is added, not replaced, so each setViewPager call registers one more.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Also tells the listener when the pager's page changes.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // pager is null until setViewPager has run, so calling this earlier throws.
        pager.addOnPageChangeListener(listener);
    }

    public void notifyDataSetChanged() {
        // All tabs are removed and rebuilt, so call this again after the adapter's page count or
        // titles change.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so that each click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the strip evenly, e.g. three tabs each take a third.
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectCurrent != null) {
                        selectCurrent.setCurrent(position);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            addView(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        // With no pager, current is -1 and no tab is highlighted. With three tabs and page 1
        // current, only the middle tab gets the selected colour.
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
        }
    }
}
