/*
 * A lazily created shared instance fills the current activity's gv_title grid with one column per
 * item and keeps a single selection. A tap marks only the tapped GridTitleModel as selected,
 * passes its message to the callback and redraws the grid. The adapter is kept so
 * setGridSelectPositionNotify can redraw it after the caller changes selection flags itself.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synetec.keepcarhelp.adapter.GridTitleAdapter;
import com.synetec.keepcarhelp.interface_result.GridTitleResult;
import com.synetec.keepcarhelp.modle.GridTitleModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class GridTitleUtils {

    public static GridTitleUtils gridTitleUtils;


    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static GridTitleUtils getInstence() {
        if (gridTitleUtils == null) {
            synchronized (GridTitleUtils.class) {
                if (gridTitleUtils == null) {
                    gridTitleUtils = new GridTitleUtils();
                }
            }
        }
        return gridTitleUtils;
    }

    GridTitleAdapter gridTitleAdapter;


    /**
     * context must be an Activity whose layout has gv_title, and every list element must be a
     * GridTitleModel or the cast fails on the first tap; an empty list sets zero columns.
     */
    public void setGridTitleViewResult(Context context, final List<Object> mList, final GridTitleResult gridTitleResult) {
        GridView gridTitle = (GridView) ((Activity) context).findViewById(R.id.gv_title);
        gridTitle.setNumColumns(mList.size());
        final GridTitleAdapter adapter = new GridTitleAdapter(context, mList);
        gridTitleAdapter = adapter;
        gridTitle.setAdapter(gridTitleAdapter);

        gridTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item's flag is rewritten, so after a tap exactly one item is selected; the
                // callback fires inside the loop, before the grid redraws.
                for (int i = 0; i < mList.size(); i++) {
                    GridTitleModel gridTitleModel = (GridTitleModel) mList.get(i);
                    if (i == position) {
                        gridTitleModel.isSelect = true;
                        gridTitleResult.sucess(gridTitleModel.message);
                    } else {
                        gridTitleModel.isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

     public void setGridSelectPositionNotify() {
        if (gridTitleAdapter != null) {
            gridTitleAdapter.notifyDataSetChanged();
        }
    }


}
