/*
 * Lets the user view and edit the extra fields of a shop product and hands them back to the screen
 * that opened it. When a "produceInfo" extra is passed in, its values fill the fields. Brand,
 * origin, category and unit are chosen in picker screens, and onActivityResult stores each choice
 * in both a text view and a string field. The OK button packs every value into a RESULT_OK intent
 * under fixed keys and closes the screen. A switch row shows or hides the inventory limit section.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.modle.Brand;
import com.synetec.keepcarhelp.basis_modle.modle.ChildrenClassfic;
import com.synetec.keepcarhelp.basis_modle.modle.PlaceUnit;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityShopProduceMoreBinding;

public class ShopProducMoreActivity extends BaseActivity implements View.OnClickListener {
    TextView tvBrand;
    TextView etBarcode;
    EditText etSpec, etCharacteristicCode, etPackNumber , etLowLimit, etUpLimit,etBiaozhunInventory,et_weight;
    TextView tvAddress;
    TextView tvCategory;
    TextView tvPieceworkUnit;
    /**
     * These strings hold the values chosen in the pickers. The OK handler returns these strings,
     * not the text views, so each picker result must update both.
     */
    String brandNameStr, addressnameStr, categoryidStr, categorynameStr, unitnameStr;

    /**
     * Null when the screen opens without a "produceInfo" extra; every fill step in initView checks
     * for this and leaves the fields empty.
     */
    ProduceInfo produceInfo;
    ImageView ivInventoryWarn;//是否开启预警
    /**
     * Only the switch in onClick changes this value, moving it between 1 and 0. Because it starts
     * at 1, the first tap closes the section.
     */
    int isOpenInventoryWarn=1;//默认开启
    LinearLayout lyInventoryWareContent;//预警内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShopProduceMoreBinding activityBinding = DataBindingUtil.setContentView(
                        this, R.layout.activity_shop_produce_more);
                // The binding receives the inherited languagePresenter, which initView also uses
                // to translate the title.
                activityBinding.setPresenter(languagePresenter);
        // initData must run before initView, because initView reads produceInfo to fill the
        // fields; if the order were swapped, every field would start empty.
        initData();
        initView();
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is missing, so produceInfo stays
            // null in that case.
            produceInfo = (ProduceInfo) intent.getSerializableExtra("produceInfo");
        }
    }

    private void initView() {
        //切换开关 库存预警
        findViewById(R.id.ly_inventory_warning).setOnClickListener(this);
        ivInventoryWarn = (ImageView) findViewById(R.id.iv_inventory_warn);
        lyInventoryWareContent = (LinearLayout) findViewById(R.id.ly_inventory_ware_content);
        etLowLimit = (EditText) findViewById(R.id.et_low_limit);
        etUpLimit= (EditText) findViewById(R.id.et_up_limit);
        et_weight = (EditText) findViewById(R.id.et_weight);
        etBiaozhunInventory = (EditText) findViewById(R.id.et_biaozhun_inventory);
        if (produceInfo !=null){
            etLowLimit.setText(produceInfo.lowerlimit);
            etUpLimit.setText(produceInfo.upperlimit);
            etBiaozhunInventory.setText(produceInfo.standardnumber);
            et_weight.setText(produceInfo.weight);

        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(languagePresenter.getTextLanguageMessage("电商商品"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        etBarcode = (TextView) findViewById(R.id.tv_bar_code);
        if (produceInfo != null) {
            etBarcode.setText(produceInfo.barcode);
        }
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        if (produceInfo != null) {
            // Setting brandNameStr here means the OK handler still returns the original brand when
            // the user never opens the brand picker.
            brandNameStr = produceInfo.brandname;
            tvBrand.setText(brandNameStr);
        }
        tvBrand.setOnClickListener(this);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        if (produceInfo != null) {
            addressnameStr = produceInfo.addressname;
            tvAddress.setText(addressnameStr);
        }
        tvAddress.setOnClickListener(this);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        if (produceInfo != null) {
            // The category id is kept alongside the name: only the name is shown, but both are
            // returned.
            categoryidStr = produceInfo.categoryid;
            categorynameStr = produceInfo.categoryname;
            tvCategory.setText(categorynameStr);
        }
        tvCategory.setOnClickListener(this);
        tvPieceworkUnit = (TextView) findViewById(R.id.tv_piecework_unit);
        if (produceInfo != null) {
            unitnameStr = produceInfo.unitname;
            tvPieceworkUnit.setText(unitnameStr);
        }
        tvPieceworkUnit.setOnClickListener(this);
        etSpec = (EditText) findViewById(R.id.et_spec);
        if (produceInfo != null) {
            etSpec.setText(produceInfo.spec);
        }
        etPackNumber = (EditText) findViewById(R.id.et_pack_number);
        if (produceInfo != null) {
            etPackNumber.setText(produceInfo.packnumber);
        }
        etCharacteristicCode = (EditText) findViewById(R.id.et_characteristic_code);
        if (produceInfo != null) {
            etCharacteristicCode.setText(produceInfo.featurecodes);
        }
        // The OK button's id comes from the com.kernal.smartvision resource class, so the matching
        // case in onClick uses the same fully qualified id.
        findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping flips the flag between 1 and 0. At 1, a tap shows the closed icon and hides
            // the limit section; the next tap restores both.
            case R.id.ly_inventory_warning:
                //切换开关 库存预警
                if (isOpenInventoryWarn == 1) {
                    ivInventoryWarn.setImageResource(R.mipmap.iv_u_close);
                    isOpenInventoryWarn = 0;
                    lyInventoryWareContent.setVisibility(View.GONE);
                } else {
                    lyInventoryWareContent.setVisibility(View.VISIBLE);
                    isOpenInventoryWarn = 1;
                    ivInventoryWarn.setImageResource(R.mipmap.iv_u_open);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_brand:
                Intent intentBrand = new Intent(this, BrandActivity.class);
                // Request codes 99 to 102 tell onActivityResult which picker is replying.
                startActivityForResult(intentBrand, 99);
                break;
            case R.id.tv_address:
                Intent intent = new Intent(this, PlaceOriginOrUnitActivity.class);
                // The same picker screen opens with "1" for origin and "0" for unit. Both reply
                // with a PlaceUnit under "placeunit" and are told apart only by request code 100
                // or 102.
                intent.putExtra("placeorunit", "1");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_category:
                Intent intentClassfic = new Intent(this, ClassficActivity.class);
                startActivityForResult(intentClassfic, 101);
                break;
            case R.id.tv_piecework_unit:
                Intent intents = new Intent(this, PlaceOriginOrUnitActivity.class);
                intents.putExtra("placeorunit", "0");
                startActivityForResult(intents, 102);
                break;
            case com.kernal.smartvision.R.id.tv_ok:
                // Text fields are read at click time. Brand, origin, category and unit come from
                // the string fields, which are null if no produceInfo was given and no picker was
                // used.
                Intent intent1 = new Intent();
                intent1.putExtra("barcode", etBarcode.getText().toString());
                intent1.putExtra("spec", etSpec.getText().toString());
                intent1.putExtra("featurecodes", etCharacteristicCode.getText().toString());
                intent1.putExtra("brandname", brandNameStr);
                intent1.putExtra("addressname", addressnameStr);
                intent1.putExtra("categoryid", categoryidStr);
                intent1.putExtra("categoryname", categorynameStr);
                intent1.putExtra("packnumber", etPackNumber.getText().toString());
                intent1.putExtra("unitname", unitnameStr);
                intent1.putExtra("low_limit", etLowLimit.getText().toString());
                intent1.putExtra("up_limit", etUpLimit.getText().toString());
                intent1.putExtra("biaozhunInventory", etBiaozhunInventory.getText().toString());
                intent1.putExtra("weight", et_weight.getText().toString());
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and non-null data, so backing out of a picker keeps the
        // previous value.
        if (requestCode == 99 && resultCode == RESULT_OK && null != data) {
            Brand brand = (Brand) data.getSerializableExtra("brand");
            brandNameStr = brand.name;
            tvBrand.setText(brandNameStr);
        }

        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            PlaceUnit getIntentClient = (PlaceUnit) data.getSerializableExtra("placeunit");
            addressnameStr = getIntentClient.name;
            tvAddress.setText(addressnameStr);
        }

        if (requestCode == 101 && resultCode == RESULT_OK && null != data) {
            ChildrenClassfic childrenClassfic= (ChildrenClassfic)data.getSerializableExtra("childrenClassfic");
            // The id is parsed as a double, cut to an int by the cast, then turned back into a
            // string. For example, an id that parses to 12.0 is stored as "12".
            this.categoryidStr=""+(int) StringUtil.parseDouble(childrenClassfic.id);
            this.categorynameStr=childrenClassfic.name;
            tvCategory.setText(categorynameStr);
        }

        if (requestCode == 102 && resultCode == RESULT_OK && null != data) {
            PlaceUnit getIntentClient = (PlaceUnit) data.getSerializableExtra("placeunit");
            unitnameStr = getIntentClient.name;
            tvPieceworkUnit.setText(unitnameStr);
        }
    }
}
