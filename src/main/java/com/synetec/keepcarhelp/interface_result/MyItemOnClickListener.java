package com.synetec.keepcarhelp.interface_result;

import android.view.View;

/** A click on a RecyclerView item. */
public interface MyItemOnClickListener {
    void onItemOnClick(View view, int postion);
}
