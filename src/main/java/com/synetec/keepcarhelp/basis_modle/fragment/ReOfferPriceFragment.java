/*
 * Shows a list of enquiry order detail rows passed in the fragment arguments, with an optional
 * two-tab filter. onInflaterLayout reads docStatus and the detail list from the arguments. When
 * docStatus is 3, it splits the details into two lists by their isuncheck flag. onBindView then
 * builds the adapter over mList and either shows the tab bar with the first list, or hides the bar
 * and shows every detail. Tab clicks go through onClick to changeColoe, which swaps the tab
 * colours and refills mList from one of the two split lists; the split must already be done, since
 * initView only reads those lists.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.InquryOfferActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.ReOfferPriceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReOfferPriceFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set by the cast in onAttach, so the host must be an InquryOfferActivity; it is also the
     * context given to the adapter.
     */
    InquryOfferActivity mActivity;
    /**
     * Rows given to the adapter; initView and changeColoe refill it in place and then call
     * notifyDataSetChanged.
     */
    List<Object> mList;
    ReOfferPriceAdapt mReOfferPriceAdapt;
    /**
     * Read from the "docStatus" argument; Bundle.getInt gives 0 when the key is absent, and only
     * the value 3 turns on the two-tab view.
     */
    int docStatus=0;
    List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
    TextView tvAlreadyOrder;
    TextView tvNoAlreadyOrder;
    /**
     * Details with isuncheck equal to 0 go here and are shown under the first tab; details with
     * any other isuncheck value go to the list below and are shown under the second tab.
     */
    List<TableEnquiryOrderDetail> alreadyTableEnquiryOrderDetails = new ArrayList<TableEnquiryOrderDetail>();
    List<TableEnquiryOrderDetail> noAlreadyTableEnquiryOrderDetails = new ArrayList<TableEnquiryOrderDetail>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=(InquryOfferActivity) activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        docStatus=bundle.getInt("docStatus");
        Serializable serializable=bundle.getSerializable("tableEnquiryOrderDetails");
        if (serializable!=null){
            tableEnquiryOrderDetails=(List<TableEnquiryOrderDetail>)serializable;
        }
        if ((docStatus==3)&&(tableEnquiryOrderDetails!=null)){
            // Cleared first so that inflating the view again from the same arguments does not add
            // each detail twice.
            alreadyTableEnquiryOrderDetails.clear();
            noAlreadyTableEnquiryOrderDetails.clear();
            for (TableEnquiryOrderDetail tableEnquiryOrderDetailTemp:tableEnquiryOrderDetails){
                // Example: isuncheck values 0, 1, 0 put two details in the first list and one in
                // the second.
                if (tableEnquiryOrderDetailTemp.isuncheck==0){
                    alreadyTableEnquiryOrderDetails.add(tableEnquiryOrderDetailTemp);
                }else {
                    noAlreadyTableEnquiryOrderDetails.add(tableEnquiryOrderDetailTemp);
                }
            }

        }
        View rootView = inflater.inflate(R.layout.fragment_want_to_offer, null);
        return rootView;
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }


    private void initView(View view) {
        LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.ly_order_status);
        ListView lvWantToPrice = (ListView)view.findViewById(R.id.lv_want_to_price);
        mList=new ArrayList<Object>();
        mReOfferPriceAdapt=new ReOfferPriceAdapt(mActivity,mList);
        lvWantToPrice.setAdapter(mReOfferPriceAdapt);
        if (docStatus==3){
            // The first tab's rows are shown by default, although the tab colours are only set
            // once a tab is clicked.
            mList.addAll(alreadyTableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
            tvAlreadyOrder=((TextView)view.findViewById(R.id.tv_already_order));
            // Tab text is a fixed label followed by the row count in brackets; for example, three
            // rows give [3].
            tvAlreadyOrder.setText("已下订["+alreadyTableEnquiryOrderDetails.size()+"]");
            tvAlreadyOrder.setOnClickListener(this);
            tvNoAlreadyOrder=((TextView)view.findViewById(R.id.tv_no_already_order));
            tvNoAlreadyOrder.setOnClickListener(this);
            tvNoAlreadyOrder.setText("未下订["+noAlreadyTableEnquiryOrderDetails.size()+"]");

            linearLayout.setVisibility(View.VISIBLE);
        }else {
            mList.addAll(tableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
            linearLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_already_order) {//已下订；
            changeColoe(0);
        } else if (id == R.id.tv_no_already_order) {//未下订
            changeColoe(1);
        }
    }
    /**
     * Tag 0 highlights the first tab (white text on dark yellow) and shows its rows, and any other
     * tag does the same for the second tab. It relies on initView having run with docStatus 3,
     * since that is the only place the tab views are looked up.
     */
    void changeColoe(int tag){
        if (tag==0){
            tvAlreadyOrder.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
            tvAlreadyOrder.setBackgroundResource(R.color.dark_yellow_color);
            tvNoAlreadyOrder.setTextColor(getResources().getColor(R.color.dark_yellow_color));
            tvNoAlreadyOrder.setBackgroundResource(com.synetec.common.R.color.white);
            mList.clear();
            mList.addAll(alreadyTableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
        }else {
            tvNoAlreadyOrder.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
            tvNoAlreadyOrder.setBackgroundResource(R.color.dark_yellow_color);
            tvAlreadyOrder.setTextColor(getResources().getColor(R.color.dark_yellow_color));
            tvAlreadyOrder.setBackgroundResource(com.synetec.common.R.color.white);
            mList.clear();
            mList.addAll(noAlreadyTableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
        }
    }
}
