/*
 * Binds each stock in/out document to a swipeable row. The pair falgid/billtype chooses the row's
 * title and count line and what its delete and examine buttons call. Those calls go back to the
 * hosting OutInWhidActivity, which the constructor takes from the context. The row's state value
 * sets the badge and whether the row can be swiped open. Every visible label passes through
 * LanguagePresenter so it follows the app's chosen language.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.OutInWhidModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp.workbench_modle.activity.OutInWhidActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;

/**
 * List adapter for stock in/out documents; it builds on BaseListAdapter, whose swipe helpers
 * getView calls.
 */
public class OutInWhidAdapter extends BaseListAdapter {

	/**
	 * Holds the caller's list reference itself, the same one given to the base class, so edits the
	 * caller makes to that list are what getCount and getView see.
	 */
	public ArrayList<Object> mList;
	public Context context;
	LanguagePresenter languagePresenter;
	/**
	 * Assigned only when the context is an OutInWhidActivity; every delete and examine listener
	 * below calls through this field when tapped.
	 */
	OutInWhidActivity outInWhidActivity;

	public OutInWhidAdapter(Context context, ArrayList<Object> mList) {
		super(context, mList);
		this.mList = mList;
		this.context = context;
		if(context instanceof OutInWhidActivity){
        	outInWhidActivity = (OutInWhidActivity) context;
        }
		// One presenter per adapter, reused for every label lookup in getView.
		languagePresenter = new LanguagePresenter(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * getItem and getItemId return null and 0, so code that needs a row's document must read mList
	 * at that position itself.
	 */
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
		// Child views are looked up only when a new row is inflated and are then cached in the
		// ViewHolder tag. Because a recycled view still shows the previous row, each per-row value
		// must be set on every call.
		ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_outinwhid, null);
            viewHolder.sl= (SwipeLayout) convertView.findViewById(R.id.sl);
            
            viewHolder.tv_del=(TextView)convertView.findViewById(R.id.tv_del);
            viewHolder.tv_examine=(TextView)convertView.findViewById(R.id.tv_examine);
            viewHolder.lr_click=(LinearLayout) convertView.findViewById(R.id.lr_click);
            viewHolder.tv_whidType = (TextView) convertView.findViewById(R.id.tv_whidType);
            viewHolder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            
            viewHolder.tv_Type = (TextView) convertView.findViewById(R.id.tv_Type);
			
			
			convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Items must be OutInWhidModle or this cast throws; it is final so the click listeners
        // below can capture it.
        final OutInWhidModle outInWhidModle=(OutInWhidModle) mList.get(position);
        
        // Four falgid/billtype pairs pick the title and actions. "1"/"A" and "-1"/"A" delete
        // through serRepair_DeleteSerStkOtherInOutById with falgid and examine with a first
        // argument of 2. "1"/"B" and "-1"/"B" delete through serRepair_DeleteSerReturnProduct and
        // examine with a first argument of 1. A row matching none of the four gets no new title,
        // count or listeners in this method.
        if(StringUtil.isSame(outInWhidModle.falgid,"1") && StringUtil.isSame(outInWhidModle.billtype,"A")){
        	
        	viewHolder.tv_whidType.setText(languagePresenter.getTextLanguageMessage("入仓单"));
        	
        	// Listeners are replaced on every bind so a reused row acts on the document it now
        	// shows, captured as outInWhidModle.
        	viewHolder.tv_del.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_DeleteSerStkOtherInOutById("1", outInWhidModle.id);
        		}
        	});
        	
        	viewHolder.tv_examine.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_UpdateSerReproduct(2, "1","1",outInWhidModle.id, outInWhidModle.docno);//1_1表示为入仓
        		}
        	});
        	// The count line is details, the localized item word, tlqty and the localized piece
        	// word. For example, details 3 and tlqty 10 give "3 项 10件" before the two words are
        	// translated, with no space before the last word.
        	viewHolder.tv_nums.setText(outInWhidModle.details+" "+languagePresenter.getTextLanguageMessage("项")+" "+outInWhidModle.tlqty+languagePresenter.getTextLanguageMessage("件"));
        }else if(StringUtil.isSame(outInWhidModle.falgid,"-1") && StringUtil.isSame(outInWhidModle.billtype,"A")){
        	viewHolder.tv_whidType.setText(languagePresenter.getTextLanguageMessage("出仓单"));
        	viewHolder.tv_del.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_DeleteSerStkOtherInOutById("-1", outInWhidModle.id);
        		}
        	});
        	
        	viewHolder.tv_examine.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_UpdateSerReproduct(2, "1","-1",outInWhidModle.id, outInWhidModle.docno);//1_-1表示为出仓
        		}
        	});
        	viewHolder.tv_nums.setText(outInWhidModle.details+" "+languagePresenter.getTextLanguageMessage("项")+" "+outInWhidModle.tlqty+languagePresenter.getTextLanguageMessage("件"));
        }else if(StringUtil.isSame(outInWhidModle.falgid,"1") && StringUtil.isSame(outInWhidModle.billtype,"B")){
        	
        	viewHolder.tv_whidType.setText(languagePresenter.getTextLanguageMessage("退料入仓"));
        	
        	viewHolder.tv_del.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			// For billtype "B" the delete passes the number 1 for falgid "1" (2 for "-1"
        			// below) plus repairid, instead of the falgid string used for billtype "A".
        			outInWhidActivity.serRepair_DeleteSerReturnProduct(1, outInWhidModle.repairid, outInWhidModle.id);;
        		}
        	});
        	
        	viewHolder.tv_examine.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_UpdateSerReproduct(1, "1","1", outInWhidModle.id, outInWhidModle.docno);
        		}
        	});
        	viewHolder.tv_nums.setText(outInWhidModle.details+" "+languagePresenter.getTextLanguageMessage("项")+" "+outInWhidModle.tlqty+languagePresenter.getTextLanguageMessage("件"));
        }else if(StringUtil.isSame(outInWhidModle.falgid,"-1") && StringUtil.isSame(outInWhidModle.billtype,"B")){
        	viewHolder.tv_whidType.setText(languagePresenter.getTextLanguageMessage("领料出仓"));
        	viewHolder.tv_del.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_DeleteSerReturnProduct(2, outInWhidModle.repairid, outInWhidModle.id);;
        		}
        	});
        	
        	viewHolder.tv_examine.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			outInWhidActivity.serRepair_UpdateSerReproduct(1, "1","-1",outInWhidModle.id, outInWhidModle.docno);
        		}
        	});
        	viewHolder.tv_nums.setText(outInWhidModle.details+" "+languagePresenter.getTextLanguageMessage("项")+" "+outInWhidModle.tlqty+languagePresenter.getTextLanguageMessage("件"));
        }

        
        // Warehouse, time, document number and creator are set whichever branch above ran.
        viewHolder.tv_whid.setText(outInWhidModle.whname);
        viewHolder.tv_time.setText(outInWhidModle.createrdate);
        viewHolder.tv_docno.setText(outInWhidModle.docno);
        viewHolder.tv_name.setText(outInWhidModle.creatername);
        // State "0" gets the blue badge and a swipe layout wired to the lr_click area; state "1"
        // gets the red badge and setForbidSwipeOntouch. Any other state value skips both calls.
        if(StringUtil.isSame(outInWhidModle.state, "0")){
        	viewHolder.tv_Type.setText(languagePresenter.getTextLanguageMessage("新增"));
        	viewHolder.tv_Type.setBackgroundResource(R.drawable.textround_blue);
        	
        	setSwipeLayoutOntouch(viewHolder.sl, viewHolder.lr_click);
        }else if(StringUtil.isSame(outInWhidModle.state, "1")){
        	viewHolder.tv_Type.setText(languagePresenter.getTextLanguageMessage("已审核"));
        	viewHolder.tv_Type.setBackgroundResource(R.drawable.textround_red);
        	
        	setForbidSwipeOntouch(viewHolder.sl);
        }
        
        // The delete and examine button labels are localized again on every bind.
        languagePresenter.setTextLanguageToTv(viewHolder.tv_del);
        languagePresenter.setTextLanguageToTv(viewHolder.tv_examine);
		return convertView;
	}

	/**
	 * Caches a row's child views; stored as the row view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		SwipeLayout sl;
		TextView tv_del;
		TextView tv_examine;
		LinearLayout lr_click;
		TextView tv_whidType;
		TextView tv_whid;
		TextView tv_time;
		TextView tv_docno;
		TextView tv_name;
		TextView tv_nums;
		TextView tv_Type;
		
	}
	
}
