/*
 * Extends the same-named class in com.synetec.keepcarhelp.modle with two id/name pairs of public
 * strings. The setters only assign and there are no getters, so the values are read straight from
 * the fields, and any pair that is never set stays null.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

/**
 * 搜索历史（通用搜索页）：在 keepcarhelp.modle 的搜索历史上加结算方式（jie）和送货方式（song）
 */
public class LiShiSearchHistoryModle extends com.synetec.keepcarhelp.modle.LiShiSearchHistoryModle {
    public String jieId;
    public String jieName;
    public String songId;
    public String songName;

    public void setJieId(String jieId) {
        this.jieId = jieId;
    }

    public void setJieName(String jieName) {
        this.jieName = jieName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
