/*
 * Collects query filters and writes each value straight into public fields of the host
 * FittingMatchingActivity instead of keeping it here. The search button copies the four text boxes
 * and the checkbox, then calls sendtoFragment(1) on the host. The car model, product name and
 * supplier labels open the host's showCustomDialog with type codes 3, 2 and 1, the warehouse label
 * opens showPublicDialog, and each callback reads the chosen row by position from the host's
 * mListSearch or mPublicList. The e-commerce price label starts SendOfferMorePriceActivity with
 * request code 100, whose result sets the host's fieldStr.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.FittingMatchingActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SendOfferMorePriceActivity;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductPriceName;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.Map;

public class QueryConditionFragment extends BaseFragment implements View.OnClickListener {

    EditText            etCode;
    EditText            etDrawNo;
    EditText            etSpecial;
    EditText            etAdddress;
    Checkable           cbCheck;
    TextView            tvCarFit;          // 车型
    TextView            mTvSupply;         // 供应商
    TextView            tvName;            // 品名
    TextView            tvWarehouse;       // 仓库
    TextView            tvElectricityPrice;// 电商价格
    /**
     * Host that owns all query state; it is assigned in onAttach only when the host is a
     * FittingMatchingActivity, and every click handler reads and writes its fields and calls its
     * dialogs.
     */
    FittingMatchingActivity mActivity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FittingMatchingActivity) {
            mActivity = (FittingMatchingActivity) activity;
        }
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_query_condition, null);
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    private void initView(View view) {
        cbCheck = (Checkable) view.findViewById(R.id.cb_check);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etDrawNo = (EditText) view.findViewById(R.id.et_draw_no);
        etSpecial = (EditText) view.findViewById(R.id.et_special);
        etAdddress = (EditText) view.findViewById(R.id.et_adddress);
        view.findViewById(R.id.bn_search).setOnClickListener(this);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvCarFit = (TextView) view.findViewById(R.id.tv_car_fit);
        tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        mTvSupply = (TextView) view.findViewById(R.id.tv_supply);
        tvElectricityPrice = (TextView) view.findViewById(R.id.tv_electricity_price);

        tvName.setOnClickListener(this);
        tvCarFit.setOnClickListener(this);
        tvWarehouse.setOnClickListener(this);
        mTvSupply.setOnClickListener(this);
        tvElectricityPrice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 搜索
            case R.id.bn_search:
                // Only the text boxes and checkbox are copied here; picker values were already
                // written to the host when they were chosen.
                mActivity.codeStr = etCode.getText().toString();
                mActivity.drawNoStr = etDrawNo.getText().toString();
                mActivity.specialStr = etSpecial.getText().toString();
                mActivity.adddreStr = etAdddress.getText().toString();
                mActivity.isCheck = cbCheck.isChecked();
                mActivity.sendtoFragment(1);
                break;
            // 车型
            case R.id.tv_car_fit:
                mActivity.showCustomDialog(0, mActivity.carModelStr, 3, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mActivity.mfuzzyQueryDialog.dismiss();
                        }
                        // The chosen row is a map from the host's last fuzzy search; "prodname"
                        // wins over "name" for the label, and if neither is present the label and
                        // carModelStr keep their old values.
                        Map<?, ?> map = mActivity.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            mActivity.carModelStr = (String) map.get("prodname");
                            tvCarFit.setText(mActivity.carModelStr);
                        } else if (!StringUtil.isEmpty(map.get("name"))) {
                            mActivity.carModelStr = (String) map.get("name");
                            tvCarFit.setText(mActivity.carModelStr);
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            // Ids may arrive with a fraction, so they are parsed as double and
                            // cast to int, keeping the whole part; e.g. "15.0" becomes "15". A row
                            // without an id leaves the previous mCarIdStr in place.
                            mActivity.mCarIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                        // Typed text without picking a row sets the model name and clears the id,
                        // so no id from an earlier pick stays paired with the new name.
                        mActivity.carModelStr = carStr;
                        mActivity.mCarIdStr = "";
                        tvCarFit.setText(mActivity.carModelStr);
                    }

                    @Override
                    public void noValueListenener() {
                        // Clears name, id and label together when the dialog reports no value.
                        mActivity.mCarIdStr = "";
                        mActivity.carModelStr = "";
                        tvCarFit.setText("");
                    }
                });
                break;
            // 品名
            case R.id.tv_name:
                mActivity.showCustomDialog(0, mActivity.prodnameStr, 2,new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mActivity.mfuzzyQueryDialog.dismiss();
                        }
                        Map<?, ?> map = mActivity.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            mActivity.prodnameStr = map.get("prodname").toString();
                            tvName.setText(mActivity.prodnameStr);
                        }
                        // The product code comes from "wbcode" of the same row; a row without it
                        // keeps the code from the previous pick.
                        if (!StringUtil.isEmpty(map.get("wbcode"))) {
                            mActivity.prodcodeStr = map.get("wbcode").toString();
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                        mActivity.prodnameStr = carStr;
                        // A typed product name clears the code, as with the car model id.
                        mActivity.prodcodeStr = "";
                        tvName.setText(carStr);
                    }

                    @Override
                    public void noValueListenener() {
                        mActivity.prodnameStr = "";
                        mActivity.prodcodeStr = "";
                        tvName.setText("");
                    }
                });
                break;
            // 供应商
            case R.id.tv_supply:
                mActivity.showCustomDialog(0, mActivity.mSupperName, 1,new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mActivity.mfuzzyQueryDialog.dismiss();
                        }
                        Map<?, ?> map = mActivity.mListSearch.get(posiontion);
                        // Supplier name comes from "myname" and its id from "customerid",
                        // converted like car ids, e.g. "8.0" becomes "8".
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            mActivity.mSupperName = map.get("myname").toString();
                            mTvSupply.setText(mActivity.mSupperName);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            mActivity.verdoridStr = "" +(int) StringUtil.parseDouble(map.get("customerid").toString());
                        }
                    }

                    // Typed text is ignored here; supplier fields change only by picking a row or
                    // by the clearing callback.
                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {
                        mActivity.verdoridStr = "";
                        mActivity.mSupperName = "";
                        mTvSupply.setText("");
                    }
                });
                break;
            //仓库选择
            case R.id.tv_warehouse:
                mActivity.showPublicDialog(1, 6, "1", "", mActivity, new FittingMatchingActivity.HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mPublicDialog != null && !mActivity.isFinishing()) {
                            mActivity.mPublicDialog.dismiss();
                        }
                        // Warehouse rows come from the host's mPublicList, not from mListSearch as
                        // the other pickers use.
                        Map<?, ?> map = mActivity.mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mActivity.whidStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                            // An id of 0 is stored as empty, the same as a row with no id; e.g.
                            // "0.0" becomes 0, then "0", then "".
                            if (StringUtil.isSame("0", mActivity.whidStr)) {
                                mActivity.whidStr = "";
                            }
                        } else {
                            mActivity.whidStr = "";
                        }
                        // The label keeps its old text when the row has no name, even though
                        // whidStr was already updated above.
                        if ((!StringUtil.isEmpty(map.get("name")))) {
                            mActivity.whidNameStr = map.get("name").toString();
                            tvWarehouse.setText(mActivity.whidNameStr);
                        }
                    }
                });
                break;
            //电商价格
            case R.id.tv_electricity_price:
                // Started from the host activity with request code 100, passing "querycondition"
                // set to 1 to the price screen.
                Intent intent = new Intent(mActivity, SendOfferMorePriceActivity.class);
                intent.putExtra("querycondition", 1);
                mActivity.startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is used; the returned GetProductPriceName supplies the field
        // key kept in the host's fieldStr and the name shown on the label.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            GetProductPriceName getProductPriceName = (GetProductPriceName) data.getSerializableExtra("getProductPriceName");
            mActivity.fieldStr = getProductPriceName.field;
            String name = getProductPriceName.name;
            tvElectricityPrice.setText(name);
        }
    }
}
