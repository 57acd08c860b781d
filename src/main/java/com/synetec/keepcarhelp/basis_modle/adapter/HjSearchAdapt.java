/*
 * Fills each row of a search result list with a single name taken from a map of server fields,
 * where the map key depends on the type string given at construction. getView inflates item_search
 * only when no recycled row is passed in, and caches its TextView in a Viewholder stored as the
 * view's tag. On every bind it clears the text and then runs down a chain of type comparisons to
 * pick the field. A type that matches no branch leaves the row blank.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索适配器
 *
 */
public class HjSearchAdapt extends BaseAdapter {

	Activity activity;
	List<Map<String, Object>> list;
	/**
	 * Starts as the empty string and keeps that value with the two-argument constructor, which
	 * makes getView test it against the myname branch first.
	 */
	String type="";
	
	public HjSearchAdapt(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}
	public HjSearchAdapt(Activity activity, List<Map<String, Object>> list, String type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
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
	public View getView(int position, View converView, ViewGroup parent) {
		// The holder is created only for a freshly inflated row; a recycled row brings its holder
		// back through getTag, so findViewById runs once per row view.
		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.item_search, null);

			viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);

			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		
		Map<String, Object> map = list.get(position);

		// 根据type选择显示的字段
		viewholder.tvName.setText("");
		// The text was cleared just above, so when the chosen field is empty the row shows nothing
		// rather than the name left from the row this view showed before.
		if(StringUtil.isEmpty(type)){
			if(!StringUtil.isEmpty(map.get("myname"))){
				viewholder.tvName.setText(map.get("myname").toString());
			}

		}else if(StringUtil.isSame(type,"2")){
			if(!StringUtil.isEmpty(map.get("prodname"))){   //商品
				viewholder.tvName.setText(map.get("prodname").toString());
			}
		}else if(StringUtil.isSame(type,"3")){
			if(!StringUtil.isEmpty(map.get("prodname"))){   //商品
				viewholder.tvName.setText(map.get("prodname").toString());
			} else if(!StringUtil.isEmpty(map.get("name"))){
				viewholder.tvName.setText(map.get("name").toString());
			}
		}else if(StringUtil.isSame(type,"5")){
			// Types 5 to 9 call toString on the raw map value, while types 10 and up go through
			// StringUtil.getMapValue instead.
			viewholder.tvName.setText(map.get("myname").toString());
		}else if(StringUtil.isSame(type,"6")){
			viewholder.tvName.setText(map.get("menuname").toString());
		}else if(StringUtil.isSame(type,"7") || StringUtil.isSame(type,"19")){
			viewholder.tvName.setText(map.get("name").toString());
		}else if(StringUtil.isSame(type,"8")){
			viewholder.tvName.setText(map.get("companyname").toString());
		}else if(StringUtil.isSame(type,"9")){
			viewholder.tvName.setText(map.get("username").toString());
		}else if(StringUtil.isSame(type,"10")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"departmentname"));
		}else if(StringUtil.isSame(type,"11")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"username"));
		}else if(StringUtil.isSame(type,"12")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"name"));
		}else if(StringUtil.isSame(type,"13")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"chainname"));
		}else if(StringUtil.isSame(type,"14")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"username"));
		}else if(StringUtil.isSame(type,"15")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"username"));
		}else if(StringUtil.isSame(type,"16") || StringUtil.isSame(type,"18")){
			// Types 16 and 18 share the linkname field, as 7 and 19 share name above; several
			// other types also repeat a key in separate branches.
			viewholder.tvName.setText(StringUtil.getMapValue(map,"linkname"));
		}else if(StringUtil.isSame(type,"17")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"username"));
		}else if (StringUtil.isSame(type,"20")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"name"));
		}else if (StringUtil.isSame(type,"21")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"name"));
		}else if (StringUtil.isSame(type,"22")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"myname"));
		}else if (StringUtil.isSame(type,"23")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"name"));
		}else if (StringUtil.isSame(type,"24")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"platenumber"));
		}else if (StringUtil.isSame(type,"25")){
			viewholder.tvName.setText(StringUtil.getMapValue(map,"name"));
		}


		return converView;
	}

	class Viewholder {
		TextView tvName;
	}

}
