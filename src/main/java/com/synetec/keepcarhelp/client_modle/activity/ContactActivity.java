/*
 * Loads the phone's contacts on a worker thread, sorts them by pinyin and lists them with a letter
 * side bar for jumping, then acts on the rows the user selects. The worker fills personBeans and
 * posts a message. The handler, on the main thread, copies those contacts into mList, the list the
 * adapter shows, then sorts it and refreshes the view. Import either returns the first selected
 * contact to the caller, when the isCallLogList extra is present, or uploads every selected
 * contact to the server as JSON and closes on success.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.ContactAdapter;
import com.synetec.keepcarhelp.modle.InputClientBean;
import com.synetec.keepcarhelp.modle.PersonBean;
import com.synetec.keepcarhelp.util.PinyinComparator;
import com.synetec.keepcarhelp.util.PinyinUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.SideBar;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * the adapter; it ignores the message code and always merges personBeans into mList, then
     * sorts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            mList.addAll(personBeans);
            Collections.sort(mList, new PinyinComparator());
            mContactAdapt.notifyDataSetChanged();
        }

    };
    ArrayList<PersonBean> personBeans;
    ArrayList<PersonBean> mList;
    ContactAdapter mContactAdapt;
    SideBar slideBar;
    ListView lvListView;
    /**
     * True when the caller sent an isCallLogList extra at all, whatever its value; it switches the
     * adapter mode and the import behaviour.
     */
    boolean isCallLogList;
    boolean isLoading = false;
    /**
     * Null unless the caller passes isCustomer; the upload sends "1" when it is null and "0"
     * otherwise.
     */
    private String isCustomer;


    /**
     * Column order here fixes the index constants below: 0 is the name, 1 the number and 2 the
     * contact id.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID};

    /**
     * 联系人显示名称
     **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /**
     * 电话号码
     **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * 联系人的ID
     **/
    private static final int PHONES_CONTACT_ID_INDEX = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact);
        super.onCreate(savedInstanceState);
        setActivityTitle(languagePresenter.getTextLanguageMessage("通讯录导入"));
        isCustomer = getIntent().getStringExtra("isCustomer");
        isCallLogList = getIntent().hasExtra("isCallLogList");
        initData();
        initView();
        // getPhoneContacts runs after initView because its handler fills the mList and adapter
        // created there.
        getPhoneContacts();
        initListen();
    }

    private void initData() {
        getIntent();
    }

    private void initListen() {
        slideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // A letter with no contact gives -1, and the list does not move.
                int position = mContactAdapt.getPositionForSelection(letter.charAt(0));//该字母首次出现的位置
                if (position != -1) {
                    lvListView.setSelection(position);
                }
            }
        });

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView floatLetter = (TextView) findViewById(R.id.float_letter);
        slideBar = (SideBar) findViewById(R.id.slideBar);
        slideBar.setTextView(floatLetter);
        lvListView = (ListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mContactAdapt = new ContactAdapter(ContactActivity.this, mList);
        mContactAdapt.setDatas(isCallLogList);
        lvListView.setAdapter(mContactAdapt);
        findViewById(R.id.tv_import).setOnClickListener(this);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void ImportCustomers() {
        showLoadDialog("请稍候...");
        // Posts the adapter's selected contacts as one JSON string; DisableCircularReferenceDetect
        // makes fastjson write repeated objects in full rather than as $ref references.
        OkHttpManage.getInstance().execRequest(ContactActivity.this,
                RequestManage.getInstance().postERPRequest(
                ContactActivity.this, new ClientUrlManage(this).addClients(
                        JSON.toJSONString(mContactAdapt.getSelectData(), SerializerFeature.DisableCircularReferenceDetect),
                        isCustomer == null ? "1" : "0"),
                "Entrance", true), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                // Error and failure both re-enable import and show the message; success closes
                // with RESULT_OK and the original intent.
                isLoading = false;
                ToastUtil.showToast(ContactActivity.this, result.Message);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(ContactActivity.this, result.Message);
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isLoading = false;
                ToastUtil.showToast(ContactActivity.this, result.Message);
            }
        });

    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts() {
        showLoadDialog("请稍候...");
        personBeans = new ArrayList<PersonBean>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so results are handed over only through the handler
                // and are never added to mList here.
                ContentResolver resolver = ContactActivity.this.getContentResolver();
                // 获取手机联系人
                Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null,
                        null, null);
                if (phoneCursor != null) {
                    // Each Phone row holds one number, so a contact with two numbers yields two
                    // entries.
                    while (phoneCursor.moveToNext()) {
                        //得到手机号码
                        String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                        //当手机号码为空的或者为空字段 跳过当前循环
                        if (TextUtils.isEmpty(phoneNumber)) continue;
                        //得到联系人名称
                        String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                        //得到联系人ID
                        String contactid = phoneCursor.getString(PHONES_CONTACT_ID_INDEX);
                        PersonBean personBean = new PersonBean();
                        personBean.name = contactName;
                        personBean.tel = phoneNumber;
                        personBean.id = contactid;

                        //转换拼音
                        String pingYin = PinyinUtils.getPingYin(contactName);
                        // The first pinyin letter, upper-cased, becomes the index letter: a name
                        // whose pinyin starts with "zh" files under "Z", and one starting with a
                        // digit or symbol files under "#".
                        String sortString = pingYin.substring(0, 1).toUpperCase();
                        personBean.pinYin = pingYin;
                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            personBean.firstPinYin = sortString;
                        } else {
                            personBean.firstPinYin = "#";
                        }

                        personBeans.add(personBean);
                    }
                    // The message is sent only after the cursor is fully read and closed, so the
                    // handler sees the complete list.
                    phoneCursor.close();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_import:
                // Nothing selected shows a toast in both modes.
                if (mContactAdapt.getSelectData().size() > 0) {
                    if (isCallLogList) {
                        ArrayList<InputClientBean> clientBeens = mContactAdapt.getSelectData();
                        if (clientBeens != null && clientBeens.size() != 0) {
                            Intent intent = new Intent();
                            // Only the first selected contact goes back to the caller, under
                            // inputClientBean.
                            intent.putExtra("inputClientBean", clientBeens.get(0));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showToast(ContactActivity.this, "还未选择联系人");
                        }
                    } else {
                        // While an upload is pending, further taps only show the loading dialog
                        // again.
                        if (isLoading) {
                            showLoadDialog();
                        } else {
                            isLoading = true;
                            ImportCustomers();
                        }
                    }
                } else {
                    ToastUtil.showToast(ContactActivity.this, "还未选择联系人");
                }
                break;
        }
    }
}
