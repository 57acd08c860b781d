/*
 * From the EPC parts, rl_add opens the name search, which starts with its history heading. Typing
 * 机油 lists a single catalogue part, and picking it returns to AddProjectActivity with one item
 * selected. Opening the search again shows that part as the only history entry.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.fragment.JoinCarProdFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EPC tab's search (ProdNameSearchActivity): a typed name finds the catalogue part, which is ticked and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class ProdNameSearchActivityTest {

    @Test
    public void foundPartIsTickedAndRemembered() throws Exception {
        AppHost host = JoinCarProdFragmentTest.openEpcParts();
        host.click("rl_add");
        assertEquals(ProdNameSearchActivity.class, host.current().getClass());
        assertEquals("搜索历史", ((TextView) host.find("tv_search_history")).getText().toString());
        host.type("et_topSearch", "机油");
        // The list's toString gives the bracketed form, so exactly one row named 机油滤清器 is
        // expected.
        assertEquals("[机油滤清器]", WorkbenchLogin.rowTexts(host, "lv").toString());
        host.item("lv", 0);
        assertEquals(AddProjectActivity.class, host.current().getClass());
        assertEquals("已选:1项", ((TextView) host.find("tv_select")).getText().toString());
        host.click("rl_add");
        RecyclerView history = (RecyclerView) host.find("rV");
        // The first history row is created and bound through the adapter by hand, so its texts can
        // be read.
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, history.getAdapter().getItemViewType(0));
        history.getAdapter().bindViewHolder(row, 0);
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(row.itemView).contains("机油滤清器"));
    }
}
