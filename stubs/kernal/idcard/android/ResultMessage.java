// Stand-in for the card recognition SDK's ResultMessage (not the real SDK): the return code of
// each stage (0 is success; ReturnRecogIDCard is the card type found, or a code <= 0) and the
// fields read, by name and value.
package kernal.idcard.android;

public class ResultMessage {
    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    public int ReturnRecogIDCard;
    public String[] GetFieldName = new String[0];
    public String[] GetRecogResult = new String[0];
}
