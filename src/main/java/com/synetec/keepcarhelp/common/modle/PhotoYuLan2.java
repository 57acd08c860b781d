package com.synetec.keepcarhelp.common.modle;

import java.io.Serializable;

/**
 * One image: its server id, url, tag and tag name.
 */
public class PhotoYuLan2 implements Serializable {


    public String id;
    public String imgurl;
    public String imgtag;
    public String imgtagname;

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgtag() {
        return imgtag;
    }

    public String getImgtagname() {
        return imgtagname;
    }
}
