package com.synetec.keepcarhelp.common.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The images of a part, as the server lists them: items, each with its list of images.
 */
public class PhotoYuLan implements Serializable {


    public List<PhotoYuLan1> items;

    public List<PhotoYuLan1> getItems() {
        return items;
    }
}
