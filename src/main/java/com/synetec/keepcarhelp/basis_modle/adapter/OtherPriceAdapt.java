/*
 * Shows a list of named price entries from a list of OtherPrice and writes whatever the user types
 * back into each entry's value field. getView inflates a fresh row for each position and fills the
 * name and value. It makes the row with the last purchase inbound price label read-only. A text
 * watcher is attached only while a price field has focus and is cleared when focus leaves, so
 * filling the field from code never writes back. The caller reads the edited prices from the same
 * list objects it passed in.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.OtherPrice;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ExtendedEditText;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class OtherPriceAdapt extends BaseAdapter {
	Context context;
	/**
	 * Rows shown by the adapter; their value fields are overwritten in place as the user types.
	 */
	List<OtherPrice> mList;
	ProduceInfo produceInfo;
	
	public OtherPriceAdapt(Context context, List<OtherPrice> mList,ProduceInfo produceInfo) {
		this.context = context;
		this.mList = mList;
		this.produceInfo = produceInfo;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView,
			ViewGroup parent) {
		// A new row is inflated on every call and converView is never reused. No row therefore
		// inherits the disabled state or listeners of another position, at the cost of one
		// inflation per bind.
		Viewholder viewholder = new Viewholder();
		converView = LayoutInflater.from(context).inflate(R.layout.view_u_other_price_item, null);
		viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
		viewholder.et_price = (ExtendedEditText) converView.findViewById(R.id.et_price);
		final OtherPrice otherPrice = mList.get(position);
		viewholder.tv_name.setText(otherPrice.name);
		// Only the row whose name equals this fixed label is disabled and greyed. No branch
		// re-enables a field, which is sound only because each row is freshly inflated.
		if(StringUtil.isSame(otherPrice.name, "最后一次采购入库价格")){
			viewholder.et_price.setEnabled(false);
			viewholder.et_price.setBackgroundResource(R.color.color_kuandivider);
		}
		viewholder.et_price.setText(otherPrice.value);
		
		viewholder.et_price.clearTextChangedListeners();//把设置文本监听移到获取焦点上，所以这
												// 里设置什么文本都不会触发监听
		final ExtendedEditText et_price = viewholder.et_price;
		viewholder.et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Each focus gain adds one watcher, and each focus loss removes all watchers
					// from the field.
					TextWatcher watcher = new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
								// Every keystroke is copied into the shared OtherPrice. For
								// example, typing "12" sets value to "1" and then to "12".
								otherPrice.value = s.toString();
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					};

					et_price.addTextChangedListener(watcher);
				} else {
					et_price.clearTextChangedListeners();
				}
			}
		});
		
		return converView;
	}

	
	class Viewholder {
		TextView tv_name;
		ExtendedEditText et_price;
	}

}
