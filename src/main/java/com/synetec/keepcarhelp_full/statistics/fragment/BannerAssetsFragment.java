/*
 * A Fragment that shows one bank name and amount from an AssetsModle, or a placeholder when no
 * model is present. The model comes in through the constructor and is kept across recreation by
 * writing it to the saved-instance Bundle under "assetsModle". When the system recreates the
 * fragment it uses the no-argument constructor, so the restored Bundle is then the only source of
 * the model.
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
public class BannerAssetsFragment extends Fragment {
	private AssetsModle assetsModle;

	public BannerAssetsFragment() {

	}
	public BannerAssetsFragment(AssetsModle assetsModle){
		this.assetsModle = assetsModle;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restored model replaces the one passed to the constructor.
		if(savedInstanceState != null){
			assetsModle = (AssetsModle) savedInstanceState.getSerializable("assetsModle");
		}
		View view = inflater.inflate(R.layout.fragment_assets_banner, container, false);
		TextView tv_bank = (TextView) view.findViewById(R.id.tv_bank);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		if(assetsModle != null){
			tv_bank.setText(assetsModle.bankName);
			tv_money.setText(assetsModle.bankMoney);
		}else{
			// Without a model, only the amount is replaced by the placeholder; the bank name keeps
			// the layout's own text.
			tv_money.setText("暂无数据");
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreateView reads, so AssetsModle must be Serializable.
		outState.putSerializable("assetsModle",assetsModle);
	}
}
