/*
 * Shows the screen that follows settling or collecting payment. If the launching intent has an
 * isToSettle extra, the title reads as a settlement success. Otherwise the title shows the plate
 * number and the receiveamt amount is spoken aloud. Both back paths open MainUpdateFullActivity,
 * and the shared speech helper is released in onDestroy.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.SpeechBroadcastModle;
import com.synetec.keepcarhelp.util.SpeechBroadcastUtils;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;

public class RepairOrderSucessActivity extends BaseActivity {

    /**
     * Set once in onCreate; if the extra is absent it stays null, and string concatenation puts
     * the text null into the spoken sentence.
     */
    String receiveamt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_repair_order_sucess);

        // Must be read before initView, which builds the spoken sentence from it.
        receiveamt=getIntent().getStringExtra("receiveamt");
        initView();
	}

	@Override
	public void onBackPressed() {
		// The home screen is started before the default back handling finishes this activity.
		Intent intent=new Intent(this, MainUpdateFullActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RepairOrderSucessActivity.this, MainUpdateFullActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("isToSettle"))
            ((TextView)findViewById(R.id.tv_title)).setText("结算成功");
        else {
            ((TextView)findViewById(R.id.tv_title)).setText("收银["+getIntent().getStringExtra("platenumber")+"]");
            // 语音播报到账金额
            SpeechBroadcastModle speechBroadcastModle=new SpeechBroadcastModle();
            // For example, a receiveamt of 120.50 yields the fixed prefix, then 120.50, then the
            // unit.
            speechBroadcastModle.alert="智修宝到账"+receiveamt+"元";
            // The singleton is bound to this activity before startSpeaking is called.
            SpeechBroadcastUtils.getInstence().instantiation(this);
            SpeechBroadcastUtils.getInstence().startSpeaking(speechBroadcastModle);
        }
    }
    // 释放语音播报
	@Override
	protected void onDestroy() {
        // Runs in both title branches, including the settle case where speech was never started.
        SpeechBroadcastUtils.getInstence().onDestroy();
		super.onDestroy();
	}
}
