package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** An entry of the search history, kept as JSON in the preferences. */
public class LiShiSearchHistoryModle implements Serializable {
    public String xpartsid;
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
