/*
 * Binds a list of enquiry order lines into rows that show name, drawing number, quantity, remark,
 * parts type and a thumbnail. getView inflates a row once and caches its views in a Viewholder on
 * the view's tag, then refills them from the item at the position on each call. Only items that
 * are TableEnquiryOrderDetail are filled; for other objects the row is returned untouched. Tapping
 * the thumbnail opens ViewPagerActivity with that row's first image URL.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.ViewPagerActivity;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WantToOfferPriceAdapt extends BaseAdapter {
	/**
	 * Typed as Object, so getView casts only the TableEnquiryOrderDetail entries. getItemId
	 * returns the position, not an id taken from the item.
	 */
	List<Object> list;
	Activity		activity;

	public WantToOfferPriceAdapt(Activity activity, List<Object> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_wan_to_offer_price_item, null);
			viewholder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);
			viewholder.tvXinghao = (TextView) converView.findViewById(R.id.tv_xinghao);
			viewholder.tvNum = (TextView) converView.findViewById(R.id.tv_num);
			viewholder.tvRemark = (TextView) converView.findViewById(R.id.tv_remark);
			viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
			viewholder.tvAddress = (TextView) converView.findViewById(R.id.tv_address);
			converView.setTag(viewholder);
		} else
		{
			viewholder = (Viewholder) converView.getTag();
		}

		if(list.get(position) instanceof TableEnquiryOrderDetail){
			TableEnquiryOrderDetail dt= (TableEnquiryOrderDetail) list.get(position);
			viewholder.tvProduceName.setText(dt.name);
			viewholder.tvXinghao.setText(dt.drawingNo);
			viewholder.tvNum.setText("数量：" + dt.qty);
			viewholder.tvRemark.setText(dt.remark);
			viewholder.tvAddress.setText(dt.partsTypeName);

			// 顯示圖片
			final String urlStr2;
			// imageUrls holds URLs joined by ';', and only the first is shown and opened. For
			// example "a.jpg;b.jpg" loads a.jpg, and a tap passes the one-element list [a.jpg].
			if (!StringUtil.isEmpty(dt.imageUrls))
			{
				String[] urls = dt.imageUrls.split(";");
				urlStr2 = urls[0];

				ImageLoaderUtil.loadDefaultImage(urls[0], viewholder.ivProduce);

			} else
			{
				// A null URL makes the click listener below do nothing, and the default image
				// replaces whatever a reused row showed before.
				urlStr2 = null;
				viewholder.ivProduce.setImageResource(R.mipmap.iv_produce_default);
			}

			// A new listener is set on every bind, so a reused row opens the URL of the row it now
			// shows. That URL is captured in the final urlStr2.
			viewholder.ivProduce.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					if (!StringUtil.isEmpty(urlStr2))
					{
						Intent intent = new Intent(activity, ViewPagerActivity.class);
						List<String> mUrls = new ArrayList<>();
						mUrls.add(urlStr2);
						// The ArrayList is cast to Serializable so it can travel as a single extra
						// under the key "mUrls".
						intent.putExtra("mUrls", (Serializable) mUrls);
						activity.startActivity(intent);
					}
				}
			});
		}




		return converView;
	}

	class Viewholder {
		TextView tvProduceName;
		TextView tvXinghao;
		TextView tvNum;
		ImageView ivProduce;
		TextView tvRemark;
		TextView tvAddress;
	}

}
