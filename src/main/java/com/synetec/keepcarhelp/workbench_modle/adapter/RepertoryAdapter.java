/*
 * Lists stock items from a List<Object>, casting each element to ProdServiceMoreModle on bind.
 * Each row shows code plus name, quantity, retail price, and an info line of five fields joined by
 * spaces. isCheck shows the check icon and the change label together. getItem returns null and
 * getItemId returns 0 for every position, so callers must read mList themselves.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ProdServiceMoreModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class RepertoryAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list is kept, not copied; getCount reads its size on each call.
	 */
	List<Object> mList;

	public RepertoryAdapter(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			vh = new ViewHolder();
			// Views are looked up once per inflated row and kept in its tag, so recycled rows
			// reuse them.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_repertory, null);
			vh.img_check = (ImageView) convertView.findViewById(R.id.img_check);
			vh.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			vh.tv_change = (TextView) convertView.findViewById(R.id.tv_change);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		//写数据
		ProdServiceMoreModle modle = (ProdServiceMoreModle) mList.get(position);
			// The cast requires every element in mList to be a ProdServiceMoreModle.
			vh.tv_name.setText(modle.code + " " + modle.name);
			vh.tv_nums.setText(modle.fqty);
			vh.tv_price.setText(modle.retailprice);
			// Each of the five fields goes through parseEmpty before being joined with single
			// spaces.
			vh.tv_info.setText(StringUtil.parseEmpty(modle.drawingno) + " " +
					StringUtil.parseEmpty(modle.fitcarname) + " " +
					StringUtil.parseEmpty(modle.addressname) + " " +
					StringUtil.parseEmpty(modle.spec) + " " +
					StringUtil.parseEmpty(modle.featurecodes));
		// An unchecked row keeps the icon's space (INVISIBLE) so the row does not shift, but
		// removes the change label entirely (GONE).
		if (modle.isCheck) {
			vh.tv_change.setVisibility(View.VISIBLE);
			vh.img_check.setVisibility(View.VISIBLE);
		} else {
			vh.tv_change.setVisibility(View.GONE);
			vh.img_check.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView img_check;
		TextView tv_tag;
		TextView tv_name;
		TextView tv_nums;
		TextView tv_price;
		TextView tv_info;
		TextView tv_change;
	}
}
