/*
 * Serializable node of a car model list. level and isexpand are the only fields that are not
 * Strings. The five-argument constructor fills uuid, name, services_type, picurl and is_end, and
 * leaves the other Strings null, level 0 and isexpand false.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class CarModel implements Serializable {
    public String brandname;
    public String epckeytype;
    public String id;
    public String is_end;
    public boolean isexpand;
    public int level;
    public String name;
    public String picurl;
    public String services_type;
    public String uuid;
    public String view_group;

    public CarModel() {
    }

    public CarModel(String uuid, String name, String services_type, String picurl, String is_end) {
        this.uuid = uuid;
        this.name = name;
        this.services_type = services_type;
        this.picurl = picurl;
        this.is_end = is_end;
    }
}
