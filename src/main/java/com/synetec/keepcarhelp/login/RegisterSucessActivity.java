/*
 * Shows the result screen after a company registration or join request. It reads the TYPE_KEY and
 * COMPANY_KEY extras from the launching intent and puts the company name into one of two formatted
 * messages. The same type value also picks the action button's label. The back area closes the
 * screen.
 */
package com.synetec.keepcarhelp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp_full.R;

public class RegisterSucessActivity extends BaseActivity {
    private TextView content;
    private TextView tv_title;
    private View rl_back;
    /**
     * Extra keys that callers must use when starting this activity: COMPANY_KEY carries the
     * company name and TYPE_KEY carries the screen variant.
     */
    public static final String COMPANY_KEY="COMPANY_KEY";
    public static final String TYPE_KEY="TYPE_KEY";
    private TextView tv_enterprise_certification;



    /**
     * TYPE_KEY value that selects the join-company message and label; any other value selects the
     * registration variant.
     */
    public static final int ADD_COMPANY_KEY=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sucess);
        initView();

    }
    private void initView(){
        content= (TextView) findViewById(R.id.tv_result_content);
        tv_title= (TextView) findViewById(R.id.tv_title);
      tv_enterprise_certification= (TextView) findViewById(R.id.tv_enterprise_certification);
        tv_title.setText("公司信息");
        rl_back=findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent=getIntent();
        // A missing TYPE_KEY extra yields the default 0, which is not ADD_COMPANY_KEY, so it falls
        // into the else branch.
        int type=intent.getIntExtra(TYPE_KEY,0);
        if(type==ADD_COMPANY_KEY){
            // The company name from the intent is put into the string resource through
            // String.format, so the resource's format specifiers decide where it appears.
            content.setText(String.format(getResources().getString(R.string.register_add_company_success),intent.getStringExtra(COMPANY_KEY)));
            tv_enterprise_certification.setText("加入公司");
        }else{
            content.setText(String.format(getResources().getString(R.string.register_company_success),intent.getStringExtra(COMPANY_KEY)));
            tv_enterprise_certification.setText("提交企业信息");
        }



    }
}
