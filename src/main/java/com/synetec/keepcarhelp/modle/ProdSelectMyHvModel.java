package com.synetec.keepcarhelp.modle;

/** A tab of the parts picker (str_message is its title). */
public class ProdSelectMyHvModel {
    public String str_message;
    public boolean isSelect;

    public ProdSelectMyHvModel(boolean isSelect, String str_message) {
        this.isSelect = isSelect;
        this.str_message = str_message;
    }
}
