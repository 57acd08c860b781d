/*
 * Browses a tree of part categories and lets leaf items be picked into the hosting
 * ComboAddDetailsActivity's mListAll. onBindView wires three lists: gv_allCar shows the current
 * level (mList), gv_damage shows a second list loaded once (mListBottm), and hl_lv shows a
 * breadcrumb of opened categories (mListTop); it then loads the level for parent "0". Tapping an
 * item with is_end "0" or "1" loads its children through one of two requests, and only on success
 * pushes it onto the breadcrumb and hides lr_bottm; is_end "11" items in gv_allCar toggle their
 * selection. Tapping a breadcrumb entry reloads that entry's parent level and trims the breadcrumb
 * from that entry on. Each tap ends by passing mListAll's size to the activity's setNums.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.ComboAddDetailsActivity;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.AllCarAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 配件
 */
public class ComboAddPartsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Shows mList, the level currently open.
     */
    AllCarAdapter allCarAdapter;
    /**
     * Holds the current level as Workbench_prodModle objects; each category request clears and
     * refills it.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Filled once by epcSearchAction_GetCategoryListsBottm and shown in gv_damage.
     */
    List<Object> mListBottm = new ArrayList<>();
    /**
     * The breadcrumb path, in the order the categories were opened, shown in hl_lv.
     */
    List<Object> mListTop = new ArrayList<>();
    DamageAdapter damageAdapter;
    CarTypeAdapter carTypeAdapter;
    HorizontalListView hl_lv;
    GridView4ScrollView gv_allCar, gv_damage;
    /**
     * Visible only while the breadcrumb is empty.
     */
    LinearLayout lr_bottm;
    ComboAddDetailsActivity addProjectActivity;
    IsAdd isAdd;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    private WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected View onInflaterLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_join_car_prod, null);
    }

    @Override
    protected void onBindView(View view) {
        // The cast means the fragment can only live in ComboAddDetailsActivity; any other host
        // throws ClassCastException here.
        addProjectActivity = (ComboAddDetailsActivity) getActivity();
        lr_bottm = (LinearLayout) view.findViewById(R.id.lr_bottm);
        hl_lv = (HorizontalListView) view.findViewById(R.id.hl_lv);
        gv_allCar = (GridView4ScrollView) view.findViewById(R.id.gv_allCar);
        gv_damage = (GridView4ScrollView) view.findViewById(R.id.gv_damage);
        allCarAdapter = new AllCarAdapter(getActivity(), this, mList);
        damageAdapter = new DamageAdapter();
        carTypeAdapter = new CarTypeAdapter();
        gv_allCar.setAdapter(allCarAdapter);
        gv_damage.setAdapter(damageAdapter);
        hl_lv.setAdapter(carTypeAdapter);
        gv_allCar.setOnItemClickListener(this);
        // A tap on a cell lands on the cell's own view (AllCarAdapter's ll), which hands it on here.
        allCarAdapter.setPartsItemClickListener(new AllCarAdapter.PartsItemClickListener() {
            @Override
            public void partsItemClickListener(int position) {
                onItemClick(gv_allCar, null, position, 0);
            }
        });
        gv_damage.setOnItemClickListener(this);
        hl_lv.setOnItemClickListener(this);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // The starting level uses a callback that does nothing, so the breadcrumb stays empty; the
        // second list loads at the same time without a loading dialog.
        epcSearchAction_GetCategoryLists("0", new IsAdd() {
            @Override
            public void sucess() {

            }
        });
        epcSearchAction_GetCategoryListsBottm();
    }



    /**
     * Replaces mList with the children of parentId and runs isAdd only on success. It then sets
     * checkVisible to View.VISIBLE on every item whose id is already in the activity's mListAll.
     */
    public void epcSearchAction_GetCategoryLists(String parentId, final IsAdd isAdd) {
        this.isAdd = isAdd;
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(getActivity(), requestManage.postEPCRequest(workbenchUrlManage.epcSearchAction_GetCategoryLists(getActivity(), parentId, "")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue response) {
                // On an error mList, the breadcrumb and the callback are all left alone, so a
                // tapped category is not pushed onto the breadcrumb.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(final ReturnValue response) {
                dismissLoadDialog();
                List<Workbench_prodModle> mList1 = response.getPersons("table", Workbench_prodModle.class);
                mList.clear();
                if (mList1 != null)
                    mList.addAll(mList1);
                allCarAdapter.notifyDataSetChanged();
                // The callback runs whenever the request succeeds, even when the table is null and
                // mList ends up empty; such a category is still pushed onto the breadcrumb and
                // leaves an empty grid.
                isAdd.sucess();
                // checkVisible View.VISIBLE marks an item as already selected.
                // Items are matched by id, not by object.
                for (int i = 0; i < addProjectActivity.mListAll.size(); i++) {
                    if (addProjectActivity.mListAll.get(i) instanceof Workbench_prodModle) {
                        Workbench_prodModle workbench_prodModle = (Workbench_prodModle) addProjectActivity.mListAll.get(i);
                        for (int j = 0; j < mList.size(); j++) {
                            Workbench_prodModle workbench_prodModle1 = (Workbench_prodModle) mList.get(j);
                            if (workbench_prodModle1.id.equals(workbench_prodModle.id))
                                workbench_prodModle1.checkVisible = View.VISIBLE;
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue response) {
                dismissLoadDialog();
                if (response != null)
                    ToastUtil.showToast(getActivity(), response.Message);
            }
        });
    }

    /**
     * Same steps as epcSearchAction_GetCategoryLists, including the callback on success and the id
     * marking from mListAll, but it sends the detail request (parentId plus three empty strings);
     * onItemClick uses it for is_end "1" items.
     */
    public void epcSearchAction_GetCategoryListDetail(final String parentId, final IsAdd isAdd) {
        this.isAdd = isAdd;
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(getActivity(), requestManage.postEPCRequest(workbenchUrlManage.epcSearchAction_GetCategoryListDetail(getActivity(), parentId, "", "", "")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue response) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(final ReturnValue response) {
                dismissLoadDialog();
                List<Workbench_prodModle> mList1 = response.getPersons("table", Workbench_prodModle.class);
                mList.clear();
                if (mList1 != null) {
                    mList.addAll(mList1);
                }
                allCarAdapter.notifyDataSetChanged();
                isAdd.sucess();
                for (int i = 0; i < addProjectActivity.mListAll.size(); i++) {
                    if (addProjectActivity.mListAll.get(i) instanceof Workbench_prodModle) {
                        Workbench_prodModle workbench_prodModle = (Workbench_prodModle) addProjectActivity.mListAll.get(i);
                        for (int j = 0; j < mList.size(); j++) {
                            Workbench_prodModle workbench_prodModle1 = (Workbench_prodModle) mList.get(j);
                            if (workbench_prodModle1.id.equals(workbench_prodModle.id))
                                workbench_prodModle1.checkVisible = View.VISIBLE;
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue response) {
                dismissLoadDialog();
                if (response != null)
                    ToastUtil.showToast(getActivity(), response.Message);
            }
        });
    }

    /**
     * Loads gv_damage's list with no dialog and no callback; an error is silent and a failure only
     * shows the server's Message.
     */
    public void epcSearchAction_GetCategoryListsBottm() {
        okHttpManage.execRequest(getActivity(), requestManage.postEPCRequest(workbenchUrlManage.epcSearchAction_GetCategoryListsBottm(getActivity(), "")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue response) {
            }

            @Override
            public void onSuccess(final ReturnValue response) {
                List<Workbench_prodModle> mList1 = response.getPersons("table", Workbench_prodModle.class);
                mListBottm.clear();
                if (mList1 != null)
                    mListBottm.addAll(mList1);
                damageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue response) {
                if (response != null)
                    ToastUtil.showToast(getActivity(), response.Message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The source list decides the branch: gv_allCar, gv_damage, or any other view, which is
        // taken to be the breadcrumb hl_lv.
        if (adapterView == gv_allCar) {
            final Workbench_prodModle workbench_prodModlel = (Workbench_prodModle) mList.get(i);
            // is_end "0" opens children through GetCategoryLists, "1" through
            // GetCategoryListDetail, and "11" toggles selection; any other value changes nothing
            // but setNums still runs. is_end must not be null, since equals is called on it.
            if (workbench_prodModlel.is_end.equals("0") && !"11".equals(workbench_prodModlel.is_end)) {
                epcSearchAction_GetCategoryLists(workbench_prodModlel.id, new IsAdd() {
                    @Override
                    public void sucess() {
                        // The tapped category joins the breadcrumb only after its children have
                        // loaded.
                        mListTop.add(workbench_prodModlel);
                        lr_bottm.setVisibility(View.GONE);
                        carTypeAdapter.notifyDataSetChanged();
                    }
                });
            } else if (workbench_prodModlel.is_end.equals("1") && !"11".equals(workbench_prodModlel.is_end)) {
                epcSearchAction_GetCategoryListDetail(workbench_prodModlel.id, new IsAdd() {
                    @Override
                    public void sucess() {
                        mListTop.add(workbench_prodModlel);
                        lr_bottm.setVisibility(View.GONE);
                        carTypeAdapter.notifyDataSetChanged();
                    }
                });
            } else if (workbench_prodModlel.is_end.equals("11")) {
                // Tapping a selected item (View.VISIBLE) sets it to GONE and drops entries with
                // the same id from mListAll. Any other value selects it and appends it.
                if (workbench_prodModlel.checkVisible == View.VISIBLE) {
                    workbench_prodModlel.checkVisible = View.GONE;
                    for (int j = 0; j < addProjectActivity.mListAll.size(); j++) {
                        if (addProjectActivity.mListAll.get(j) instanceof Workbench_prodModle) {
                            Workbench_prodModle workbench_prodModle = (Workbench_prodModle) addProjectActivity.mListAll.get(j);
                            if (workbench_prodModle.id.equals(workbench_prodModlel.id))
                                addProjectActivity.mListAll.remove(j);
                        }
                    }
                } else {
                    workbench_prodModlel.checkVisible = View.VISIBLE;
                    // The tapped object itself is appended, so the entry in mListAll and the grid
                    // item are the same instance.
                    addProjectActivity.mListAll.add(workbench_prodModlel);
                    //数量计算
                    Log.e("xialabai---,", addProjectActivity.mListAll.size() + "");
                }
                // Redraws the grid so the changed checkVisible shows.
                allCarAdapter.notifyDataSetChanged();
            }
        } else if (adapterView == gv_damage) {
            // Items here only open levels; an is_end "11" item in this list matches no branch and
            // is not toggled.
            final Workbench_prodModle workbench_prodModlel = (Workbench_prodModle) mListBottm.get(i);
            if (workbench_prodModlel.is_end.equals("0") && !"11".equals(workbench_prodModlel.is_end)) {
                epcSearchAction_GetCategoryLists(workbench_prodModlel.id, new IsAdd() {
                    @Override
                    public void sucess() {
                        mListTop.add(workbench_prodModlel);
                        lr_bottm.setVisibility(View.GONE);
                        carTypeAdapter.notifyDataSetChanged();
                    }
                });
            } else if (workbench_prodModlel.is_end.equals("1") && !"11".equals(workbench_prodModlel.is_end)) {
                epcSearchAction_GetCategoryListDetail(workbench_prodModlel.id, new IsAdd() {
                    @Override
                    public void sucess() {
                        mListTop.add(workbench_prodModlel);
                        lr_bottm.setVisibility(View.GONE);
                        carTypeAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            // For example, with breadcrumb [A, B, C], tapping B (i = 1) reloads B's parent level
            // (A's children) and leaves [A]; tapping A then reloads A's parent level and empties
            // the breadcrumb, which shows lr_bottm again.
            final Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mListTop.get(i);
            epcSearchAction_GetCategoryLists(workbench_prodModle.parentid, new IsAdd() {
                @Override
                public void sucess() {

                }
            });
            // Entries are collected from position i to the end first and then removed together, so
            // the list is not changed while it is being walked.
            List<Object> objects = new ArrayList<>();
            for (int k = i; k < mListTop.size(); k++) {
                objects.add(mListTop.get(k));
            }
            // The trim happens at once, before the reload above returns, unlike pushing, which
            // waits for success.
            mListTop.removeAll(objects);
            carTypeAdapter.notifyDataSetChanged();
            if (mListTop.size() == 0)
                lr_bottm.setVisibility(View.VISIBLE);
        }
        // Navigation taps leave mListAll as it is, so only "11" toggles change the count shown.
        addProjectActivity.setNums(addProjectActivity.mListAll.size());
    }

    /**
     * Breadcrumb cells, each showing categoryname from mListTop; it reads the list directly, so
     * every change to mListTop must be followed by notifyDataSetChanged.
     */
    class CarTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListTop.size();
        }

        @Override
        public Object getItem(int i) {
            // onItemClick reads items by position from the lists, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            ViewHolderCarType viewHolderCarType;
            // A recycled view keeps its holder in the tag, so only a new view is inflated and has
            // its TextView looked up.
            if (v == null) {
                viewHolderCarType = new ViewHolderCarType();
                v = LayoutInflater.from(getActivity()).inflate(R.layout.item_textview_error, null);
                viewHolderCarType.tv_name = (TextView) v.findViewById(R.id.tv_name);
                v.setTag(viewHolderCarType);
            } else
                viewHolderCarType = (ViewHolderCarType) v.getTag();
            Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mListTop.get(i);
            viewHolderCarType.tv_name.setText(workbench_prodModle.categoryname);
            return v;
        }
    }

    class ViewHolderCarType {
        TextView tv_name;
    }

    /**
     * Cells for mListBottm in gv_damage, using item_textview instead of the breadcrumb's
     * item_textview_error layout.
     */
    class DamageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListBottm.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            ViewHolderDamage viewHolderDamage;
            if (v == null) {
                viewHolderDamage = new ViewHolderDamage();
                v = LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, null);
                viewHolderDamage.tv_name = (TextView) v.findViewById(R.id.tv_name);
                v.setTag(viewHolderDamage);
            } else
                viewHolderDamage = (ViewHolderDamage) v.getTag();
            Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mListBottm.get(i);
            viewHolderDamage.tv_name.setText(workbench_prodModle.categoryname);
            return v;
        }
    }

    /**
     * Run by the category requests on success only, which is how the breadcrumb push is delayed
     * until a level has loaded.
     */
    interface IsAdd {
        void sucess();
    }

    class ViewHolderDamage {
        TextView tv_name;
    }
}
