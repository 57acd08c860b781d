/*
 * Runs a parts search form in which each criterion is held as a display-name string and, for most
 * criteria, an id string, with each name mirrored in its TextView. A criterion can be filled three
 * ways: tapping its text opens a fuzzy-query top dialog from ShowCustomTopDialogUtil, tapping its
 * icon starts AllSearchHistoryActivity for a result under request codes 1 to 6, and the scan icon
 * starts MipcaActivityCapture to fill the product code box. onClick handles every tap, and
 * onActivityResult routes each returned result by request code into the same fields the dialog
 * callbacks write. The warehouse criterion is preset from the launching intent before initView
 * shows it, and resetSearch empties all criteria, including that preset.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.HandleFullDialogItemClickEvent;
import com.synetec.keepcarhelp.modle.LiShiSearchHistoryModle;
import com.synetec.keepcarhelp.modle.ProdSearchReqModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ShowCustomTopDialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityProdSearchBinding;

import java.util.Map;

/**
 * Search form for parts. Each criterion keeps a display name and, where there is one, an id. OK
 * packs them into a ProdSearchReqModle and hands it back to a caller that asked for a result, else
 * opens ProdSelectActivity.
 */
public class ProdSearchActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Assigned in onCreate and cleared in onDestroy, so it points at the most recently created
     * instance of this screen while that instance is alive.
     */
    public static ProdSearchActivity activity;

    /**
     * Criterion labels and action buttons; each label shows the chosen name and, when tapped,
     * opens the fuzzy-query dialog for that criterion.
     */
    TextView tv_prodName,tv_carType,tv_classify,tv_adress,tv_supplier,tv_whid,tv_ok,tv_cancle,tv_resetSearch;

    /**
     * Free-text boxes; OK reads their text directly rather than going through the prodCode and
     * figureNum fields.
     */
    EditText et_prodCode,et_figureNum;

    /**
     * Icons that open the history picker for the criterion beside them.
     */
    ImageView img_prodNameSearch,img_carTypeSearch,img_classifySearch,img_adressSearch,img_supplierSearch,img_whidSearch;

    ImageView img_scan;//扫描二维码


    /**
     * One request object per screen, reused; each OK press overwrites all of its fields before
     * sending it.
     */
    ProdSearchReqModle prodSearchReqModle=new ProdSearchReqModle();

    //搜索关键字
    String prodCode="";//产品代码
    String figureNum="";//零件图号
    /**
     * Name/id pairs below: the name is what the matching TextView shows, and the id stays "" when
     * the name came from typed text. The id is filled only by a list row or history entry that
     * carries one. adressName has no id partner.
     */
    String prodName="";//产品名称
    String prodId="";//产品id
    String carTypeName="";//车型名称
    String carypeId="";//车型ID
    String classifyName="";//分类名称
    String classifyId="";//分类id
    String adressName="";//地址名称
    String supplierName="";//供应商名称
    String supplierId="";//供应商id
    String whidName="";//所属仓库名称
    String whidId="";//所属仓库id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding and gives the layout languagePresenter,
        // inherited from BaseActivity, as its presenter variable.
        ActivityProdSearchBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_prod_search);
        binding.setPresenter(languagePresenter);
        activity=this;
        // getStringExtra returns null when an extra is absent, so without these extras both
        // warehouse fields start as null instead of "".
        whidName=getIntent().getStringExtra("whidName");
        whidId=getIntent().getStringExtra("whidId");
        // Must run after the warehouse extras are read, because initView writes whidName into
        // tv_whid.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Compares before clearing, so destroying an older instance cannot wipe the reference a
        // newer instance has already stored.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }


    /**
     * Looks up every view and registers this activity as the click listener on each clickable one,
     * so every tap ends in onClick.
     */
    public void initView(){

        ((TextView)findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("配件选择"));

        et_prodCode= (EditText) findViewById(R.id.et_prodCode);
        et_figureNum= (EditText) findViewById(R.id.et_figureNum);

        tv_prodName= (TextView) findViewById(R.id.tv_prodName);
        tv_carType= (TextView) findViewById(R.id.tv_carType);
        tv_classify= (TextView) findViewById(R.id.tv_classify);
        tv_adress= (TextView) findViewById(R.id.tv_adress);
        tv_supplier= (TextView) findViewById(R.id.tv_supplier);
        tv_whid= (TextView) findViewById(R.id.tv_whid);
        // The OK and cancel ids come from the com.kernal.smartvision R class, and the matching
        // case labels in onClick use the same class; both places must change together or the
        // buttons are no longer matched.
        tv_ok= (TextView) findViewById(com.kernal.smartvision.R.id.tv_ok);
        tv_cancle= (TextView) findViewById(com.kernal.smartvision.R.id.tv_cancle);
        tv_resetSearch= (TextView) findViewById(R.id.tv_resetSearch);

        img_scan= (ImageView) findViewById(R.id.img_scan);//扫描二维码

        img_prodNameSearch= (ImageView) findViewById(R.id.img_prodNameSearch);
        img_carTypeSearch= (ImageView) findViewById(R.id.img_carTypeSearch);
        img_classifySearch= (ImageView) findViewById(R.id.img_classifySearch);
        img_adressSearch= (ImageView) findViewById(R.id.img_adressSearch);
        img_supplierSearch= (ImageView) findViewById(R.id.img_supplierSearch);
        img_whidSearch= (ImageView) findViewById(R.id.img_whidSearch);

        tv_prodName.setOnClickListener(this);
        tv_carType.setOnClickListener(this);
        tv_classify.setOnClickListener(this);
        tv_adress.setOnClickListener(this);
        tv_supplier.setOnClickListener(this);
        tv_whid.setOnClickListener(this);

        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_resetSearch.setOnClickListener(this);

        img_scan.setOnClickListener(this);//扫描二维码
        img_prodNameSearch.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        img_carTypeSearch.setOnClickListener(this);
        img_classifySearch.setOnClickListener(this);
        img_adressSearch.setOnClickListener(this);
        img_supplierSearch.setOnClickListener(this);
        img_whidSearch.setOnClickListener(this);

        //所属仓库默认取传入的仓库
        tv_whid.setText(whidName);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            //配件名称
            case R.id.tv_prodName:
                // The current name seeds the dialog and the number selects which list it queries;
                // here 1 to 6 are used for product name, car type, classification, address,
                // supplier and warehouse, in that order. The callback has three exits: itemclick
                // for a chosen row, noValueListenener to clear, and setValue for typed text.
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, prodName, 1, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // The isFinishing check skips the dismiss once this activity is closing.
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        // The position indexes the singleton's mListSearch, so that list must
                        // still hold the rows the dialog displayed.
                        Map<String, Object> modleMap = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        // A row with an empty prodname leaves the previous name untouched. A pick
                        // from this list clears prodId; only the history picker sets a product id.
                        if (!StringUtil.isEmpty(modleMap.get("prodname"))) {
                            prodName = modleMap.get("prodname").toString();
                            prodId="";
                            tv_prodName.setText(prodName);
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        prodName = "";
                        prodId="";
                        tv_prodName.setText(prodName);
                    }

                    @Override
                    public void setValue(String prodStr) {
                        // Typed text has no id behind it, so the id is cleared to keep name and id
                        // from disagreeing.
                        prodName = prodStr;
                        prodId="";
                        tv_prodName.setText(prodName);
                    }
                });
                break;
            //车型名称
            case R.id.tv_carType:
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, carTypeName, 2, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> modleMap = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        // Name and id are checked separately, so a row without an id updates the
                        // name but keeps whatever carypeId held before.
                        if (!StringUtil.isEmpty(modleMap.get("name"))) {
                            carTypeName = (String) modleMap.get("name");
                            tv_carType.setText(carTypeName);
                        }
                        if (!StringUtil.isEmpty(modleMap.get("id"))) {
                            // Ids are normalised through a double: text "12.0" parses to 12.0,
                            // casts to 12 and is stored as "12", while 12.7 would be truncated to
                            // "12" by the int cast.
                            carypeId = "" + (int) StringUtil.parseDouble(modleMap.get("id").toString());
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        carypeId = "";
                        carTypeName = "";
                        tv_carType.setText(carTypeName);
                    }

                    @Override
                    public void setValue(String carStr) {
                        carypeId = "";
                        carTypeName =carStr;
                        tv_carType.setText(carTypeName);
                    }
                });

                break;
            //产品分类
            case R.id.tv_classify:
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, classifyName, 3, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> modleMap = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        // Classification rows use product_type_name and product_type_id as keys,
                        // unlike the name and id keys of the car type and warehouse lists.
                        if (!StringUtil.isEmpty(modleMap.get("product_type_name"))) {
                            classifyName = (String) modleMap.get("product_type_name");
                            tv_classify.setText(classifyName);
                        }
                        if (!StringUtil.isEmpty(modleMap.get("product_type_id"))) {
                            classifyId = "" + (int) StringUtil.parseDouble(modleMap.get("product_type_id").toString());
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        classifyName = "";
                        classifyId = "";
                        tv_classify.setText(classifyName);
                    }

                    @Override
                    public void setValue(String carStr) {
                        classifyName = carStr;
                        classifyId = "";
                        tv_classify.setText(classifyName);
                    }
                });

                break;
            //存放地址
            case R.id.tv_adress:
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, adressName, 4, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> modleMap = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        // Address rows contribute only a name; this form has no address id.
                        if (!StringUtil.isEmpty(modleMap.get("name"))) {
                            adressName = (String) modleMap.get("name");
                            tv_adress.setText(adressName);
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        adressName = "";
                        tv_adress.setText(adressName);
                    }

                    @Override
                    public void setValue(String carStr) {
                        adressName = carStr;
                        tv_adress.setText(adressName);
                    }
                });

                break;
            //供应商
            case R.id.tv_supplier:
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, supplierName, 5, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> modleMap = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        // Supplier rows use myname for the label and customerid for the id, and
                        // the id goes through the same double-to-int normalisation as the others.
                        if (!StringUtil.isEmpty(modleMap.get("myname"))) {
                            supplierName = modleMap.get("myname").toString();
                            tv_supplier.setText(supplierName);
                        }
                        if (!StringUtil.isEmpty(modleMap.get("customerid"))) {
                            supplierId = "" + (int) StringUtil.parseDouble(modleMap.get("customerid").toString());
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        supplierId = "";
                        supplierName = "";
                        tv_supplier.setText(supplierName);
                    }

                    @Override
                    public void setValue(String carStr) {
                        supplierId = "";
                        supplierName = carStr;
                        tv_supplier.setText(carStr);
                    }
                });

                break;
            //所属仓库
            case R.id.tv_whid:
                // The warehouse dialog is seeded with whidName, which may still be the value
                // preset from the intent.
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, whidName, 6, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> modleMap = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(modleMap.get("name"))) {
                            whidName = modleMap.get("name").toString();
                            tv_whid.setText(whidName);
                        }
                        if (!StringUtil.isEmpty(modleMap.get("id"))) {
                            whidId = "" + (int) StringUtil.parseDouble(modleMap.get("id").toString());
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        whidId = "";
                        whidName = "";
                        tv_whid.setText(whidName);
                    }

                    @Override
                    public void setValue(String carStr) {
                        whidId = "";
                        whidName = carStr;
                        tv_whid.setText(carStr);
                    }
                });

                break;
            //重置按钮点击
            case R.id.tv_resetSearch:
                // Resetting asks for confirmation: sucess runs resetSearch, while onFailure does
                // nothing, so the form stays as it was.
                DialogUtil.getConfirmDialog_finish(this, "是否重置查询?", false, new DialogDismissResult() {
                    @Override
                    public void sucess() {
                        resetSearch();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            //确定按钮
            case com.kernal.smartvision.R.id.tv_ok:
                // Product code and drawing number come straight from the edit boxes at the moment
                // OK is pressed. Every other value comes from the criterion fields, and
                // productSpec is always sent empty.
                prodSearchReqModle.productCode=et_prodCode.getText().toString();
                prodSearchReqModle.drawingNo=et_figureNum.getText().toString();
                prodSearchReqModle.productName=prodName;
                prodSearchReqModle.productSpec="";
                prodSearchReqModle.addressName=adressName;
                prodSearchReqModle.typeid_=classifyId;
                prodSearchReqModle.storeId=whidId;
                prodSearchReqModle.vendorId=supplierId;
                //车型
                prodSearchReqModle.fitCarName=carTypeName;

                // getCallingActivity is non-null only when this screen was started with
                // startActivityForResult. In that case the model goes back as the RESULT_OK extra,
                // and the break inside the if leaves the switch before ProdSelectActivity is
                // started.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK, new Intent().putExtra("prodSearchReqModle", prodSearchReqModle));
                    finish();
                    break;
                }
                // Otherwise ProdSelectActivity opens with the model under the same extra key; this
                // screen is not finished, so it stays beneath it on the back stack.
                Intent intent=new Intent(this,ProdSelectActivity.class);
                intent.putExtra("prodSearchReqModle",prodSearchReqModle);
                startActivity(intent);

                break;
            //取消按钮
            case com.kernal.smartvision.R.id.tv_cancle:

                // Finishing without setResult reports RESULT_CANCELED to a caller waiting for a
                // result.
                finish();
                break;
            case R.id.img_prodNameSearch:
                // data_source tells AllSearchHistoryActivity which history to list, and request
                // code 1 sends the pick to the product-name branch of onActivityResult. Each icon
                // below follows the same scheme with codes 2 to 6, which must stay in step with
                // those branches.
                Intent intent_prod=new Intent(this,AllSearchHistoryActivity.class);
                intent_prod.putExtra("data_source", "product");
                startActivityForResult(intent_prod, 1);
                break;
            case R.id.img_carTypeSearch:
                Intent intent_car=new Intent(this,AllSearchHistoryActivity.class);
                intent_car.putExtra("data_source", "fitcar");
                startActivityForResult(intent_car, 2);
                break;
            case R.id.img_classifySearch:
                Intent intent_classify=new Intent(this,AllSearchHistoryActivity.class);
                intent_classify.putExtra("data_source", "type");
                startActivityForResult(intent_classify, 3);
                break;
            case R.id.img_adressSearch:
                Intent intent_adress=new Intent(this,AllSearchHistoryActivity.class);
                intent_adress.putExtra("data_source", "place_origin");
                startActivityForResult(intent_adress, 4);
                break;
            case R.id.img_supplierSearch:
                Intent intent_supplier=new Intent(this,AllSearchHistoryActivity.class);
                intent_supplier.putExtra("data_source", "supplier");
                startActivityForResult(intent_supplier, 5);
                break;
            case R.id.img_whidSearch:
                Intent intent_whid=new Intent(this,AllSearchHistoryActivity.class);
                intent_whid.putExtra("data_source", "store");
                startActivityForResult(intent_whid, 6);
                break;
            // Request code SCAN_CODE_SCAN_PROD marks a scan result in onActivityResult.
            case R.id.img_scan://扫描二维码
                Intent intent_scan=new Intent(ProdSearchActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent_scan,Constant.SCAN_CODE_SCAN_PROD);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 to 6 are accepted only with RESULT_OK, so a cancelled picker changes nothing.
        // These branches read data without a null check and rely on the picker returning an intent
        // whenever it reports RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        //查询產品名称
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A history entry brings both a name and an id, and the id is stored as given, without
            // the double-to-int step the dialog path applies.
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            prodName = liShiSearchHistoryModle.getName();
            prodId = liShiSearchHistoryModle.getId();
            tv_prodName.setText(prodName);
        }
        //產品車型
        else if (requestCode == 2 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            carTypeName = liShiSearchHistoryModle.getName();
            carypeId = liShiSearchHistoryModle.getId();
            tv_carType.setText(carTypeName);
        }
        //產品分类
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            classifyName = liShiSearchHistoryModle.getName();
            classifyId = liShiSearchHistoryModle.getId();
            tv_classify.setText(classifyName);
        }
        //产品地址
        else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The address branch keeps only the name, matching the dialog path.
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            adressName = liShiSearchHistoryModle.getName();
            tv_adress.setText(adressName);
        }
        //供应商
        else if (requestCode == 5 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            supplierName = liShiSearchHistoryModle.getName();
            supplierId = liShiSearchHistoryModle.getId();
            tv_supplier.setText(supplierName);
        }
        //产品仓库
        else if(requestCode == 6 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle liShiSearchHistoryModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            whidName = liShiSearchHistoryModle.getName();
            whidId = liShiSearchHistoryModle.getId();
            tv_whid.setText(whidName);
        }
        //扫描二维码
        else  if(requestCode == Constant.SCAN_CODE_SCAN_PROD && data != null) {

            // The scanned value fills the product code box, which is where OK reads it, not the
            // prodCode field. When StringUtil.isEmpty reports the value empty, the box is left
            // alone and a toast is shown instead.
            String  productId=data.getStringExtra("productId");
            if(!StringUtil.isEmpty(productId)) {
                et_prodCode.setText(productId);
            }else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        }

    }

    //重置查询
    public void resetSearch(){
        //搜索关键字
        prodCode="";//产品代码
        figureNum="";//零件图号
        prodName="";//产品名称
        prodId="";//产品id
        carTypeName="";//车型名称
        carypeId="";//车型ID
        classifyName="";//分类名称
        classifyId="";//分类id
        adressName="";//地址名称
        supplierName="";//供应商名称
        supplierId="";//供应商id
        // The warehouse is cleared too, so a reset drops the preset from the launching intent
        // rather than restoring it.
        whidName="";//所属仓库名称
        whidId="";//所属仓库id

        // The views are cleared as well because OK reads the edit boxes directly and the labels
        // mirror the fields; clearing only the fields would leave stale text in the boxes, which
        // OK would still send.
        et_prodCode.setText("");
        et_figureNum.setText("");
        tv_prodName.setText("");
        tv_carType.setText("");
        tv_classify.setText("");
        tv_adress.setText("");
        tv_supplier.setText("");
        tv_whid.setText("");

    }



}
