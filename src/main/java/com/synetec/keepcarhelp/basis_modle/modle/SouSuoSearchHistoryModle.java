package com.synetec.keepcarhelp.basis_modle.modle;

/**
 * 通用搜索页的搜索结果：与 keepcarhelp.modle 的搜索结果相同
 */
public class SouSuoSearchHistoryModle extends com.synetec.keepcarhelp.modle.SouSuoSearchHistoryModle {
}
