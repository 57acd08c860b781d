package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone check that the quote and client screens run before they save a number. */
@RunWith(RobolectricTestRunner.class)
public class MobileUtilTest {

    @Test
    public void acceptsElevenDigitMobileNumbersOnly() {
        assertTrue(MobileUtil.isMobileNO("13800000000"));
        assertFalse(MobileUtil.isMobileNO("12800000000"));
        assertFalse(MobileUtil.isMobileNO("1380000000"));
        assertFalse(MobileUtil.isMobileNO(""));
        assertFalse(MobileUtil.isMobileNO(null));
    }
}
