// Stand-in for the kernal recognition SDKs' camera screens, their common part (a recognition device, not
// the real SDK): there is no engine to read a licence, VIN or plate here, so the screen says that nothing
// was recognised and shows plain fields for what the engine would read (layout kernal_recog_fields, in a
// scroll view). 确定 hands the typed values on (onConfirm, under the SDK's extra names: myCarCode, CAR_TYPE,
// VIN, CUSTOM_NAME, ENGINE_CODE, CAR_DATE, barcode: a QR code's text); 返回 and the back key finish with RESULT_CANCELED and no data.
package com.kernal.passport.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.kernal.smartvision.R;

public abstract class RecogFieldsActivity extends Activity {

    /** The fields' extra names, each with its row and its field in the layout. */
    private static final String[] EXTRAS = {"myCarCode", "CAR_TYPE", "VIN", "CUSTOM_NAME", "ENGINE_CODE", "CAR_DATE", "barcode"};
    private static final int[] ROWS = {R.id.ll_recog_plate, R.id.ll_recog_car_type, R.id.ll_recog_vin,
            R.id.ll_recog_owner, R.id.ll_recog_engine, R.id.ll_recog_date, R.id.ll_recog_qr};
    private static final int[] FIELDS = {R.id.et_recog_plate, R.id.et_recog_car_type, R.id.et_recog_vin,
            R.id.et_recog_owner, R.id.et_recog_engine, R.id.et_recog_date, R.id.et_recog_qr};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kernal_recog_fields);
        setResult(RESULT_CANCELED);
        findViewById(R.id.btn_recog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_recog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent values = new Intent();
                for (int i = 0; i < EXTRAS.length; i++) {
                    if (findViewById(ROWS[i]).getVisibility() == View.VISIBLE) {
                        values.putExtra(EXTRAS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
                    }
                }
                onConfirm(values);
            }
        });
    }

    /** Shows only the fields of these extra names (what this kind of recognition reads). */
    protected void showFields(String... extras) {
        for (int i = 0; i < EXTRAS.length; i++) {
            boolean shown = false;
            for (String extra : extras) {
                shown |= EXTRAS[i].equals(extra);
            }
            findViewById(ROWS[i]).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Fills the field of that extra name, e.g. with the plate the caller already knows. */
    protected void fill(String extra, String value) {
        for (int i = 0; i < EXTRAS.length; i++) {
            if (EXTRAS[i].equals(extra) && value != null) {
                ((EditText) findViewById(FIELDS[i])).setText(value);
            }
        }
    }

    /** 确定: the shown fields' values, under their extra names. */
    protected abstract void onConfirm(Intent values);
}
