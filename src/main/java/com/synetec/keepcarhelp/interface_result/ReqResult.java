package com.synetec.keepcarhelp.interface_result;

import java.util.List;

/** Hands back a loaded list and one more value (e.g. the total amount). */
public interface ReqResult {
    void sucess(List<Object> mList, Object object);
    void failue();
}
