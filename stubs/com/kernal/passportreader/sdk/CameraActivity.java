// Stand-in for the passport/driving licence/VIN recognition SDK's camera screen (a recognition device, not the real SDK):
// there is no recognition engine, so the screen opens, says that nothing was recognised, and on
// "返回" (or the back key) finishes with RESULT_CANCELED and no data, which the callers already handle.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        TextView message = new TextView(this);
        message.setText("未识别到内容");
        message.setTextColor(Color.WHITE);
        message.setTextSize(18);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
