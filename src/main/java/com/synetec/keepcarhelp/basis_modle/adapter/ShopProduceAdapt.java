/*
 * Lists a shop's parts (produce items), each with image, drawing number, name, retail price and
 * stock, and routes taps to other screens through the hosting activity. Preview opens
 * ProducePreviewActivity with the part id and stock count. The image tap picks its target from
 * what images the part has, and its result comes back to the activity's onActivityResult under
 * request code 71, 72 or 73. Rows are reused through a Viewholder tag. Each bind resets every
 * widget, because a reused row still holds the values of an earlier part. The Handler turns
 * message codes into save toasts.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.ProducePreviewActivity;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.basis_modle.modle.ShopCompanyInfo;
import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 店铺配件管理
 *
 */
public class ShopProduceAdapt extends BaseAdapter {
	/**
	 * Used to inflate rows, read resources and start activities for result, so the result codes
	 * below arrive at this activity.
	 */
	Activity activity;
	List<Produce> list;
	int type;
	
	String chainNameStr;
	ShopCompanyInfo mShopCompanyInfo;
	public ShopCompanyInfo getmShopCompanyInfo() {
		return mShopCompanyInfo;
	}
	public void setmShopCompanyInfo(ShopCompanyInfo mShopCompanyInfo) {
		this.mShopCompanyInfo = mShopCompanyInfo;
	}
	public ShopProduceAdapt(Activity activity, List<Produce> list,int type,String chainName){
		this.activity=activity;
		this.list=list;
		this.type=type;
		this.chainNameStr = chainName;
	}
    String targeUrlStr = "";
    String txtStr = "";
    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * adapter. Messages are therefore handled on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 0 shows the failure toast and 1 shows the success toast; any other code is
            // ignored.
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(activity, "保存失败");
                    break;
                case 1:
                    ToastUtil.showToast(activity, "保存成功");
                    break;
            }
        }
    };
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
		// Row ids are just positions, so an id does not stay with a part if the list is reordered.
		return position;
	}
	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder=null;
		if(converView==null){
			viewholder = new Viewholder();
			// Inflating with a null parent means the layout_* attributes on the item layout's root
			// are not applied.
			converView=LayoutInflater.from(activity).inflate(R.layout.view_shop_produce_item,null);
			viewholder.ivProduce=(ImageView) converView.findViewById(R.id.iv_produce);
			viewholder.tvProduceNo=(TextView) converView.findViewById(R.id.tv_produce_no);
			viewholder.tvProduceName=(TextView) converView.findViewById(R.id.tv_produce_name);
			viewholder.tvPric=(TextView) converView.findViewById(R.id.tv_pric);
			viewholder.tvInventory=(TextView) converView.findViewById(R.id.tv_inventory);
			viewholder.tvPreview=(TextView) converView.findViewById(R.id.tv_preview);
			viewholder.lyShare=(LinearLayout) converView.findViewById(R.id.ly_share);
			viewholder.tvShare=(TextView) converView.findViewById(R.id.tv_share);
			viewholder.ivShare=(ImageView) converView.findViewById(R.id.iv_share);
			converView.setTag(viewholder);
		}else{
			viewholder=(Viewholder) converView.getTag();
		}
		final Produce produce=list.get(position);
		// The share colour and icon are reapplied on every bind, including for reused rows.
		viewholder.tvShare.setTextColor(activity.getResources().getColor(R.color.yellow_color));//设置文字颜色
		viewholder.ivShare.setImageResource(R.mipmap.iv_shop_share);//设置分享图片
		// The share row is hidden for every part and its click listener does nothing.
		viewholder.lyShare.setVisibility(View.GONE);
		viewholder.lyShare.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View arg0) {
            }
        });
		
		//预览
		viewholder.tvPreview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(activity, ProducePreviewActivity.class);
				intent.putExtra("id", produce.id);
				intent.putExtra("stocknum", produce.stocknum);
				activity.startActivity(intent);
			}
		});
		//查看图片或拍照
		viewholder.ivProduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order. A part with product images gets code 72, one with only
				// a default image gets 73, and one with neither goes to PhotographActivity with
				// code 71. For example, empty productimgs with a non-empty defaultimage gives 73.
				if(!StringUtil.isEmpty(produce.productimgs)){
					Intent intent = new Intent(activity, ImageDisposeActivity.class);
					intent.putExtra("peiId", produce.id);
					intent.putExtra("selectPosition", "0");
					activity.startActivityForResult(intent, 72);
				}else if(!StringUtil.isEmpty(produce.defaultimage)){
					Intent intent = new Intent(activity, ImageDisposeActivity.class);
					intent.putExtra("peiId", produce.id);
					intent.putExtra("selectPosition", "0");
					activity.startActivityForResult(intent, 73);
				}else{
					Intent intent=new Intent(activity, PhotographActivity.class);
					intent.putExtra("peiId", produce.id);
					intent.putExtra("biaoTi", produce.name);
					activity.startActivityForResult(intent, 71);
				}
				
			}
		});
		viewholder.tvProduceName.setText(produce.name);
		viewholder.tvProduceNo.setText(produce.drawingno);
		// An empty retail price is shown as "￥0"; otherwise the value is prefixed, e.g. "12.5"
		// becomes "￥12.5".
		if(StringUtil.isEmpty(produce.retailprice)){
			viewholder.tvPric.setText("￥0");
		}else{
			viewholder.tvPric.setText("￥"+produce.retailprice);
		}
		viewholder.tvInventory.setText("库存："+produce.stocknum);
		// The placeholder branch matters because a reused row would otherwise keep the image of
		// the part it showed before.
		if(!StringUtil.isEmpty(produce.defaultimage)){
			ImageLoaderUtil.loadDefaultImage(produce.defaultimage,viewholder.ivProduce);
		}else{
			viewholder.ivProduce.setImageResource(R.mipmap.iv_shop_no);
		}
		return converView;
	}
	class Viewholder{
		ImageView ivProduce,ivShare;
		TextView tvProduceNo,tvProduceName,tvPric,tvInventory,tvPreview,tvShare;
		LinearLayout lyShare;
		
	}
}
