/*
 * One part row of a part-detail response: name, code, drawing number, spec, feature codes and
 * fitting car, plus an image url and tag. The fields are public and also have plain getters, with
 * no setters.
 */
package com.synetec.keepcarhelp.common.modle;

/**
 * 配件行（名称、编码、图号、规格、特征码、适用车型）和配件图片（地址、标签）
 */
public class SearchModle2_3 {
    public String name;
    public String code;
    public String drawingno;
    public String spec;
    public String featurecodes;
    public String fitcarname;
    public String imgurl;
    public String imgtag;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDrawingno() {
        return drawingno;
    }

    public String getSpec() {
        return spec;
    }

    public String getFeaturecodes() {
        return featurecodes;
    }

    public String getFitcarname() {
        return fitcarname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgtag() {
        return imgtag;
    }
}
