/*
 * Hosts two pager pages, a client list at index 0 and a car list at index 1, and switches between
 * them with two header tabs. The field type mirrors the chosen tab (1 or 2) and decides which add
 * menu the add button opens and which list a search updates. Screens started from here report back
 * to onActivityResult, which forwards each result by request code to the list it belongs to.
 * Search results with code 101 set the keyword on the active list and reload it. searchCar lets
 * other code jump to the car tab and search it by name.
 */
package com.synetec.keepcarhelp.client_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.kernal.passportreader.sdk.CameraActivity;
import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.ClientSearchActivity;
import com.synetec.keepcarhelp.client_modle.activity.ContactActivity;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.PopupMoreWindowUtils;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ClientFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept from onAttach and used as the context for the search screen.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    private ArrayList<String> clientAddList;
    private ArrayList<String> carAddList;
    private MenuAdapter mAdapter;
    private Dialog mDialog;
    /**
     * 1 while the client tab is chosen and 2 for the car tab; set in onBindView and
     * setOnClickColor.
     */
    private int type;

    /**
     * Routing codes for onActivityResult: 7 (and 20) go to the client list, 8 (and 21) to the car
     * list.
     */
    public static final int CLIENT_REQUEST_CODE = 7;
    public static final int CAR_REQUEST_CODE = 8;

    private MyViewPager vp;
    ArrayList<Fragment> fragments;

    ClientListFragment clientListFragment;
    ClientCarListFragment clientCarListFragment;

    TextView tv_client, tv_carNums;
    View v_client, v_carNums;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_client, container, false);
    }

    @Override
    protected void onBindView(View rootView) {

        clientAddList = new ArrayList<>();
        carAddList = new ArrayList<>();
        // Created without data; initAddDialog gives it one of the two label lists before the
        // dialog is shown.
        mAdapter = new MenuAdapter(getActivity(), null);
        // Label order must match the handlers: position 0 opens UpdateClientActivity and position
        // 1 opens ContactActivity.
        clientAddList.add("直接添加");
        clientAddList.add("从通讯录导入");

        // Label order must match the popup handler and onItemClick: positions 0, 1 and 2 open
        // CameraActivity, PatPlateActivity and AddCarActivity.
        carAddList.add("拍行驶证添加");
        carAddList.add("拍车牌添加");
        carAddList.add("直接添加");
        tv_client = (TextView) rootView.findViewById(R.id.tv_client);
        v_client = rootView.findViewById(R.id.v_client);
        tv_carNums = (TextView) rootView.findViewById(R.id.tv_carNums);
        v_carNums = rootView.findViewById(R.id.v_carNums);
        tv_client.setOnClickListener(this);
        tv_carNums.setOnClickListener(this);
        vp = (MyViewPager) rootView.findViewById(R.id.vp);
        // Starts on the client tab, matching the pager's first page.
        type = 1;
        rootView.findViewById(R.id.rl_search).setOnClickListener(this);
        rootView.findViewById(R.id.rl_add).setOnClickListener(this);

        fragments = new ArrayList<>();
        fragments.add(clientListFragment = new ClientListFragment());
        fragments.add(clientCarListFragment = new ClientCarListFragment());
        // The child fragment manager makes the two lists children of this fragment.
        vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), fragments));
        ((ClientListFragment) fragments.get(0)).setFragment(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_client:
                setOnClickColor(1);

                break;
            case R.id.tv_carNums:
                setOnClickColor(2);

                break;
            case R.id.rl_add:
                // The menu offered depends on the active tab.
                switch (type) {
                    case 1:

                        PopupMoreWindowUtils.getInstence().showPupV(getActivity(), v, clientAddList, new PopupSelectPositionResult() {

                            @Override
                            public void sucess(int position) {
                                Intent intent;
                                switch (position) {
                                    case 0:
                                        intent = new Intent(getActivity(), UpdateClientActivity.class);
                                        // CLIENT_REQUEST_CODE routes the result to the client
                                        // list.
                                        startActivityForResult(intent, CLIENT_REQUEST_CODE);
                                        break;
                                    case 1:
                                        intent = new Intent(getActivity(), ContactActivity.class);
                                        intent.putExtra("isCustomer", "isCustomer");
                                        startActivityForResult(intent, CLIENT_REQUEST_CODE);
                                        break;
                                }

                            }

                            @Override
                            public void failue() {
                            }
                        });
                        break;
                    case 2:

                        PopupMoreWindowUtils.getInstence().showPupV(getActivity(), v, carAddList, new PopupSelectPositionResult() {

                            @Override
                            public void sucess(int position) {
                                Intent intent;
                                switch (position) {
                                    case 0:// 拍行驶证添加
                                        intent = new Intent(getActivity(), CameraActivity.class);
                                        intent.putExtra("ADD_CAR", true);
                                        // CAR_REQUEST_CODE routes the result to the car list,
                                        // which reloads on it.
                                        startActivityForResult(intent, CAR_REQUEST_CODE);
                                        break;
                                    case 1:
                                        intent = new Intent(getActivity(), PatPlateActivity.class);
                                        startActivityForResult(intent, CAR_REQUEST_CODE);
                                        break;
                                    case 2:
                                        intent = new Intent(getActivity(), AddCarActivity.class);
                                        startActivityForResult(intent, CAR_REQUEST_CODE);
                                        break;
                                }

                            }

                            @Override
                            public void failue() {
                            }
                        });

                        break;

                }
                break;
            case R.id.rl_search:
                intent = new Intent(activity, ClientSearchActivity.class);
                intent.putExtra("tag", type);
                // The active tab is sent as tag; the keyword comes back in onActivityResult under
                // code 101.
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }

        if (intent != null && v.getId() != R.id.rl_search) {
            startActivity(intent);
        }

    }

    private void initAddDialog(ArrayList<String> data) {
        // The dialog is built once and reused; only its adapter data changes between tabs.
        if (mDialog == null) {
            mDialog = DialogUtil.getMenuDialog(getActivity(), mAdapter, this);
        }
        mAdapter.setData(data);
        // Not shown again if it is already open or the activity is closing.
        if (!mDialog.isShowing() && !getActivity().isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CLIENT_REQUEST_CODE || requestCode == 20) {
            // Forwarding by code hands each child list the results of screens started from this
            // fragment.
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CAR_REQUEST_CODE || requestCode == 21) {
            fragments.get(1).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 101) {
            // A cancelled search leaves both lists unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String keyWord = data.getStringExtra("searchData");
                    // Only the list of the currently active tab is searched and reloaded.
                    if (type == 1) {
                        if (clientListFragment != null) {
                            clientListFragment.getTopParamt(keyWord);
                            clientListFragment.reLoad();
                        }
                    } else if (type == 2) {
                        if (clientCarListFragment != null) {
                            clientCarListFragment.getTopParamt(keyWord);
                            clientCarListFragment.reLoad();
                        }
                    }

                }

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Closes the add dialog, then opens the screen for the chosen row, using the same position
        // order as the popup menus.
        if (mDialog != null && mDialog.isShowing() && !getActivity().isFinishing()) {
            mDialog.dismiss();
        }
        Intent intent = null;
        switch (type) {
            case 1:
                if (position == 0) {
                    intent = new Intent(getActivity(), UpdateClientActivity.class);
                    startActivityForResult(intent, CLIENT_REQUEST_CODE);
                } else {
                    intent = new Intent(getActivity(), ContactActivity.class);
                    intent.putExtra("isCustomer", "isCustomer");
                    startActivityForResult(intent, CLIENT_REQUEST_CODE);
                }
                break;
            case 2:
                if (position == 2) {
                    intent = new Intent(getActivity(), AddCarActivity.class);
                    startActivityForResult(intent, CAR_REQUEST_CODE);
                } else if (position == 1) {
                    intent = new Intent(getActivity(), PatPlateActivity.class);
                    startActivityForResult(intent, CAR_REQUEST_CODE);
                } else if (position == 0) {
                    intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("ADD_CAR", true);
                    startActivityForResult(intent, CAR_REQUEST_CODE);
                }
                break;
        }
    }

    public void searchCar(String name) {
        // Switches tabs first so the car list is on screen when its search starts.
        setOnClickColor(2);
        ((ClientCarListFragment) fragments.get(1)).searchByClientName(name);
    }

    /**
     * Both labels stay white, and only the underline views show which tab is active.
     * setCurrentItem with false skips the page animation.
     */
    public void setOnClickColor(int type) {
        switch (type) {
            case 1:// 车主
                this.type = 1;
                vp.setCurrentItem(0, false);
                tv_client.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                tv_carNums.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                v_client.setVisibility(View.VISIBLE);
                v_carNums.setVisibility(View.INVISIBLE);
                break;
            case 2:// 车辆
                this.type = 2;
                vp.setCurrentItem(1, false);
                tv_client.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                tv_carNums.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                v_client.setVisibility(View.INVISIBLE);
                v_carNums.setVisibility(View.VISIBLE);
                break;

        }
    }

}
