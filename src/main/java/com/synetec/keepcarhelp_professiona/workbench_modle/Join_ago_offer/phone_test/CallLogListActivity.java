/*
 * Lists the device's calls to and from mobile numbers from the system call log, newest first, and
 * returns the chosen caller in the "mobile" and "nameStr" result extras. getDataList reads and
 * filters rows into string maps, and the adapter and the click handler both use them. A tap on a
 * row, or a contact picked in ContactActivity under request code 99, sets RESULT_OK and finishes.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.activity.ContactActivity;
import com.synetec.keepcarhelp.modle.InputClientBean;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallLogListActivity extends BaseActivity
{
	private ListView lv;
	private ImpowerAdapter impowerAdapter;
	/**
	 * Built once in initContacts, and a click position indexes this same list, so it must stay in
	 * step with the adapter's data.
	 */
	private List<Map<String,String>> dataList;

	// 本机通话记录
	private ContentResolver resolver;
	private String mobile;
	private Uri callUri = CallLog.Calls.CONTENT_URI;
	private String[] columns = { CallLog.Calls.CACHED_NAME// 通话记录的联系人
			, CallLog.Calls.NUMBER// 通话记录的电话号码
			, CallLog.Calls.DATE// 通话记录的日期
			, CallLog.Calls.DURATION// 通话时长
			, CallLog.Calls.TYPE };// 通话类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_calllog_list);
		super.onCreate(savedInstanceState);
		initView();
		initContacts();
	}
	
	public void initView(){
		setActivityTitle("通话记录");
		
		lv = (ListView) findViewById(R.id.lv);
		findViewById(R.id.tv_maillist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CallLogListActivity.this, ContactActivity.class);
				intent.putExtra("isCallLogList", true);
				startActivityForResult(intent, 99);
			}
		});
	}
	
	private void initContacts(){
		dataList = getDataList();
		impowerAdapter = new ImpowerAdapter(this, dataList);
		lv.setAdapter(impowerAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Strips spaces, plus signs and hyphens, so "+86 138-0000-0000" becomes
				// "8613800000000".
				mobile = dataList.get(position).get("number").replaceAll(" ", "").replaceAll("\\+", "").replaceAll("-", "");
				String nameStr = dataList.get(position).get("name");
				// The placeholder name that getDataList stores for numbers with no cached name is
				// replaced by the raw number.
				if(nameStr .equals("未备注联系人")){
					nameStr = dataList.get(position).get("number");
				}

				Intent intent = new Intent();
				intent.putExtra("mobile",mobile);
				intent.putExtra("nameStr",nameStr);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
	
	/**
	 * 获取通话记录集合
	 * 
	 */
	private List<Map<String,String>> getDataList() {
		resolver = getContentResolver();
		// Sorting by date descending lets the 30-day check below end the loop early.
		Cursor cursor = resolver.query(callUri, columns, null, null, "date DESC");
		List<Map<String,String>> _List = new ArrayList<Map<String,String>>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.CACHED_NAME));
			String number = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.NUMBER));
			long dateLong = cursor.getLong(cursor
					.getColumnIndex(CallLog.Calls.DATE));
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(dateLong));
			String times = new SimpleDateFormat("HH:mm")
			.format(new Date(dateLong));
			int durationInt = cursor.getInt(cursor
					.getColumnIndex(CallLog.Calls.DURATION));
			int durationResult = durationInt;
			int type = cursor.getInt(cursor
					.getColumnIndex(CallLog.Calls.TYPE));

			String datatime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(dateLong));

			String callType;
			// Values 1, 2 and 3 match CallLog.Calls INCOMING_TYPE, OUTGOING_TYPE and MISSED_TYPE,
			// and any other type gets an empty label.
			switch (type) {
				case 1:
					callType = "打入";
					break;
				case 2:
					callType = "打出";
					break;
				case 3:
					callType = "未接";
					break;

				default:
					callType = "";
					break;
			}
			
			// Rows whose number fails MobileUtil.isMobileNO, including empty numbers, are skipped
			// entirely.
			boolean phoneNum = MobileUtil.isMobileNO(number);
			if(phoneNum){
				String show_day;
				// The label is today, yesterday, the day before, or otherwise the plain yyyy-MM-dd
				// date, found by comparing datatime as a string with what MyTimeUtils returns.
				if(StringUtil.isSame(MyTimeUtils.getTime1(), datatime)){//今天
					show_day = "今天";
				}else if(StringUtil.isSame(MyTimeUtils.getOld1Datas(), datatime)){//昨天
					show_day = "昨天";
				}else if(StringUtil.isSame(MyTimeUtils.getOld2Datas(), datatime)){//前天
					show_day = "前天";
				}else{
					show_day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(dateLong));
				}
				
				//日期间隔
				if(TimeStampUtil.compareDayTime(date) >= 30){
					break;
				}
				
				Map<String,String> dataMap = new HashMap<String,String>();
				dataMap.put("name", name==null?"未备注联系人":name);
				dataMap.put("number", number);
				dataMap.put("date", date);
				// Integer division drops the leftover seconds, so 59 s shows "0分钟" and 125 s shows
				// "2分钟".
				dataMap.put("duration", durationResult / 60 + "分钟");
				dataMap.put("type", callType);
				dataMap.put("time", times);
				dataMap.put("day", show_day);
				dataMap.put("time_lead", TimeStampUtil.compareTime(date));
				
				_List.add(dataMap);
			}
		}
		
		cursor.close();
		return _List;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 99 matches the ContactActivity launch in initView, and the picked contact
		// is passed back under the same "mobile" and "nameStr" keys as a list tap. Without a bean
		// the screen stays open.
		if (requestCode == 99) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					InputClientBean inputClientBean = (InputClientBean) data.getSerializableExtra("inputClientBean");

					if (inputClientBean != null) {
						Intent intent = new Intent();
						intent.putExtra("mobile", inputClientBean.mobile);
						intent.putExtra("nameStr", inputClientBean.name);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		}
	}
}
