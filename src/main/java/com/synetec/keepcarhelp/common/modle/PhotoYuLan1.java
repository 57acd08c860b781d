/*
 * One keyed group of images in a part's image list: the key with its images.
 */
package com.synetec.keepcarhelp.common.modle;

import java.io.Serializable;
import java.util.List;

public class PhotoYuLan1 implements Serializable {


    public String key;
    public List<PhotoYuLan2> value;

    public List<PhotoYuLan2> getValue() {
        return value;
    }
}
