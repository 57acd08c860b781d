/*
 * Holds a banner's image and link URLs; the one-argument constructor leaves linkurl null.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String imageurl;
    public String linkurl;

    public BannerBean() {
    }

    public BannerBean(String imageurl) {
        this.imageurl = imageurl;
    }
}
