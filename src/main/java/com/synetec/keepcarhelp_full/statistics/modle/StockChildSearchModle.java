/*
 * Serializable search option pairing company and stock codes with their names, plus an id.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StockChildSearchModle
implements Serializable{

    public String com_code;
    public String com_name;
    public String stock_code;
    public String stock_name;
    public String id;

}
