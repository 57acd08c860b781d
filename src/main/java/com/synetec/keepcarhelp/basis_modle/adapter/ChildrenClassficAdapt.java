/*
 * Binds a list of child categories to rows that show a name and an index label, and shows the
 * label only on the first row of each initial-letter group. Each row's views are held in a
 * Viewholder stored in the view's tag, so recycled rows skip the lookups. getView calls
 * getPositionForSection to find the first row for a letter and compares it with the row being
 * drawn.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.ChildrenClassfic;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

// 子分类的Adapt
public class ChildrenClassficAdapt extends BaseAdapter {

	/**
	 * The activity is used only to get a LayoutInflater for new rows.
	 */
	Activity activity;
	/**
	 * The adapter reads this list live and keeps no copy, so changes to it appear on the next
	 * notify.
	 */
	List<ChildrenClassfic> list;

	public ChildrenClassficAdapt(Activity activity,
			List<ChildrenClassfic> list) {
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

		Viewholder viewholder = null;
		// A null converView means no recycled row exists, so a new row is inflated and its holder
		// is kept in the tag.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_shop_children_classfic, null);
			viewholder.tvChildrenClassficName = (TextView) converView
					.findViewById(R.id.tv_children_classfic_name);
			viewholder.tvIndeicate = (TextView) converView
					.findViewById(R.id.tv_indeicate);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}

		final ChildrenClassfic childrenClassfic = list.get(position);
		viewholder.tvChildrenClassficName.setText(childrenClassfic.name);

		// 设置索引
		if (StringUtil.isEmpty(childrenClassfic.pycode)) {
			// An empty pycode gets the "#" label so the row still has an index.
			viewholder.tvIndeicate.setText("#");
		} else {
			viewholder.tvIndeicate.setText(childrenClassfic.pycode);
		}

		// Only a first char from 'A' to 'Z' (codes 65 to 90) gets a letter header. For example, if
		// rows 3 and 4 both start with "B", getPositionForSection('B') returns 3, so row 3 shows
		// the label and row 4 hides it. A lowercase or non-letter first char falls to the else
		// branch.
		if (!StringUtil.isEmpty(childrenClassfic.pycode)&&childrenClassfic.pycode.charAt(0) > 64 && childrenClassfic.pycode.charAt(0) < 91) {
			if (position == getPositionForSection(childrenClassfic.pycode
					.charAt(0))) {
				viewholder.tvIndeicate.setVisibility(View.VISIBLE);
			} else {
				viewholder.tvIndeicate.setVisibility(View.GONE);
			}
		} else {
			// Rows with an empty or non-letter pycode show their label only at row 0.
			if (position == 0) {
				viewholder.tvIndeicate.setVisibility(View.VISIBLE);
			} else {
				viewholder.tvIndeicate.setVisibility(View.GONE);
			}
		}
		return converView;
	}

	class Viewholder {
		TextView tvChildrenClassficName;
		TextView tvIndeicate;// 索引
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// 35 is the code of '#', and that group is placed at row 0.
		if (section == 35) {
			return 0;
		}
		// The list is scanned in order, so the first match wins and the cost grows with the list
		// size.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).pycode;
			if (StringUtil.isEmpty(sortStr)) {
				// Entries with an empty pycode are skipped and never match a letter.
				continue;
			}
			// The first char is upper-cased before the compare, so "b..." matches section 'B'.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 means no entry starts with that char; no row position equals -1, so no header is
		// shown.
		return -1;
	}
}
