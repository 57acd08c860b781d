/*
 * Shows a project list whose rows can raise a warning, plus a photo-type button that opens
 * RingPhotographActivity. initView fills the list with seven empty strings, hands them to
 * RingProjectRightAdapter and registers this fragment as that adapter's OnClickWarning. Each
 * warning is relayed unchanged to whatever listener was given through setOnclickWarning.
 */
package com.synetec.keepcarhelp.h5version.ring.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.h5version.ring.activity.RingPhotographActivity;
import com.synetec.keepcarhelp.h5version.ring.adapter.RingProjectRightAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class RingProjectRightFragment extends BaseFragment implements View.OnClickListener,RingProjectRightAdapter.OnClickWarning{

    Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter and the Intent built later, when the view is bound.
        this.activity=activity;
    }
    @Override
    protected View onInflaterLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_ring_project_right,null);

    }
    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    ListView lv_right;
    EditText et;
    TextView tv_bottomProjects;
    public void initView(View contentView){
        lv_right=contentView.findViewById(R.id.lv_right);
        et=contentView.findViewById(R.id.et);
        tv_bottomProjects=contentView.findViewById(R.id.tv_bottomProjects);
        contentView.findViewById(R.id.tv_photoType).setOnClickListener(this);
        contentView.findViewById(R.id.tv_allOk).setOnClickListener(this);

        // Seven empty strings make seven rows in the adapter.
        mList_right.add("");
        mList_right.add("");
        mList_right.add("");
        mList_right.add("");
        mList_right.add("");
        mList_right.add("");
        mList_right.add("");
        ringProjectRightAdapter=new RingProjectRightAdapter(activity,mList_right);
        // Warning clicks from the adapter come back through onClickWarning below.
        ringProjectRightAdapter.setOnclickWarning(this);
        lv_right.setAdapter(ringProjectRightAdapter);

    }

    RingProjectRightAdapter ringProjectRightAdapter;
    List<Object> mList_right=new ArrayList();
    @Override
    public void onClick(View v) {

        Intent to=null;
        switch (v.getId()){
            case R.id.tv_photoType:
                to=new Intent(activity, RingPhotographActivity.class);
                break;

            case R.id.tv_allOk:
                break;
        }
        if(to!=null){
            startActivity(to);
        }

    }

//接口
    @Override
    public void onClickWarning() {
        // Called without a null check, so setOnclickWarning must be called before any row can
        // report a warning.
        onclickWarning.onClickWarning();
    }

    public interface OnClickWarning{
        void onClickWarning();
    }
    /**
     * Set by the hosting code; this is the only outward path for adapter warnings.
     */
    OnClickWarning onclickWarning;
    public void setOnclickWarning(OnClickWarning onClickWarning) {
        this.onclickWarning = onClickWarning;
    }
}
