/*
 * Edits a list of line items, each with a name and an amount. Items are grouped in consecutive
 * runs by type, and types 1–3 choose the name hint. Each row's text watchers and add button are
 * created once per inflated view, then repointed to the current position on every bind, so edits
 * write straight into dataList. Amount edits call updateTotalPrice, which sums every amount and
 * reports it through PriceCallBack. The add button shows on the last row of each type run and
 * inserts a new item of that type. Swipe-delete asks for confirmation and refuses to remove the
 * only row. getSaveData and canSave read the edited list.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RemenberDetaisBean;
import com.synetec.keepcarhelp.modle.RemenberDetaisSaveBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class RemenberDetaisListAdapter extends BaseListAdapter<RemenberDetaisBean> {
	/**
	 * When no callback is set, totals are still computed but not reported anywhere.
	 */
	private PriceCallBack total_price;
	
	public RemenberDetaisListAdapter(Context _context, ArrayList _data) {
		super(_context, _data);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_income_detail, null);
			holder.rl_add2 = convertView.findViewById(R.id.rl_add2);
			holder.et_name = (EditText) convertView.findViewById(R.id.et_name);
			holder.et_price = (EditText) convertView.findViewById(R.id.et_price);
			
			
			// Keeping one watcher per view in the holder stops recycled rows from stacking extra
			// watchers on the same EditText.
			holder.nameListener = new TextNameListener();
			holder.et_name.addTextChangedListener(holder.nameListener);
			
			holder.priceListener = new TextPriceListener();
			holder.et_price.addTextChangedListener(holder.priceListener);

			holder.onClickListener = new MyOnClickListener();
			holder.rl_add2.setOnClickListener(holder.onClickListener);


			holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);



			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setSwipeLayoutOntouch(holder.sl,holder.ll);

		// Positions must be updated before the setText calls below, because setText fires the
		// watchers; stale positions would write this row's text into another item.
		holder.nameListener.setPisition(position);
		holder.priceListener.setPisition(position);
		holder.onClickListener.setPisition(position);
		RemenberDetaisBean temp = dataList.get(position);
		holder.et_name.setText(temp.projectname);
		// This also fires TextPriceListener, but the total is only recomputed when the text
		// differs from the stored amount.
		holder.et_price.setText(temp.amt);
		// For types [1,1,2], row 0 hides the add button, and rows 1 and 2 show it.
		if(dataList.size() > position+1 && dataList.get(position + 1).type==temp.type){
			holder.rl_add2.setVisibility(View.GONE);
		}else{
			holder.rl_add2.setVisibility(View.VISIBLE);
		}
		
		// Other type values set no hint, so a recycled view keeps its previous hint.
		switch (temp.type) {
		case 1:
			holder.et_name.setHint("配件");
			break;
		case 2:
			holder.et_name.setHint("工时");
			break;
		case 3:
			holder.et_name.setHint("明细");
			break;

		default:

		break;
		}

		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dataList.size()==1){
					ToastUtil.showToast(mContext, "默认明细不能删除");
					return;
				}

				// The confirm action removes the item at the position captured at bind time, then
				// refreshes the list and recomputes the total.
				delete = DialogUtil.getConfirmDialog(mContext, "您确定要删除？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(delete!=null&&delete.isShowing() && !((Activity) mContext).isFinishing()) {
							delete.dismiss();
						}

						dataList.remove(position);
						notifyDataSetChanged();
						updateTotalPrice();
					}
				},true);


			}
		});
		return convertView;
	}
	
	private Dialog delete;

	class ViewHolder {
		View rl_add2;
		EditText et_name;
		EditText et_price;
		TextNameListener nameListener;
		TextPriceListener priceListener;
		MyOnClickListener onClickListener;

		SwipeLayout sl;

		LinearLayout ll;
		TextView tv_delete;
	}
	
	/**
	 * Copies the raw text into projectname of the item at the current position on every change.
	 */
	class TextNameListener implements TextWatcher {
		private int pisition;
		public void setPisition(int pisition) {
			this.pisition = pisition;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			dataList.get(pisition).projectname = s.toString();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	class TextPriceListener implements TextWatcher {
		private int pisition;
		public void setPisition(int pisition) {
			this.pisition = pisition;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			RemenberDetaisBean bi = dataList.get(pisition);
				// The stored value is compared with the trimmed text but replaced with the
				// untrimmed text, and the total is only recomputed on a real change.
				if(bi.amt==null || !bi.amt.equals(s.toString().trim())){
					bi.amt = s.toString();
					updateTotalPrice();
				}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		/**
		 * Each s.delete re-runs the watchers on the shortened text. Traces: "00" becomes "0"; "05"
		 * becomes "5"; ".5" becomes "5"; "3.456" (dot at 1, 3 decimals) loses index 4 and becomes
		 * "3.45". "0.5" keeps its leading zero because the dot is at index 1.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			/**
			 * 限制只能输入2位小数点
			 */
			String AdjustMounts = s.toString();
			int posDot = AdjustMounts.indexOf(".");
			if(AdjustMounts.equals("00")){
				s.delete(1, 2);
				AdjustMounts=s.toString();
			}

			if(posDot!=1){

				if(AdjustMounts.length()>1&&AdjustMounts.substring(0,1).equals("0")){
					s.delete(0,1);
				}
			}

			if (posDot < 0)
				return;

			if(posDot==0){
				s.delete(0,1);
			} else if ((AdjustMounts.length() - posDot - 1) > 2) {
				s.delete(posDot + 3, posDot + 4);
			}
		}
	};
	/**
	 * Inserts a new item of the same type right after its row: clicking row 0 of types [1,2] gives
	 * [1,1,2].
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int pisition;
		public void setPisition(int pisition) {
			this.pisition = pisition;
		}
		
		@Override
		public void onClick(View v) {
			dataList.add(pisition+1,new RemenberDetaisBean(dataList.get(pisition).type));
			notifyDataSetChanged();
		}
	};



	public void setTotal_price(PriceCallBack total_price) {
		this.total_price = total_price;
	}

	
	/**
	 * Folds every amt into a running string total with DoubleUtil.add, in list order, then hands
	 * the result to the callback if one is set.
	 */
	public void updateTotalPrice() {
		String price = new String();
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			RemenberDetaisBean temp = dataList.get(i);
			price=DoubleUtil.add(price, temp.amt);
		}
		if(total_price !=null){
			total_price.updateTotalView(price);
		}
	}
	
	public interface PriceCallBack {
		public void updateTotalView(String price);
	}

	/**
	 * Pairs each item's name and amount in list order; a null list gives an empty result.
	 */
	public ArrayList<RemenberDetaisSaveBean> getSaveData() {
		ArrayList<RemenberDetaisSaveBean> saveBeans = new ArrayList<>();
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			RemenberDetaisBean temp = dataList.get(i);
			saveBeans.add(new RemenberDetaisSaveBean(temp.projectname, temp.amt));
		}
		return saveBeans;
	}
	/**
	 * Returns false at the first item whose name is empty or whose amount is empty or spelled as
	 * zero ("0", "0.", "0.0", "0.00"). Longer zero spellings cannot be typed, because the amount
	 * watcher limits input to two decimals. A null list returns true.
	 */
	public boolean canSave() {
		ArrayList<RemenberDetaisSaveBean> saveBeans = new ArrayList<>();
		for (int i = 0; dataList != null && i < dataList.size(); i++) {
			RemenberDetaisBean temp = dataList.get(i);
			saveBeans.add(new RemenberDetaisSaveBean(temp.projectname, temp.amt));
			if(StringUtil.isEmpty(temp.projectname) || temp.amt.equals("") || temp.amt.equals("0.00") || temp.amt.equals("0.0") || temp.amt.equals("0.")|| temp.amt.equals("0")){
				return false;
			}
		}
		return true;
	}
}
