/*
 * Logs a shop in, opens the Q&A screen, switches it to 我的问答 and taps the row at position 1 of xlv.
 * It then checks that the question-details screen opens with its title and three rows in its
 * answer list.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Question details (问题明细): a row of 我的问答 opens the question with its answer rows. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailsActivityTest {

    @Test
    public void myQuestionOpensWithItsAnswers() throws Exception {
        AppHost host = ShopLogin.logIn();
        host.open(QuestionAndAnswerActivity.class, null);
        host.click("tv_my_answer");
        assertTrue(AppHost.visibleTexts(host.find("tv_title")).contains("我的问答"));
        host.item("xlv", 1);
        assertEquals(QuestionDetailsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.find("tv_title")).contains("问题明细"));
        // The count comes from the adapter, so it covers every row the adapter holds, including
        // any that are not on screen.
        assertEquals(3, ((ListView) host.find("lv")).getAdapter().getCount());
    }
}
