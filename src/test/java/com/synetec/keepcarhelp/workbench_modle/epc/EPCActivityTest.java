package com.synetec.keepcarhelp.workbench_modle.epc;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car model choice (车型选择): both tabs ask the parts catalogue, which is not here, so no model is listed. */
@RunWith(RobolectricTestRunner.class)
public class EPCActivityTest {

    private AppHost host;

    @Before
    public void openModels() throws Exception {
        host = ShopLogin.logIn();
        host.open(EPCActivity.class, null);
    }

    @Test
    public void noCatalogueMeansNoModelsOnEitherTab() {
        host.click("乘用车");
        assertEquals(0, ((ListView) host.find("lv")).getAdapter().getCount());
        host.click("商用车");
        assertEquals(EPCActivity.class, host.current().getClass());
        assertEquals(0, ((ListView) host.find("lv")).getAdapter().getCount());
    }
}
