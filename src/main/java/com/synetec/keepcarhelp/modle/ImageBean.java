/*
 * Serializable image entry; the one-argument constructor leaves title null and type 0, so an image
 * built that way carries type 0.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ImageBean implements Serializable {
    public String imgurl;
    public String title;
    public int type;

    public ImageBean() {
    }

    public ImageBean(String imgurl) {
        this.imgurl = imgurl;
    }

    public ImageBean(String imgurl, int type, String title) {
        this.imgurl = imgurl;
        this.type = type;
        this.title = title;
    }
}
