/*
 * Lists roles with one checkbox each and keeps the ids of checked roles in saveRoles, which
 * callers can read or replace through setsave. Role ids pass through StringUtil.subZeroAndDot both
 * when stored and when looked up, so both sides compare strings in the same form.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.RoleModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class YuangongXiangqingAdapt extends BaseAdapter
{
	Context context;
	/**
	 * Public list of selected role ids. setsave swaps in the caller's own list object, and later
	 * clicks add to and remove from that same object.
	 */
	public List<String>	saveRoles	= new ArrayList<String>();
	List<RoleModel> mList;

	public YuangongXiangqingAdapt(Context context, List<RoleModel> list)
	{
		super();
		this.context = context;
		this.mList = list;
	}

	public void setsave(List<String> saveRoles) {
		this.saveRoles=saveRoles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent)
	{
		Viewholder viewholder;
		if (converView == null)
		{
			viewholder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(R.layout.view_u_yuangong_xiangqing_list_item, null);
			viewholder.cb_yuangong_guanli = (CheckBox) converView.findViewById(R.id.cb_yuangong_guanli);
			viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
			converView.setTag(viewholder);
		} else
		{
			viewholder = (Viewholder) converView.getTag();
		}

		final RoleModel jueseModel = mList.get(position);
		// The checked state is rebuilt from saveRoles on each bind, so a reused view shows this
		// role's selection rather than the previous row's.
		if (saveRoles != null && saveRoles.contains(StringUtil.subZeroAndDot(jueseModel.roleid))) {
			viewholder.cb_yuangong_guanli.setChecked(true);
		} else
		{
			viewholder.cb_yuangong_guanli.setChecked(false);
		}
		final CheckBox cbBox = viewholder.cb_yuangong_guanli;
		// An OnClickListener does not fire on the setChecked calls above, unlike a checked-change
		// listener, so binding never edits saveRoles. By the time onClick runs, the box already
		// holds its new state.
		viewholder.cb_yuangong_guanli.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (cbBox.isChecked())
				{
					// The contains check keeps an id from being stored twice, and remove takes out
					// one matching string.
					if (!saveRoles.contains(StringUtil.subZeroAndDot(jueseModel.roleid))) {
						saveRoles.add(StringUtil.subZeroAndDot(jueseModel.roleid));
					}
				} else {
					if (saveRoles.contains(StringUtil.subZeroAndDot(jueseModel.roleid))) {
						saveRoles.remove(StringUtil.subZeroAndDot(jueseModel.roleid));
					}
				}
			}
		});
		viewholder.tv_name.setText(jueseModel.rolename);
		return converView;
	}



	class Viewholder
	{
		TextView tv_name;
		CheckBox cb_yuangong_guanli;
	}
}
