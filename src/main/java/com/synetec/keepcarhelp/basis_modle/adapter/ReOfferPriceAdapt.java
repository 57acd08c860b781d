/*
 * Shows the parts from a quote request, one TableEnquiryOrderDetail per row: name, drawing number,
 * quantity, remark, part type, product name and quoted price, along with a thumbnail. The
 * thumbnail comes from the first of the ';'-separated image URLs, or a default image when there
 * are none. Tapping the thumbnail opens ViewPagerActivity with a one-item URL list under the extra
 * "mUrls". Entries of any other type are not bound.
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

public class ReOfferPriceAdapt extends BaseAdapter{
	Activity activity;
	/**
	 * Held by reference from the caller; only TableEnquiryOrderDetail entries are drawn.
	 */
	List<Object> list;
	public ReOfferPriceAdapt(Activity activity,List<Object> list) {
		this.activity =activity;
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
		// The row id is the position and is not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) { 
		Viewholder viewholder;
		// Views are looked up once per inflated row and cached in the tag; recycled rows read the
		// holder back.
		if(converView==null){
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_re_offer_price_item, null);
		viewholder.tvProduceName = (TextView)converView.findViewById(R.id.tv_produce_name);
		viewholder.tvXinghao = (TextView)converView.findViewById(R.id.tv_xinghao);
		viewholder.tvNum = (TextView)converView.findViewById(R.id.tv_num);
		viewholder.tvRemark = (TextView)converView.findViewById(R.id.tv_remark);
		viewholder.ivProduce = (ImageView)converView.findViewById(R.id.iv_produce);
		viewholder.tvAddress = (TextView)converView.findViewById(R.id.tv_address);
		viewholder.tvNo = (TextView)converView.findViewById(R.id.tv_no);
		viewholder.tvPrice = (TextView)converView.findViewById(R.id.tv_price);
			converView.setTag(viewholder);
		}else{
			viewholder= (Viewholder) converView.getTag();
		} 
			if(list.get(position) instanceof TableEnquiryOrderDetail){
			TableEnquiryOrderDetail order  = (TableEnquiryOrderDetail) list.get(position);
			viewholder.tvProduceName.setText(order.name);
			viewholder.tvXinghao.setText(order.drawingNo);
			// Quantity and price are shown with fixed Chinese label prefixes joined to the raw
			// field values.
			viewholder.tvNum.setText("数量："+order.qty);
			viewholder.tvRemark.setText(order.remark);
			viewholder.tvAddress. setText(order.partsTypeName);
			viewholder.tvNo.setText(order.productName);
			viewholder.tvPrice.setText("报价:"+order.productPrice);
			String urlStr=null;
			// Only the first URL is used. For example, "a.jpg;b.jpg" shows and opens "a.jpg".
			if(!StringUtil.isEmpty(order.imageUrls)){  
				String[ ] mUrls = order.imageUrls.split(";");
				urlStr = mUrls[0];
				ImageLoaderUtil.loadDefaultImage(mUrls[0], viewholder.ivProduce);
			}else{
				// With no URLs the placeholder is shown, and urlStr stays null, so tapping the
				// thumbnail does nothing.
				viewholder.ivProduce.setImageResource(R.mipmap.iv_produce_default); 
			}final String urlStr2 = urlStr;
			// The listener is replaced on every bind, so a recycled row never opens the URL of the
			// item it showed before.
			viewholder.ivProduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(!StringUtil.isEmpty(urlStr2)){
						Intent intent =new Intent(activity, ViewPagerActivity.class);
						List<String> mUrls =new ArrayList<String>();
						mUrls.add(urlStr2);
						// The cast selects the putExtra(String, Serializable) overload; ArrayList
						// is Serializable, so the list is passed as a whole.
						intent.putExtra("mUrls", (Serializable)mUrls);
						activity.startActivity(intent);
					}
				}
			});
			
		}
		return converView;
	}
	class Viewholder{
		TextView tvProduceName,tvXinghao,tvNum,tvRemark,tvAddress,tvNo,tvPrice;
		ImageView ivProduce; 
	}
}
