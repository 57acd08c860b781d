/*
 * Shows one RepairInfoDetailsBean per row with its image, code and name, descriptive attributes,
 * warehouse, stock and usable quantity. Every entry must be a RepairInfoDetailsBean because
 * getView casts without checking. The list is held by reference, so the caller changes it and then
 * calls notifyDataSetChanged.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class OfferNewEditAdapter extends BaseAdapter {
	Context context;
	List<Object> mList;

	public OfferNewEditAdapter(Context context, List<Object> mList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offer_new_edit, null);
			holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
			holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
			holder.tv_repertory = (TextView) convertView.findViewById(R.id.tv_repertory);
			holder.tv_usable = (TextView) convertView.findViewById(R.id.tv_usable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any null field among those concatenated below appears as the text "null", since Java
		// string concatenation renders null that way.
		RepairInfoDetailsBean bean = (RepairInfoDetailsBean) mList.get(position);


		// Loading goes through ImageLoaderUtil with the recycled ImageView, so each bind must set
		// the image again for the current bean.
		ImageLoaderUtil.loadPartsListImage(bean.defaultimage, holder.img_title);

		holder.tv_name.setText(bean.prodcode + " " + bean.pname);//商品编码＋商品名称
		holder.tv_nameInfo.setText(bean.drowingno + " " + bean.fitcar + " " + bean.prodarea + " " + bean.spec + " "+ bean.featurecodes);//图号 适用车型 产地 规格 特征码
		holder.tv_whid.setText("仓库: "+bean.whname);
		holder.tv_repertory.setText("库存: " + bean.fqty);
		holder.tv_usable.setText("可用: " + bean.uqty);

		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_nameInfo, tv_whid, tv_repertory, tv_usable;
		ImageView img_title;
	}

}
