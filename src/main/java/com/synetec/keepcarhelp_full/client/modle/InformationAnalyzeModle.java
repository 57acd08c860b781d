/*
 * Carries three public string values, with scale holding a percentage, and has no behavior.
 */
package com.synetec.keepcarhelp_full.client.modle;

/**
 * 信息分析
 */

public class InformationAnalyzeModle {

    public String leftMessage;
    public String nums;
    public String scale; //百分比

}
