/*
 * A ListView adapter that shows each list element as a row of six text fields: a name and five
 * amounts taken from a TodayBusinessUpdateModle. Rows are inflated through data binding, and every
 * row is bound to the one LanguagePresenter that the constructor creates. A ViewHolder stored as
 * the root view's tag caches the text views. The list is declared as List<Object>, but getView
 * casts every element, so each element must be a TodayBusinessUpdateModle.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ItemStatisticsInfoBinding;
import com.synetec.keepcarhelp_full.first.modle.TodayBusinessUpdateModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class StatisticsInfoAdapter extends BaseAdapter {
	Context context;
	List<Object> mList;
	LanguagePresenter languagePresenter;


	public StatisticsInfoAdapter(Context context, List<Object> list) {
		super();
		this.context = context;
		this.mList = list;
		// One presenter is created per adapter and shared by all rows; it is attached to each
		// binding only when that row is first inflated.
		languagePresenter = new LanguagePresenter(context);
	}

	@Override
	public int getCount() {
		// The list is kept by reference, so the count follows the caller's list as it is when the
		// ListView asks.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		ItemStatisticsInfoBinding binding;
		// A new row is inflated with DataBindingUtil so that a later reuse can get the same
		// binding back through getBinding.
		if (convertView == null) {
			vh = new ViewHolder();
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_statistics_info, parent, false);
			binding.setPresenter(languagePresenter);
			View view = binding.getRoot();
			vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
			vh.tv_start = (TextView) view.findViewById(R.id.tv_start);
			vh.tv_add = (TextView) view.findViewById(R.id.tv_add);
			vh.tv_returnedMoney = (TextView) view.findViewById(R.id.tv_returnedMoney);
			vh.tv_balance = (TextView) view.findViewById(R.id.tv_balance);
			vh.tv_allBalance = (TextView) view.findViewById(R.id.tv_allBalance);
			view.setTag(vh);
		} else {
			// convertView is a root this method returned earlier, so its tag is the holder set
			// below and getBinding finds the binding made at inflation.
			vh = (ViewHolder) convertView.getTag();
			binding = DataBindingUtil.getBinding(convertView);
		}

		// Throws ClassCastException if an element of the list is not a TodayBusinessUpdateModle.
		TodayBusinessUpdateModle infoDetailRPModle = (TodayBusinessUpdateModle) mList.get(position);
		vh.tv_name.setText(infoDetailRPModle.name);
		vh.tv_start.setText(infoDetailRPModle.beginamt);
		vh.tv_add.setText(infoDetailRPModle.inamt);
		vh.tv_returnedMoney.setText(infoDetailRPModle.outamt);
		vh.tv_balance.setText(infoDetailRPModle.endamt);
		// Only balanceamt goes through StringUtil.parseEmpty; the other five fields are set as
		// they are.
		vh.tv_allBalance.setText(StringUtil.parseEmpty(infoDetailRPModle.balanceamt));

		// For a reused row this is the same view as convertView.
		return binding.getRoot();
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_start;
		TextView tv_add;
		TextView tv_returnedMoney;
		TextView tv_balance;
		TextView tv_allBalance;
	}

}
