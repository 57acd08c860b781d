/*
 * Shows a repair order's work items so the user can mark selected items complete, and manage each
 * item's photos, parts and cancellation. getSerRepairInfoByRepairid is the single load path: it
 * rebuilds mData from the server reply and closes the screen once no top-level item is left in
 * state "0". Each edit (complete, cancel, delete or edit a part, return from a child screen) first
 * calls the server and then reloads through it rather than patching the list locally. Dialogs are
 * built once and reused, so they read the item they act on from shared fields
 * (repairProjectPosition, updateNumberData, arrages) that are set before each show.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.DialogListAdapter;
import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.InspectHistoryListActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.MyEPCParmtModel;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PickingInfoActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdSelectActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.CompleteAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.VoiceAdapter;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * description:完工页面
 */
public class CompleteStateActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompleteAdapter.SelectCallBack{
    /**
     * Intent extra keys a caller uses to pass the plate text shown in the title and the document
     * number forwarded to the picking screen.
     */
    public static final String TITLE_KEY = "title";
    public static final String DOCNO_KEY = "docno";
    TextView tvRemark;
    ListView lvVoice;
    ListView lvTask;
    CheckBox ivSelectAll;
    TextView tvSelectAll;
    Button btnComplete;

    /**
     * Top-level items (type_ "1") of the order; parts of type_ "30"/"31" are attached to these
     * through add() rather than stored here.
     */
    private ArrayList<RepairInfoDetailsBean> mData;
    private CompleteAdapter mAdapter;
    private MenuAdapter mMenuAdapter;
    private Dialog menuDialog;
    private ArrayList<String> menuData;
    /**
     * Voice recordings from the header's comma-separated voicefiles; filled only on the first
     * successful load and never cleared.
     */
    ArrayList<RecorderModle> mVoiceData;
    VoiceAdapter mVoiceAdapter;
    private MediaPlayer mediaPlayer;
    private Dialog takePhotoDialog;
    private ArrayList<String> mTypeData;
    //存放照相图片路径
    String takePhotoPathStr = null;
    //当前选择的维修项目
    int repairProjectPosition = -1;
    private Dialog deleteParts;
    /**
     * Part targeted by whichever delete or edit dialog was opened last; both dialogs read it when
     * confirmed because they are created once.
     */
    RepairInfoDetailsBean updateNumberData;
    View viewComplete;
    private String title;
    private String docno;
    /**
     * Comma-joined ids for the pending completion; kept in a field because the confirm dialog's
     * listener, built on first use, reads it on every later show.
     */
    String arrages;
    String repairId;
    private Dialog submitDialog;//提交维修项目
    private Dialog cancleProject;
    private Dialog editDialog;//编辑配件数量、价格
    private TextView tvCode;
    private TextView tvName;
    private EditText etNumber;
    private EditText etPrice;
    private WorkbenchUrlManage workbenchUrlManage;
    RepairBean bean;

    /**
     * Header values copied from the first header row of each load and forwarded to
     * AddProjectActivity; they stay "" until a load succeeds.
     */
    public String services_type="";
    public String uuid="";
    public String bullet="";
    public String myCarCode="";

    /**
     * Filled from reply items on every load and passed whole to AddProjectActivity.
     */
    public MyEPCParmtModel myEPCParmtModel=new MyEPCParmtModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complete_state);
        super.onCreate(savedInstanceState);
        title = StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY));
        setActivityTitle("完工[" + title + "]");
        // docno can be null; it is only forwarded to the picking screen.
        docno = getIntent().getStringExtra(DOCNO_KEY);
        // One player shared with the voice adapter; released in onDestroy.
        mediaPlayer = new MediaPlayer();
        initView();
        workbenchUrlManage = new WorkbenchUrlManage();
        // The extra key "epairId" is also the key bindingProduct uses when it passes this id on.
        repairId = StringUtil.parseEmpty(getIntent().getStringExtra("epairId"));
        // Runs after initView so mData, the adapters and tvRemark exist before the reply callback
        // fills them.
        getSerRepairInfoByRepairid(repairId);
    }

    private void initView() {
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        lvVoice = (ListView) findViewById(R.id.lv_voice);
        lvTask = (ListView) findViewById(R.id.lv_task);
        ivSelectAll = (CheckBox) findViewById(R.id.iv_select_all);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        btnComplete = (Button) findViewById(R.id.btn_complete);

        viewComplete = findViewById(R.id.view_complete);
        ivSelectAll.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_more_function).setOnClickListener(this);
        findViewById(R.id.tv_more_close).setOnClickListener(this);
        findViewById(R.id.btn_picking).setOnClickListener(this);
        findViewById(R.id.btn_stores_returned).setOnClickListener(this);
        findViewById(R.id.btn_print).setOnClickListener(this);
        // Both buttons get listeners but are hidden; their click cases only show a toast.
        findViewById(R.id.btn_stores_returned).setVisibility(View.GONE);
        findViewById(R.id.btn_print).setVisibility(View.GONE);


        mData = new ArrayList<>();
        mAdapter = new CompleteAdapter(this, mData);
        lvTask.setAdapter(mAdapter);
        mAdapter.setSelectCallBack(this);
        mVoiceData = new ArrayList<>();
        mVoiceAdapter = new VoiceAdapter(this, mVoiceData);
        lvVoice.setAdapter(mVoiceAdapter);
        mVoiceAdapter.setmMediaPlayer(mediaPlayer);
        menuData = new ArrayList<>();
        // Row order matters: onItemClick maps position 0 and 1 to these two entries.
        menuData.add("维修历史");
        menuData.add("车主信息");
        mMenuAdapter = new MenuAdapter(this, menuData);

        mTypeData = new ArrayList<>();
        // Row order matters: the photo dialog maps position 0 to the camera and 1 to the gallery.
        mTypeData.add("相机拍照");
        mTypeData.add("从手机相册选择");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                // Clicking the label flips the checkbox by hand; clicking the checkbox itself has
                // already toggled it, so both paths then read the same checked state.
                if (v.getId() == R.id.tv_select_all){
                    ivSelectAll.setChecked(!ivSelectAll.isChecked());
                }
                mAdapter.setAllSelect(ivSelectAll.isChecked());

                if (ivSelectAll.isChecked()) {
                    tvSelectAll.setText("全不选");
                } else {
                    tvSelectAll.setText("全选");
                }
                break;
            case R.id.btn_complete:
                // Collects selected items whose state is not "1", "2" or "3". Example: selected
                // ids 5 and 8 give "5,8,", and the substring below trims it to "5,8".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; mData != null && i < mData.size(); i++) {
                    if (mData.get(i).isSelect && !mData.get(i).state.equals("1")
                            && !mData.get(i).state.equals("2")
                            && !mData.get(i).state.equals("3")) {
                        builder.append(mData.get(i).id).append(",");
                    }
                }

                if (builder.length() > 0) {
                    // isLoading is true from confirmation until submit's callback, so a second tap
                    // only shows the loading dialog instead of another confirm and request.
                    if (isLoading){
                        showLoadDialog();
                    }else {
                        submitDialog(repairId, "1", builder.toString().substring(0, builder.length()-1));
                    }

                }else {
                    ToastUtil.showToast(this, "请先选择项目");
                }
                break;
            case R.id.iv_more://更多功能
                initMoreDialog();
                break;
            case R.id.tv_more_close:
                // These two ids toggle the bottom completion bar: closing the more panel shows it,
                // and opening the more-function view hides it.
                viewComplete.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_more_function:
                viewComplete.setVisibility(View.GONE);
                break;
            // This case is reached from the edit dialog's cancel button, which editPartsNumber
            // wires to this activity.
            case R.id.tv_edit_cancle:
                if (editDialog != null && editDialog.isShowing() && !isFinishing()) {
                    editDialog.dismiss();
                }
                break;
            case R.id.btn_picking://领料出库
                Intent pickingIntent = new Intent(this, PickingInfoActivity.class);
                ReturnMaterialOutWhidModle returnMaterialOutWhidModle = new ReturnMaterialOutWhidModle();
                returnMaterialOutWhidModle.id = repairId;
                returnMaterialOutWhidModle.platenumber = title;
                returnMaterialOutWhidModle.docno = docno;
                pickingIntent.putExtra("returnMaterialOutWhidModle", returnMaterialOutWhidModle);
                // Request code 6 is shared with bindingProduct; onActivityResult reloads for it
                // only when a result Intent comes back.
                startActivityForResult(pickingIntent, 6);
                break;
            case R.id.btn_print:
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.btn_stores_returned:
                ToastUtil.showToast(this, "敬请期待");
                break;
        }
    }

    private void initMoreDialog() {
        // Built once; the activity is the item listener, so taps arrive in onItemClick.
        if (menuDialog == null) {
            menuDialog = DialogUtil.getMenuDialog(this, mMenuAdapter, this);
        }
        if (menuDialog != null && !menuDialog.isShowing() && !isFinishing()) {
            menuDialog.show();
        }
    }

    /**
     * 加载维修单详情
     */
    public void getSerRepairInfoByRepairid(String repairid) {
        // Also the reload used after every change. Callers such as submit and editPart leave their
        // own loading dialog up on success; this call shows it again and dismisses it in each of
        // its callbacks.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerRepairInfoById(this, "", repairid)), new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {

                        dismissLoadDialog();
                        // The list is cleared before parsing, so if the reply has no detail array
                        // the list is left empty and no notify is sent.
                        mData.clear();
                        boolean isFinish = true;
                        ArrayList<RepairBean> mDataDetail = (ArrayList<RepairBean>) result.getPersons("header", RepairBean.class);
                        ArrayList<RepairInfoDetailsBean> mDetailData = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail", RepairInfoDetailsBean.class);

                        // Each item is null-checked before toString so a missing key becomes an
                        // empty string instead of throwing.
                        myEPCParmtModel.bom_table_suffix=StringUtil.parseEmpty(result.getReturnItemValue("bomTable")!=null?result.getReturnItemValue("bomTable").toString():"");
                        myEPCParmtModel.bom_main_key_uuid=StringUtil.parseEmpty(result.getReturnItemValue("bomTableMainKeyUuid")!=null?result.getReturnItemValue("bomTableMainKeyUuid").toString():"");
                        myEPCParmtModel.services_type_by=StringUtil.parseEmpty(result.getReturnItemValue("services_type_by")!=null?result.getReturnItemValue("services_type_by").toString():"");
                        myEPCParmtModel.services_type_sg=StringUtil.parseEmpty(result.getReturnItemValue("services_type_sg")!=null?result.getReturnItemValue("services_type_sg").toString():"");
                        myEPCParmtModel.services_type_jx=StringUtil.parseEmpty(result.getReturnItemValue("services_type_jx")!=null?result.getReturnItemValue("services_type_jx").toString():"");
                        myEPCParmtModel.services_type_cy=StringUtil.parseEmpty(result.getReturnItemValue("services_type_cy")!=null?result.getReturnItemValue("services_type_cy").toString():"");

                        // Only the first header row is used.
                        if(mDataDetail!=null&&mDataDetail.size()!=0){
                            services_type=mDataDetail.get(0).services_type;
                            uuid=mDataDetail.get(0).uuid;
                            bullet=mDataDetail.get(0).bullet;
                            myCarCode=mDataDetail.get(0).platenumber;
                        }

                        if (mDetailData != null) {
                            for (int i = 0; i < mDetailData.size(); i++) {
                                // Parts attach to the newest matching item already in mData,
                                // searched from the end, so a part row must come after its parent
                                // row. Example: rows [item id 7, part arrageid 7] nest the part;
                                // the reverse order drops it.
                                if ("30".equals(mDetailData.get(i).type_.trim()) || "31".equals(mDetailData.get(i).type_.trim())) {
                                    for (int j = mData.size() - 1; j >= 0; j--) {
                                        if (mData.get(j).id.trim().equals(mDetailData.get(i).arrageid)) {
                                            mData.get(j).add(mDetailData.get(i));
                                            break;
                                        }
                                    }
                                } else if ("1".equals(mDetailData.get(i).type_.trim())) {
                                    // Any top-level item still in state "0" keeps the screen open.
                                    // If no such item remains, including when the detail array is
                                    // missing, isFinish stays true and the screen returns
                                    // RESULT_OK and closes.
                                    if (mDetailData.get(i).state.equals("0")) {
                                        isFinish = false;
                                    }
                                    mData.add(mDetailData.get(i));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        if (isFinish){
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }



                        // bean == null limits this block to the first load, which is why
                        // mVoiceData, never cleared, does not collect duplicates on reloads.
                        if (mDataDetail != null && mDataDetail.size() > 0 && bean == null) {
                            bean = mDataDetail.get(0);
                            tvRemark.setText(StringUtil.isEmpty(bean.remark) ? "无" : StringUtil.parseEmpty(bean.remark));
                            if (!StringUtil.isEmpty(bean.voicefiles)) {
                                // Example: voicefiles "a.amr,b.amr" yields two recorder rows.
                                String[] strings = bean.voicefiles.split(",");
                                if (strings != null) {
                                    for (int i = 0; i < strings.length; i++) {
                                        mVoiceData.add(new RecorderModle(strings[i]));
                                    }
                                    mVoiceAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(CompleteStateActivity.this, result.Message);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Stops and releases the shared player, then tells the voice adapter to turn off its
        // thread flag before the base teardown.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mVoiceAdapter != null) {
            mVoiceAdapter.setThreadIsOpen(false);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu taps do nothing until the first load has set bean, since both targets need its ids.
        if (bean != null) {
            if (position == 0) {//跳转维修历史
                Intent intent = new Intent(this, InspectHistoryListActivity.class);
                intent.putExtra("DATA_ID_KEY", bean.serverid);
                intent.putExtra("TITLE_KEY", bean.platenumber);
                startActivity(intent);
            } else if (position == 1) {//跳转到车主信息
                Intent intent = new Intent(this, UpdateClientActivity.class);
                intent.putExtra("DATA_ID_KEY", bean.customerid);
                startActivity(intent);
            }
        }
    }

    @Override
    public void selectAllState(boolean isSelect) {
        ivSelectAll.setChecked(isSelect);
        if (isSelect) {
            tvSelectAll.setText("全不选");
        } else {
            tvSelectAll.setText("全选");
        }
    }

    @Override
    public void lookPhoto(String imgStr) {
        // Empty entries are skipped. Example: "a.jpg,,b.jpg" opens the viewer with two URLs; "" or
        // "," shows the no-image toast.
        String[] split = imgStr.split(",");
        if (split != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                if (!StringUtil.isEmpty(split[i])) {
                    list.add(split[i]);
                }
            }
            if (list.size() > 0) {
                Intent intent = new Intent(this, ImageDisposeActivity.class);
                intent.putExtra("listUrls", list);
                startActivity(intent);
            } else {
                ToastUtil.showToast(CompleteStateActivity.this, "该项目还未上传图片");
            }
        }
    }

    @Override
    public void takePhoto(int position) {
        // Stored so onActivityResult knows which item the returned photo belongs to.
        repairProjectPosition = position;
        if (takePhotoDialog == null) {
            takePhotoDialog = DialogUtil.getListDialog(this, new DialogListAdapter(this, mTypeData), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {//相机拍照
                        // The millisecond timestamp makes each camera file name distinct; the
                        // returned path is kept because onActivityResult uploads from
                        // takePhotoPathStr.
                        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                        takePhotoPathStr = ImageUtil.takePhoto(CompleteStateActivity.this, fileName);
                    } else if (position == 1) {//从手机相册选择
                        ImageUtil.choosePhoto(CompleteStateActivity.this);
                    }
                    if (takePhotoDialog != null && takePhotoDialog.isShowing() && !isFinishing()) {
                        takePhotoDialog.dismiss();
                    }
                }
            });
        }
        if (takePhotoDialog != null && !takePhotoDialog.isShowing() && !isFinishing()) {
            takePhotoDialog.show();
        }
    }

    @Override
    public void cancelProject(final int position) {
        // The confirm listener is created once, so it reads this field rather than the parameter
        // to act on the item picked most recently.
        repairProjectPosition = position;
        if (cancleProject == null) {
            cancleProject = DialogUtil.getConfirmDialog(this, "是否确定取消该项目？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancleProject != null && cancleProject.isShowing() && !isFinishing()) {
                        cancleProject.dismiss();
                    }
                    // Sends the item's own repairid and id; the reload after success rebuilds the
                    // list.
                    cancleProject(repairProjectPosition, mData.get(repairProjectPosition).repairid, mData.get(repairProjectPosition).id);
                }
            }, true);
        }
        if (cancleProject != null && !cancleProject.isShowing() && !isFinishing()) {
            cancleProject.show();
        }
    }

    @Override
    public void bindingProduct(RepairInfoDetailsBean repairInfoDetailsBean) {
        Intent intent = new Intent(this, ProdSelectActivity.class);
        // Also passes repairId under "epairId"; request code 6 triggers a reload when a result
        // Intent is returned.
        intent.putExtra("type", 1);
        intent.putExtra("part", repairInfoDetailsBean);
        intent.putExtra("epairId", repairId);
        startActivityForResult(intent, 6);
    }

    @Override
    public void addParts(RepairInfoDetailsBean bean) {
        // The single project entry is flagged selected and sent along with the header and EPC
        // values captured at load time.
        Worbench_ProjectModle modle = new Worbench_ProjectModle();
        modle.isSelectProject = true;
        List<Worbench_ProjectModle> mListAll = new ArrayList<>();
        mListAll.add(modle);
        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("repairid", repairId);
        intent.putExtra("mListAll", (Serializable) mListAll);

        intent.putExtra("services_type", services_type);
        intent.putExtra("uuid", uuid);
        intent.putExtra("bullet", bullet);
        intent.putExtra("myCarCode", myCarCode);
        intent.putExtra("myEPCParmtModel", myEPCParmtModel);

        intent.putExtra("projectId", bean.id);
        intent.putExtra("isCompleteState", true);
        // The parameter shadows the field, so this.bean is the order header; before the first load
        // it is null and an empty id is sent.
        intent.putExtra("customerId", this.bean != null ? this.bean.customerid : "");
        startActivityForResult(intent, 99);
    }

    @Override
    public void deleteParts(RepairInfoDetailsBean bean) {
        // Shared with editPartsNumber; the once-built confirm listener reads it to delete the part
        // chosen last.
        updateNumberData = bean;
        if (deleteParts == null) {
            deleteParts = DialogUtil.getConfirmDialog(this, "是否确定取消该项目？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteParts != null && deleteParts.isShowing() && !isFinishing()) {
                        deleteParts.dismiss();
                    }
                    commitDeletePart(updateNumberData);

                }
            }, true);
        }
        if (deleteParts != null && !deleteParts.isShowing() && !isFinishing()) {
            deleteParts.show();
        }
    }

    private void commitDeletePart(RepairInfoDetailsBean bean) {
        //参数格式：类型^明细id
        showLoadDialog("正在加载,请稍后...");
        // The identifier is type and id joined by "^". Example: type_ "30" and id "12" send
        // "30^12".
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.serRepair_DeleteSerRepairDetailById(this, repairId,
                        bean.type_ + "^" + bean.id)), new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Success reloads the order; the reload's own callbacks manage the loading
                        // dialog.
                        getSerRepairInfoByRepairid(repairId);
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(CompleteStateActivity.this, result.Message);
                        }
                    }
                });
    }

    @Override
    public void editPartsNumber(final RepairInfoDetailsBean bean) {
        updateNumberData = bean;
        // The dialog view is inflated once and its inputs kept in fields; the values below are
        // refilled on every open.
        if (editDialog == null) {
            editDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_repair_part_number, null);
            tvCode = (TextView) view.findViewById(R.id.tv_code);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            etNumber = (EditText) view.findViewById(R.id.et_number);
            etPrice = (EditText) view.findViewById(R.id.et_price);
            view.findViewById(R.id.tv_edit_cancle).setOnClickListener(this);
            view.findViewById(R.id.tv_edit_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提交
                    editPart(updateNumberData, etNumber.getText().toString(), etPrice.getText().toString());
                    if (editDialog != null && editDialog.isShowing() && !isFinishing()) {
                        editDialog.dismiss();
                    }
                }
            });
            editDialog.setContentView(view);
            editDialog.setCancelable(true);
        }
        etNumber.setText(StringUtil.parseEmpty(bean.qty));
        // The cursor is moved to the end of the prefilled text so typing appends to it.
        etNumber.setSelection(etNumber.getText().toString().length());
        tvName.setText(StringUtil.parseEmpty(bean.pname));
        tvCode.setText(StringUtil.parseEmpty(bean.prodcode));
        etPrice.setText(StringUtil.parseEmpty(bean.price));
        etPrice.setSelection(etPrice.getText().toString().length());
        if (editDialog != null && !editDialog.isShowing() && !isFinishing()) {
            editDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code REQUEST_TAKE_PHOTO uploads the path stored by the camera branch of takePhoto. Code REQUEST_CHOOSE_PHOTO takes the
        // picked image from the returned Uri.
        if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
            // Photos go to the item at repairProjectPosition only while that index is still inside
            // the list, which may have been rebuilt since the dialog opened.
            if (resultCode == RESULT_OK && repairProjectPosition < mData.size() && !StringUtil.isEmpty(takePhotoPathStr)) {
                pushProjectImage(takePhotoPathStr, mData.get(repairProjectPosition).id, mData.get(repairProjectPosition).imageurls);
            }
        } else if (requestCode == ImageUtil.REQUEST_CHOOSE_PHOTO) {
            if (data != null) {
                Uri uri = data.getData();
                if (!StringUtil.isEmpty(uri)) {
                    String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                    if (!StringUtil.isEmpty(path)) {

                        if (repairProjectPosition < mData.size()) {
                            pushProjectImage(path, mData.get(repairProjectPosition).id, mData.get(repairProjectPosition).imageurls);
                        }
                    }
                }
            }

        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // Code 99 comes from addParts and reloads on RESULT_OK even when no Intent is
            // returned.
            getSerRepairInfoByRepairid(repairId);
        } else if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 6) {
                getSerRepairInfoByRepairid(repairId);
            }
        }
    }

    /**
     * Two requests in sequence: upload the file, then save the item's full URL list with the new
     * URL appended. Example: existing "a.jpg" plus uploaded "b.jpg" saves "a.jpg,b.jpg"; with no
     * existing URLs it saves "b.jpg".
     */
    private void pushProjectImage(String path, final String arrageid,final String imageurlsResource) {
        showLoadDialog("上传图片中...");
        Parametere parametere = new Parametere("fileName", path);
        Param param = new Param("");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, CompleteStateActivity.this);
        okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, parametere, param),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        // Only the first URL in the reply's "table" value is used; if it is empty,
                        // the unchanged list is saved.
                        String urls = JsonUtil.getJsonValueByKey(result.Message, "table");
                        String[] split = urls.split(",");
                        final StringBuilder imageurlsBuilder = new StringBuilder(imageurlsResource);
                        if (split != null && split.length > 0 && !StringUtil.isEmpty(split[0])) {
                            if (!StringUtil.isEmpty(imageurlsResource)) {
                                imageurlsBuilder.append(",");
                            }
                            imageurlsBuilder.append(split[0]);
                        }
                        final String imageurls = imageurlsBuilder.toString();
                        //保存图片地址
                        okHttpManage.execRequest(CompleteStateActivity.this,
                                requestManage.postRequest(CompleteStateActivity.this, workbenchUrlManage.saveRepairProjectImage(CompleteStateActivity.this, arrageid,
                                        imageurlsBuilder.toString())), new ResponseCallback() {

                                    @Override
                                    public void onError(Call call, ReturnValue result) {
                                        dismissLoadDialog();
                                        ToastUtil.showToast(CompleteStateActivity.this, "上传图片失败，请稍候再试！");
                                    }

                                    @Override
                                    public void onSuccess(ReturnValue result) {
                                        dismissLoadDialog();
                                        // The list may have been rebuilt while uploading, so the
                                        // position is trusted only if it still holds this id;
                                        // otherwise the list is scanned by id. The adapter is not
                                        // notified here.
                                        if (repairProjectPosition < mData.size() && mData.get(repairProjectPosition).id.equals(arrageid)) {
                                            mData.get(repairProjectPosition).imageurls = imageurls;
                                            ToastUtil.showToast(CompleteStateActivity.this, "图片上传成功！");
                                        }else {
                                            for (int i = 0; mData!=null&& i < mData.size(); i++) {
                                                if (mData.get(i).id.equals(arrageid)){
                                                    mData.get(i).imageurls = imageurls;
                                                    ToastUtil.showToast(CompleteStateActivity.this, "图片上传成功！");
                                                    return;
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(ReturnValue result) {
                                        dismissLoadDialog();
                                        ToastUtil.showToast(CompleteStateActivity.this, "上传图片失败，请稍候再试！");
                                    }
                                });
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(CompleteStateActivity.this, "上传图片失败，请稍候再试！");
                    }
                });
    }

    /**
     * On success the loading dialog is left for the reload to dismiss.
     */
    private void cancleProject(final int arrageIndex, final String repairid, final String arrageId) {
        showLoadDialog("取消中...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateRepairArrageState(this, repairid, arrageId)), new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        getSerRepairInfoByRepairid(repairid);
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(CompleteStateActivity.this, result.Message);
                        }
                    }
                });
    }

    /***************************************** 完工 ******************************************************/
    boolean isLoading=false;
    /**
     * Callbacks reset isLoading, which the complete button checks; on success the reload decides
     * whether the screen closes.
     */
    private void submit(final String repairid, String state, String arrages) {
        showLoadDialog("提交中...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.updateRepairState(CompleteStateActivity.this, repairid, state, arrages)), new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        isLoading=false;
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        getSerRepairInfoByRepairid(repairid);
                        isLoading=false;
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(CompleteStateActivity.this, result.Message);
                        }
                        isLoading=false;
                    }
                });
    }

    private void submitDialog(final String repairid, final String state, String arrages) {
        // Stored before the dialog is built or shown, because its once-created listener reads the
        // field; repairid and state are taken from the first call.
        this.arrages = arrages;
        if (submitDialog == null) {
            submitDialog = DialogUtil.getConfirmDialog(this, "是否确定项目完工？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (submitDialog != null && submitDialog.isShowing() && !isFinishing()) {
                        submitDialog.dismiss();
                    }
                    // Set before the request so taps made during the round trip are blocked in
                    // onClick.
                    isLoading=true;
                    submit(repairid, state, CompleteStateActivity.this.arrages);
                }
            }, true);
        }
        if (submitDialog != null && !submitDialog.isShowing() && !isFinishing()) {
            submitDialog.show();
        }
    }

    /**
     * Only qty and price come from the dialog, unchecked; amt, wamt and maincommission are resent
     * from the bean as loaded, with three empty strings after them.
     */
    private void editPart(final RepairInfoDetailsBean bean, final String qty, final String price) {
        showLoadDialog("保存中...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateSerRepairDetailById(this, repairId, bean.id,
                        bean.type_, qty, price, bean.amt, bean.wamt, bean.maincommission, "", "", "")), new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        getSerRepairInfoByRepairid(repairId);
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(CompleteStateActivity.this, result.Message);
                        }
                    }
                });
    }
}
