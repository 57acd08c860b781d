// Stand-in for the licence-plate recognition SDK's camera screen (a recognition device, not the real SDK):
// there is no recognition engine, so the screen says that nothing was recognised and shows a plain field
// for the plate (RecogFieldsActivity). 确定 answers the caller with RESULT_OK and the plate in myCarCode;
// 返回 and back finish with RESULT_CANCELED and no data.
package com.kernal.plateid;

import android.content.Intent;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.RecogFieldsActivity;

public class MemoryCameraActivity extends RecogFieldsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFields("myCarCode");
    }

    @Override
    protected void onConfirm(Intent values) {
        setResult(RESULT_OK, values);
        finish();
    }
}
