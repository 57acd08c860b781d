package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** A recorded voice note: its uploaded url and length. */
public class AudioParmtModle implements Serializable {
    public String fileUrl;
    public int time;
}
