/*
 * Serializable bank entry holding a name and money as text, plus a list of further entries of the
 * same type.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetsModle
implements Serializable{

    /**
     * Starts as an empty list, so entries can be added at once without creating it first.
     */
    public List<AssetsModle> listBanks = new ArrayList<>();
    public String bankName;
    public String bankMoney;

}
