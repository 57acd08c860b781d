/*
 * A Fragment that shows up to three bank name and amount pairs from AssetsModle.listBanks. It
 * keeps the model across recreation the same way as the single-bank banner, by saving it to and
 * restoring it from the "assetsModle" Bundle key. All six views are hidden first, and the list
 * size then decides how many pairs are shown, in list order.
 */
package com.synetec.keepcarhelp_full.statistics.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.AssetsModle;

//顶部资金和资产的切换栏
public class BannerCapitalFragment extends Fragment {
	private AssetsModle assetsModle;

	public BannerCapitalFragment() {

	}

	public BannerCapitalFragment(AssetsModle assetsModle) {
		this.assetsModle = assetsModle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// After recreation through the no-argument constructor, this restore is the only way the
		// model gets set.
		if (savedInstanceState != null) {
			assetsModle = (AssetsModle) savedInstanceState.getSerializable("assetsModle");
		}
		View view = inflater.inflate(R.layout.fragment_capital_banner, container, false);
		TextView tv_bankName1 = (TextView) view.findViewById(R.id.tv_bankName1);
		TextView tv_bankNameMoney1 = (TextView) view.findViewById(R.id.tv_bankNameMoney1);
		TextView tv_bankName2 = (TextView) view.findViewById(R.id.tv_bankName2);
		TextView tv_bankNameMoney2 = (TextView) view.findViewById(R.id.tv_bankNameMoney2);
		TextView tv_bankName3 = (TextView) view.findViewById(R.id.tv_bankName3);
		TextView tv_bankNameMoney3 = (TextView) view.findViewById(R.id.tv_bankNameMoney3);
		// Hiding all six views first lets each case below only reveal the pairs it fills.
		tv_bankName1.setVisibility(View.GONE);
		tv_bankNameMoney1.setVisibility(View.GONE);
		tv_bankName2.setVisibility(View.GONE);
		tv_bankNameMoney2.setVisibility(View.GONE);
		tv_bankName3.setVisibility(View.GONE);
		tv_bankNameMoney3.setVisibility(View.GONE);
		// assetsModle and its listBanks are used here without a null check, so a model must be
		// present by the time the view is created. For example, a size of 2 shows pairs 1 and 2
		// and leaves pair 3 hidden.
		int num = assetsModle.listBanks.size();
		// There is no default case, so an empty list or a list of more than three banks leaves
		// every pair hidden.
		switch (num){
			case 1:
				tv_bankName1.setVisibility(View.VISIBLE);
				tv_bankNameMoney1.setVisibility(View.VISIBLE);
				tv_bankName1.setText(assetsModle.listBanks.get(0).bankName);
				tv_bankNameMoney1.setText(assetsModle.listBanks.get(0).bankMoney);
				break;
			case 2:
				tv_bankName1.setVisibility(View.VISIBLE);
				tv_bankNameMoney1.setVisibility(View.VISIBLE);
				tv_bankName1.setText(assetsModle.listBanks.get(0).bankName);
				tv_bankNameMoney1.setText(assetsModle.listBanks.get(0).bankMoney);
				tv_bankName2.setVisibility(View.VISIBLE);
				tv_bankNameMoney2.setVisibility(View.VISIBLE);
				tv_bankName2.setText(assetsModle.listBanks.get(1).bankName);
				tv_bankNameMoney2.setText(assetsModle.listBanks.get(1).bankMoney);
				break;
			case 3:
				tv_bankName1.setVisibility(View.VISIBLE);
				tv_bankNameMoney1.setVisibility(View.VISIBLE);
				tv_bankName1.setText(assetsModle.listBanks.get(0).bankName);
				tv_bankNameMoney1.setText(assetsModle.listBanks.get(0).bankMoney);
				tv_bankName2.setVisibility(View.VISIBLE);
				tv_bankNameMoney2.setVisibility(View.VISIBLE);
				tv_bankName2.setText(assetsModle.listBanks.get(1).bankName);
				tv_bankNameMoney2.setText(assetsModle.listBanks.get(1).bankMoney);
				tv_bankName3.setVisibility(View.VISIBLE);
				tv_bankNameMoney3.setVisibility(View.VISIBLE);
				tv_bankName3.setText(assetsModle.listBanks.get(2).bankName);
				tv_bankNameMoney3.setText(assetsModle.listBanks.get(2).bankMoney);
				break;
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Saved under the key read in onCreateView; the model is written even when it is null.
		outState.putSerializable("assetsModle", assetsModle);
	}
}
