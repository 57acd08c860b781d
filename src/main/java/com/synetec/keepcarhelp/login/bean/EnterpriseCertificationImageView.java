/*
 * Pairs an image URL with an int type code for certification pictures.
 */
package com.synetec.keepcarhelp.login.bean;

/**
 * 企业认证图片：type 0 营业执照，1 门店照片
 */
public class EnterpriseCertificationImageView {
    public int type;
    public String imgurl;
}
