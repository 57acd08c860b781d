// Stand-in for what a recognition service would read through the camera (a recognition device, not the real
// SDK): the service stand-ins (kernal.idcard.android.RecogService, com.kernal.plateid.RecogService) have no
// engine, so when a picture is shot for them and nothing was typed, this screen opens with plain fields for
// what they would read (RecogFieldsActivity, the extra "fields" names them). 确定 keeps the typed values for
// the service, which then finds them in the camera's next frame and hands them on as a recognition; 返回 and
// the back key keep nothing.
package com.kernal.passport.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TypedFieldsActivity extends RecogFieldsActivity {

    /** Where the values typed and not yet read are kept, as "service:extra name" (the device's memory, gone with the app). */
    private static final String TYPED = "kernal_typed_fields";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFields(getIntent().getStringArrayExtra("fields"));
    }

    @Override
    protected void onConfirm(Intent values) {
        android.content.SharedPreferences.Editor typed = getSharedPreferences(TYPED, MODE_PRIVATE).edit();
        for (String extra : values.getExtras().keySet()) {
            typed.putString(getIntent().getStringExtra("service") + ":" + extra, values.getStringExtra(extra));
        }
        typed.apply();
        finish();
    }

    /** Whether values typed for that service wait (its camera "sees" them). */
    public static boolean waiting(Context service) {
        for (String key : service.getSharedPreferences(TYPED, MODE_PRIVATE).getAll().keySet()) {
            if (key.startsWith(service.getClass().getName() + ":")) {
                return true;
            }
        }
        return false;
    }

    /** The values typed for that service, once: it hands them on; null if none. */
    public static Intent take(Context service) {
        if (!waiting(service)) {
            return null;
        }
        android.content.SharedPreferences typed = service.getSharedPreferences(TYPED, MODE_PRIVATE);
        Intent values = new Intent();
        android.content.SharedPreferences.Editor left = typed.edit();
        for (java.util.Map.Entry<String, ?> e : typed.getAll().entrySet()) {
            if (e.getKey().startsWith(service.getClass().getName() + ":")) {
                values.putExtra(e.getKey().substring(e.getKey().indexOf(':') + 1), (String) e.getValue());
                left.remove(e.getKey());
            }
        }
        left.commit();
        return values;
    }

    /** Opens this screen from a service with the fields of these extra names. */
    public static void offer(Context service, String... fields) {
        service.startActivity(new Intent(service, TypedFieldsActivity.class).putExtra("fields", fields)
                .putExtra("service", service.getClass().getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
