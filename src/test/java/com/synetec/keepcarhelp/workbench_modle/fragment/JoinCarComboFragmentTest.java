package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.interface_result.AddProjectNumsResult;
import com.synetec.keepcarhelp.modle.Worbench_ComboModle;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * 套餐 page of 添加项目: nothing in the program creates it (AddProjectActivity only hands it its list when it is
 * there), so it is put on the add screen as that screen would: the shop's combos (as 基础 saves them) are listed,
 * a ticked one joins the chosen list with its own items.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinCarComboFragmentTest {

    @Test
    public void tickedComboIsChosenWithItsItems() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_yetSubscribe");
        host.item("xListView", 1);
        host.click("tv_jieCarOrClose");
        host.click("添加项目");
        final ArrayList<Object> chosen = new ArrayList<>();
        final int[] count = {-1};
        JoinCarComboFragment combos = new JoinCarComboFragment();
        combos.getActivityDatas(chosen, new AddProjectNumsResult() {
            @Override
            public void sucess(int num) {
                count[0] = num;
            }

            @Override
            public void failue() {
            }
        });
        ((AddProjectActivity) host.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, combos).commitNow();
        host.settle();

        ListView list = (ListView) combos.getView().findViewById(R.id.xListView);
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).containsAll(java.util.Arrays.asList("保养套餐A", "260")));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        host.settle();

        assertEquals(1, count[0]);
        Worbench_ComboModle combo = (Worbench_ComboModle) chosen.get(0);
        assertEquals("1501", combo.packageid);
        assertEquals(1, combo.worbench_comboInfoModles.size());
        assertEquals("更换机油", combo.worbench_comboInfoModles.get(0).refname);
    }
}
