/*
 * Renders a mixed quote list where each Worbench_ProjectModle entry becomes a project row with a
 * nested list of its detail lines, and each RepairInfoDetailsBean entry becomes a standalone
 * detail row grouped under a type heading. The host calls getSuperiorDatas and setCustomerid to
 * supply the repair context, which is copied into the Intent sent to AddProjectActivity. The host
 * also calls setRevise to register the Ic_Method receiver for edit and delete requests. Each
 * recycled row keeps one nested MyAdapter and one MyListener, and rebinding re-points them so
 * clicks reach the entry currently shown.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.modle.MyEPCParmtModel;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.OfferNewEditActivity;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferNewAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, not copied, and also sent whole to AddProjectActivity; an entry that is
	 * neither type leaves the recycled row's text and visibility as they were.
	 */
	List<Object> mList;
	Ic_Method method;
	String repairid;
	String services_type;
	String uuid;
	String bullet;
	String myCarCode;
	MyEPCParmtModel myEPCParmtModel;
	String customerid;
	public OfferNewAdapter(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	/**
	 * Despite the name this stores values rather than returning them; they are only read later
	 * when a project's add-materials button builds its Intent.
	 */
	public void getSuperiorDatas(String repairid, String services_type,String uuid, String bullet,String myCarCode,MyEPCParmtModel myEPCParmtModel) {
		this.repairid = repairid;
		this.services_type = services_type;
		this.uuid = uuid;
		this.bullet=bullet;
		this.myCarCode = myCarCode;
		this.myEPCParmtModel = myEPCParmtModel;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offer_new, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.lr_addMaterials = (LinearLayout) convertView.findViewById(R.id.lr_addMaterials);
			holder.tv_addMaterials = (TextView) convertView.findViewById(R.id.tv_addMaterials);
			holder.tv_cancle = (TextView) convertView.findViewById(R.id.tv_cancle);
			holder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
			holder.lv4 = (ListView4ScrollView) convertView.findViewById(R.id.lv4);
			holder.llProject = convertView.findViewById(R.id.ll_project);
			// Each inflated row owns one nested adapter and one listener for its whole life;
			// rebinding replaces their contents instead of creating new ones.
			holder.mAdapter = new MyAdapter();
			holder.lv4.setAdapter(holder.mAdapter);
			holder.myListener = new MyListener();
			holder.llProject.setOnClickListener(holder.myListener);
			holder.lv4.setOnItemClickListener(holder.myListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(mList.get(position) instanceof Worbench_ProjectModle) {
			// Re-points the row's listener at this position so project and part clicks report the
			// project now shown, not the one the recycled view held before.
			holder.myListener.position = position;
			holder.tv_title.setVisibility(View.GONE);
			holder.tv_addMaterials.setVisibility(View.VISIBLE);
			holder.tv_cancle.setVisibility(View.VISIBLE);
			holder.img_edit.setVisibility(View.GONE);
			holder.lr_addMaterials.setVisibility(View.VISIBLE);
			final Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mList.get(position);
			holder.mAdapter.setData(worbench_projectModle.repairInfoDetailsBeens);
			holder.tv_name.setText(worbench_projectModle.name);
			holder.tv_price.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_offer_new) ,worbench_projectModle.amt)));
			holder.tv_addMaterials.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets isSelectProject on the tapped project and clears it on every other
					// project, so the receiving screen gets the whole list with exactly this one
					// flagged.
					for (int i=0;i<mList.size();i++) {
						if (mList.get(i) instanceof Worbench_ProjectModle) {
							Worbench_ProjectModle modle = (Worbench_ProjectModle) mList.get(i);
							if (position == i) {
								modle.isSelectProject = true;
							}else{
								modle.isSelectProject = false;
							}
						}
					}
					// Request code 100 lets the host's onActivityResult recognise the return; the
					// later cast means context must be an Activity.
					Intent intent = new Intent(context, AddProjectActivity.class);
					intent.putExtra("repairid", repairid);
					intent.putExtra("mListAll", (Serializable) mList);
					intent.putExtra("services_type", services_type);
					intent.putExtra("uuid", uuid);
					intent.putExtra("bullet", bullet);
					intent.putExtra("myCarCode", myCarCode);
					intent.putExtra("myEPCParmtModel", myEPCParmtModel);
					intent.putExtra("projectId", worbench_projectModle.id);
					intent.putExtra("customerId",customerid);
					((Activity) context).startActivityForResult(intent,100);
				}
			});
			holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.getConfirmDialog_finish(context, "是否确定取消?", false, new DialogDismissResult() {
						@Override
						public void onFailure() {

						}

						@Override
						public void sucess() {
							String status ="";
							String custom = worbench_projectModle.type_;

							// Builds the type^id key the Ic_Method contract expects; for example
							// type_ "3" and id "42" give "3^42".
							status = custom + "^" + worbench_projectModle.id;
							// Reaches method without a null check, so setRevise must have been
							// called before a cancel is confirmed.
							method.setDelRepaird(worbench_projectModle.repairid, status);
						}
					});

				}
			});
			holder.img_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, OfferNewEditActivity.class);
					intent.putExtra("worbench_projectModle",worbench_projectModle);
					context.startActivity(intent);
				}
			});
		}else {
			// Non-project rows disable the listener and empty the nested list, otherwise a
			// recycled project row would still show and edit the old project's parts.
			holder.myListener.position = -1;
			holder.mAdapter.setData(null);
			if(mList.get(position) instanceof RepairInfoDetailsBean){
				final RepairInfoDetailsBean repairInfoDetailsBean= (RepairInfoDetailsBean) mList.get(position);
				holder.tv_title.setVisibility(View.VISIBLE);
				holder.tv_addMaterials.setVisibility(View.GONE);
				holder.tv_cancle.setVisibility(View.GONE);
				holder.img_edit.setVisibility(View.GONE);
				holder.lr_addMaterials.setVisibility(View.GONE);
				// Only types "6", "7" and "8" set heading text; any other type keeps whatever text
				// the recycled view had.
				if (StringUtil.isSame(repairInfoDetailsBean.type_,"6")){
					holder.tv_title.setText("ERP配件");
				}else if (StringUtil.isSame(repairInfoDetailsBean.type_,"7")){
					holder.tv_title.setText("附加明细");
				} else if (StringUtil.isSame(repairInfoDetailsBean.type_,"8")){
					holder.tv_title.setText("旧件明细");
				}
				if(mList.get(position) instanceof RepairInfoDetailsBean){
					 RepairInfoDetailsBean bean = null;
					// The heading shows only when the previous entry is not a detail of the same
					// type, grouping consecutive details. The check starts at position 2, so at
					// positions 0 and 1 bean stays null and the heading always shows.
					if (position > 1 && mList.get(position - 1) instanceof RepairInfoDetailsBean) {
						bean = (RepairInfoDetailsBean) mList.get(position - 1);
					}
					if (bean == null) {
						holder.tv_title.setVisibility(View.VISIBLE);
					} else {
						if(StringUtil.isSame(repairInfoDetailsBean.type_,bean.type_)){
							holder.tv_title.setVisibility(View.GONE);
						}else{
							holder.tv_title.setVisibility(View.VISIBLE);
						}
					}
				}
				holder.tv_name.setText(repairInfoDetailsBean.pname);
				// Quantity goes through StringUtil.subZeroAndDot and is formatted with " X " and
				// price into the activity_reparid resource, then parsed as HTML.
				holder.tv_price.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid), StringUtil.subZeroAndDot(repairInfoDetailsBean.qty+""),
						" X " ,repairInfoDetailsBean.price)));
			}

		
		}

		
		return convertView;
	}

	/**
	 * Registers the receiver of edit and delete requests. The delete confirmations call it
	 * directly, while MyListener skips clicks while it is null.
	 */
	public void setRevise(Ic_Method method) {
		this.method = method;
	}

	class ViewHolder {
		TextView tv_title, tv_name, tv_price, tv_addMaterials, tv_cancle;
		LinearLayout lr_addMaterials;
		ImageView img_edit;
		ListView4ScrollView lv4;
		MyAdapter mAdapter;
		MyListener myListener;
		View llProject;
	}

	/**
	 * Two kinds of click reach it. A tap on the project area reports the project via editProject.
	 * A tap on a nested part reports the project and the part at that index via editParts. While
	 * position is -1 the row is not a project and both kinds of click are ignored.
	 */
	class MyListener implements View.OnClickListener, AdapterView.OnItemClickListener {
		int position = -1;

		@Override
		public void onClick(View arg0) {
			if (position != -1 && method != null) {
				method.editProject((Worbench_ProjectModle) mList.get(position));
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int partPosition, long id) {
			if (position != -1 && method != null) {
				method.editParts((Worbench_ProjectModle) mList.get(position),
						((Worbench_ProjectModle) mList.get(position)).repairInfoDetailsBeens.get(partPosition));
			}
		}
	}

	class MyAdapter extends BaseAdapter {
		ArrayList<RepairInfoDetailsBean> data;

		MyAdapter() {
			this.data = new ArrayList<RepairInfoDetailsBean>();
		}

		/**
		 * Copies the given list into its own ArrayList, so later changes to the project's list are
		 * not seen until setData runs again; null yields an empty list.
		 */
		void setData(List<RepairInfoDetailsBean> data) {
			this.data.clear();
			if (data != null) {
				this.data.addAll( data);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolderMy holder;
			if (convertView == null) {
				holder = new ViewHolderMy();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_offer_new_info, null);
				holder.tv_man_hour = (TextView) convertView.findViewById(R.id.tv_man_hour);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderMy) convertView.getTag();
			}
			final RepairInfoDetailsBean repairInfoDetailsBean = data.get(position);
			holder.tv_man_hour.setText(repairInfoDetailsBean.pname);
			// Unlike outer detail rows, qty is shown raw with no zero trimming or HTML formatting.
			holder.tv_price.setText(repairInfoDetailsBean.qty + " X " + repairInfoDetailsBean.price);
			holder.img_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.getConfirmDialog_finish(context, "是否确定删除?", false, new DialogDismissResult() {
						@Override
						public void onFailure() {

						}

						@Override
						public void sucess() {
							String status ="";
							// Same type^id key as a project cancel, but taken from the part, whose
							// own repairid is passed to the callback.
							status = repairInfoDetailsBean.type_ + "^" + repairInfoDetailsBean.id;
							method.setDelRepaird(repairInfoDetailsBean.repairid, status);
						}
					});
				}
			});
			return convertView;
		}

	}

	class ViewHolderMy {
		TextView tv_man_hour,tv_price;
		ImageView img_del;

	}

	/**
	 * Only forwarded as the customerId extra; if never set, that extra is null.
	 */
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public interface Ic_Method {
		/**
		 * 编辑配件
		 */
		void editParts(Worbench_ProjectModle worbench_projectModle, RepairInfoDetailsBean repairInfoDetailsBean);

		/**
		 * 编辑项目
		 */
		void editProject(Worbench_ProjectModle worbench_projectModle);
		/**
		 * 删除
		 * @param repairId
		 * @param typeAndId 类型^id
		 */
		void setDelRepaird(String repairId, String typeAndId);
	}



}
