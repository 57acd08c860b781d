// Stand-in for the card recognition SDK's RecogParameterMessage (not the real SDK): what to
// recognise (a preview frame or a file) and where to save the results.
package kernal.idcard.android;

public class RecogParameterMessage {
    public int nTypeLoadImageToMemory;
    public int nMainID;
    public int[] nSubID;
    public boolean GetSubID;
    public boolean GetVersionInfo;
    public String logo;
    public String userdata;
    public String sn;
    public String authfile;
    public boolean isSaveCut;
    public boolean isCut;
    public int nProcessType;
    public int nSetType;
    public String cutSavePath;
    public int triggertype;
    public String devcode;
    public boolean isOnlyClassIDCard;
    public byte[] nv21bytes;
    public int nv21_width;
    public int nv21_height;
    public String lpHeadFileName;
    public String lpFileName;
}
