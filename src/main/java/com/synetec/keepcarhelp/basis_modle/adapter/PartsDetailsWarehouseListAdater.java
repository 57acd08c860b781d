/*
 * Lists a part's stock per warehouse from TableStore rows, each inside a SwipeLayout with three
 * actions. The flow action opens StockFlowActivity for the warehouse. The inventory and shelves
 * actions call dialogs on the hosting PartsDetailsActivity. The product for these actions is the
 * first element of the produce list, or a blank Produce when the list is null or empty. One shared
 * field remembers a swiped-open row, so touching any row while it is set rebinds the list, and
 * every bind closes its layout.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.PartsDetailsActivity;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.basis_modle.modle.TableStore;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp.workbench_modle.activity.StockFlowActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class PartsDetailsWarehouseListAdater extends BaseAdapter {
	private Context context;
	private List<TableStore> mData;
	/**
	 * Layout recorded by the last touch on a visible row; shared by all rows and cleared by the
	 * next touch on any row.
	 */
	private SwipeLayout swipeLayoutInstance;
	List<Produce> produce;

	/**
	 * Leaves mData null. getCount then reports 0, so no row is ever bound without data.
	 */
	public PartsDetailsWarehouseListAdater() {
	}

	public PartsDetailsWarehouseListAdater(Context context, List<TableStore> mData, List<Produce> produce) {
		this.context = context;
		this.mData = mData;
		this.produce = produce;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parts_details_stock, parent, false);
			holder.tv_flow = (TextView) convertView.findViewById(R.id.tv_flow);
			holder.tv_inventory = (TextView) convertView.findViewById(R.id.tv_inventory);
			holder.tv_shelves = (TextView) convertView.findViewById(R.id.tv_shelves);
			holder.tv_warehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
			holder.tv_shelves_number = (TextView) convertView.findViewById(R.id.tv_shelves_number);
			holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
			holder.tv_on_passage = (TextView) convertView.findViewById(R.id.tv_on_passage);
			holder.tv_occupy = (TextView) convertView.findViewById(R.id.tv_occupy);
			holder.tv_can_use = (TextView) convertView.findViewById(R.id.tv_can_use);
			holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
			holder.ll = convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final TableStore store = mData.get(position);
		// Runs on every bind, so a recycled row is closed and its touch listener is rebound to
		// this row's own layout.
		setSwipeLayoutOntouch(holder.swipeLayout, holder.ll);
		holder.tv_occupy.setText(StringUtil.ifNull(store.usedforsell));
		holder.tv_on_passage.setText(StringUtil.ifNull(store.onlineqty));
		holder.tv_stock.setText(StringUtil.ifNull(store.fqty));
		holder.tv_can_use.setText(StringUtil.ifNull(store.cansale));
		holder.tv_warehouse.setText(StringUtil.ifNull(store.storename));
		// The shelf number column shows the store's stkid.
		holder.tv_shelves_number.setText(StringUtil.ifNull(store.stkid));
		// A new listener is set on each bind, so a recycled row's click always uses the store of
		// its current position.
		holder.tv_flow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StockFlowActivity.class);
				// Converts the warehouse id to text; for example, whid 3 becomes "3".
				intent.putExtra("cangId", store.whid + "");
				// Sends the first product's code, or an empty code when there is no product.
				if (produce != null && produce.size() > 0)
					intent.putExtra("code", produce.get(0).code);
				else
					intent.putExtra("code", "");
				intent.putExtra("cangName", store.storename);
				context.startActivity(intent);
			}
		});
		holder.tv_inventory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank Produce is used when no product exists, so the dialog receives that
				// object's fields rather than reading a missing element. The cast below requires
				// the adapter's context to be a PartsDetailsActivity, otherwise it throws
				// ClassCastException.
				Produce produce2 = null ;
				if(produce!=null && produce.size()>0){
					produce2 = produce.get(0);
				}else {
					produce2 = new Produce();
				}
				
				((PartsDetailsActivity) context).initPriceDialog(mData.get(position).whid + "", StringUtil.ifNull(produce2.id), mData.get(position).stkid, StringUtil.ifNull(produce2.vendorid), mData.get(position).storename,
						StringUtil.ifNull(store.cansale),mData.get(position).fqty+"",mData.get(position).fprice+"");
			}
		});
		holder.tv_shelves.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same product fallback as the inventory action. The shelves dialog gets the
				// warehouse id, product id, vendor id, store name and stkid of this row.
				Produce produce2 = null ;
				if(produce!=null && produce.size()>0){
					produce2 = produce.get(0);
				}else {
					produce2 = new Produce();
				}
				((PartsDetailsActivity) context).initDialog(mData.get(position).whid + "", StringUtil.ifNull(produce2.id), StringUtil.ifNull(produce2.vendorid), mData.get(position).storename, mData.get(position).stkid);
			}
		});
		return convertView;
	}

	/**
	 * 设置侧滑点击事件
	 *
	 * @param swipeLayout
	 */
	protected void setSwipeLayoutOntouch(final SwipeLayout swipeLayout, View ll_view) {
		// Every row starts closed when bound, which is how the notifyDataSetChanged below
		// collapses an open row.
		swipeLayout.close();
		ll_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// If a layout is recorded, this touch clears it and rebinds all rows, closing
				// them. Otherwise the touched layout is recorded only if it is currently shown.
				if (swipeLayoutInstance != null) {
					swipeLayoutInstance = null;
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						swipeLayoutInstance = swipeLayout;
					}
				}
				// The touch is not consumed, so swiping and clicks inside the row still receive
				// it.
				return false;
			}
		});
	}

	class ViewHolder {
		TextView tv_warehouse;

		TextView tv_shelves_number;

		TextView tv_stock;

		TextView tv_on_passage;

		TextView tv_occupy;

		TextView tv_can_use;

		TextView tv_flow;

		TextView tv_inventory;

		TextView tv_shelves;

		SwipeLayout swipeLayout;

		View ll;
	}

}
