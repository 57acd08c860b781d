/*
 * Saved search inputs, all kept as strings: keyStr and nameStr, start and end times, start and end
 * JianQu, and pag.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class SaveSearchModel implements Serializable {
    public String endJianQu;
    public String endtimeStr;
    public String keyStr;
    public String nameStr;
    public String pag;
    public String startJianQu;
    public String startimeStr;
}
