/*
 * Inflates the service project layout, binds the search icon, search field and XListView, and sets
 * the search hint to "配件名称". No adapter, listener or request is attached here, so the list stays
 * empty.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp_full.R;

public class PartsFragment extends BaseFragment{

    private EditText et_search;
    private XListView xlv;
    private ImageView iv_search;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, so the root gets the container's
        // layout parameters without being added to it.
        return inflater.inflate(R.layout.fragment_service_project,container,false);
    }

    @Override
    protected void onBindView(View contentView) {

        iv_search = (ImageView) contentView.findViewById(R.id.img_search);
        et_search = (EditText) contentView.findViewById(R.id.et);
        xlv = (XListView) contentView.findViewById(R.id.xlv);
        et_search.setHint("配件名称");
    }
}
