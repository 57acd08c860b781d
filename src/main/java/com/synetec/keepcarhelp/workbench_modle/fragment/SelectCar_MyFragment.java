/*
 * Shows a drill-down list of car models loaded level by level from the server for the hosting
 * EPCActivity. Tapping a non-leaf item loads its children. Tapping a leaf (is_end "1") either
 * returns the model to the caller or opens an enquiry web page. The fragment shares breadcrumb
 * lists with the activity (mHorizontList1 when index is 0, mHorizontList2 when index is 1) and
 * reads the search text from the activity's et field. After each load it regroups the list, adding
 * hot and undefined groups, and rebuilds the side bar that jumps the list to a group.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.CarTypeSideBar;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.SelectCar_MyAdapter;
import com.synetec.keepcarhelp.workbench_modle.epc.EPCActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectCar_MyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    Activity activity;
    /**
     * Backing list handed to the adapter at bind time; loads refill it in place with clear/addAll
     * and then notify the adapter.
     */
    ArrayList<CarModel> mList = new ArrayList<CarModel>();
    View view;
    ListView lv;
    SelectCar_MyAdapter selectCar_MyAdapter;

    private CarTypeSideBar slideBar;//右边字母

    /**
     * Set only when the host is an EPCActivity; the network calls and the leaf handling read the
     * intent and flags through it.
     */
    EPCActivity epcActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        if (activity instanceof EPCActivity) {
            epcActivity = (EPCActivity) activity;
        }
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_selectcar_myfragment, null);
        // Called here so the adapter, side bar and network helpers exist before the first
        // getCarModels call below.
        onBindView(view);

        if (savedInstanceState != null) {
            mList = (ArrayList<CarModel>) savedInstanceState.get("mListCarModel");
        }

        // Fetches only when the list is empty, so a list restored from saved state is shown
        // without a new request.
        if (mList != null && mList.size() <= 0) {
            getCarModels(2);
        }

        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        selectCar_MyAdapter = new SelectCar_MyAdapter(activity, SelectCar_MyFragment.this, mList);
        lv.setAdapter(selectCar_MyAdapter);
        slideBar = (CarTypeSideBar) view.findViewById(R.id.slideBar);
        slideBar.setOnTouchingLetterChangedListener(new CarTypeSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Passes the current level so the lookup matches the labels built in
                // getItemTitleData; -1 means no matching group, and the scroll position is kept.
                int position = selectCar_MyAdapter.getPositionForSelection(s, level);
                if (position != -1) {
                    lv.setSelection(position);
                }
            }
        });

        /************************** 网络操作 **************************/
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onInflaterLayout reads back.
        outState.putSerializable("mListCarModel", mList);
    }

    /**
     * Selects the breadcrumb list (0 uses mHorizontList1, 1 uses mHorizontList2), and is sent to
     * the server as index + 1.
     */
    int index;

    public void setIndex(int index) {
        this.index = index;

        // Refreshes the breadcrumb strip only when attached; before onAttach, activity is still
        // null.
        if (this.activity != null && ((EPCActivity) this.activity) != null) {
            ((EPCActivity) this.activity).horizontalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight onto mList, including the hot copies that setNullDatas puts at
        // the front.
        CarModel mCarModel = mList.get(position);

        if (StringUtil.isSame(mCarModel.is_end, "1")) {
            // Keeps at most one leaf at the end of the breadcrumb: with [root, brand, leafA],
            // tapping leafB gives [root, brand, leafB].
            if (index == 0) {
                if (((EPCActivity) this.activity).mHorizontList1.size() > 0) {
                    if (StringUtil.isSame
                            (((EPCActivity) this.activity).
                                         mHorizontList1.get(
                                    ((EPCActivity) this.activity).mHorizontList1.size() - 1).
                                                  is_end, "1")) {
                        ((EPCActivity) this.activity).
                                mHorizontList1.remove(((EPCActivity) this.activity).mHorizontList1.size() - 1);
                    }
                }
                ((EPCActivity) this.activity).mHorizontList1.add(mCarModel);
            } else if (index == 1) {
                if (((EPCActivity) this.activity).mHorizontList2.size() > 0) {
                    if (StringUtil.isSame
                            (((EPCActivity) this.activity).
                                         mHorizontList2.get(
                                    ((EPCActivity) this.activity).mHorizontList2.size() - 1).
                                                  is_end, "1")) {
                        ((EPCActivity) this.activity).
                                mHorizontList2.remove(((EPCActivity) this.activity).mHorizontList2.size() - 1);
                    }
                }
                ((EPCActivity) this.activity).mHorizontList2.add(mCarModel);
            }

            //车辆型号信息点选查询

            if (!epcActivity.getIntent().hasExtra("vin")) {

                // Without a "vin" extra, the selected model is returned to the caller as the
                // result and the activity closes.
                Intent mIntent = new Intent();
                mIntent.putExtra("carModel", mCarModel);
                epcActivity.setResult(Activity.RESULT_OK, mIntent);
                epcActivity.finish();

            } else {
                // With a "vin" extra, the activity stays open and an enquiry page for the model's
                // uuid is opened instead.
                Intent intent = new Intent(activity, YCGWebViewActivity.class);
                intent.putExtra("ADD_ENQUIRY_ORDER_URL", Constant.getAddEnquiryOrderUrl(mCarModel.uuid, null));
                startActivity(intent);
            }
        } else {
            // level is raised before setHorizontListDatas so that method takes its append branch
            // rather than its root-reset branch; the parent id is then set so the fetch returns
            // this item's children.
            level++;
            setHorizontListDatas(mCarModel);
            parentIdStr = mCarModel.id;
            getCarModels(2);
        }
    }

    /**
     * Drill-down depth, 0 at the top. It decides whether hot entries are added, how side-bar
     * labels are built and whether the breadcrumb is reset to its root.
     */
    public int level = 0;

    /********************** 网络请求 **********************/
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    /**
     * mType 2 allows the breadcrumb reset described below; both calls in this class pass 2.
     */
    public void getCarModels(final int mType) {
        showLoadDialog("正在加载,请稍后...");

        String mMainKey = ((EPCActivity) SelectCar_MyFragment.this.activity).et.getText().toString();

        // Request arguments are the search key, the current parent id, the category number index +
        // 1 and a fixed "0".
        okHttpManage.execRequest(epcActivity, requestManage.postEPCRequest(workbenchUrlManage.mainKeyAction_GetCarModelsForMobile
                (epcActivity, mMainKey, parentIdStr, (index + 1), "0")), new ResponseCallback() {
            @Override
            public void onError(Call request, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();

                // Items are parsed from the "table" array of the response.
                List<CarModel> list = returnValue.getPersons("table", CarModel.class);

                // A null or empty result leaves the current items and breadcrumb untouched.
                if (list != null && list.size() > 0) {
                    // At the top level (parent "-1") when the activity was not opened with
                    // "isProdSelect", or whenever isSelectEPC is set, the breadcrumb is rebuilt: a
                    // single root crumb at level 0, otherwise only a trailing leaf is dropped.
                    if ((StringUtil.isSame(parentIdStr, "-1") &&
                            !epcActivity.getIntent().hasExtra("isProdSelect")) ||
                            epcActivity.isSelectEPC) {
                        if (mType == 2) {
                            setHorizontListDatas(null);
                        }
                    }

                    mList.clear();
                    mList.addAll(list);

                    // Regrouping must run before notifying and before getItemTitleData, so the
                    // side bar includes the hot and undefined groups.
                    setNullDatas();
                    selectCar_MyAdapter.notifyDataSetChanged();
                    getItemTitleData();
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();

                if (returnValue != null) {
                    ToastUtil.showToast(activity, returnValue.Message);
                }

                if ((StringUtil.isSame(parentIdStr, "-1") &&
                        !epcActivity.getIntent().hasExtra("isProdSelect")) ||
                        epcActivity.isSelectEPC) {
                    if (mType == 2) {
                        setHorizontListDatas(null);
                    }
                }

                // A failure with State -99 keeps the displayed list; any other non-null failure
                // empties it.
                if (returnValue != null &&
                        returnValue.State != -99) {
                    mList.clear();

                    setNullDatas();
                    selectCar_MyAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * "-1" marks the top level and is also the id of the root breadcrumb item.
     */
    public String parentIdStr = "-1";

    //重置车型数据，填充未定义及热门车型
    public void setNullDatas() {
        // myList gathers items with no group so they can be moved to the end; hotList holds
        // relabelled copies that go to the front.
        List<CarModel> myList = new ArrayList<>();
        List<CarModel> hotList = new ArrayList<>();

        for (int j = 0; j < mList.size(); j++) {
            CarModel mCarModel = mList.get(j);

            if (StringUtil.isEmpty(mCarModel.view_group)) {
                // Labels the item in place, which also guarantees getItemTitleData a non-empty
                // view_group to take a first character from.
                mCarModel.view_group = languagePresenter.getTextLanguageMessage("未定义");
                myList.add(mCarModel);
            }

            if (level == 0 && (StringUtil.isSame(mCarModel.epckeytype, "2") ||
                    StringUtil.isSame(mCarModel.epckeytype, "3"))) {
                // Copied through a JSON round trip so relabelling the hot entry does not change
                // the group of the original, which stays in the list. Example at level 0: [A(group
                // "B"), X(no group), H(group "C", type 2)] becomes [H'(hot), A, H, X(undefined)].
                String dataStr = JSON.toJSONString(mCarModel);
                CarModel carType = GsonUtil.getPerson(dataStr, CarModel.class);
                carType.view_group = languagePresenter.getTextLanguageMessage("热门");
                hotList.add(carType);
            }
        }

        mList.removeAll(myList);

        if (mList.size() > 0) {
            mList.addAll(mList.size(), myList);
        } else {
            mList.addAll(myList);
        }

        //热门车型
        mList.addAll(0, hotList);
    }


    public void setHorizontListDatas(CarModel mCarModel) {
        // Always drops a trailing leaf crumb first, so a new selection never stacks after an
        // earlier leaf.
        if (index == 0) {
            if (((EPCActivity) this.activity).mHorizontList1.size() > 0) {
                if (StringUtil.isSame
                        (((EPCActivity) this.activity).
                                     mHorizontList1.get(
                                ((EPCActivity) this.activity).mHorizontList1.size() - 1).
                                              is_end, "1")) {
                    ((EPCActivity) this.activity).
                            mHorizontList1.remove(((EPCActivity) this.activity).mHorizontList1.size() - 1);
                }
            }

            // At level 0 the list is reset to one root crumb with id "-1", named passenger car for
            // index 0 and commercial vehicle for index 1; deeper levels append the given model
            // when it is non-null.
            if (level == 0) {
                CarModel mCarModel2 = new CarModel();
                mCarModel2.id = "-1";
                mCarModel2.name = languagePresenter.getTextLanguageMessage("乘用车");

                ((EPCActivity) this.activity).mHorizontList1.clear();
                ((EPCActivity) this.activity).mHorizontList1.add(mCarModel2);
            } else {
                if (mCarModel != null) {
                    ((EPCActivity) this.activity).mHorizontList1.add(mCarModel);
                }
            }
        } else if (index == 1) {
            if (((EPCActivity) this.activity).mHorizontList2.size() > 0) {
                if (StringUtil.isSame
                        (((EPCActivity) this.activity).
                                     mHorizontList2.get(
                                ((EPCActivity) this.activity).mHorizontList2.size() - 1).
                                              is_end, "1")) {
                    ((EPCActivity) this.activity).
                            mHorizontList2.remove(((EPCActivity) this.activity).mHorizontList2.size() - 1);
                }
            }

            if (level == 0) {
                CarModel mCarModel2 = new CarModel();
                mCarModel2.id = "-1";
                mCarModel2.name = languagePresenter.getTextLanguageMessage("商用车");

                ((EPCActivity) this.activity).mHorizontList2.clear();
                ((EPCActivity) this.activity).mHorizontList2.add(mCarModel2);
            } else {
                if (mCarModel != null) {
                    ((EPCActivity) this.activity).mHorizontList2.add(mCarModel);
                }
            }
        }

        ((EPCActivity) this.activity).horizontalAdapter.notifyDataSetChanged();
    }

    //设置分组头部语; level:0 tag取每组数据名称的第1字母 1:tag取此身数据
    private void getItemTitleData() {
        // At level 0, labels are the distinct uppercase first characters of view_group; deeper
        // levels use each whole distinct view_group. Labels keep the order in which they are first
        // met in mList.
        ArrayList<String> A_Z = new ArrayList<String>();

        for (int i = 0; mList != null && i < mList.size(); i++) {
            boolean isAdded = true;

            // Searches existing labels backwards to skip duplicates, so the cost grows with items
            // times labels.
            for (int k = A_Z.size() - 1; k >= 0; k--) {
                if (level == 0) {
                    if (A_Z.get(k).
                            equals(mList.get(i).view_group.toUpperCase().substring(0, 1))) {
                        isAdded = false;
                        break;
                    }
                } else {
                    if (A_Z.get(k).
                            equals(mList.get(i).view_group)) {
                        isAdded = false;
                        break;
                    }
                }
            }

            if (isAdded) {
                if (level != 0) {
                    A_Z.add(mList.get(i).view_group);
                } else {
                    A_Z.add(mList.get(i).view_group.toUpperCase().substring(0, 1));
                }
            }
        }

        // The side bar is shown only with at least two labels. It is 30 dp wide for
        // single-character labels and 100 dp wide for whole group names deeper down.
        if (A_Z.size() > 1) {
            slideBar.setA_Z(A_Z); //取每组的头一个汉字的首字母
            slideBar.invalidate();

            //slideBar所在布局的LayoutParams
            ViewGroup.LayoutParams params = slideBar.getLayoutParams();
            if (level == 0) { //第一级别
                params.width = LayoutParamentUtils.dip2px(activity, 30);
            } else {
                params.width = LayoutParamentUtils.dip2px(activity, 100);
            }
            slideBar.setLayoutParams(params);

            slideBar.setVisibility(View.VISIBLE);
        } else {
            slideBar.setVisibility(View.GONE);
        }
    }
}
