/*
 * Shows the enquiry's order detail rows read-only. The rows are read from the
 * "tableEnquiryOrderDetails" argument while the layout is inflated, and then handed to a
 * WantToOfferPriceAdapt in onBindView. Unlike the sending screen, no rows expand and nothing is
 * uploaded.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.InquryOfferActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.WantToOfferPriceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我想报价的 fragment
 *
 */
public class WantToOfferFragment extends BaseFragment {
	InquryOfferActivity mActivity;
	List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to InquryOfferActivity; attaching it to any other activity
		// throws ClassCastException.
		mActivity = (InquryOfferActivity) activity;
	}

	@Override protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		Serializable serializable = bundle.getSerializable("tableEnquiryOrderDetails");
		if(serializable != null){
			tableEnquiryOrderDetails = (List<TableEnquiryOrderDetail>)serializable;
		}
		return inflater.inflate(R.layout.fragment_want_to_offer, null);
	}

	@Override protected void onBindView(View contentView) {
		initView(contentView);
	}

	/**
	 * The rows are copied into a fresh List<Object> because that is the list type the adapter
	 * takes.
	 */
	private void initView(View view) {
		ListView listView = (ListView)view.findViewById(R.id.lv_want_to_price);
		List<Object> list = new ArrayList<>();
		list.addAll(tableEnquiryOrderDetails);
		listView.setAdapter(new WantToOfferPriceAdapt(mActivity,list));
	}
}
