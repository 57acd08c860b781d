/*
 * Vehicle-model selection screen with two tabs, index 0 and 1, each backed by its own
 * SelectCar_MyFragment in the car_fragment container. A horizontal breadcrumb list shows the
 * active tab's path of CarModel levels, taken from mHorizontList1 or mHorizontList2 depending on
 * index. Tapping a breadcrumb trims that path back to the tapped entry and makes the fragment
 * reload from that level. Pressing the search key reloads page 1 of the active fragment. The field
 * index is shared by the activity, the keyboard callback and HorizontalAdapter, and only
 * setTabSelection changes it.
 */
package com.synetec.keepcarhelp.workbench_modle.epc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.workbench_modle.fragment.SelectCar_MyFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户－选择车型页面
 */
public class EPCActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	TextView tv_title;
    public ArrayList<CarModel> mHorizontList1 = new ArrayList<>();
    public ArrayList<CarModel> mHorizontList2 = new ArrayList<>();
    public boolean isSelectEPC;
    public HorizontalListView hLv;
    public HorizontalAdapter horizontalAdapter;
    public EditText et;
    TextView tv_passengerCar, tv_commercialCar;
    SelectCar_MyFragment passengerCar_MyFragment, commercialCar_MyFragment;
    /**
     * Assigned only in setTabSelection, which also creates that tab's fragment, so a fragment
     * always exists for the current index.
     */
    public int index; //0：乘用车   1：商用车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_u_epc);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("车型选择"));

        et = (EditText) findViewById(R.id.et);

        hLv = (HorizontalListView) findViewById(R.id.hLv);
        hLv.setOnItemClickListener(this);
        horizontalAdapter = new HorizontalAdapter();
        hLv.setAdapter(horizontalAdapter);

        tv_passengerCar = (TextView) findViewById(R.id.tv_passengerCar);
        tv_commercialCar = (TextView) findViewById(R.id.tv_commercialCar);
        tv_passengerCar.setOnClickListener(this);
        tv_commercialCar.setOnClickListener(this);
        // Styles the tabs and also builds the first fragment through setTabSelection, so the
        // passenger fragment exists before any search or breadcrumb tap.
        setSelectColor(0);
        // On the search key, page 1 of the active tab's fragment is reloaded, and keyStr itself is
        // not passed on. The failure callback does nothing.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                if (index == 0) {
                    passengerCar_MyFragment.getCarModels(1);
                } else if (index == 1) {
                    commercialCar_MyFragment.getCarModels(1);
                }
            }

            @Override
            public void failue() {

            }
        });
        // The hint and the tab texts are passed through languagePresenter, like the title above.
        languagePresenter.setTextLanguageToTv(et);
        languagePresenter.setTextLanguageToTv(tv_passengerCar);
        languagePresenter.setTextLanguageToTv(tv_commercialCar);
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already active still re-runs setSelectColor, which rebuilds its
        // fragment whenever the search box holds text.
        switch (v.getId()) {
            case R.id.tv_passengerCar:
                isSelectEPC = true;
                setSelectColor(0);
                break;
            case R.id.tv_commercialCar:
                isSelectEPC = true;
                setSelectColor(1);
                break;
        }
    }

    /**
     * 选中左边tab
     *
     * @param type 0：乘用车 1：商用车
     */
    public void setSelectColor(int type) {
        // A type other than 0 or 1 leaves the colours unchanged, yet setTabSelection still hides
        // both fragments and stores that type as index.
        switch (type) {
            case 0:
                tv_passengerCar.setBackgroundResource(R.color.color_head);
                tv_passengerCar.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                tv_commercialCar.setBackgroundResource(com.synetec.common.R.color.color_white);
                tv_commercialCar.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case 1:
                tv_passengerCar.setBackgroundResource(com.synetec.common.R.color.color_white);
                tv_passengerCar.setTextColor(getResources().getColor(R.color.color_black));
                tv_commercialCar.setBackgroundResource(R.color.color_head);
                tv_commercialCar.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                break;

        }
        setTabSelection(type);
    }

    /**
     * 加载--车型品牌选择
     */
    public void setTabSelection(int index) {
        // Stored before the transaction so the adapter and the search callback address the newly
        // chosen tab.
        this.index = index;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Both fragments are hidden first, then only the chosen one is shown or added, so at most
        // one is visible.
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0: //乘用车
                // A tab's existing fragment is reused only while the search box is empty. With a
                // keyword, a fresh instance is added and the earlier one is removed from the
                // container.
                if (passengerCar_MyFragment != null && StringUtil.isEmpty(et.getText().toString())) {//无搜索关键字时复用已有页面
                    fragmentTransaction.show(passengerCar_MyFragment);
                } else {
                    if (passengerCar_MyFragment != null) {
                        fragmentTransaction.remove(passengerCar_MyFragment);
                    }
                	passengerCar_MyFragment = new SelectCar_MyFragment();
                    fragmentTransaction.add(R.id.car_fragment, passengerCar_MyFragment);
                }
                // Applied to both a reused fragment and a fresh one.
                passengerCar_MyFragment.setIndex(index);
                break;
            case 1: //商用车
                if (commercialCar_MyFragment != null && StringUtil.isEmpty(et.getText().toString())) {//无搜索关键字时复用已有页面
                    fragmentTransaction.show(commercialCar_MyFragment);
                } else {
                    if (commercialCar_MyFragment != null) {
                        fragmentTransaction.remove(commercialCar_MyFragment);
                    }
                	commercialCar_MyFragment = new SelectCar_MyFragment();
                    fragmentTransaction.add(R.id.car_fragment, commercialCar_MyFragment);
                }
                commercialCar_MyFragment.setIndex(index);
                break;
        }
        // commit schedules the transaction instead of running it at once, so a newly added
        // fragment goes through its lifecycle afterwards.
        fragmentTransaction.commit();

    }

    /**
     * Null checks are needed because the commercial fragment is created only on the first visit to
     * tab 1.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (passengerCar_MyFragment != null) {
            fragmentTransaction.hide(passengerCar_MyFragment);
        }
        if (commercialCar_MyFragment != null) {
            fragmentTransaction.hide(commercialCar_MyFragment);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies entries 0 through position inclusive. For example, the path [A, B, C] with
        // position 1 becomes [A, B].
        List<CarModel> models = new ArrayList<>();
        for (int i = 0; i <= position; i++) {
            if (index == 0) {
                models.add(mHorizontList1.get(i));
            } else if (index == 1) {
                models.add(mHorizontList2.get(i));
            }
        }
        if (index == 0) {
            mHorizontList1.clear();
            mHorizontList1.addAll(models);
            // The level is the tapped entry's depth, so position 1 gives level 1, and the parent
            // id is the tapped entry's id, before the fragment reloads page 1.
            passengerCar_MyFragment.level = mHorizontList1.size() - 1;
            passengerCar_MyFragment.parentIdStr = mHorizontList1.get(mHorizontList1.size() - 1).id;
            passengerCar_MyFragment.getCarModels(1);
        } else if (index == 1) {
            mHorizontList2.clear();
            mHorizontList2.addAll(models);
            commercialCar_MyFragment.level = mHorizontList2.size() - 1;
            commercialCar_MyFragment.parentIdStr = mHorizontList2.get(mHorizontList2.size() - 1).id;
            commercialCar_MyFragment.getCarModels(1);
        }
        // Redraws the breadcrumb so it shows the shortened path.
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the activity's index on each call, so it switches lists when the tab changes, but only
     * once notifyDataSetChanged runs.
     */
    public class HorizontalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (index == 0) {
                return mHorizontList1.size();
            } else if (index == 1) {
                return mHorizontList2.size();
            }
            // Any other index shows an empty breadcrumb.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, and onItemClick uses the position to index the
            // lists directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodlder viewHodlder;
            if (convertView == null) {
                viewHodlder = new ViewHodlder();
                // The layout holds two text views, and only tv_carName is used for breadcrumbs.
                convertView = LayoutInflater.from(EPCActivity.this).inflate(R.layout.item_textcview_bg_hui, null);
                viewHodlder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHodlder.tv_carName = (TextView) convertView.findViewById(R.id.tv_carName);
                convertView.setTag(viewHodlder);
            } else {
                viewHodlder = (ViewHodlder) convertView.getTag();
            }
            if (index == 0) {
                viewHodlder.tv_carName.setText(mHorizontList1.get(position).name);
            } else if (index == 1) {
                viewHodlder.tv_carName.setText(mHorizontList2.get(position).name);
            }
            // Visibility is reset on every bind so recycled views always hide tv_name and show
            // tv_carName.
            viewHodlder.tv_name.setVisibility(View.GONE);
            viewHodlder.tv_carName.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    class ViewHodlder {
        TextView tv_name, tv_carName;
    }
}
