/*
 * Shows car models as an expandable tree laid out in a single flat list. Top-level rows are
 * fetched with the key "-1". Clicking a row that is not at level 2 either collapses it, removing
 * the deeper rows that follow, or expands it, inserting its children right after it from cacheMap
 * or, the first time, from a server request keyed by the row's id. getCarModels copies parentIdStr
 * and currentCarModel before sending, so its callbacks act on the row that started the request
 * even if another row is clicked meanwhile. Fetched children get their parent's level plus one and
 * are cached by parent id.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.SelectApplicableModelsficActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.SelectApplicableModelClassficAdapt;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectCarFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    List<CarModel> mList;
    public SelectApplicableModelClassficAdapt mseSelectApplicableModelShopAdapt;

    private RefreshUtil refreshUtil;
    SelectApplicableModelsficActivity selectApplicableModelsficActivity;
    /**
     * Key sent with the next request: "-1" for the top level, otherwise the id of the row last
     * expanded, which it keeps afterwards.
     */
    String parentIdStr = "-1";
    /**
     * Position of the row last expanded; cached children are inserted right after it.
     */
    int currentPosition = 0;
    CarModel currentCarModel;
    /**
     * Children already fetched, keyed by parent id; entries are never removed, so re-expanding a
     * row reuses them without a request.
     */
    Map<String, List<CarModel>> cacheMap = new HashMap<String, List<CarModel>>();
    /**
     * Read from the "type" argument and sent with every request; it stays 0 when there are no
     * arguments.
     */
    int type = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host activity this field stays null.
        if (activity instanceof SelectApplicableModelsficActivity) {
            selectApplicableModelsficActivity = (SelectApplicableModelsficActivity) activity;
        }
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_car_select, null);
        return rootView;
    }

    @Override
    protected void onBindView(View contentView) {
        // initData runs first so type is set before initView sends the first request.
        initData();
        initView(contentView);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

    }

    private void initView(View view) {
        refreshUtil = new RefreshUtil(ctx, view, "请稍候...");
        ListView lvCar = (ListView) view.findViewById(R.id.lv_car);
        mList = new ArrayList<CarModel>();
        mseSelectApplicableModelShopAdapt = new SelectApplicableModelClassficAdapt(selectApplicableModelsficActivity, mList);
        lvCar.setAdapter(mseSelectApplicableModelShopAdapt);
        getCarModels();
        lvCar.setOnItemClickListener(this);
    }


    protected void getCarModels() {
        // Without a logged-in user a toast is shown and no request is sent, so the list stays as
        // it is.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(selectApplicableModelsficActivity, getString(R.string.no_login));
            return;
        }
        Param param = new Param("MainKeyAction.GetCarModelsForMobile");
        BaseUrlManage url = new BaseUrlManage();
        url.addUserInformation(param, ctx);
        param.setParameter("key", parentIdStr);
        param.setParameter("type", type);
        // Copied now because parentIdStr and currentCarModel change on every expand click,
        // possibly before this response arrives.
        final String requestParentId = parentIdStr;
        final CarModel requestCarModel = currentCarModel;
        okHttpManage.execRequest(ctx, requestManage.postEPCRequest(param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                refreshUtil.closeLoading();

                // Only a failed top-level load empties the list; a failed child fetch leaves the
                // rows as they are and marks the parent as collapsed.
                if (StringUtil.isSame(requestParentId, "-1")) {
                    mList.clear();
                    mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
                } else if (requestCarModel != null) {
                    requestCarModel.isexpand = false;
                    mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                refreshUtil.closeLoading();
                List<CarModel> carModelList = result.getPersons("table", CarModel.class);

                // An empty or missing table changes nothing. For a child fetch this leaves the
                // parent marked expanded with no children and nothing cached, so collapsing and
                // expanding it again sends a new request.
                if ((carModelList != null) && (carModelList.size() > 0)) {
                    if (StringUtil.isSame(requestParentId, "-1")) {
                        mList.clear();
                        mList.addAll(carModelList);
                    } else {
                        List<CarModel> cacheList;
                        if (requestCarModel != null) {
                            cacheList = new ArrayList<CarModel>();
                            for (CarModel carModelTemp : carModelList) {
                                // Example: children of a level 0 row get level 1, and their own
                                // children level 2, which onItemClick treats as leaves.
                                carModelTemp.level = requestCarModel.level + 1;
                                cacheList.add(carModelTemp);
                            }
                            // If an earlier response already filled the cache for this parent,
                            // this one is ignored, so the children are never inserted twice.
                            if (!cacheMap.containsKey(requestParentId)) {
                                cacheMap.put(requestParentId, cacheList);
                                // Children go directly after the parent row, if it is still shown and expanded.
                                int requestPosition = mList.indexOf(requestCarModel);
                                // If the row was collapsed before the response arrived, the
                                // children are cached but not inserted; the next expand takes them
                                // from the cache.
                                if (requestCarModel.isexpand && requestPosition >= 0) {
                                    mList.addAll((requestPosition + 1), cacheList);
                                }
                            }
                        }
                    }
                    mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(ReturnValue result) {
                refreshUtil.closeLoading();
                ToastUtil.showToast(selectApplicableModelsficActivity, result.Message);
                // Same handling as onError, after also showing the server's message.
                if (StringUtil.isSame(requestParentId, "-1")) {
                    mList.clear();
                    mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
                } else if (requestCarModel != null) {
                    requestCarModel.isexpand = false;
                    mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentCarModel = mList.get(position);
        // Level 2 rows are leaves and ignore clicks.
        if (currentCarModel.level == 2) {
            return;
        }
        if (currentCarModel.isexpand) {
            ArrayList<CarModel> arrayList = new ArrayList<>();
            currentCarModel.isexpand = false;
            // Example: rows A(0), B(1), C(2), D(1), E(0) with A clicked at position 0: B, C and D
            // are collected and marked collapsed, and the scan stops at E, the first row not
            // deeper than A.
            for (int i = position + 1; i < mList.size(); i++) {
                CarModel carModelTemp = mList.get(i);
                if (currentCarModel.level < carModelTemp.level) {
                    carModelTemp.isexpand = false;
                    arrayList.add(carModelTemp);
                } else {
                    break;
                }
            }
            // Only direct children come back from the cache on re-expand, and since descendants
            // were marked collapsed they reappear closed.
            mList.removeAll(arrayList);
            mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
        } else {
            currentCarModel.isexpand = true;
            // Set before getCarModels so the request asks for this row's children.
            parentIdStr = currentCarModel.id;
            currentPosition = position;
            List<CarModel> cacheList = cacheMap.get(parentIdStr);
            if ((cacheList != null) && (cacheList.size() > 0)) {
                // Cached children go straight after the clicked row; their own descendants are not
                // restored.
                mList.addAll((currentPosition + 1), cacheList);
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            } else {
                getCarModels();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_click) {
            // Requests again with the current parentIdStr, which is "-1" until a row is expanded
            // and the last expanded id after that; a result for an id already cached is ignored.
            getCarModels();
        }
    }
}
