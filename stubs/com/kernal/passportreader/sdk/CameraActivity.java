// Stand-in for the passport/driving licence/VIN recognition SDK's camera screen (a recognition device, not the real SDK):
// there is no recognition engine, so the screen says that nothing was recognised and shows plain fields
// for what it would read off the licence (RecogFieldsActivity). 确定 hands the typed values on as the SDK
// does for its caller: the professional record (isProfessionaJoinCar, the plate in isJoinCarmyCarCode)
// goes to DrivingLicenseJumpActivity, or back to the client record (isClientRecord); a car added from a
// licence (ADD_CAR) opens AddCarActivity; a VIN scan (isClientOrCar) and a client scan (isClientScan: owner, plate or a QR code's text)
// answer their caller's result; else the VIN goes to IdentifyResultActivity. 返回 and back cancel.
package com.kernal.passportreader.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.RecogFieldsActivity;

public class CameraActivity extends RecogFieldsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if (in.hasExtra("isProfessionaJoinCar")) {
            showFields("myCarCode", "CAR_TYPE", "VIN", "CUSTOM_NAME", "ENGINE_CODE", "CAR_DATE");
            fill("myCarCode", in.getStringExtra("isJoinCarmyCarCode"));
        } else if (in.hasExtra("ADD_CAR")) {
            showFields("myCarCode", "CAR_TYPE", "VIN", "CUSTOM_NAME", "CAR_DATE");
        } else if (in.hasExtra("isClientOrCar")) {
            showFields("VIN", "CAR_TYPE");
        } else if (in.hasExtra("isClientScan")) {
            showFields("CUSTOM_NAME", "myCarCode", "barcode");
        } else {
            showFields("VIN");
        }
    }

    @Override
    protected void onConfirm(Intent values) {
        Intent in = getIntent();
        if (in.hasExtra("isProfessionaJoinCar") && in.hasExtra("isClientRecord")) {
            values.setClassName(this, "com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientRecordActivity");
            values.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(values);
        } else if (in.hasExtra("isProfessionaJoinCar")) {
            values.setClassName(this, "com.synetec.keepcarhelp_professiona.workbench_modle.activity.DrivingLicenseJumpActivity");
            startActivity(values);
        } else if (in.hasExtra("ADD_CAR")) {
            values.setClassName(this, "com.synetec.keepcarhelp.client_modle.activity.AddCarActivity");
            values.putExtra("IS_DRIVING_ADD", true);
            startActivity(values);
        } else if (in.hasExtra("isClientOrCar")) {
            setResult(RESULT_OK, values);
        } else if (in.hasExtra("isClientScan")) {
            Intent result = new Intent();
            result.putExtra("name", values.getStringExtra("CUSTOM_NAME"));
            result.putExtra("plate", values.getStringExtra("myCarCode"));
            result.putExtra("barcode", values.getStringExtra("barcode"));
            setResult(RESULT_OK, result);
        } else {
            Intent result = new Intent();
            result.setClassName(this, "com.synetec.keepcarhelp.workbench_modle.epc.IdentifyResultActivity");
            result.putExtra("vin", values.getStringExtra("VIN"));
            startActivity(result);
        }
        finish();
    }
}
