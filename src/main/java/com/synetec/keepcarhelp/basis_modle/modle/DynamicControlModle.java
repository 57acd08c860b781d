package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * One control of a server-defined search form ("ctlData"); ListItems is the JSON text of its choices.
 */
public class DynamicControlModle implements Serializable {


    public String Name;
    public String CtrlType;
    public String DisplayText;
    public String PlaceholderText;
    public String Required;
    public String DropdownListDataSource;
    public String ListItems;
    public SuggestModel SuggestModel;

    public String getName() {
        return Name;
    }

    public String getCtrlType() {
        return CtrlType;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public String getPlaceholderText() {
        return PlaceholderText;
    }

    public String getRequired() {
        return Required;
    }

    public String getDropdownListDataSource() {
        return DropdownListDataSource;
    }

    /** The suggest source of a control: the parameter names of the text and the key, and the data source. */
    public static class SuggestModel implements Serializable {
        public String Text;
        public String Key;
        public String DataSource;

        public String getText() {
            return Text;
        }

        public String getKey() {
            return Key;
        }

        public String getDataSource() {
            return DataSource;
        }
    }
}
