/*
 * Collects service projects or parts for one repair order and saves them to the server. Intent
 * extras fill the public fields, and the shared mListAll selection list is passed to one or two
 * pager fragments. A grid title bar sets `type` and the pager page, and `type` then decides what
 * the add button shows and opens. A save goes through addRepairdInfo or addRepairdInfoComplete,
 * which turn the selected entries into JSON rows and post them. When an order is being opened
 * under a non-customer account type, the account-type dialog from editProjectOrMaterials runs
 * first. The static `activity` field exposes the live instance to other screens.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateComboActivity;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateServiceProjectActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.AddProjectNumsResult;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.GridTitleResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.AddProjectMaterialHistoryPamatModle;
import com.synetec.keepcarhelp.modle.GridTitleModel;
import com.synetec.keepcarhelp.modle.MyEPCParmtModel;
import com.synetec.keepcarhelp.modle.ProdServiceMoreModle;
import com.synetec.keepcarhelp.modle.ProdServiceMorePushModle;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.ReparidAddDispatchingModle;
import com.synetec.keepcarhelp.modle.ReparidAddModle;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.Worbench_ComboModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GridTitleUtils;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.ListUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.JoinCarComboFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.JoinCarProdFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.JoinCarProdMaterialsFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.JoinCarProjectFragment;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteMaterialsActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddProjectMaterialHistoryActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechCompleteActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Handles the clicks of the add, back, save and material-history controls, and the dragging of the
 * floating material-history button through onTouch.
 */
public class AddProjectActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance never clears a newer one.
     */
    public static AddProjectActivity activity;
    /**
     * Shared selection list, replaced in initView by the "mListAll" extra and passed by reference
     * to every fragment. The save methods read Worbench_ProjectModle entries (their
     * isSelectProject flag and details) and Worbench_ComboModle entries from it and skip other
     * types.
     */
    public ArrayList<Object> mListAll = new ArrayList<>();
    public String repairid = ""; //维修ID
    public String services_type = ""; //车辆型号ID
    public String uuid = ""; //车辆VINID
    public String bullet = ""; //车辆型号
    public String myCarCode = ""; //车牌号码
    /**
     * An empty value marks an order being opened: it selects request mode 1 instead of 2 and adds
     * a project row for each project model during a save.
     */
    public String projectId = "";
    public MyEPCParmtModel myEPCParmtModel;
    ArrayList<Fragment> fragments;
    ClientUrlManage urlManage;
    TextView tv_car_number;
    TextView tv_select;
    TextView tv_add;
    public View rl_add;
    TextView tv_claimType;
    public ImageView img_change;
    LinearLayout lr_claimType;
    private MyViewPager vp;
    private RadioButton rb_project;
    private WorkbenchUrlManage workbenchUrlManage;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    /**
     * firstX/firstY keep the raw touch-down position and are compared at ACTION_UP; lastX/lastY
     * keep the previous event position so each move applies only the new delta.
     */
    private int firstX, firstY;
    /**
     * Set at ACTION_UP when the finger travelled more than 5 px. onTouch returns false, so the
     * click still arrives after a drag, and onClick uses this flag to ignore that click once and
     * then reset it.
     */
    private boolean isMove;
    private int lastX, lastY;
    List<Object> listTitle;
    /**
     * 1 combo, 2 service project, 3 EPC parts, 4 parts materials, as labelled in setTagVisible.
     * onClick reads it to pick the screen that rl_add opens.
     */
    private int type;
    TextView tv_materialHistory;
    /**
     * Stops a second submit: tv_add clears it, and each callback of the two save requests sets it
     * back, as do the dialog's cancel button and dismiss listener.
     */
    private boolean isButtonClick = true;
    /**
     * Account type sent with addRepairdInfo: "1" customer, "2" internal, "3" original factory, "4"
     * insurance, as set in the account-type dialog. It also decides whether that dialog appears
     * before saving.
     */
    String balancetypeid = "";
    /**
     * claimName and claimObjId hold the claim target picked in getSafeCompany's popup. They are
     * cleared whenever the dialog switches to the customer or internal account, or to a different
     * claim account type.
     */
    public String claimName;
    public String claimObjId;
    public static final String CUSTOMER_ID_KEY = "customerId";
    public String serverid;
    /**
     * One instance is reused for every history launch, and its fields are overwritten just before
     * each start.
     */
    AddProjectMaterialHistoryPamatModle addProjectMaterialHistoryPamatModle = new AddProjectMaterialHistoryPamatModle();
    /**
     * Backing list for the claim-object popup, cleared and refilled on each getSafeCompany
     * success.
     */
    List<Object> listTemp = new ArrayList<>();
    String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        // Published before initView builds the fragments, so the instance is reachable through the
        // static field for the whole life of the screen.
        activity = this;
        // A missing or empty extra becomes "1" (customer account). With "1", both the save button
        // and the back-save prompt skip the account-type dialog and submit directly.
        balancetypeid = getIntent().getStringExtra("balancetypeid");
        if (StringUtil.isEmpty(balancetypeid)){
            balancetypeid = "1";
        }
        // Only getSafeCompany uses this; the save requests go through workbenchUrlManage.
        urlManage = new ClientUrlManage(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the field if no later instance has replaced it.
        if (activity == this)
            activity = null;
    }

    /**
     * Reads the extras, resets the save flags, binds the views, builds the fragment list for the
     * entry mode, and then sets up the title grid and the fragment data. This order matters
     * because the grid callback and setTagVisible use vp, rl_add, img_change and fragments.
     */
    public void initView() {
        myEPCParmtModel = (MyEPCParmtModel) getIntent().getSerializableExtra("myEPCParmtModel");
        this.repairid = getIntent().getStringExtra("repairid");
        this.services_type = getIntent().getStringExtra("services_type");
        this.uuid = getIntent().getStringExtra("uuid");
        this.bullet = getIntent().getStringExtra("bullet");
        this.myCarCode = getIntent().getStringExtra("myCarCode");
        this.projectId = getIntent().getStringExtra("projectId");
        // The extra replaces the initial empty list entirely, so the fragments and save methods
        // work on the list the caller sent.
        this.mListAll = (ArrayList<Object>) getIntent().getSerializableExtra("mListAll");
        this.customerId = getIntent().getStringExtra(CUSTOMER_ID_KEY);
        this.serverid = getIntent().getStringExtra("serverid");
        // Called before setFragmentDatas hands the list to the fragments.
        ListUtils.removeDuplicateTemp(mListAll);
        // "isSave" is read by the back handler to decide whether to ask about saving. "isSave_out"
        // is set to true only after one of the two save requests succeeds.
        BaseApplication.getInstance().put("isSave", false);
        BaseApplication.getInstance().put("isSave_out", false);
        rb_project = (RadioButton) findViewById(R.id.rb_project);
        vp = (MyViewPager) findViewById(R.id.vp);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_car_number.setText(myCarCode);
        tv_select = (TextView) findViewById(R.id.tv_select);
        rb_project.setChecked(true);
        tv_add = (TextView) findViewById(R.id.tv_add);
        rl_add = findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_materialHistory = (TextView) findViewById(R.id.tv_materialHistory);
        tv_materialHistory.setOnClickListener(this);
        tv_materialHistory.setOnTouchListener(this);
        // The draggable material-history button appears only when the caller marks the entry with
        // "isProfessionaJoinCar".
        if (this.getIntent().hasExtra("isProfessionaJoinCar")) {
            tv_materialHistory.setVisibility(View.VISIBLE);
        } else {
            tv_materialHistory.setVisibility(View.GONE);
        }
        img_change = (ImageView) findViewById(R.id.img_change);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_add.setOnClickListener(this);
        fragments = new ArrayList<>();
        // With "isAddProject" the pager has one JoinCarProjectFragment and no title grid.
        // Otherwise page 0 is JoinCarProdMaterialsFragment and page 1 is JoinCarProdFragment,
        // which is left out for "isPickingInfoUpdateTech". Code that handles type 3 reads
        // fragments.get(1) as JoinCarProdFragment.
        if (this.getIntent().hasExtra("isAddProject")) {
            this.type = 2;
            fragments.add(new JoinCarProjectFragment());
            findViewById(R.id.gv_title).setVisibility(View.GONE);
        } else {
            this.type = 4;
            JoinCarProdMaterialsFragment joinCarProdMaterialsFragment = new JoinCarProdMaterialsFragment();
            // The materials fragment receives customerId under the same key that this activity
            // reads from its intent.
            Bundle bundle = new Bundle();
            bundle.putString(CUSTOMER_ID_KEY, customerId);
            joinCarProdMaterialsFragment.setArguments(bundle);
            fragments.add(joinCarProdMaterialsFragment);
            if (this.getIntent().hasExtra("isPickingInfoUpdateTech")) {
                findViewById(R.id.gv_title).setVisibility(View.GONE);
            } else {
                fragments.add(new JoinCarProdFragment());
            }
        }
        // Runs before the adapter is set, so the add button and its icon already match the
        // starting type. It needs rl_add and img_change, which are bound above.
        setTagVisible(this.type);
        // The adapter gets the same list object, so vp.getCurrentItem() can index `fragments`
        // directly, as onActivityResult does.
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Shows the "已选:" label with an empty count until a fragment reports a number through
        // setNums.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_addProject), languagePresenter.getTextLanguageMessage("已选")+":", "")));
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // The titles are built after vp and fragments exist because the grid callback switches
        // pages. The fragment data is passed afterwards.
        initGridTitleDatas();
        setFragmentDatas();
        // For this entry, only the first title ("配件材料") is selected, GridTitleUtils is asked to
        // redraw, and then type and page are set to match page 0.
        if (!this.getIntent().hasExtra("isAddProject") && this.getIntent().hasExtra("isProfessionaJoinCar")) {    //专营版添加项目进入的配件材料，设置第一个Gridtitle选中
            if (listTitle != null) {
                for (int i = 0; i < listTitle.size(); i++) {
                    GridTitleModel gridTitleModel = (GridTitleModel) listTitle.get(i);
                    if (i == 0) {
                        gridTitleModel.isSelect = true;
                    } else {
                        gridTitleModel.isSelect = false;
                    }
                }
                GridTitleUtils.getInstence().setGridSelectPositionNotify();
            }
            this.type = 4;
            setTagVisible(this.type);
            vp.setCurrentItem(0,false);
        }
        // The button text is passed through languagePresenter like the other labels.
        languagePresenter.setTextLanguageToTv(tv_add);
    }

    /**
     * Gives each fragment, matched by its concrete class, the shared mListAll and a callback that
     * forwards its selected count to setNums. JoinCarProdFragment also receives rl_add and the
     * vehicle identifiers (bullet, uuid, services_type, myEPCParmtModel) it needs for parts
     * lookup.
     */
    public void setFragmentDatas() {
        // Without fragments there is nothing to feed and the label keeps its empty count.
        if (fragments == null || fragments.size() == 0)
            return;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof JoinCarComboFragment) {
                ((JoinCarComboFragment) fragments.get(i)).getActivityDatas(mListAll, new AddProjectNumsResult() {
                    @Override
                    public void sucess(int num) {
                        setNums(num);
                    }

                    @Override
                    public void failue() {

                    }
                });
            } else if (fragments.get(i) instanceof JoinCarProjectFragment) {
                ((JoinCarProjectFragment) fragments.get(i)).getActivityDatas(mListAll, new AddProjectNumsResult() {
                    @Override
                    public void sucess(int num) {
                        setNums(num);
                    }

                    @Override
                    public void failue() {

                    }
                });
            } else if (fragments.get(i) instanceof JoinCarProdFragment) {
                ((JoinCarProdFragment) fragments.get(i)).getActivityDatas(rl_add, mListAll, bullet, uuid, services_type, myEPCParmtModel, new AddProjectNumsResult() {
                    @Override
                    public void sucess(int num) {
                        setNums(num);
                    }

                    @Override
                    public void failue() {

                    }
                });
            } else if (fragments.get(i) instanceof JoinCarProdMaterialsFragment) {
                ((JoinCarProdMaterialsFragment) fragments.get(i)).getActivityDatas(mListAll, new AddProjectNumsResult() {
                    @Override
                    public void sucess(int num) {
                        setNums(num);
                    }

                    @Override
                    public void failue() {

                    }
                });
            }
        }
    }

    /**
     * Builds one title ("服务项目") for "isAddProject", otherwise two ("配件材料" selected, then "EPC配件"),
     * with the first one selected. The callback matches the clicked text against the same
     * languagePresenter lookups, so a title is only handled if both translations agree.
     */
    public void initGridTitleDatas() {
        int length = 2;

        listTitle = new ArrayList<>();
        if (getIntent().hasExtra("isAddProject"))
            length = 1;
        // Declared outside the loop, but each pass creates a new instance before adding it, so the
        // list never holds the same object twice.
        GridTitleModel gridTitleModel = null;
        for (int i = 0; i < length; i++) {
            if (length == 1) {
                switch (i) {
                    case 0:
                        gridTitleModel = new GridTitleModel();
                        gridTitleModel.message = languagePresenter.getTextLanguageMessage("服务项目");
                        gridTitleModel.isSelect = true;
                        break;
                }
            }
            else
            {
                switch (i) {
                    case 0:
                        gridTitleModel = new GridTitleModel();
                        gridTitleModel.message = languagePresenter.getTextLanguageMessage("配件材料");
                        gridTitleModel.isSelect = true;
                        break;
                    case 1:
                        gridTitleModel = new GridTitleModel();
                        gridTitleModel.message = languagePresenter.getTextLanguageMessage("EPC配件");
                        break;
                }
            }

            listTitle.add(gridTitleModel);
        }
        // Maps the clicked title to type and page: "服务项目" gives type 2 on page 0, "配件材料" type 4 on
        // page 0, and "EPC配件" type 3 on page 1. Each change switches without animation and
        // refreshes the add button first.
        GridTitleUtils.getInstence().setGridTitleViewResult(this, listTitle, new GridTitleResult() {
            @Override
            public void sucess(String sth) {
                if (StringUtil.isSame(sth, languagePresenter.getTextLanguageMessage("服务项目"))) {
                    type = 2;
                    setTagVisible(type);
                    vp.setCurrentItem(0,false);
                } else if (StringUtil.isSame(sth, languagePresenter.getTextLanguageMessage("配件材料"))) {
                    type = 4;
                    setTagVisible(type);
                    vp.setCurrentItem(0,false);
                } else if (StringUtil.isSame(sth, languagePresenter.getTextLanguageMessage("EPC配件"))) {
                    type = 3;
                    setTagVisible(type);
                    vp.setCurrentItem(1,false);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Syncs rl_add and img_change with the given type, and type 1 leaves them unchanged. For type
     * 3 the add button is hidden when JoinCarProdFragment reports isJYEPCData "1". The search icon
     * is assigned in both EPC cases, while type 4 keeps the add area visible but hides the icon.
     */
    public void setTagVisible(int type) {
        switch (type) {
            case 1://套餐
                break;
            case 2://项目
                rl_add.setVisibility(View.VISIBLE);
                img_change.setImageResource(R.mipmap.iv_u_new_add);
                break;
            case 3://EPC配件
                if (fragments != null && fragments.size() != 0) {
                    JoinCarProdFragment joinCarProdFragment = (JoinCarProdFragment) fragments.get(1);
                    // A null isJYEPCData is treated like any value other than "1": the add button
                    // and its icon stay visible.
                    if (joinCarProdFragment.isJYEPCData != null && StringUtil.isSame(joinCarProdFragment.isJYEPCData, "1")) {
                        rl_add.setVisibility(View.GONE);
                    } else {
                        rl_add.setVisibility(View.VISIBLE);
                        img_change.setVisibility(View.VISIBLE);
                    }
                }
                img_change.setImageResource(R.mipmap.searchbai);
                break;
            case 4://配件材料
                rl_add.setVisibility(View.VISIBLE);
                img_change.setImageResource(R.mipmap.iv_u_new_add);
                img_change.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the screen for the current type with request code 199. Type 4 and any other
            // value open nothing. onActivityResult hands the result to the fragment on the current
            // page.
            case R.id.rl_add:
                Intent intent = null;
                switch (this.type) {
                    case 1:
                        intent = new Intent(this, UpdateComboActivity.class);
                        break;
                    case 2:
                        intent = new Intent(this, UpdateServiceProjectActivity.class);
                        break;
                    case 3:
                        // The EPC search needs the parts-catalog table suffix and main key that
                        // JoinCarProdFragment holds. Empty strings are sent if the fragment
                        // reference is null.
                        JoinCarProdFragment joinCarProdFragment = (JoinCarProdFragment) fragments.get(1);
                        intent = new Intent(this, ProdNameSearchActivity.class);
                        intent.putExtra("services_type", services_type);
                        intent.putExtra("bomTable", joinCarProdFragment != null ? joinCarProdFragment.bom_table_suffix : "");
                        intent.putExtra("mainKeyUUID", joinCarProdFragment != null ? joinCarProdFragment.bom_main_key_uuid : "");
                        intent.putExtra("carName", bullet);
                        intent.putExtra("uuid", uuid);
                        break;
                    case 4://配件材料
                        break;
                }
                if (intent != null)
                    startActivityForResult(intent, 199);
                break;
            case R.id.rl_back:
                // initView stored false under "isSave", so the cast has a Boolean to unbox. A
                // technician-finish entry never prompts and just closes.
                boolean isSave = (boolean) BaseApplication.getInstance().get("isSave");
                if (this.getIntent().hasExtra("isTechFinish")) {
                    isSave = false;
                }
                if (isSave) {
                    // Confirming saves along the same routes as tv_add. Declining still returns
                    // RESULT_OK and closes without sending anything.
                    DialogUtil.getConfirmDialog_finish(this, "是否保存?", false, new DialogDismissResult() {
                        @Override
                        public void sucess() {
                            if (getIntent().hasExtra("isCompleteState")) {
                                addRepairdInfoComplete();
                            } else {
                                // Example: projectId "" with balancetypeid "4" opens the
                                // account-type dialog, while projectId "" with "1" saves at once
                                // through addRepairdInfo.
                                if (StringUtil.isEmpty(projectId) && !StringUtil.isSame(balancetypeid, "1"))//projectId是空字符串 表示是开单操作
                                    editProjectOrMaterials();
                                else
                                    addRepairdInfo();
                            }
                        }

                        @Override
                        public void onFailure() {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else
                    finish();
                break;
            case R.id.tv_add:
                // The first tap clears the flag and starts the save. Later taps, until a callback
                // restores the flag, only show the loading dialog again.
                if (isButtonClick) {
                    isButtonClick = false;
                    if (this.getIntent().hasExtra("isCompleteState")) {
                        // On a technician-finish entry, at least one selected project that is not
                        // yet a technician project must exist. Otherwise the flag is restored so
                        // the user can pick one and tap again.
                        boolean isSelectNext = false;
                        if (this.getIntent().hasExtra("isTechFinish")) {
                            for (int i = 0; i < mListAll.size(); i++) {
                                if (mListAll.get(i) instanceof Worbench_ProjectModle) {
                                    Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
                                    if (worbench_projectModle.isSelectProject && !worbench_projectModle.isTech) {
                                        isSelectNext = true;
                                        break;
                                    }
                                }
                            }
                            if (isSelectNext)
                                addRepairdInfoComplete();
                            else {
                                isButtonClick = true;
                                ToastUtil.showToast(this, "一个项目还未选择哦!");
                            }
                        } else
                            addRepairdInfoComplete();
                    } else{
                        // Same routing as the back-save prompt: opening an order under a
                        // non-customer account goes through editProjectOrMaterials, whose OK
                        // button calls addRepairdInfo. Every other case submits directly.
                        if(StringUtil.isEmpty(projectId) && !StringUtil.isSame(balancetypeid, "1")) {
                            editProjectOrMaterials();
                        }
                        else {
                            addRepairdInfo();
                        }
                    }
                } else {
                    showLoadDialog("正在加载,请稍后...");
                }
                break;
            case R.id.tv_materialHistory:
                // A tap that ended a drag (isMove set in onTouch) is ignored once, and the flag is
                // reset for the next real tap.
                if (!isMove) {
                    addProjectMaterialHistoryPamatModle.serverid = serverid;
                    addProjectMaterialHistoryPamatModle.bullet = bullet;
                    Intent intent1 = new Intent(this, AddProjectMaterialHistoryActivity.class);
                    // Takes the name of the first selected project. If none is selected,
                    // projectName keeps whatever the reused model held before.
                    for (int j = 0; j < mListAll.size(); j++) {
                        if (mListAll.get(j) instanceof Worbench_ProjectModle) {
                            Worbench_ProjectModle projectModel_Temp = (Worbench_ProjectModle) mListAll.get(j);
                            if (projectModel_Temp.isSelectProject) {
                                addProjectMaterialHistoryPamatModle.projectName = projectModel_Temp.name;
                                break;
                            }
                        }
                    }
                    addProjectMaterialHistoryPamatModle.arrageId = projectId;
                    addProjectMaterialHistoryPamatModle.repairId = repairid;
                    intent1.putExtra("addProjectMaterialHistoryPamatModle", addProjectMaterialHistoryPamatModle);
                    startActivity(intent1);
                } else {
                    isMove = false;
                }
                break;
        }
    }

    /**
     * Fills the same resource as initView, now with the count plus the localized unit. For
     * example, num 3 gives "已选:" and "3" followed by "项".
     */
    public void setNums(int num) {
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_addProject), languagePresenter.getTextLanguageMessage("已选")+":", num + languagePresenter.getTextLanguageMessage("项"))));
    }

    /**
     * Builds one flat ReparidAddModle list from mListAll and posts it with the repair id, account
     * type and claim target. For each selected project, every detail becomes a row: type_ "30"
     * gives a Type "4" part row and "31" gives a Type "3" EPC row. Placeholder rows follow, then a
     * Type "1" project row when opening an order. Combos become Type "2" rows.
     */
    public void addRepairdInfo() {
        showLoadDialog("正在加载,请稍后...");
        List<ReparidAddModle> mList_ReparidAddModles = new ArrayList<>();
        // Both flags are declared outside the loop over mListAll, so they build up over all
        // selected projects instead of resetting for each one.
        boolean isEPC = false;
        boolean isMaterialHistory = false;
        for (int i = 0; i < mListAll.size(); i++) {
            if (mListAll.get(i) instanceof Worbench_ProjectModle) {
                Worbench_ProjectModle projectModel = (Worbench_ProjectModle) mListAll.get(i);
                if (projectModel.isSelectProject) {
                    for (int j = 0; j < projectModel.repairInfoDetailsBeens.size(); j++) {
                        ReparidAddModle reparidAddModle = new ReparidAddModle();
                        RepairInfoDetailsBean repairInfoDetailsBeen = projectModel.repairInfoDetailsBeens.get(j);

                        // A part row carries Price "0" and SalePrice "0", plus one product entry
                        // with quantity "1". The product price is the detail's saleprice or "0",
                        // the warehouse is whid or "0", and both supplier ids are "0".
                        if (StringUtil.isSame(repairInfoDetailsBeen.type_, "30")) { //是配件
                            reparidAddModle.Pid = repairInfoDetailsBeen.pid;
                            reparidAddModle.id = StringUtil.isEmpty(repairInfoDetailsBeen.id) ? "0" : StringUtil.parseEmpty(repairInfoDetailsBeen.id);
                            reparidAddModle.Pname = repairInfoDetailsBeen.pname;
                            reparidAddModle.Price = "0";
                            reparidAddModle.Qty = repairInfoDetailsBeen.qty;
                            reparidAddModle.Type = "4";
                            reparidAddModle.Drowingno = "";
                            reparidAddModle.SalePrice = "";
                            // SalePrice was just set to "", so this always turns it into "0".
                            if (StringUtil.isEmpty(reparidAddModle.SalePrice))
                                reparidAddModle.SalePrice = "0";
                            reparidAddModle.ArrageId = projectId;
                            ProdServiceMorePushModle prodServiceMorePushModel = new ProdServiceMorePushModle();
                            prodServiceMorePushModel.Pid = repairInfoDetailsBeen.pid;
                            prodServiceMorePushModel.id = StringUtil.isEmpty(repairInfoDetailsBeen.id) ? "0" : StringUtil.parseEmpty(repairInfoDetailsBeen.id);
                            prodServiceMorePushModel.Pcode = repairInfoDetailsBeen.code;
                            prodServiceMorePushModel.Pname = repairInfoDetailsBeen.pname;
                            prodServiceMorePushModel.Qty = "1";
                            if (StringUtil.isEmpty(repairInfoDetailsBeen.saleprice))
                                prodServiceMorePushModel.Price = "0";
                            else
                                prodServiceMorePushModel.Price = repairInfoDetailsBeen.saleprice;
                            prodServiceMorePushModel.Whid = StringUtil.isEmpty(repairInfoDetailsBeen.whid) ? "0" : repairInfoDetailsBeen.whid;
                            prodServiceMorePushModel.Whname = repairInfoDetailsBeen.whname;
                            prodServiceMorePushModel.Spec = repairInfoDetailsBeen.spec;
                            prodServiceMorePushModel.Unitname = StringUtil.parseEmpty(repairInfoDetailsBeen.unitname);
                            prodServiceMorePushModel.Fitcar = StringUtil.parseEmpty(repairInfoDetailsBeen.fitcarname);
                            prodServiceMorePushModel.Brandname = StringUtil.parseEmpty(repairInfoDetailsBeen.brandname);
                            prodServiceMorePushModel.Prodarea = StringUtil.parseEmpty(repairInfoDetailsBeen.addressname);
                            prodServiceMorePushModel.Drowingno = StringUtil.parseEmpty(repairInfoDetailsBeen.drawingno);
                            prodServiceMorePushModel.SupplieRrentId = "0";
                            prodServiceMorePushModel.SupplierChainId = "0";
                            reparidAddModle.Products.add(prodServiceMorePushModel);
                            isMaterialHistory = true;
                        } else if (StringUtil.isSame(repairInfoDetailsBeen.type_, "31")) {  //是EPC配件
                            reparidAddModle.Pid = repairInfoDetailsBeen.pid;
                            reparidAddModle.id = StringUtil.isEmpty(repairInfoDetailsBeen.id) ? "0" : StringUtil.parseEmpty(repairInfoDetailsBeen.id);
                            reparidAddModle.Pname = repairInfoDetailsBeen.pname;
                            reparidAddModle.Price = "1";
                            reparidAddModle.Qty = repairInfoDetailsBeen.qty;
                            reparidAddModle.Type = "3";
                            reparidAddModle.Drowingno = repairInfoDetailsBeen.drowingno;
                            reparidAddModle.SalePrice = repairInfoDetailsBeen.saleprice;
                            if (StringUtil.isEmpty(reparidAddModle.SalePrice))
                                reparidAddModle.SalePrice = "0";
                            reparidAddModle.ArrageId = projectId;
                            for (int k = 0; k < repairInfoDetailsBeen.mList_prodServiceMoreModles.size(); k++) {
                                ProdServiceMoreModle addDispatching_prodServiceMoreModle = repairInfoDetailsBeen.mList_prodServiceMoreModles.get(k);
                                ProdServiceMorePushModle prodServiceMorePushModel = new ProdServiceMorePushModle();
                                prodServiceMorePushModel.Pid = addDispatching_prodServiceMoreModle.prodid;
                                prodServiceMorePushModel.id = StringUtil.isEmpty(addDispatching_prodServiceMoreModle.id) ? "0" : StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.id);
                                prodServiceMorePushModel.Pcode = addDispatching_prodServiceMoreModle.code;
                                prodServiceMorePushModel.Pname = addDispatching_prodServiceMoreModle.name;
                                prodServiceMorePushModel.Qty = "1";
                                if (StringUtil.isEmpty(addDispatching_prodServiceMoreModle.retailprice))
                                    prodServiceMorePushModel.Price = "0";
                                else
                                    prodServiceMorePushModel.Price = addDispatching_prodServiceMoreModle.retailprice;
                                prodServiceMorePushModel.Whid = StringUtil.isEmpty(addDispatching_prodServiceMoreModle.Whid) ? "0" : addDispatching_prodServiceMoreModle.Whid;
                                prodServiceMorePushModel.Whname = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.Whname);
                                prodServiceMorePushModel.Spec = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.spec);
                                prodServiceMorePushModel.Unitname = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.unitname);
                                prodServiceMorePushModel.Fitcar = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.fitcarname);
                                prodServiceMorePushModel.Brandname = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.brandname);
                                prodServiceMorePushModel.Prodarea = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.addressname);
                                prodServiceMorePushModel.Drowingno = StringUtil.parseEmpty(addDispatching_prodServiceMoreModle.drawingno);
                                // A product with it_supply 0 gets "0" supplier ids. Any other
                                // value takes the rent and chain vendor ids from the logged-in
                                // user bean.
                                if (addDispatching_prodServiceMoreModle.it_supply == 0) {
                                    prodServiceMorePushModel.SupplieRrentId = "0";
                                    prodServiceMorePushModel.SupplierChainId = "0";
                                } else {
                                    prodServiceMorePushModel.SupplieRrentId = StringUtil.parseEmpty(BaseApplication.getInstance().userBean.vendorrentid);
                                    prodServiceMorePushModel.SupplierChainId = StringUtil.parseEmpty(BaseApplication.getInstance().userBean.vendorchainid);
                                }
                                reparidAddModle.Products.add(prodServiceMorePushModel);
                            }
                            isEPC = true;
                        }
                        mList_ReparidAddModles.add(reparidAddModle);
                    }
                    // Example: a selected project with only one "30" detail yields the part row
                    // and then an empty Type "3" row with id "-1". A project with only EPC details
                    // instead gets an empty Type "4" row.
                    if (!isEPC) {//没有EPC配件时候添需要添加一条空的
                        ReparidAddModle reparidAddModle = new ReparidAddModle();
                        reparidAddModle.Pid = "0";
                        reparidAddModle.id = "-1";
                        reparidAddModle.Pname = "";
                        reparidAddModle.Price = "1";
                        reparidAddModle.Qty = "1";
                        reparidAddModle.Type = "3";
                        if (StringUtil.isEmpty(reparidAddModle.SalePrice))
                            reparidAddModle.SalePrice = "0";
                        reparidAddModle.ArrageId = projectId;
                        mList_ReparidAddModles.add(reparidAddModle);
                    } else if (!isMaterialHistory) {//只有EPC配件需要加一条，服务器需要获取
                        ReparidAddModle reparidAddModle = new ReparidAddModle();
                        reparidAddModle.Pid = "0";
                        reparidAddModle.id = "-1";
                        reparidAddModle.Pname = "";
                        reparidAddModle.Price = "1";
                        reparidAddModle.Qty = "1";
                        reparidAddModle.Type = "4";
                        if (StringUtil.isEmpty(reparidAddModle.SalePrice))
                            reparidAddModle.SalePrice = "0";
                        reparidAddModle.ArrageId = projectId;
                        mList_ReparidAddModles.add(reparidAddModle);
                    }
                }
                // This check sits outside the isSelectProject block, so when an order is being
                // opened each Worbench_ProjectModle adds its own Type "1" row, with ArrageId "0",
                // whether selected or not.
                if (StringUtil.isEmpty(projectId)) {//开单操作
                    ReparidAddModle reparidAddModle = new ReparidAddModle();
                    reparidAddModle.Pid = projectModel.pid;
                    // An empty id is sent as "0". The price falls back to "0" and the quantity is
                    // the model's num as text.
                    reparidAddModle.id = StringUtil.isEmpty(projectModel.id) ? "0" : StringUtil.parseEmpty(projectModel.id);
                    reparidAddModle.Pname = projectModel.name;
                    reparidAddModle.Price = StringUtil.isEmpty(projectModel.price) ? "0" : projectModel.price;
                    reparidAddModle.Qty = projectModel.num + "";
                    reparidAddModle.Type = "1";
                    reparidAddModle.Drowingno = "";
                    reparidAddModle.SalePrice = "0";
                    reparidAddModle.ArrageId = "0";
                    mList_ReparidAddModles.add(reparidAddModle);
                }
            } else if (mListAll.get(i) instanceof Worbench_ComboModle) {
                ReparidAddModle reparidAddModle = new ReparidAddModle();
                Worbench_ComboModle projectModel = (Worbench_ComboModle) mListAll.get(i);
                reparidAddModle.Pid = projectModel.packageid;
                reparidAddModle.Pname = projectModel.name;
                reparidAddModle.Price = StringUtil.isEmpty(projectModel.tlamt) ? "0" : projectModel.tlamt;
                reparidAddModle.Qty = projectModel.num + "";
                reparidAddModle.Type = "2";
                reparidAddModle.Drowingno = "";
                reparidAddModle.SalePrice = "0";
                reparidAddModle.ArrageId = "0";
                mList_ReparidAddModles.add(reparidAddModle);
            }
        }
        // fastjson turns the list into the JSON body. The mode argument is 1 when projectId is
        // empty (opening an order) and 2 otherwise.
        String json = JSON.toJSONString(mList_ReparidAddModles);
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerRepairDetailList(this, StringUtil.isEmpty(projectId) ? 1 : 2, repairid, json, balancetypeid, claimName, claimObjId)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                BaseApplication.getInstance().put("isSave_out", true);
                if (AddJoinProjectQuoteMaterialsActivity.activity != null)
                    FinishSelectActivity.getInstance().finishActivity(AddJoinProjectQuoteMaterialsActivity.activity);
                finish();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
                if (returnValue != null) {
                    if (StringUtil.isEmpty(projectId) && returnValue.State == 2) {
                        DialogUtil.getConfirmDialog(AddProjectActivity.this, returnValue.Message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, true, true);
                        return;
                    } else
                        ToastUtil.showToast(AddProjectActivity.this, returnValue.Message);
                }
                finish();
            }
        });
    }

    /**
     * Posts the parts of the selected projects for the repair through
     * serRepair_AddProductByArrageId. It sends no account type or claim fields and adds no
     * placeholder rows. Part details ("30") become Type "0" rows with their warehouse, EPC details
     * ("31") become Type "1" rows with warehouse "0", and other detail types are skipped.
     */
    public void addRepairdInfoComplete() {
        showLoadDialog("正在加载,请稍后...");
        List<ReparidAddDispatchingModle> mList_ReparidAddModles = new ArrayList<>();
        // The variable is reused, but every branch assigns a new instance before adding it, so no
        // two list entries share an object.
        ReparidAddDispatchingModle reparidAddModle = null;
        for (int i = 0; i < mListAll.size(); i++) {
            if (mListAll.get(i) instanceof Worbench_ProjectModle) {
                Worbench_ProjectModle projectModel = (Worbench_ProjectModle) mListAll.get(i);
                if (projectModel.isSelectProject) {
                    for (int j = 0; j < projectModel.repairInfoDetailsBeens.size(); j++) {
                        RepairInfoDetailsBean repairInfoDetailsBeen = projectModel.repairInfoDetailsBeens.get(j);
                        if (StringUtil.isSame(repairInfoDetailsBeen.type_, "30")) { //是配件
                            reparidAddModle = new ReparidAddDispatchingModle();
                            reparidAddModle.Type = "0";
                            reparidAddModle.Pid = StringUtil.parseEmpty(repairInfoDetailsBeen.pid);
                            reparidAddModle.Pname = StringUtil.parseEmpty(repairInfoDetailsBeen.pname);
                            reparidAddModle.Whid = StringUtil.isEmpty(repairInfoDetailsBeen.whid) ? "0" : repairInfoDetailsBeen.whid;
                            reparidAddModle.UUID = StringUtil.parseEmpty(repairInfoDetailsBeen.uuid);
                            reparidAddModle.Qty = "1";
                            // The price comes from the detail's price field, unlike
                            // addRepairdInfo, which uses saleprice. Empty becomes "0" and the
                            // quantity is always "1".
                            if (StringUtil.isEmpty(repairInfoDetailsBeen.price))
                                reparidAddModle.Price = "0";
                            else
                                reparidAddModle.Price = StringUtil.parseEmpty(repairInfoDetailsBeen.price);
                            reparidAddModle.Drowingno = StringUtil.parseEmpty(repairInfoDetailsBeen.drowingno);
                            reparidAddModle.SalePrice = "0";
                            reparidAddModle.Fitcar = StringUtil.parseEmpty(repairInfoDetailsBeen.fitcarname);
                            reparidAddModle.Defaultimage = StringUtil.parseEmpty(repairInfoDetailsBeen.defaultimage);
                            reparidAddModle.BrandName = "";
                            reparidAddModle.ArrageId = projectId;
                        } else if (StringUtil.isSame(repairInfoDetailsBeen.type_, "31")) {  //是EPC配件
                            reparidAddModle = new ReparidAddDispatchingModle();
                            reparidAddModle.Type = "1";
                            reparidAddModle.Pid = repairInfoDetailsBeen.pid;
                            reparidAddModle.Pname = repairInfoDetailsBeen.pname;
                            reparidAddModle.Whid = "0";
                            reparidAddModle.UUID = StringUtil.parseEmpty(repairInfoDetailsBeen.uuid);
                            reparidAddModle.Qty = "1";
                            if (StringUtil.isEmpty(repairInfoDetailsBeen.price))
                                reparidAddModle.Price = "0";
                            else
                                reparidAddModle.Price = StringUtil.parseEmpty(repairInfoDetailsBeen.price);
                            reparidAddModle.Drowingno = StringUtil.parseEmpty(repairInfoDetailsBeen.drowingno);
                            reparidAddModle.SalePrice = "0";
                            reparidAddModle.Fitcar = StringUtil.parseEmpty(repairInfoDetailsBeen.fitcarname);
                            reparidAddModle.Defaultimage = StringUtil.parseEmpty(repairInfoDetailsBeen.defaultimage);
                            reparidAddModle.BrandName = StringUtil.parseEmpty(repairInfoDetailsBeen.brandname);
                            reparidAddModle.ArrageId = projectId;
                        } else
                            continue;
                        mList_ReparidAddModles.add(reparidAddModle);
                    }
                }
                // Unlike addRepairdInfo, projects already marked isTech add no project row here.
                if (StringUtil.isEmpty(projectId) && !projectModel.isTech) {//开单操作；后加入的项目，技师不能再加到另一个项目上
                    reparidAddModle = new ReparidAddDispatchingModle();
                    reparidAddModle.Pid = projectModel.pid;
                    reparidAddModle.id = StringUtil.isEmpty(projectModel.id) ? "0" : StringUtil.parseEmpty(projectModel.id);
                    reparidAddModle.Pname = projectModel.name;
                    reparidAddModle.Price = StringUtil.isEmpty(projectModel.price) ? "0" : projectModel.price;
                    reparidAddModle.Qty = projectModel.num + "";
                    reparidAddModle.Type = "1";
                    reparidAddModle.Drowingno = "";
                    reparidAddModle.SalePrice = "0";
                    reparidAddModle.ArrageId = "0";
                    mList_ReparidAddModles.add(reparidAddModle);
                }
            }
        }
        String json = JSON.toJSONString(mList_ReparidAddModles);
        // Only repairid and the JSON are sent. The request routes its callbacks the same way as
        // addRepairdInfo, minus the State 2 dialog.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddProductByArrageId(this, repairid, json)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                BaseApplication.getInstance().put("isSave_out", true);
                // After a technician-finish save, the WorkbenchTechCompleteActivity instance is
                // closed as well, so the user goes back past it.
                if (getIntent().hasExtra("isTechFinish"))
                    FinishSelectActivity.getInstance().finishActivity(WorkbenchTechCompleteActivity.activity);
                finish();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
                if (returnValue != null)
                    ToastUtil.showToast(AddProjectActivity.this, returnValue.Message);
                // A failure still closes the screen after any message. Only a transport error in
                // onError keeps it open.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every 199 result is forwarded to the fragment of the page in front, whose type started
        // the request (the EPC search result belongs to JoinCarProdFragment on page 1).
        if (requestCode == 199) {
            // An empty fragment list can only report the problem with a toast, because no page can
            // take the result.
            if (fragments != null && fragments.size() != 0)
                fragments.get(vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            else
                ToastUtil.showToast(this, "数据回传出问题了哦！");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // The window size from LayoutParamentUtils sets the right and bottom limits for the
        // clamping below.
        int maxW = LayoutParamentUtils.getWindowParamentWidth(this);
        int maxH = LayoutParamentUtils.getWindowParamentHigth(this);

        switch (v.getId()) {
            case R.id.tv_materialHistory:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        // The pressed background is set on down and on every move, and the normal
                        // background is restored on up.
                        tv_materialHistory.setBackgroundResource(R.drawable.textround_yuan_lv);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_materialHistory.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // The delta is taken from the previous event, not from the touch-down
                        // point, so each move shifts the view by the new distance only.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;

                        // Each edge is clamped while the width or height is kept. Example: maxW
                        // 1080, width 200 and a computed right edge of 1150 give r 1080 and l 880.
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (r > maxW) {
                            r = maxW;
                            l = r - v.getWidth();
                        }
                        if (b > maxH) {
                            b = maxH;
                            t = b - v.getHeight();
                        }
                        // layout() places the view at the new bounds directly, without changing
                        // its layout params.
                        v.layout(l, t, r, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // 如果手指离开屏幕时，被查询的位置与刚按下时的位置相差的不大，则视为点击事件。
                        if (Math.abs(x - firstX) > 5 || Math.abs(y - firstY) > 5) {
                            isMove = true;
                        }
                        tv_materialHistory.setBackgroundResource(R.drawable.textround_yuan_danlan);
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled, where the account type and claim target
     * are chosen before addRepairdInfo is called. The window size is set after show() and after
     * the listeners are wired.
     */
    public void editProjectOrMaterials() {// 编辑维修项目对话框
        Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_edit_project, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除dialog的title
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // Showing is skipped while the activity is finishing, which avoids attaching a window to a
        // closing activity.
        if (!dialog.isShowing() && !isFinishing())
            dialog.show();
        // Wires the views and sets the starting account type from balancetypeid, so the dialog
        // opens showing the current value.
        lisnerItemEidtProject(view, dialog);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // A factor of 1.0 keeps the full display size, so the dialog covers the screen in both
        // directions.
        layoutParams.height = (int) (display.getHeight() * 1.0); // 高度设置为屏幕高度
        layoutParams.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Binds the dialog's controls to balancetypeid, claimName and claimObjId, and hides the three
     * rows the dialog does not use here. The OK button validates and then calls addRepairdInfo.
     */
    public void lisnerItemEidtProject(View view, final Dialog dialog) {
        final TextView tv_accountType = (TextView) view.findViewById(R.id.tv_accountType);
        // Kept in fields rather than locals because the OK check and the callback in
        // getSafeCompany need them after this method returns.
        tv_claimType = (TextView) view.findViewById(R.id.tv_claimType);
        final View v_claimType = view.findViewById(R.id.v_claimType);
        LinearLayout lr_accountType = (LinearLayout) view.findViewById(R.id.lr_accountType);
        lr_claimType = (LinearLayout) view.findViewById(R.id.lr_claimType);
        view.findViewById(R.id.lr_chang01).setVisibility(View.GONE);
        view.findViewById(R.id.v_chang01).setVisibility(View.GONE);
        view.findViewById(R.id.lr_chang02).setVisibility(View.GONE);
        view.findViewById(R.id.v_chang02).setVisibility(View.GONE);
        view.findViewById(R.id.lr_chang03).setVisibility(View.GONE);
        view.findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch at the end of this method sets a value for every case, so this check
                // guards against later changes emptying it.
                if (StringUtil.isEmpty(balancetypeid)) {
                    ToastUtil.showToast(AddProjectActivity.this, "帐类必须填写");
                    return;
                }
                // A claim target is required only while its row is shown, which is for
                // original-factory accounts and, when the app flag allows it, insurance accounts.
                if (lr_claimType.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_claimType.getText().toString())) {
                    ToastUtil.showToast(AddProjectActivity.this, "索赔对象不能为空哦!");
                    return;
                }
                addRepairdInfo();
            }
        });
        view.findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel makes tv_add usable again. The dismiss listener below does the same for
                // any other way the dialog closes.
                isButtonClick = true;
                dialog.dismiss();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isButtonClick = true;
            }
        });
        lr_accountType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup positions map to account ids out of order: 0 gives "1" (customer), 1
                // gives "2" (internal), 2 gives "4" (insurance) and 3 gives "3" (original
                // factory).
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(AddProjectActivity.this, 5, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int postiton) {
                        switch (postiton) {
                            case 0:
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("客户账"));
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "1";
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 1:
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("内部账"));
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "2";
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 2:
                                // Picking the account type that is already shown keeps the chosen
                                // claim target. Changing the type clears it, because claim targets
                                // are fetched separately for each type.
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), languagePresenter.getTextLanguageMessage("保险账"))) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("保险账"));
                                // The application value is read as text, and a missing value
                                // counts as "". Only "1" shows the claim row for insurance
                                // accounts.
                                String temp = KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto") != null ? KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto").toString() : "";
                                if (StringUtil.isSame(temp, "1")) {
                                    lr_claimType.setVisibility(View.VISIBLE);
                                    v_claimType.setVisibility(View.VISIBLE);
                                } else {
                                    lr_claimType.setVisibility(View.GONE);
                                    v_claimType.setVisibility(View.GONE);
                                }
                                balancetypeid = "4";
                                break;
                            case 3:
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), languagePresenter.getTextLanguageMessage("原厂账"))) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("原厂账"));
                                balancetypeid = "3";
                                lr_claimType.setVisibility(View.VISIBLE);
                                v_claimType.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            }
        });
        lr_claimType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each claim account type asks getSafeCompany for its own list: "1" for original
                // factory and "2" for insurance. Other account types fetch nothing.
                if (StringUtil.isSame(balancetypeid, "3")) {//原厂账
                    getSafeCompany("1");
                } else if (StringUtil.isSame(balancetypeid, "4")) {//保险账
                    getSafeCompany("2");
                }
            }
        });
        // Sets the dialog's initial state from balancetypeid. Every case clears the claim target,
        // so reopening the dialog always starts without one. Any unrecognised id falls back to the
        // customer account "1".
        switch (balancetypeid) {
            case "1":
                tv_accountType.setText(languagePresenter.getTextLanguageMessage("客户账"));
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "2":
                tv_accountType.setText(languagePresenter.getTextLanguageMessage("内部账"));
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "2";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "3":
                tv_accountType.setText(languagePresenter.getTextLanguageMessage("原厂账"));
                balancetypeid = "3";
                lr_claimType.setVisibility(View.VISIBLE);
                v_claimType.setVisibility(View.VISIBLE);
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "4":
                tv_accountType.setText(languagePresenter.getTextLanguageMessage("保险账"));
                balancetypeid = "4";
                lr_claimType.setVisibility(View.VISIBLE);
                v_claimType.setVisibility(View.VISIBLE);
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            default:
                tv_accountType.setText(languagePresenter.getTextLanguageMessage("客户账"));
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
        }
    }

    /**
     * Fetches the claim targets for the given type and shows them in a popup. The chosen entry
     * fills the claim row and the claimName and claimObjId fields that addRepairdInfo sends.
     */
    private void getSafeCompany(String supperType) {
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany(supperType)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                // Rows are read from the "table" part of the response as SafeCompanyBean objects.
                // A null result shows no popup.
                final ArrayList<SafeCompanyBean> safeCompanyBeans = (ArrayList<SafeCompanyBean>) returnValue.getPersons("table", SafeCompanyBean.class);
                listTemp.clear();
                if (safeCompanyBeans != null) {
                    // listTemp is filled from safeCompanyBeans in the same order, so the position
                    // returned by the popup indexes both lists alike.
                    listTemp.addAll(safeCompanyBeans);
                    SelectPicPopupWindow03 window03 = new SelectPicPopupWindow03(AddProjectActivity.this, 68, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object position) {
                            // The position arrives as an Object and is unboxed to an int index
                            // into the bean list.
                            SafeCompanyBean model = safeCompanyBeans.get((Integer) position);
                            tv_claimType.setText(model.name);
                            claimName = model.name;
                            claimObjId = model.id;
                        }
                    });
                    window03.showAtLocation(lr_claimType, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                // The server message is shown as a toast, and the claim row keeps its previous
                // value.
                ToastUtil.showToast(AddProjectActivity.this, returnValue.Message);
            }
        });
    }
}
