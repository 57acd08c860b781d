package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A picture: a local file not yet uploaded (picFile) or an uploaded one (picHttp). */
public class PicUrlHttpOrFileModle implements Serializable {
    public String picFile;
    public String picHttp;
}
