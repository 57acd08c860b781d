/*
 * Holds one part image's id, url, tag and tag name; the three-argument constructor is for a new
 * image and leaves id null.
 */
package com.synetec.keepcarhelp.common.modle;

/**
 * 配件图片信息：上传后作为 imgInfo 的一项（JSON 串）提交
 */
public class PhotoModle {
    public String id;//图片 id（新增时为空）
    public String imgurl;//图片地址
    public String imgtagname;//图片标签名称
    public String imgtag;//图片标签

    public PhotoModle(String imgurl, String imgtagname, String imgtag) {
        this(null, imgurl, imgtagname, imgtag);
    }

    public PhotoModle(String id, String imgurl, String imgtagname, String imgtag) {
        this.id = id;
        this.imgurl = imgurl;
        this.imgtagname = imgtagname;
        this.imgtag = imgtag;
    }
}
