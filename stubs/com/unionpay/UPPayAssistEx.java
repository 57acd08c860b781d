// Stand-in for the UnionPay payment plugin helper (a billing service, not the real SDK): there is no
// plugin to install, so the install request is refused.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** Returns false: no UnionPay plugin can be installed from the stand-in. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
