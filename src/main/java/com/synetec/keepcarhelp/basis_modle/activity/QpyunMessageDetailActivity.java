/*
 * Shows the detail of one message, which is either an internal or external message passed as
 * "getreceivermessage" or a platform message passed as "getplatmsglist". initdate picks the
 * source, and if the message is not yet read it sends the matching mark-read request. initView
 * then sets the header title from type and fills the title, content, sender and time from
 * whichever object was set, so initdate must run first. A successful mark-read request sets
 * RESULT_OK so the calling list can refresh.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.GetPlatMsgList;
import com.synetec.keepcarhelp.basis_modle.modle.GetReceiverMessage;
import com.synetec.keepcarhelp.common.util.URLImageGetter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;

import okhttp3.Call;

public class QpyunMessageDetailActivity extends BaseActivity implements View.OnClickListener{
	GetReceiverMessage getreceivermessage;//用来接收内部/外部消息
	GetPlatMsgList getplatmsglist;//用来接收平台消息
	/***
	 * 消息类型
	 * 	0：平台消息   
	 * 	2：内部消息   
	 * 	3：外部消息 
	 */
	int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qpyun_message_detail);
		initdate();
		initView();
	}

	private void initdate() {
		Intent intent = getIntent();
		if (intent != null) {
			// With no "type" extra the value is -1, and initView then leaves the header title
			// unchanged.
			type = intent.getIntExtra("type",-1);//决定消息标题
			Serializable serializable = intent.getSerializableExtra("getreceivermessage");
			// Which branch runs depends on whether the "getreceivermessage" extra is present, not
			// on type; type only chooses the mark-read call inside that branch.
			if(serializable !=null){
				getreceivermessage=(GetReceiverMessage) serializable;
				if(type==3){
					// isreader equal to 1 means the message is already read, so no request is
					// sent.
					if(getreceivermessage.isreader != 1){
						setMessageRead(getreceivermessage.id);//标记外部消息已读
					}
				}else if(type == 2){
					if(getreceivermessage.isreader != 1){
						setInternalMessageRead(getreceivermessage.id);//标记内部消息已读
					}
				}
			}else{
				getplatmsglist = (GetPlatMsgList) intent.getSerializableExtra("getplatmsglist");
				// For platform messages the read flag is operation; any value other than 1
				// triggers updatePlatById.
				if(getplatmsglist.operation!=1){
					updatePlatById(getplatmsglist.id);//更新平台消息已读
				}
			}
		}
	}

	private void initView() {
		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);// 返回按钮
		rlBack.setVisibility(View.VISIBLE);
		rlBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);// 标题
		if (type == 0) {
			tvTitle.setText("平台消息");
		}else if(type == 2){
			tvTitle.setText("内部消息");
		}else if (type == 3) {
			tvTitle.setText("外部消息");
		}
		TextView tv_message_title = (TextView) findViewById(R.id.tv_message_title);
		TextView tv_message_content = (TextView) findViewById(R.id.tv_message_content);
		TextView tv_company = (TextView) findViewById(R.id.tv_company);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		// getreceivermessage being non-null means the message came from the receiver extra;
		// otherwise the platform message fields are used.
		if (getreceivermessage != null) {
			tv_message_title.setText(getreceivermessage.title);
			tv_message_content.setText(getreceivermessage.content);
			tv_company.setText(getreceivermessage.sendcompanyname);
			// 时间显示要注意了 这里的更新时间必须判断是否为空
			if (!StringUtil.isEmpty(getreceivermessage.updatedate)) {
				tv_time.setText(StringUtil.formatDate(StringUtil.parseDate2(getreceivermessage.updatedate)));
			} else if (!StringUtil.isEmpty(getreceivermessage.createdate)) {
				tv_time.setText(StringUtil.formatDate(StringUtil.parseDate2(getreceivermessage.createdate)));
			}
		}else{//平台消息
			tv_message_title.setText(getplatmsglist.title);
			String htmlStr=getplatmsglist.contents;
			if(!StringUtil.isEmpty(htmlStr)){
				// LinkMovementMethod makes links in the HTML content tappable, and URLImageGetter
				// loads its img sources into this same TextView.
				tv_message_content.setMovementMethod(LinkMovementMethod.getInstance());
				tv_message_content.setText(Html.fromHtml(htmlStr, new URLImageGetter(QpyunMessageDetailActivity.this, tv_message_content), null));
			}
			// Platform messages always show the fixed platform name as the sender.
			tv_company.setText("汽配云平台");
			if(!StringUtil.isEmpty(getplatmsglist.createdate)){
				tv_time.setText(StringUtil.formatDate(StringUtil.parseDate2(getplatmsglist.createdate)));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
		}
	}
	/**
	 * 更新平台消息已阅
	 */
	protected void updatePlatById(String id) {
		// The request reads userBean directly, so a logged-in user is a precondition; ids pass
		// through subZeroAndDot before being sent, and ShardId is set to the user's rent id.
		Param param = new Param("MessageAction.UpdatePlatById");
		param.ShardId=BaseApplication.getInstance().userBean.userRentId;
		param.setParameter("rentid",BaseApplication.getInstance().userBean.userRentId);
		param.setParameter("chainid",BaseApplication.getInstance().userBean.userChainId);
		param.setParameter("userid",StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
		param.setParameter("id",StringUtil.subZeroAndDot(id));
		param.setParameter("isread", 1);

		okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue result) {
				// 返回到消息列表通知列表数据源发生改变
				setResult(RESULT_OK);
			}
			// Failures and errors are ignored, so the result code stays unset and the caller does
			// not refresh.
			@Override
			public void onFailure(ReturnValue result) {
			}
			@Override
			public void onError(Call call, ReturnValue result) {
			}
		});
	}
	/**
	 * 设置外部消息已读
	 */
	protected void setMessageRead(String messageid) {
		// The external-message request also sends the user's XpartId and uses the parameter names
		// UserId and MessageId, unlike the platform request.
		Param param = new Param("MessageAction.SetMessageRead");
		param.ShardId=BaseApplication.getInstance().userBean.userRentId; 
		param.setParameter("rentid",BaseApplication.getInstance().userBean.userRentId);
		param.setParameter("chainid",BaseApplication.getInstance().userBean.userChainId);
		param.setParameter("UserId", StringUtil.subZeroAndDot(BaseApplication.getInstance().userBean.dateCenterId));
		param.setParameter("XpartId", BaseApplication.getInstance().userBean.userXpartsId);
		param.setParameter("isread", 1);
		param.setParameter("MessageId", StringUtil.subZeroAndDot(messageid));
		okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result){
				// On success the server's message is shown as a toast before the result is set.
				ToastUtil.showToast(getApplicationContext(), result.Message);
				setResult(RESULT_OK);
			}
			@Override
			public void onFailure(ReturnValue result){
			}
			@Override
			public void onError(Call call, ReturnValue result){
			}
		});
	}
	/**
	 * 设置内部消息已读
	 */
	protected void setInternalMessageRead(String messageid) {

	}
}
