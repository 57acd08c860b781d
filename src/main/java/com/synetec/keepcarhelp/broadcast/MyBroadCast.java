/*
 * Handles JPush broadcasts by reading the push's extra JSON into a SafeKeyModel and acting on its
 * source, orderType and msgTag fields. When a notification arrives, a password-change notice logs
 * the user out if the app is in the foreground, and repair-order notices have their alert text
 * spoken aloud. When the user taps a notification, the same password notice logs out, and
 * repair-order tags "R" and "RD" open the matching detail screen. A custom message only shows a
 * toast, and other actions are ignored.
 */
package com.synetec.keepcarhelp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.modle.SafeKeyModel;
import com.synetec.keepcarhelp.modle.SpeechBroadcastModle;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.SpeechBroadcastUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyModle;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechCompleteActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;
import com.umeng.analytics.MobclickAgent;

public class MyBroadCast extends BroadcastReceiver {
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			ToastUtil.showToast(context, "推送成功");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//通知栏
			// The extra payload is JSON that GsonUtil turns into the model; if it cannot be parsed
			// the model is null and the branch stops.
			String jpush_alter = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Turns the "车牌号为" wording into "车牌号" and removes every space, so the spoken text is
			// shorter. For example, "车牌号为 A 1" becomes "车牌号A1".
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT).replaceAll("车牌号为", "车牌号").replaceAll(" ", "");
			SafeKeyModel safeKeyModel = GsonUtil.getPerson(jpush_alter,SafeKeyModel.class);
			if(safeKeyModel == null){
				return;
			}
			// Logout only happens while the app is in the foreground; in the background this
			// notice does nothing at all.
			if(StringUtil.isSame("UserPwdChange_notify", safeKeyModel.source)){//用户密码修改
				//判断app是否在前台运行
				if(CommonUtil.isAppOnForeground(context)){
					// Clears the saved user key and resets the in-memory login state, so the next
					// launch and the current session both see the user as logged out.
					new SharepreferenceUtil(context).saveData("USER_KEY", "USER_KEY", "");
					BaseApplication.getInstance().logined=false;
					BaseApplication.getInstance().userBean = null;
					Intent intent2 = new Intent(context,LoginActivity.class);
					// A receiver's context is not an Activity, so Android needs NEW_TASK to start
					// one from here.
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MobclickAgent.onProfileSignOff();
					FinishSelectActivity.getInstance().finishAllActivity();
					context.startActivity(intent2);
				}
			} else if(StringUtil.isSame(safeKeyModel.orderType ,"repairorder") && StringUtil.isSame(safeKeyModel.msgTag ,"R")){//技师新任务推送并播报
				SpeechBroadcastModle speechBroadcastModle = new SpeechBroadcastModle();
				speechBroadcastModle.alert = alert;
				// Each speaking branch sets up the speech helper with this receiver's context
				// before it starts speaking the alert.
				SpeechBroadcastUtils.getInstence().instantiation(context);
				SpeechBroadcastUtils.getInstence().startSpeaking(speechBroadcastModle);
			}else if(StringUtil.isSame(safeKeyModel.orderType ,"repairorder") && StringUtil.isSame(safeKeyModel.msgTag ,"RD")){//工单结算推送并播报
				SpeechBroadcastModle speechBroadcastModle = new SpeechBroadcastModle();
				speechBroadcastModle.alert = alert;
				SpeechBroadcastUtils.getInstence().instantiation(context);
				SpeechBroadcastUtils.getInstence().startSpeaking(speechBroadcastModle);
			}else if(StringUtil.isSame(safeKeyModel.orderType ,"repairorder") && (StringUtil.isContain(safeKeyModel.msgTag, "MO") || StringUtil.isSame(safeKeyModel.msgTag, "WX"))){//车间业务员派工推送并播报
				SpeechBroadcastModle speechBroadcastModle = new SpeechBroadcastModle();
				speechBroadcastModle.alert = alert;
				SpeechBroadcastUtils.getInstence().instantiation(context);
				SpeechBroadcastUtils.getInstence().startSpeaking(speechBroadcastModle);
			}else if(StringUtil.isSame(safeKeyModel.orderType ,"repairorder") && StringUtil.isContain(safeKeyModel.msgTag, "D")){//质检员提车推送并播报
				SpeechBroadcastModle speechBroadcastModle = new SpeechBroadcastModle();
				speechBroadcastModle.alert = alert;
				SpeechBroadcastUtils.getInstence().instantiation(context);
				SpeechBroadcastUtils.getInstence().startSpeaking(speechBroadcastModle);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//点击通知栏
			// Tapping a notification reads the same payload again, because this is a separate
			// broadcast and no state from the arrival step is kept.
			String jpush_alter = bundle.getString(JPushInterface.EXTRA_EXTRA);
			SafeKeyModel safeKeyModel = GsonUtil.getPerson(jpush_alter,SafeKeyModel.class);
			if(safeKeyModel != null){
				// Same foreground-only logout as on arrival, so a password change is acted on
				// whichever of the two broadcasts the app happens to see.
				if(StringUtil.isSame("UserPwdChange_notify", safeKeyModel.source)){//用户密码修改
					//判断app是否在前台运行
					if(CommonUtil.isAppOnForeground(context)){
						new SharepreferenceUtil(context).saveData("USER_KEY", "USER_KEY", "");
						BaseApplication.getInstance().logined=false;
						BaseApplication.getInstance().userBean = null;
						Intent intent2 = new Intent(context,LoginActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MobclickAgent.onProfileSignOff();
						FinishSelectActivity.getInstance().finishAllActivity();
						context.startActivity(intent2);
					}
				}else if(StringUtil.isSame(safeKeyModel.orderType, "repairorder") && StringUtil.isSame(safeKeyModel.msgTag , "R")){
					//点击跳转到完工交车
					WorkbenchTechnicianModle workbenchTechnicianModle = new WorkbenchTechnicianModle();
					// The push's orderid becomes the repair id and its key becomes the item id
					// that the completion screen is opened with.
					workbenchTechnicianModle.repairid = safeKeyModel.orderid;
					workbenchTechnicianModle.id = safeKeyModel.key;
					Intent intent2 = new Intent(context,WorkbenchTechCompleteActivity.class);
					// CLEAR_TOP brings an existing instance of the screen forward and closes the
					// activities above it instead of stacking a second copy, and NEW_TASK is
					// needed because the start comes from a receiver.
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("workbenchTechnicianModle", workbenchTechnicianModle);
					context.startActivity(intent2);
				}else if(StringUtil.isSame(safeKeyModel.orderType, "repairorder") && StringUtil.isSame(safeKeyModel.msgTag , "RD")){
					//点击跳转到费用申请详情
					ExpenseApplyModle expenseApplyModle = new ExpenseApplyModle();
					Intent intent2 = new Intent(context, ExpenseApplyInfoActivity.class);
					// For "RD" only orderid is passed, as the id of the expense application to
					// show.
					expenseApplyModle.id = safeKeyModel.orderid;
					intent2.putExtra("expenseApplyModle", expenseApplyModle);
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
				}
			}
		}
	}

}
