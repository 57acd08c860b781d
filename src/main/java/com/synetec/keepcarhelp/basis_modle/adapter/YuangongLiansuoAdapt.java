/*
 * Fills chain store rows with name, contact person and mobile, enabled status and chain type, plus
 * call and SMS buttons revealed by swiping. getView reuses row views through a Viewholder on the
 * view tag. For each newly made view it adds one swipe listener, which records the open row's
 * position in currentOpen. A touch on any row's content closes open rows, either by rebinding the
 * list (each bind closes its swipe layout) or by closing that row's layout directly.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.YuangongLiansuoActivity;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class YuangongLiansuoAdapt extends BaseAdapter{
	/**
	 * Set only when the context is a YuangongLiansuoActivity. The call and SMS buttons start
	 * activities through it, and the touch handler calls its setIsScollview.
	 */
	YuangongLiansuoActivity mYuangongLiansuoActivity;
	Context context;
	List<LiansuoModel> mList;
	/**
	 * Position of the row whose swipe layout is open, or -1 when none is open.
	 */
	public int currentOpen = -1;

	public YuangongLiansuoAdapt(Context context, List<LiansuoModel> list) {
		super();
		this.context = context;
		this.mList = list;
		if (context instanceof YuangongLiansuoActivity) {
			mYuangongLiansuoActivity = (YuangongLiansuoActivity) context;
		}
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
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		// Recorded before inflating so the swipe listener is added only to newly made views. A
		// reused view keeps the listener it got when it was made.
		boolean newRow = converView == null;
		if (converView == null)
		{
			viewholder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(R.layout.view_u_yuangong_liansuo_list_item, null);
			viewholder.tv_liansuo_name = (TextView) converView.findViewById(R.id.tv_liansuo_name);
			viewholder.tv_liansuo_tel = (TextView) converView.findViewById(R.id.tv_liansuo_tel);
			viewholder.tv_liansuo_contactman = (TextView) converView.findViewById(R.id.tv_liansuo_contactman);
			viewholder.tv_liansuo_flag = (TextView) converView.findViewById(R.id.tv_liansuo_flag);
			viewholder.tv_liansuo_zhiying = (TextView) converView.findViewById(R.id.tv_liansuo_zhiying);
			viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
			viewholder.rl_content = (RelativeLayout) converView.findViewById(R.id.rl_content);
			viewholder.tv_email = (TextView) converView.findViewById(R.id.tv_email);
			viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
			viewholder.tv_liansuo_tel_left = (TextView) converView.findViewById(R.id.tv_liansuo_tel_left);
			viewholder.tv_liansuo_tel_right = (TextView) converView.findViewById(R.id.tv_liansuo_tel_right);
			converView.setTag(viewholder);
		} else
		{
			viewholder = (Viewholder) converView.getTag();
		}

		final LiansuoModel liansuoModel = mList.get(position);

		viewholder.tv_liansuo_name.setText(liansuoModel.chainname);
		// StringUtil.isEmpty decides whether the labels on either side of the contact mobile are
		// shown. Both branches set visibility so a reused view is reset.
		if (StringUtil.isEmpty(liansuoModel.contactmanmobile)) {
			viewholder.tv_liansuo_tel_left.setVisibility(View.GONE);
			viewholder.tv_liansuo_tel_right.setVisibility(View.GONE);
		} else {
			viewholder.tv_liansuo_tel_left.setVisibility(View.VISIBLE);
			viewholder.tv_liansuo_tel_right.setVisibility(View.VISIBLE);
		}
		viewholder.tv_liansuo_tel.setText(liansuoModel.contactmanmobile);
		viewholder.tv_liansuo_contactman.setText(liansuoModel.contactman);
		// 1 启用，其余停用

		if (liansuoModel.flag.toString().equals("1"))
		{
			viewholder.tv_liansuo_flag.setText("启用");
		} else
		{
			viewholder.tv_liansuo_flag.setText("停用");
		}
		// 00 直营；01 加盟；02 合作；03 总部；04 服务联盟；09 财务公司

		int chaintypeid = (int) StringUtil.parseDouble(liansuoModel.chaintypeid.toString());

		// The value is turned to text, parsed by StringUtil.parseDouble and truncated to an int,
		// so the switch matches the numeric form of the two-digit codes. Any code not listed sets
		// no label.
		switch (chaintypeid)
		{
			case 0:
				viewholder.tv_liansuo_zhiying.setText("直营");
				break;
			case 1:
				viewholder.tv_liansuo_zhiying.setText("加盟");
				break;
			case 2:
				viewholder.tv_liansuo_zhiying.setText("合作");
				break;
			case 3:
				viewholder.tv_liansuo_zhiying.setText("总部");
				break;
			case 4:
				viewholder.tv_liansuo_zhiying.setText("服务");
				break;
			case 9:
				viewholder.tv_liansuo_zhiying.setText("财务");
				break;

			default:
				break;
		}
		viewholder.tv_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 跳到打电话界面
				// The call and SMS actions both use chaintel, while the number shown in the row
				// comes from contactmanmobile.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + liansuoModel.chaintel));
				mYuangongLiansuoActivity.startActivity(intent);
			}
		});
		viewholder.tv_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 跳转发短信界面
				Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + liansuoModel.chaintel));
				sendIntent.putExtra("sms_body", "");
				mYuangongLiansuoActivity.startActivity(sendIntent);
			}
		});
		// Closed on every bind so a reused view does not show the previous row's open state.
		// notifyDataSetChanged in the touch handler relies on this to close an open row.
		viewholder.swipeLayout.close();
		SwipeLayout swipeLayout=viewholder.swipeLayout;
		TextView tv_email=viewholder.tv_email;
		// The tag holds the position this view shows now. The one listener added when the view was
		// made reads it, so currentOpen follows the current binding.
		tv_email.setTag(position);

		if (newRow) swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onStartOpen(SwipeLayout layout) {

			}

			@Override
			public void onOpen(SwipeLayout layout) {
				// Only a layout that is on screen records its position, which it reads from the
				// tag set during the latest bind.
				if (layout.isShown()) {
					currentOpen = (int) tv_email.getTag();
				}
			}

			@Override
			public void onStartClose(SwipeLayout layout) {

			}

			@Override
			public void onClose(SwipeLayout layout) {
				// Closing any row clears the record back to -1.
				currentOpen = -1;
			}

			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}
		});

		// If a row is recorded as open, a touch rebinds all rows so that each one closes.
		// Otherwise this row's layout is closed if it is shown. When the activity is present,
		// setIsScollview is called before either close. Returning false lets the touch carry on to
		// other handlers.
		viewholder.rl_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (currentOpen!=-1){
					if (mYuangongLiansuoActivity!=null){
						mYuangongLiansuoActivity.setIsScollview();
					}
					notifyDataSetChanged();
				}else {
					if (swipeLayout.isShown()) {
						if (mYuangongLiansuoActivity!=null){
							mYuangongLiansuoActivity.setIsScollview();
						}
						swipeLayout.close();
					}
				}
				return false;
			}
		});
	
		return converView;
	}

	class Viewholder {
		TextView tv_liansuo_name;
		TextView tv_liansuo_tel;
		TextView tv_liansuo_contactman;
		TextView tv_liansuo_flag;
		TextView tv_liansuo_zhiying;
		TextView tv_tel;
		TextView tv_email;
		TextView tv_liansuo_tel_left;
		TextView tv_liansuo_tel_right;
		RelativeLayout rl_content;
		SwipeLayout swipeLayout;
	}
}
