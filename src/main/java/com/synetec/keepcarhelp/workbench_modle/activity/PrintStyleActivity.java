/*
 * Lets the user pick one print style from a list and stores the choice per module and per user.
 * onCreate reads billsType and module_flag from the intent. Types 0 and 2 fill the list with one
 * built-in entry. Type 1 loads the style saved earlier and fetches the choices from one of two
 * server endpoints, chosen by module_flag. A row tap moves the single selection, and each row's
 * preview link opens a shared dialog with that row's image. Confirming for type 1 stores the
 * selected entry as JSON under "PRINTSTYLEMODLE" + module_flag + user id, either at once or after
 * a detail request; other types just close.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.modle.PrintStyleModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PrintStyleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout rl_back;
    TextView title;
    TextView title_sure;
    ListView listView;
    /**
     * Read from the intent in onCreate and falls back to 0 when the extra is absent; it decides
     * both how the list is filled and what the confirm button does.
     */
    int billsType;// 0二维码标签 1从服务端获取样式 2单据

    /**
     * Backing data for the adapter; the isSelect flag on each entry drives the row's check mark
     * and decides which entry the confirm button acts on.
     */
    List<PrintStyleModle> mList = new ArrayList<>();
    MyAdapter mAdapter;
    /**
     * Built on the first preview tap and reused afterwards; the image field below points into this
     * dialog's layout.
     */
    Dialog dialogHandle;
    ImageView image;
    SharedPreferencesHelper sp;
    /**
     * Part of the storage key for the saved style, and for billsType 1 it also picks which server
     * endpoint supplies the list.
     */
    public String module_flag;
    public static final String TYPE_KEY = "TYPE_KEY";
    WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_printstyle);
        billsType = getIntent().getIntExtra("billsType", 0);
        module_flag = getIntent().getStringExtra("module_flag");
        // Must run before the switch, because sp and mAdapter, which the switch and the refresh
        // below use, are created in initView.
        initView();
        switch (billsType) {
            case 0:// 0二维码标签
                mList.add(new PrintStyleModle("8*6*1", "二维码标签，大小8cm*6cm，单行1张。", R.mipmap.style1, false));
                break;
            case 1:// 1从服务端获取样式
                // 从本地获取模板样式,模块维度，用户维度
                PrintStyleModle printStyleModle = new Gson().fromJson(
                    sp.getString("PRINTSTYLEMODLE" + module_flag + BaseApplication.getInstance().userBean.userid),
                    new TypeToken<PrintStyleModle>() {}.getType());
                // Modules 10 and 11 use a separate endpoint whose entries already carry their
                // style content, so no detail request is needed at confirm time.
                if (StringUtil.isSame(module_flag, "10") || StringUtil.isSame(module_flag, "11")) {
                    // 模块10、11使用系统打印样式接口
                    platformConfigActionGetSystemPrintStringStyles(printStyleModle);
                } else {
                    printStyleActionGetStyles(printStyleModle);
                }
                break;
            case 2:// 2单据打印样式
                mList.add(new PrintStyleModle("8", "单据打印，宽度8cm，高度根据内定内容扩展。", R.mipmap.style_danju, false));
                break;
            default:
                break;
        }
        // Types 0 and 2 have added exactly one entry by now; for type 1 the list is still empty
        // and its selection is set in the network callback.
        if (billsType != 1) {// 默认选中第一项
            mList.get(0).isSelect = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the URL helper and preferences helper and wires the back button, the confirm button
     * and row taps to this activity.
     */
    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        sp = new SharedPreferencesHelper(this);
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        title = (TextView)findViewById(R.id.tv_title);
        title.setText("打印样式设置");
        title_sure = (TextView)findViewById(R.id.title_sure);

        listView = (ListView)findViewById(R.id.listView);

        rl_back.setOnClickListener(this);
        title_sure.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Acts on the first selected entry; if no entry is selected the loop ends and nothing
            // happens.
            case R.id.title_sure:
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (billsType == 1) {
                            // The entry already holds xmlData copied from style_contrent during
                            // loading, so it is saved as it is and the screen closes.
                            if (StringUtil.isSame(module_flag, "10") || StringUtil.isSame(module_flag, "11")) {
                                // 模块10、11的样式已包含内容，直接保存
                                Gson gson = new Gson();
                                sp.putString(
                                    "PRINTSTYLEMODLE" + module_flag + BaseApplication.getInstance().userBean.userid,
                                    gson.toJson(mList.get(i)));
                                finish();
                                return;
                            }
                            // For other modules the content is fetched first; the screen closes
                            // only when that request succeeds.
                            printStyleActionGetStyleDetail(mList.get(i));
                            return;
                        }
                        // Types 0 and 2 close without storing anything.
                        finish();
                        return;
                    }
                }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets the flag on the tapped row and clears it on all others, so exactly one entry stays
        // selected; tapping position 2 in a four-entry list leaves only entry 2 flagged.
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(i).isSelect = true;
            } else {
                mList.get(i).isSelect = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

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
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when there is no recycled view; otherwise the child views cached
            // in the ViewHolder tag are reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PrintStyleActivity.this).inflate(R.layout.item_u_printstyle, null);
                viewHolder.image = (ImageView)convertView.findViewById(com.synetec.common.R.id.image);
                viewHolder.ck = (ImageView)convertView.findViewById(R.id.ck);
                viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
                viewHolder.tv_info = (TextView)convertView.findViewById(R.id.tv_info);
                viewHolder.tv_yulan = (TextView)convertView.findViewById(R.id.tv_yulan);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            PrintStyleModle modle = mList.get(position);
            viewHolder.tv_name.setText(modle.name);
            viewHolder.tv_info.setText(modle.remarks);
            // The check mark is removed with GONE on unselected rows, because a recycled view may
            // still show it from an earlier position.
            if (modle.isSelect) {
                viewHolder.ck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ck.setVisibility(View.GONE);
            }

            // Attached again on every bind, so a recycled row previews the entry at its current
            // position, not the one it first showed.
            viewHolder.tv_yulan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dialog and its close button are set up once; later taps only swap the
                    // image and show it again.
                    if (dialogHandle == null) {
                        dialogHandle =
                            new Dialog(PrintStyleActivity.this, com.kernal.smartvision.R.style.Theme_Transparent);
                        View dview =
                            LayoutInflater.from(PrintStyleActivity.this).inflate(R.layout.dialog_u_printstyle, null);
                        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogHandle.setContentView(dview);

                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                        // Sizes the dialog to 70% of the screen height and 90% of its width, for
                        // example 1344 by 972 pixels on a 1920 by 1080 display.
                        lp.height = (int)(d.getHeight() * 0.7);
                        lp.width = (int)(d.getWidth() * 0.9);
                        dialogHandle.getWindow().setAttributes(lp);
                        image = (ImageView)dview.findViewById(com.synetec.common.R.id.image);
                        RelativeLayout rl_x = (RelativeLayout)dview.findViewById(R.id.rl_x);
                        rl_x.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Dismisses only a dialog that is showing while the activity is
                                // still alive.
                                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                                    dialogHandle.dismiss();
                                }
                            }
                        });
                    }
                    // Set on every tap so the reused dialog shows the preview of the tapped row.
                    image.setImageResource(mList.get(position).image);
                    if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
                        dialogHandle.show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView ck;
            TextView tv_name;
            TextView tv_info;
            TextView tv_yulan;
        }

    }

    /**
     * 获取模板样式
     */
    private void printStyleActionGetStyles(final PrintStyleModle printStyleModle) {
        // Loads the style list from the "data" array and preselects the saved style or, failing
        // that, the first entry.
        showLoadDialog();
        okHttpManage.execRequest(PrintStyleActivity.this,
            requestManage.postRequest(PrintStyleActivity.this, workbenchUrlManage.getPrintStyleActionGetStyles(this, module_flag)),
            new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error only hides the loading dialog and leaves the list as it was.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<PrintStyleModle> personsList = result.getPersons("data", PrintStyleModle.class);
                // The server list replaces the current list completely.
                mList.clear();
                mList.addAll(personsList);
                // With an empty result no entry is selected, so the confirm button does nothing.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                // 选中已保存的样式，否则默认选中第一项
                for (int i = 0; i < mList.size(); i++) {
                    if (printStyleModle != null && StringUtil.isSame(printStyleModle.id, mList.get(i).id)) {
                        mList.get(i).isSelect = true;
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached only when nothing matched or no style was saved.
                mList.get(0).isSelect = true;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PrintStyleActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
                }
                // A failed request clears the list, so there is nothing left to confirm.
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取xml
     * 
     * @param item
     */
    private void printStyleActionGetStyleDetail(final PrintStyleModle item) {
        // Requests the content of the selected style by its id; the activity closes only after
        // that content has been stored.
        showLoadDialog();
        okHttpManage.execRequest(PrintStyleActivity.this,
            requestManage.postRequest(PrintStyleActivity.this, workbenchUrlManage.getPrintStyleActionGetStyleDetail(this, item.id)),
            new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                String dataFieldValue = result.getDataFieldValue("data");
                if (!StringUtil.isEmpty(dataFieldValue)) {
                    // Attaches the fetched content to the entry and stores the whole entry as
                    // JSON, under the same key that onCreate reads for preselection.
                    item.xmlData = dataFieldValue;
                    Gson gson = new Gson();
                    sp.putString("PRINTSTYLEMODLE" + module_flag + BaseApplication.getInstance().userBean.userid, gson.toJson(item));
                    PrintStyleActivity.this.finish();
                } else {
                    // Empty content stores nothing and keeps the screen open so the user can
                    // confirm again.
                    ToastUtil.showToast(PrintStyleActivity.this, "模板保存失败,请重试！");
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PrintStyleActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * 获取系统打印样式列表
     */
    private void platformConfigActionGetSystemPrintStringStyles(final PrintStyleModle printStyleModle) {
        // Loads the style list for modules 10 and 11 with the data request variant and reads it
        // from the "table" array.
        showLoadDialog();
        okHttpManage.execRequest(PrintStyleActivity.this, requestManage.postDataRequest(PrintStyleActivity.this,
            workbenchUrlManage.getPlatformConfigActionGetSystemPrintStringStyles(PrintStyleActivity.this)),
            new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<PrintStyleModle> personsList = result.getPersons("table", PrintStyleModle.class);
                mList.clear();
                mList.addAll(personsList);
                if (mList == null || mList.size() == 0) {
                    return;
                }
                for (int i = 0; i < mList.size(); i++) {
                    // Copies groupname, stylename and style_contrent into the fields the rows
                    // display and the confirm path stores, which lets these entries be saved
                    // without a detail request.
                    mList.get(i).name = mList.get(i).groupname;
                    mList.get(i).remarks = mList.get(i).stylename;
                    mList.get(i).xmlData = mList.get(i).style_contrent;
                }
                // 选中已保存的样式，否则默认选中第一项
                for (int i = 0; i < mList.size(); i++) {
                    // Same preselection as the other loader: the saved id wins, otherwise the
                    // first entry.
                    if (printStyleModle != null && StringUtil.isSame(printStyleModle.id, mList.get(i).id)) {
                        mList.get(i).isSelect = true;
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                mList.get(0).isSelect = true;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PrintStyleActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(PrintStyleActivity.this, getString(R.string.server_error));
                }
                // As in the other loader, a failure empties the list so nothing can be confirmed.
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error only hides the loading dialog.
                dismissLoadDialog();
            }
        });
    }

}
