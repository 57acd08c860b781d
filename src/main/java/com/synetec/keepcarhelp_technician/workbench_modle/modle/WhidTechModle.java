package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import java.io.Serializable;

/**
 * One warehouse: its id and name.
 */
public class WhidTechModle implements Serializable {
    public String id, name;
}
