// Stand-in for the smartvision VIN recognition SDK's camera screen (a recognition device, not the real SDK):
// there is no recognition engine, so the screen says that nothing was recognised and shows a plain field
// for the VIN (RecogFieldsActivity). 确定 hands it on as the SDK does: to the professional client record
// it came from (isProfessionaJoinCar: isVINDistinguish and VIN), else to IdentifyResultActivity (isVIN
// and vin). 返回 and back cancel.
package com.kernal.smartvision.ocr;

import android.content.Intent;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.RecogFieldsActivity;

public class CameraActivity extends RecogFieldsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFields("VIN");
    }

    @Override
    protected void onConfirm(Intent values) {
        if (getIntent().hasExtra("isProfessionaJoinCar")) {
            values.setClassName(this, "com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientRecordActivity");
            values.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            values.putExtra("isVINDistinguish", true);
            startActivity(values);
        } else {
            Intent result = new Intent();
            result.setClassName(this, "com.synetec.keepcarhelp.workbench_modle.epc.IdentifyResultActivity");
            result.putExtra("isVIN", true);
            result.putExtra("vin", values.getStringExtra("VIN"));
            startActivity(result);
        }
        finish();
    }
}
