/*
 * Gathers everything for finishing a technician's job. Its text fields sit beside lists of
 * pictures, reminders and voice recordings. Each list starts empty, so it is not null unless
 * reassigned.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.WarnListModle;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/** A technician's job being finished: head, materials, pictures, voice notes and reminders. */
public class WorkbenchTechCompleteParmtModle implements Serializable {
    public String platenumber;
    public String docno;
    public String serverid;
    public String bullet;
    public String bulletimg;
    public String customerid;
    public String customername;
    public String balancetypeid;
    public String projectname;
    public String enddate;
    public String remark;
    public String imageurls;
    public String voicefiles;
    public String qty;
    public String useqty;
    public String dates;
    public String mile;
    public List<PicUrlHttpOrFileModle> mListPic = new ArrayList<>();
    public List<WarnListModle> mListWarn = new ArrayList<>();
    /**
     * Declared as ArrayList rather than List, so callers can pass it wherever a concrete ArrayList
     * is required.
     */
    public ArrayList<RecorderModle> mVoiceData = new ArrayList<>();
}
