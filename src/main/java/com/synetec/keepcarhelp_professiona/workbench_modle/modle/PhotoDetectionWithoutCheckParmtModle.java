/*
 * Carries one check item between screens as public, mutable fields with no logic of their own. The
 * text fields and the isCheckPhenomenon flag sit beside four lists for phenomena, suggested
 * projects, pictures and reminders. It implements Serializable, so the whole object, lists
 * included, can go through Java serialization as one graph.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.modle.WarnListModle;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/** A check item's phenomena, suggested projects, pictures and reminders. */
public class PhotoDetectionWithoutCheckParmtModle implements Serializable {
    public String id;
    public String detailid;
    public String name;
    public String phenomenon;
    public String projectid;
    public String projectname;
    public String standards;
    public String types;
    public String resurl;
    public String dates;
    public String mile;
    /**
     * Plain boolean, so it starts false on every new instance.
     */
    public boolean isCheckPhenomenon;
    /**
     * The element type is Object, so serializing this item succeeds only if every element added
     * here is itself Serializable.
     */
    public List<Object> mListPhenomenon = new ArrayList<>();
    public List<Object> mListPhenomenonProject = new ArrayList<>();
    /**
     * Each list starts empty rather than null, so readers can iterate it without a null check
     * unless a caller assigns null.
     */
    public List<PicUrlHttpOrFileModle> mListPic = new ArrayList<>();
    public List<WarnListModle> mListWarn = new ArrayList<>();
}
