/*
 * Shows five message categories (platform, order, internal, external and inquiry), each with an
 * unread badge and the title and time of its latest message, all filled from one
 * "MessageAction.GetMsgInfo" request in getMsgInfo. That request runs on bind, when the fragment
 * is shown again, on resume when the application-wide "messagerefresh" flag is non-empty, on a
 * "cn.qpyun.message.reload" broadcast, and after EachMessageListActivity returns RESULT_OK for
 * request code 100. The response's "table" row goes to setdata for the badges and the title total,
 * and its "msgdt" rows go to setLastMessage. The host activity captured in onAttach is used for
 * receiver registration, intents and the finishing checks, so onAttach must run before onBindView.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.EachMessageListActivity;
import com.synetec.keepcarhelp.basis_modle.modle.GetMsgInfo;
import com.synetec.keepcarhelp.basis_modle.modle.Msgdt;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

import okhttp3.Call;

public class MessageListFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Created only in onActivityResult; the request callbacks dismiss it when it exists, so
     * fetches started elsewhere show no dialog.
     */
    Dialog  loadDialog;
    TextView tvTitle,tvQpyIndicate,tvOrderIndicate,tvInternalIndicate,tvExternaIndicate;
    TextView tvLatestQpyunMessageTitle,tvLatestOrderMessageTitle,tvLatestInternalMessageTitle,tvLatestExternalMessageTitle;
    TextView tvInquiryMessageIndicate,tvInquiryMessageTitle;
    TextView tvLatestQpyMessageTime, tvLatestOrderMessageTime, tvLatestInternalMessageTime, tvLatestExternalMessageTime, tvInquiryMessageTime;//最新消息接收时间

    MyMessageBroadCast myMessageBroadCast;
    /**
     * Set only when the host is a FragmentActivity; initView, onClick and the callbacks all
     * dereference it.
     */
    FragmentActivity mPayMainActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FragmentActivity){
            mPayMainActivity = (FragmentActivity) activity;
        }
    }


    private void initView(View view) {

        // The presence of any arguments bundle, whatever it holds, hides the header, so a host
        // that embeds this fragment passes arguments to suppress it.
        if(getArguments()!=null){
            view.findViewById(R.id.head_title).setVisibility(View.GONE);
        }

        view.findViewById(R.id.rl_inquiry_message).setOnClickListener(this);
        tvInquiryMessageIndicate = (TextView) view.findViewById(R.id.tv_inquiry_message_indicate);
        tvInquiryMessageTime = (TextView) view.findViewById(R.id.tv_inquiry_message_time);
        tvInquiryMessageTitle = (TextView) view.findViewById(R.id.tv_inquiry_message_title);
        view.findViewById(R.id.rl_back).setVisibility(View.GONE);
        tvTitle = (TextView)view.findViewById(R.id.tv_title);
        view.findViewById(R.id.rl_qpyun_message).setOnClickListener(this);
        tvQpyIndicate = (TextView) view.findViewById(R.id.tv_qpy_indicate);
        tvLatestQpyunMessageTitle = (TextView) view.findViewById(R.id.tv_latest_qpy_message_title);
        tvLatestQpyMessageTime = (TextView)view.findViewById(R.id.tv_latest_qpy_message_time);
        view.findViewById(R.id.rl_order_message).setOnClickListener(this);
        tvOrderIndicate = (TextView)view.findViewById(R.id.tv_order_indicate);
        tvLatestOrderMessageTitle = (TextView)view.findViewById(R.id.tv_latest_order_message_title);
        tvLatestOrderMessageTime = (TextView)view.findViewById(R.id.tv_latest_order_message_time);
        view.findViewById(R.id.rl_internal_message).setOnClickListener(this);
        tvInternalIndicate = (TextView) view.findViewById(R.id.tv_internal_indicate);
        tvLatestInternalMessageTitle = (TextView)view.findViewById(R.id.tv_latest_internal_message_title);
        tvLatestInternalMessageTime = (TextView)view.findViewById(R.id.tv_latest_internal_message_time);
        view.findViewById(R.id.rl_external_message).setOnClickListener(this);
        tvExternaIndicate = (TextView)view.findViewById(R.id.tv_externa_indicate);
        tvLatestExternalMessageTitle = (TextView)view.findViewById(R.id.tv_latest_external_message_title);
        tvLatestExternalMessageTime = (TextView)view.findViewById(R.id.tv_latest_external_message_time);

        // A pending refresh flag is cleared here because the fetch a few lines below already
        // covers it, so onResume does not fetch a second time for the same flag.
        Object st = BaseApplication.getInstance().get("messagerefresh");
        if(st != null && !StringUtil.isEmpty(st)){
            BaseApplication.getInstance().put("messagerefresh", "");
        }

        getMsgInfo();

        // Registered on the host activity rather than on the fragment and unregistered in
        // onDestroy, so broadcasts still trigger reloads while the fragment is hidden.
        myMessageBroadCast = new MyMessageBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.qpyun.message.reload");
        mPayMainActivity.registerReceiver(myMessageBroadCast, filter);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide do not get onResume, so becoming visible is the point
        // where the counts are refreshed.
        if(!hidden){
            getMsgInfo();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag acts as a one-shot signal: a non-empty value triggers one fetch and is reset to
        // an empty string, so later resumes do not refetch until something sets it again.
        Object st = BaseApplication.getInstance().get("messagerefresh");
        if(st != null && !StringUtil.isEmpty(st)){
            getMsgInfo();
            BaseApplication.getInstance().put("messagerefresh", "");
        }

    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters do not come from the
        // container.
        return inflater.inflate(R.layout.fragment_message_list, null);
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if initView ran, so the null check avoids unregistering a
        // receiver that was never registered.
        if (myMessageBroadCast != null) {
            mPayMainActivity.unregisterReceiver(myMessageBroadCast);
        }
    }

    /**
     * 各类别最新消息
     */
    protected void getMsgInfo(){
        // The request carries the user information added by BaseUrlManage, the company id from the
        // logged-in user bean, and the fixed app value "ERP".
        Param param = new Param("MessageAction.GetMsgInfo");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, ctx);
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("app", "ERP");

        okHttpManage.execRequest(ctx, requestManage.postDataRequest(ctx,param),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue returnValue) {
                        // The dialog is dismissed on each of the three outcomes, and only while
                        // the host is not finishing, so that a closing window is never touched.
                        if(loadDialog!=null && !mPayMainActivity.isFinishing()){
                            loadDialog.dismiss();
                        }

                    }

                    @Override
                    public void onSuccess(ReturnValue returnValue) {
                        if(loadDialog!=null && !mPayMainActivity.isFinishing()){
                            loadDialog.dismiss();
                        }

                        // Only the first "table" row is read, as a single summary of counts. An
                        // empty or missing list leaves the badges and latest-message views with
                        // their previous values.
                        List<GetMsgInfo> tableList = returnValue.getPersons("table", GetMsgInfo.class);
                        List<Msgdt> msgdt = returnValue.getPersons("msgdt", Msgdt.class);

                        if(tableList!=null && tableList.size()>0){
                            GetMsgInfo getMsgInfo = tableList.get(0);

                            setdata(getMsgInfo);

                        }

                        if(msgdt != null && msgdt.size() > 0){

                            setLastMessage(msgdt);

                        }

                    }

                    @Override
                    public void onFailure(ReturnValue returnValue) {
                        if(loadDialog!=null && !mPayMainActivity.isFinishing()){
                            loadDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * 各类别消息有无
     * @param getMsgInfo
     */
    public void setdata(GetMsgInfo getMsgInfo){
        // Each positive count shows its badge with the number; zero or less makes the badge
        // INVISIBLE rather than GONE, so the row layout keeps its space.
        if(getMsgInfo.platformmsg > 0){
            tvQpyIndicate.setVisibility(View.VISIBLE);
            tvQpyIndicate.setText("" + getMsgInfo.platformmsg);
        }else{
            tvQpyIndicate.setVisibility(View.INVISIBLE);
        }
        if(getMsgInfo.ordermsg > 0){
            tvOrderIndicate.setVisibility(View.VISIBLE);
            tvOrderIndicate.setText("" + getMsgInfo.ordermsg);
        }else{
            tvOrderIndicate.setVisibility(View.INVISIBLE);
        }
        if(getMsgInfo.staffmsg > 0){
            tvInternalIndicate.setText("" + getMsgInfo.staffmsg);
            tvInternalIndicate.setVisibility(View.VISIBLE);
        }else{
            tvInternalIndicate.setVisibility(View.INVISIBLE);
        }
        if(getMsgInfo.shopmsg > 0){
            tvExternaIndicate.setVisibility(View.VISIBLE);
            tvExternaIndicate.setText("" + getMsgInfo.shopmsg);
        }else{
            tvExternaIndicate.setVisibility(View.INVISIBLE);
        }

        if(getMsgInfo.enquiryordermsg > 0){
            tvInquiryMessageIndicate.setVisibility(View.VISIBLE);
            tvInquiryMessageIndicate.setText("" + getMsgInfo.enquiryordermsg);
        }else{
            tvInquiryMessageIndicate.setVisibility(View.INVISIBLE);
        }

        // The title shows the total across the five categories; for example counts 2, 0, 1, 0, 4
        // give sum 7 and the title "消息(7)", while a sum of 0 leaves the plain "消息".
        int sum = getMsgInfo.platformmsg + getMsgInfo.ordermsg + getMsgInfo.staffmsg + getMsgInfo.shopmsg + getMsgInfo.enquiryordermsg;

        if(sum > 0){

            tvTitle.setText("消息" + "(" + sum + ")");
        }else{
            tvTitle.setText("消息");
        }

    }

    /**
     * 最新消息
     * @param msgdt
     */
    public void setLastMessage(List<Msgdt> msgdt){
        // Each entry's type is lowercased and matched against the same names as the count fields,
        // and types that match none are ignored. When two entries share a type, the later one
        // overwrites the earlier, so the last entry in the list wins. The creation date is parsed
        // and then reformatted with the StringUtil date2 helpers before it is displayed.
        for(Msgdt msg : msgdt){
            if(StringUtil.isSame("shopmsg", msg.msgtype.toLowerCase())){

                tvLatestExternalMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msg.createdate)));
                tvLatestExternalMessageTitle.setText(msg.title);
            }else if(StringUtil.isSame("staffmsg", msg.msgtype.toLowerCase())){

                tvLatestInternalMessageTitle.setText(msg.title);
                tvLatestInternalMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msg.createdate)));

            }else if (StringUtil.isSame("ordermsg", msg.msgtype.toLowerCase())){
                tvLatestOrderMessageTitle.setText(msg.title);
                tvLatestOrderMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msg.createdate)));
            }else if (StringUtil.isSame("platformmsg", msg.msgtype.toLowerCase())){
                tvLatestQpyunMessageTitle.setText(msg.title);
                tvLatestQpyMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msg.createdate)));
            }else if(StringUtil.isSame("enquiryordermsg",msg.msgtype.toLowerCase())){
                tvInquiryMessageTitle.setText(msg.title);
                tvInquiryMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msg.createdate)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens the same list activity with its own type code (0 platform, 1 order, 2
        // internal, 3 external, 4 inquiry) and the shared request code 100 that onActivityResult
        // checks.
        switch (v.getId()){
            case R.id.rl_external_message:
                Intent externalIntent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                externalIntent.putExtra("type", 3);
                startActivityForResult(externalIntent,100);
                break;
            case R.id.rl_inquiry_message:
                Intent inquiryIntent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                inquiryIntent.putExtra("type", 4);
                startActivityForResult(inquiryIntent,100);
                break;
            case R.id.rl_internal_message:

                Intent interIntent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                interIntent.putExtra("type", 2);
                startActivityForResult(interIntent,100);
                break;
            case R.id.rl_order_message:

                Intent orderIntent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                orderIntent.putExtra("type", 1);
                startActivityForResult(orderIntent,100);
                break;
            case R.id.rl_qpyun_message:

                Intent qpyIntent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                qpyIntent.putExtra("type", 0);
                startActivityForResult(qpyIntent,100);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 reloads. A new loading dialog replaces the field
        // each time and is dismissed by whichever getMsgInfo callback runs.
        if((resultCode == Activity.RESULT_OK)&&(requestCode == 100)){
            loadDialog = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if(loadDialog!=null && !mPayMainActivity.isFinishing()){
                loadDialog.show();
            }
            getMsgInfo();
        }
    }

    /**
     * An inner class, so it can call the fragment's getMsgInfo; any intent matching the registered
     * filter triggers a reload, whatever its extras.
     */
    class MyMessageBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            getMsgInfo();

        }
    }
}
