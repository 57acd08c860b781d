/*
 * Edits the technician assignment of a repair job. A horizontal strip shows teams and a list shows
 * their technicians; the user picks several technicians, then checks each one's commission rate
 * before the assignment is posted. Repair id, plate number, assignment ids and job amount come
 * from the launching intent or from saved state, and onSaveInstanceState writes them back.
 * getJobMoreSelectDatas reloads both lists for the current groupid and search text, while
 * mUserIdTemp keeps the picked technicians across reloads. The confirm dialog edits each pick's
 * working rate and money fields, and a successful submit finishes the activity with RESULT_OK.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.interface_result.ReqResult;
import com.synetec.keepcarhelp.modle.JobMoreSelectModel;
import com.synetec.keepcarhelp.modle.JobMoreSelectParmtModle;
import com.synetec.keepcarhelp.modle.JobMoreSelectUpdateParmtModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JobDialogAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.JobMoreSelectUpdateHlvAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.JobMoreSelectUpdateLvAdapter;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

//编辑的时候，多选派工的界面
public class JobMoreSelectUpdateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, JobMoreSelectUpdateLvAdapter.SetOnClickPosition {
    /**
     * Team strip; a tap selects a team and reloads the technician list for it.
     */
    HorizontalListView hLv;
    ListView lv;
    JobMoreSelectUpdateHlvAdapter jobMoreSelectUpdateHlvAdapter;//左边的适配器
    JobMoreSelectUpdateLvAdapter jobMoreSelectUpdateLvAdapter;//右边的适配器
    /**
     * Team rows from the "teams" response array, held as Object and cast to JobMoreSelectModel
     * wherever they are read.
     */
    List<Object> list_left = new ArrayList<>();
    /**
     * Technician rows from the "table" array of the latest load; emptied and refilled on every
     * load.
     */
    List<Object> mList = new ArrayList<>();

    /**
     * Technicians picked so far. Entries are the row objects setCheck took from mList, so they
     * outlive reloads of mList and are matched to new rows by userid.
     */
    public List<JobMoreSelectModel> mUserIdTemp = new ArrayList<>();
    String groupid = "0";//没有父祖先ID的时候，父ID直接传0，有那么接着往下叠加下去就行了
    JobDialogAdapter jobDialogAdapter;

    /**
     * Assignment ids from the intent or saved state; joined with commas when submitting.
     */
    ArrayList<String> arrageIds;

    String repairid = "";
    String platenumber = "";//派工车牌号
    public static final String AMT_KEY = "amt";
    /**
     * Job amount as text; setMoneyOnly multiplies it by each rate to fill the money field.
     */
    public String str_money;
    EditText et;
    TextView tv_select;//已选择的员工

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_more_select_update);
        super.onCreate(savedInstanceState);

        // A fresh start reads the intent; a recreated activity reads the same keys that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            repairid = this.getIntent().getStringExtra("epairId");
            platenumber = getIntent().getStringExtra("platenumber");

            arrageIds = this.getIntent().getStringArrayListExtra("arrageId");

            str_money = this.getIntent().getStringExtra(AMT_KEY);
        } else {
            repairid = savedInstanceState.getString("epairId");
            platenumber = savedInstanceState.getString("platenumber");
            arrageIds = savedInstanceState.getStringArrayList("arrageId");
            str_money = savedInstanceState.getString(AMT_KEY);
        }

        // finish() only asks the activity to close, so initView below still runs for this call.
        if (StringUtil.isEmpty(repairid) || arrageIds == null)
            finish();

        initView();
    }

    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("技师任务表"));
        et = (EditText) this.findViewById(R.id.et);
        tv_select = (TextView) findViewById(R.id.tv_select);
        ((TextView) this.findViewById(R.id.tv_ok)).setText(languagePresenter.getTextLanguageMessage("派工"));

        hLv = (HorizontalListView) this.findViewById(R.id.hLv);
        lv = (ListView) this.findViewById(R.id.lv);
        // Both adapters wrap the lists held in fields, so later changes to list_left and mList
        // appear after notifyDataSetChanged.
        jobMoreSelectUpdateHlvAdapter = new JobMoreSelectUpdateHlvAdapter(this, list_left);
        jobMoreSelectUpdateLvAdapter = new JobMoreSelectUpdateLvAdapter(this, mList);
        // Taps on technician rows reach setCheck through this callback rather than through
        // onItemClick.
        jobMoreSelectUpdateLvAdapter.setSetOnClickPosition(this);

        hLv.setAdapter(jobMoreSelectUpdateHlvAdapter);
        lv.setAdapter(jobMoreSelectUpdateLvAdapter);

        hLv.setOnItemClickListener(this);
        lv.setOnItemClickListener(this);

        this.findViewById(R.id.tv_ok).setOnClickListener(this);
        this.findViewById(R.id.img_search).setOnClickListener(this);

        // setSearch attaches to et, so it must run after et has been found.
        setSearch();
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // The first load uses groupid "0", which also fills the team strip.
        getJobMoreSelectDatas();

        languagePresenter.setTextLanguageToTv(this.findViewById(R.id.tv_ok));
        languagePresenter.setTextLanguageToTv(et);
    }

    public void setSearch() {
        // On the keyboard search action the list reloads. The key string passed to the callback is
        // unused because getJobMoreSelectDatas reads et itself.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                getJobMoreSelectDatas();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                getJobMoreSelectDatas();
                break;

            case R.id.tv_ok:
                // The rate dialog opens only when at least one technician is picked.
                if (mUserIdTemp != null && mUserIdTemp.size() > 0) {
                    initDialog();
                } else {
                    ToastUtil.showToast(this, "请先选择员工");
                }
                break;

        }
    }

    /**
     * Posts groupid, the current search text and the "Technician" type, then refills the lists on
     * success. At root level ("0") the team strip is rebuilt; for a nested group it is kept and
     * any returned teams are appended to it.
     */
    public void getJobMoreSelectDatas() {
        showLoadDialog("正在加载,请稍后...");
        Request request = requestManage.postRequest(this, workbenchUrlManage.getJobMoreSelectDatas(this, groupid, et.getText().toString(), "Technician"));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();

                // Only the root load clears the teams, so drilling into a group keeps the strip
                // the user tapped.
                if (StringUtil.isSame(groupid, "0"))
                    list_left.clear();

                mList.clear();
                // Both arrays come from the same response and either may be null, so each is
                // checked before use.
                List<JobMoreSelectModel> team = returnValue.getPersons("teams", JobMoreSelectModel.class);
                List<JobMoreSelectModel> table = returnValue.getPersons("table", JobMoreSelectModel.class);

                // Seeds each row's working rate from its stored rate. The dialog edits the working
                // copy, and cancel or a failed submit copies the stored values back.
                for (int n = 0; table != null && n < table.size(); n++) {
                    table.get(n).commissionrateTemp = table.get(n).commissionrate;
                }

                if (team != null && team.size() != 0) {
                    list_left.addAll(team);
                }

                if (table != null && table.size() != 0) {
                    mList.addAll(table);
                }
                // On a root load the first team is highlighted by default.
                if (list_left != null && list_left.size() != 0 && StringUtil.isSame(groupid, "0")) {
                    JobMoreSelectModel temp = (JobMoreSelectModel) list_left.get(0);
                    temp.left_isSelect = true;
                }
                // Must run after mList is refilled: the new rows are fresh objects, and their
                // selection flag has to be set again from mUserIdTemp.
                isRightSelect();

                jobMoreSelectUpdateHlvAdapter.notifyDataSetChanged();
                jobMoreSelectUpdateLvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null)
                    ToastUtil.showToast(JobMoreSelectUpdateActivity.this, returnValue.Message);
                // A failed load empties the technician list but keeps the team strip.
                mList.clear();

                jobMoreSelectUpdateHlvAdapter.notifyDataSetChanged();
                jobMoreSelectUpdateLvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }

    //标记右边列表中已选择的员工
    public void isRightSelect() {
        // Each row is reset first, then marked if its userid matches any pick, so rows picked
        // before a search or team switch show as picked again.
        for (int k = 0; k < mList.size(); k++) {
            JobMoreSelectModel jobMoreSelectModel = (JobMoreSelectModel) mList.get(k);
            jobMoreSelectModel.right_isSelect = false;

            for (int n = 0; n < mUserIdTemp.size(); n++) {
                if (StringUtil.isSame(jobMoreSelectModel.userid, mUserIdTemp.get(n).userid)) {
                    jobMoreSelectModel.right_isSelect = true;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.hLv: //左边的listView
                // Exactly one team ends up highlighted: the tapped one.
                for (int n = 0; n < list_left.size(); n++) {
                    JobMoreSelectModel temp = (JobMoreSelectModel) list_left.get(n);
                    if (n == position) {
                        temp.left_isSelect = true;
                    } else {
                        temp.left_isSelect = false;
                    }
                }

                // The tapped team's id becomes the parent for the next load, which keeps list_left
                // and replaces only the technicians.
                groupid = ((JobMoreSelectModel) list_left.get(position)).id;
                getJobMoreSelectDatas();
                break;
        }
    }

    //核对提成比例的对话框
    public void initDialog() {
        // Back and outside taps cannot cancel the dialog; only its two buttons close it.
        final Dialog dialog_loading = new Dialog(this, R.style.Theme_Transparent);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_job_more_select, null);

        dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_loading.setCancelable(false);
        dialog_loading.setContentView(view);

        // Showing is skipped while the activity is finishing.
        if (!dialog_loading.isShowing() && !this.isFinishing()) {
            dialog_loading.show();
        }

        // Buttons and list are wired after show; the width below is applied afterwards through the
        // dialog window's attributes.
        lisnerItemJob(view, dialog_loading);

        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog_loading.getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives a dialog 972 pixels wide.
        lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕宽度的0.9
        dialog_loading.getWindow().setAttributes(lp);
    }

    public void lisnerItemJob(View view, final Dialog dialog) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("请核对以下提成比例"));
        ListView lv = (ListView) view.findViewById(R.id.lv);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        // A single technician always gets the whole commission, overriding any working rate.
        if(mUserIdTemp!= null && mUserIdTemp.size() == 1){
            mUserIdTemp.get(0).commissionrateTemp = "100";
        }

        // Fills each pick's money field before the adapter first draws it.
        setMoneyOnly();

        lv.setAdapter(jobDialogAdapter = new JobDialogAdapter(this, mUserIdTemp));
        // The adapter calls back when a rate is edited, so the money fields are recomputed from
        // the new rates.
        jobDialogAdapter.setMoneyOnlyResult(new ReqResult() {
            @Override
            public void sucess(List<Object> arrayList, Object object) {
                setMoneyOnly();
            }

            @Override
            public void failue() {

            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Cancel discards edits by copying the stored rate and money back into the working
                // fields.
                for (int n = 0; n < mUserIdTemp.size(); n++) {
                    mUserIdTemp.get(n).commissionrate_moneyTemp = mUserIdTemp.get(n).commissionrate_money;
                    mUserIdTemp.get(n).commissionrateTemp = mUserIdTemp.get(n).commissionrate;
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // zXBMaintainRoy picks the check on the split. "1" skips it, "2" needs the rates
                // to sum to exactly 100% (e.g. 60 + 40 = 100), and any other value
                // only rejects a sum above 100%. A failed check returns with the dialog still
                // open.
                String zXBMaintainRoy = KeepCarHelpApplication.getInstance().get("zXBMaintainRoy") != null ? KeepCarHelpApplication.getInstance().get("zXBMaintainRoy").toString() : "";
                if (StringUtil.isSame(zXBMaintainRoy, "1")) {
                    dialog.dismiss();

                    if(getIntent().hasExtra("isProfessionaJoinCar")){
                        getZxbRepairActionAddRepairWorks();
                    }else{
                        getCommitSerRepair();
                    }
                } else if (StringUtil.isSame(KeepCarHelpApplication.getInstance().get("zXBMaintainRoy") != null ? KeepCarHelpApplication.getInstance().get("zXBMaintainRoy").toString() : "", "2")) {
                    BigDecimal totl = BigDecimal.ZERO;
                    for (int n = 0; n < mUserIdTemp.size(); n++) {
                        // Empty rates count as zero through parseEmpty and parseDouble.
                        totl = totl.add(BigDecimal.valueOf(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(mUserIdTemp.get(n).commissionrateTemp))));
                    }
                    // compareTo is used because equals also compares scale. valueOf(60.0) plus
                    // valueOf(40.0) gives 100.0, which equals rejects against 100 but compareTo
                    // treats as equal.
                    if (totl.compareTo(BigDecimal.valueOf(100)) != 0) {
                        ToastUtil.showToast(JobMoreSelectUpdateActivity.this, "提成比例分配不为100%,请确认!");
                        return;
                    } else {
                        dialog.dismiss();

                        // The mere presence of the extra selects the add-work request; otherwise
                        // the edit request is sent.
                        if(getIntent().hasExtra("isProfessionaJoinCar")){
                            getZxbRepairActionAddRepairWorks();
                        }else{
                            getCommitSerRepair();
                        }
                    }
                } else {
                    BigDecimal totl = BigDecimal.ZERO;
                    for (int n = 0; n < mUserIdTemp.size(); n++) {
                        totl = totl.add(BigDecimal.valueOf(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(mUserIdTemp.get(n).commissionrateTemp))));
                    }
                    // A total below 100, such as 30 + 40 = 70, passes here; only sums above 100
                    // are refused.
                    if (totl.compareTo(BigDecimal.valueOf(100)) > 0) {
                        ToastUtil.showToast(JobMoreSelectUpdateActivity.this, "提成比例分配不可超过100%,请确认!");
                        return;
                    } else {
                        dialog.dismiss();

                        if(getIntent().hasExtra("isProfessionaJoinCar")){
                            getZxbRepairActionAddRepairWorks();
                        }else{
                            getCommitSerRepair();
                        }
                    }
                }
            }
        });

        languagePresenter.setTextLanguageToTv(tv_cancle);
        languagePresenter.setTextLanguageToTv(tv_ok);
    }

    /**
     * Each pick's money is the job amount times its rate, floored, then divided by 100, so the
     * share is cut down to whole cents. For example, an amount of 99.99 with rate 33 gives
     * 3299.67, floored to 3299, which yields 32.99.
     */
    public void setMoneyOnly() {
        for (int n = 0; n < mUserIdTemp.size(); n++) {
            mUserIdTemp.get(n).commissionrate_moneyTemp = DoubleUtil.Div(DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(DoubleUtil.mul(str_money, StringUtil.parseEmpty(mUserIdTemp.get(n).commissionrateTemp))))), "100");
        }
    }

    //确认派工（编辑时的）
    public void getCommitSerRepair() {
        showLoadDialog("正在加载,请稍后...");
        List<JobMoreSelectParmtModle> list = new ArrayList<>();

        // Joins the ids as "a,b,c". The trailing comma is dropped only when something was
        // appended, so an empty list yields "".
        StringBuilder builder = new StringBuilder("");
        for (int m = 0; m < arrageIds.size(); m++) {
            builder.append(arrageIds.get(m) + ",");
        }
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);

        String arrageId = builder.toString();

        // Serial numbers count from 1 in pick order; an empty working rate is sent as "0".
        for (int n = 0; n < mUserIdTemp.size(); n++) {
            JobMoreSelectParmtModle moreSelectParmtModle = new JobMoreSelectParmtModle();
            moreSelectParmtModle.SerialNumber = "" + (n + 1);
            moreSelectParmtModle.ArrageId = arrageId;
            moreSelectParmtModle.UserId = mUserIdTemp.get(n).userid;
            moreSelectParmtModle.UserName = mUserIdTemp.get(n).username;
            moreSelectParmtModle.Commission = StringUtil.isEmpty(mUserIdTemp.get(n).commissionrateTemp) ? "0" : mUserIdTemp.get(n).commissionrateTemp;
            list.add(moreSelectParmtModle);
        }

        // fastjson turns the list into a JSON array, and its text is posted with the repair id.
        Object object = JSON.toJSON(list);

        Request request = requestManage.postRequest(this, workbenchUrlManage.getCommitSerRepair(this, repairid,object.toString()));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();

                if (returnValue != null)
                    ToastUtil.showToast(JobMoreSelectUpdateActivity.this, returnValue.Message);

                // The launching intent is returned unchanged as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null)
                    ToastUtil.showToast(JobMoreSelectUpdateActivity.this, returnValue.Message);


                // A failed post restores the stored rates so the next dialog starts from them.
                // onError below only hides the loader and keeps the edited values.
                for (int n = 0; n < mUserIdTemp.size(); n++) {
                    mUserIdTemp.get(n).commissionrate_moneyTemp = mUserIdTemp.get(n).commissionrate_money;
                    mUserIdTemp.get(n).commissionrateTemp = mUserIdTemp.get(n).commissionrate;
                }
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }

    //添加派工车辆
    public void getZxbRepairActionAddRepairWorks(){
        // Posts the joined assignment ids, repair id, plate number and a userid/rate array; amt is
        // sent empty for every entry.
        showLoadDialog("正在加载,请稍后...");
        List<JobMoreSelectUpdateParmtModle> list = new ArrayList<>();

        StringBuilder builder = new StringBuilder("");
        for (int m = 0; m < arrageIds.size(); m++) {
            builder.append(arrageIds.get(m) + ",");
        }
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);

        String arrageId = builder.toString();

        for (int n = 0; n < mUserIdTemp.size(); n++) {
            JobMoreSelectUpdateParmtModle moreSelectParmtModle = new JobMoreSelectUpdateParmtModle();
            moreSelectParmtModle.userid = mUserIdTemp.get(n).userid;
            moreSelectParmtModle.amt = "";
            moreSelectParmtModle.rate = StringUtil.isEmpty(mUserIdTemp.get(n).commissionrateTemp) ? "0" : mUserIdTemp.get(n).commissionrateTemp;
            list.add(moreSelectParmtModle);
        }

        Object object = JSON.toJSON(list);

        Request request = requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionAddRepairWorks(this,arrageId,repairid,platenumber,object.toString()));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                // Both analytics services record the confirm event, and only when this add-work
                // request succeeds.
                MobclickAgent.onEvent(JobMoreSelectUpdateActivity.this,"jobOfficeAffirm",UmengparameterUtils.setParameter());
                StatService.onEvent(JobMoreSelectUpdateActivity.this,"jobOfficeAffirm","jobOfficeAffirm",1,UmengparameterUtils.setParameter());

                if (returnValue != null)
                    ToastUtil.showToast(JobMoreSelectUpdateActivity.this, returnValue.Message);

                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null)
                    ToastUtil.showToast(JobMoreSelectUpdateActivity.this, returnValue.Message);


                for (int n = 0; n < mUserIdTemp.size(); n++) {
                    mUserIdTemp.get(n).commissionrate_moneyTemp = mUserIdTemp.get(n).commissionrate_money;
                    mUserIdTemp.get(n).commissionrateTemp = mUserIdTemp.get(n).commissionrate;
                }
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads on recreation.
        outState.putStringArrayList("arrageId", arrageIds);
        outState.putString("epairId", repairid);
        outState.putString("platenumber", platenumber);
        outState.putString(AMT_KEY, str_money);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putStringArrayList("arrageId", arrageIds);
        outState.putString("epairId", repairid);
        outState.putString("platenumber", platenumber);
        outState.putString(AMT_KEY, str_money);
    }

    @Override
    public void setCheck(int position) {
        for (int k = 0; k < mList.size(); k++) {
            if (position == k) {
                JobMoreSelectModel jobMoreSelectModel = (JobMoreSelectModel) mList.get(position);
                if (jobMoreSelectModel.right_isSelect) {
                    jobMoreSelectModel.right_isSelect = false;

                    for (int n = 0; n < mUserIdTemp.size(); n++) {
                        if (StringUtil.isSame(mUserIdTemp.get(n).userid, jobMoreSelectModel.userid)) {
                            mUserIdTemp.remove(n);
                        }
                    }
                } else {
                    jobMoreSelectModel.right_isSelect = true;

                    mUserIdTemp.add(jobMoreSelectModel);
                }
            }
        }

        // Only the technician list is redrawn; the count label is refreshed next.
        jobMoreSelectUpdateLvAdapter.notifyDataSetChanged();

        setSelectNums();
    }

    public void setSelectNums() {
        // The string resource takes two arguments, the "selected" label and the count with its
        // unit, and the result is rendered as HTML.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_expenseApply_info_wait), languagePresenter.getTextLanguageMessage("已选") + "  ", mUserIdTemp.size() + languagePresenter.getTextLanguageMessage("个员工"))));
    }

}
