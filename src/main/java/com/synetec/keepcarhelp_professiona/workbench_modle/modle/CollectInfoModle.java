package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** One label/value line of the settlement details. */
public class CollectInfoModle implements Serializable {
    public String leftName;
    public String rightMessage;
}
