/*
 * Scans a barcode and turns it into a 7-character plate number, then either hands it back to the
 * calling activity or opens JieCarOrOfferNewActivity with it. A decoded string goes through
 * Barcode_RuleUtil. Type 1 results are used as the plate directly. Any other type is sent as an
 * EPC code to a server lookup that returns the plate. Both paths apply the same length check and
 * the same routing on the "isNewCarSubscribe" extra. The scanner is a shared singleton, so this
 * fragment forwards resume, pause and destroy to it.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.BarcodeStringResult;
import com.synetec.keepcarhelp.interface_result.ScanRuleResult;
import com.synetec.keepcarhelp.util.Barcode_RuleUtil;
import com.synetec.keepcarhelp.util.SurfaceViewScanUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp_full.R;

import okhttp3.Call;

public class PlateScanFragment extends BaseFragment {
	
	
    /**
     * These three helpers are assigned at the end of onBindView and are used only by the server
     * lookup in carOwnerAction_GetSerPlateNumber.
     */
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Holds the inflated root so onBindView can pass it to the scanner and find the back button in
     * it.
     */
    View view;
    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view = inflater.inflate(R.layout.fragment_platescan, null);
    }

    @Override
    protected void onBindView(View contentView) {
    	 // The scan dialog is attached to this fragment's layout, and every decoded barcode string
    	 // is passed on to the plate rule check.
    	 SurfaceViewScanUtils.getInstance().showScanDialog(getActivity(), view, new BarcodeStringResult() {
			
			@Override
			public void sucess(String barcodeStr) {
 		    	   Barcode_RuleUtil.getInstence().getPlateScanNum(getActivity(), barcodeStr, new ScanRuleResult() {
						
						@Override
						public void sucess_plate(int type, String plateCodeIndex) {
	              	    	// Type 1 takes the scanned string as the plate itself; any other type
	              	    	// treats it as an EPC code and resolves it on the server.
	              	    	if(type==1){
	              	    		// Only a string of exactly 7 characters is accepted as a plate;
	              	    		// any other length shows a format-error toast and nothing is
	              	    		// opened.
	              	    		if(plateCodeIndex.length()==7){
	              	    		// When the launching Intent carries "isNewCarSubscribe", the plate
	              	    		// goes back to the caller as RESULT_OK under "myCarCode" and this
	              	    		// screen closes; otherwise a new activity is started with it.
	              	    		if (getActivity().getIntent().hasExtra("isNewCarSubscribe")) {
	              	    			Intent intent = new Intent();
	              	    			intent.putExtra("myCarCode", plateCodeIndex);
	              	    			getActivity().setResult(Activity.RESULT_OK, intent);
	              	    			getActivity().finish();
	              	    		}
	              	    		else{
	    	              			Intent intent = new Intent(getActivity(), JieCarOrOfferNewActivity.class);
	            	    			intent.putExtra("myCarCode", plateCodeIndex);
	            	    			startActivity(intent);
	              	    		}
	              	    		}else {
										ToastUtil.showToast(getActivity(), "车牌格式错误");
									}
	              	    	}
	              	    	else{
	              	    		carOwnerAction_GetSerPlateNumber(plateCodeIndex);
	              	    	}
						}
						
						@Override
						public void failue_plate() {
							// A rule-check failure shows a toast, while a scanner-level failure
							// below is ignored.
							ToastUtil.showToast(getActivity(), "移车码有误");
						}
					});
			}
			
			@Override
			public void failue() {
				
			}
		});
  	 


 		   
           view.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   getActivity().finish();
               }
           });

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume, pause and destroy to the singleton scanner so its state follows this
        // fragment's lifecycle.
        SurfaceViewScanUtils.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SurfaceViewScanUtils. getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SurfaceViewScanUtils. getInstance().onDestroy();
    }
    /**
     * 根据扫描码获取车牌号
     */
    public void carOwnerAction_GetSerPlateNumber(String epc) {
        // The loading dialog is dismissed in each of the three callbacks, so it never stays open
        // after a response or error.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(getActivity(), requestManage.postEPCRequest(workbenchUrlManage.carOwnerAction_GetSerPlateNumber(getActivity(), epc)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                	// The plate comes from the "platenumber" data field and then follows the same
                	// 7-character check and routing as a directly scanned plate.
                	String plateCodeIndex=result.getDataFieldValue("platenumber");
                    if(plateCodeIndex.length()==7){

          	    		if (getActivity().getIntent().hasExtra("isNewCarSubscribe")) {
          	    			Intent intent = new Intent();
          	    			intent.putExtra("myCarCode", plateCodeIndex);
          	    			getActivity().setResult(Activity.RESULT_OK, intent);
          	    			getActivity().finish();
          	    		}
          	    		else{
	              			Intent intent = new Intent(getActivity(), JieCarOrOfferNewActivity.class);
	        	    			intent.putExtra("myCarCode", plateCodeIndex);
            				startActivity(intent);
          	    		}
          	    		}else {
                            ToastUtil.showToast(getActivity(), "车牌格式错误");
							}
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Unlike onError, which only closes the dialog, a server failure shows the
                // returned Message when a result object is present.
                if (result != null) {
                    ToastUtil.showToast(getActivity(), result.Message);
                }
            }
        });
    }
}
