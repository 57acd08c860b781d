/*
 * Holds one check item's data as plain public fields with two boolean flags, both false until set;
 * isCheckHlv drives the blue highlight of PhotoDetectionWCheckHlvAdapter, and checkname is the
 * label shown there.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** An outside-check item (or a picture/video of the check). */
public class PhotoDetectionWithoutCheckModle implements Serializable {
    public String id;
    public String repairid;
    public String myCarCode;
    public String checkname;
    public String standards;
    public String isexc;
    public String isimage;
    public String types;
    public String resurl;
    public String picFile;
    public String picHttp;
    public String screenFile;
    public String screenHttp;
    public String screenPicStr;
    public boolean isCheckHlv;
    public boolean isCheckLv;
}
