package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Questions and answers (问答): the list asks the server (a request without parameters) and the entries open. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerActivityTest {

    private AppHost host;

    @Before
    public void openQuestions() throws Exception {
        host = ShopLogin.logIn();
        host.open(QuestionAndAnswerActivity.class, null);
    }

    @Test
    public void listLoadsAndTheEntriesOpen() {
        ListView list = (ListView) host.find("xlv");
        assertEquals(2, list.getAdapter().getCount()); // the placeholders gave way to the server's empty page
        host.click("tv_search_question");
        assertEquals(QuestionListActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.find("tv_title")).contains("搜答案"));
        host.back();
        host.click("tv_mention_question");
        assertEquals(AddQuestionActivity.class, host.current().getClass());
    }
}
