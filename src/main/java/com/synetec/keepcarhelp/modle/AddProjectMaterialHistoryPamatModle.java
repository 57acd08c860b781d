/*
 * Serializable bundle of string keys that are passed together as one parameter object.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class AddProjectMaterialHistoryPamatModle implements Serializable {
    public String arrageId;
    public String bullet;
    public String projectName;
    public String repairId;
    public String serverid;
}
