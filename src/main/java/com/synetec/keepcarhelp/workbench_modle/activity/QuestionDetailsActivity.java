/*
 * Shows one question with its asker's avatar, name, time, content and company, plus a list of
 * answers and an input box with a send button. onCreate inflates the layout, then initView binds
 * the views and the answer adapter, then fillData writes text into those views, so initView must
 * run before fillData.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.RoundImageView;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.adapter.AnswerListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 问题明细
 */
public class QuestionDetailsActivity extends BaseActivity {

    private EditText et_answer_content;
    private ImageView round_user_img;
    private TextView tv_name,tv_time,tv_content,tv_company_name;
    private ListView lv;
    private ArrayList<String> mData;
    private AnswerListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs and the title is set after it;
        // initView's findViewById calls depend on this layout already being in place.
        setContentView(R.layout.activity_question_details);
        super.onCreate(savedInstanceState);
        setActivityTitle("问题明细");
        initView();
        fillData();
    }

    private void initView() {
        round_user_img = (RoundImageView) findViewById(R.id.round_user_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        lv = (ListView) findViewById(R.id.lv);

        et_answer_content = (EditText) findViewById(R.id.et_answer_content);

        // Three empty strings give the answer adapter three entries to render, since nothing else
        // fills mData here.
        mData = new ArrayList<String>();
        mData.add("");
        mData.add("");
        mData.add("");
        mAdapter = new AnswerListAdapter(this,mData);
        lv.setAdapter(mAdapter);

        // The send button gets its own click listener here rather than going through a shared
        // onClick.
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void fillData()
    {
        ImageLoaderUtil.loadDefaultImage("",round_user_img);
        // Each header text is a fixed literal passed through StringUtil.parseEmpty before display.
        tv_name.setText(StringUtil.parseEmpty("name"));
        tv_time.setText(StringUtil.parseEmpty("time"));
        tv_content.setText(StringUtil.parseEmpty("content"));
        tv_company_name.setText(StringUtil.parseEmpty("XXX"));
    }
}
