/*
 * Collects warehouse search filters and hands them back to the caller through setResult(0) without
 * querying anything itself. The name comes from the text box, and the enabled choice from a popup
 * whose label 是 or 否 becomes "1" or "0". The warehouse type comes from a popup filled by
 * CommonBase.getStoreKindList, and the picked key is kept in keymodel and type. CangkuActivity
 * reads the name, et_cangku_qiyong and tv_warehouse_type extras back as keywords, qiyong and type.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.CangkuSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CangkuSearchActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_cks_name;
    private TextView tv_warehouse_type;
    private TextView tv_cangku_qiyong;
    SelectPicPopupWindow03 stockEarlyWarnType;
    CangkuSearchAdapt cangkuSearchAdapt;
    /**
     * keymodel and type hold the last picked warehouse type; type starts empty and is what goes
     * out as tv_warehouse_type.
     */
    private KeyModel keymodel;
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_cangku_search);
        ((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
        ((TextView)findViewById(com.synetec.common.R.id.title)).setText("查询仓库");
        ((ImageView)findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
        tv_warehouse_type = ((TextView)findViewById(R.id.tv_warehouse_type));
        tv_warehouse_type.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_cks_search)).setOnClickListener(this);//查询
        tv_cangku_qiyong = ((TextView)findViewById(R.id.tv_cangku_qiyong));
        tv_cangku_qiyong.setOnClickListener(this);
        et_cks_name = (EditText)findViewById(R.id.et_cks_name);
        findViewById(R.id.tv_chongzhi).setOnClickListener(this);//重置
        findViewById(R.id.tv_cancel).setOnClickListener(this);//取消
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the name box when the screen
        // appears.
        et_cks_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cangku_qiyong:
                // Popup mode 15 gets no list, and whatever it returns is shown as text; only the
                // labels 是 and 否 are mapped to a filter value at search time.
                stockEarlyWarnType = new SelectPicPopupWindow03(this, 15, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object mObject) {
                        tv_cangku_qiyong.setText(mObject.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_cangku_qiyong), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_cks_search:
                Intent intent=new Intent();
                if(keymodel!=null){
                    // The type goes out twice: as "type" from keymodel and as "tv_warehouse_type"
                    // from type, and CangkuActivity reads only the latter.
                    intent.putExtra("type",keymodel.key.toString());
                }else {
                    intent.putExtra("type","");
                }
                if(et_cks_name.getText().toString().equals("")){

                }else {
                }
                intent.putExtra("name",et_cks_name.getText().toString());
                String qiyong="";
                // Any other label, including the empty one after reset, sends an empty qiyong.
                if(StringUtil.isSame(tv_cangku_qiyong.getText().toString(),"是"))
                {
                    qiyong="1";
                }else if(tv_cangku_qiyong.getText().toString().equals("否")){
                    qiyong="0";
                }
                intent.putExtra("et_cangku_qiyong",qiyong);
                intent.putExtra("tv_warehouse_type",type);
                // CangkuActivity acts on its own request code 0 plus this data, not on the result
                // code.
                setResult(0,intent);
                finish();
                break;
            case R.id.tv_chongzhi:
                // Reset empties the three fields, restores their hints and clears type, so the
                // next search sends an empty tv_warehouse_type.
                et_cks_name.setText("");
                tv_warehouse_type.setText("");
                tv_cangku_qiyong.setText("");
                tv_warehouse_type.setHint("请选择仓库类型");
                tv_cangku_qiyong.setHint("选择是否启用");
                type="";
                break;

            case R.id.tv_warehouse_type:

                // Hides the keyboard before fetching the kinds and showing the popup.
                CommonUtil.hiddenInput(CangkuSearchActivity.this, v);
                CommonBase.getStoreKindList(this, new CommonBase.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        List<Object> list = new ArrayList<>();
                        // Each map entry becomes a KeyModel of key and value, in the map's
                        // iteration order, for popup mode 16; a null map shows no popup, and a
                        // failed fetch does nothing.
                        Map<String, String> map = (Map<String, String>) object;
                        if(map != null) {
                            for(Map.Entry<String, String> entry : map.entrySet()) {
                                Object key = entry.getKey();
                                Object value = entry.getValue();
                                list.add(new KeyModel(key, value));
                            }

                            new SelectPicPopupWindow03(CangkuSearchActivity.this, 16, list, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object mObject) {
                                    // The picked KeyModel shows its value and stores its key as
                                    // the type filter.
                                    keymodel=(KeyModel)mObject;
                                    tv_warehouse_type.setText(""+keymodel.value);
                                    type=""+(String)keymodel.key;
                                }
                            }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                    @Override
                    public void failue() {

                    }
                });


            default:
                break;
        }
    }



}
