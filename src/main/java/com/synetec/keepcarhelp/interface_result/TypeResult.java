package com.synetec.keepcarhelp.interface_result;

import com.synetec.keepcarhelp.modle.TypeModel;

/** Hands back the type picked in a type popup. */
public interface TypeResult {
    void sucess(TypeModel bean);
    void failue();
}
