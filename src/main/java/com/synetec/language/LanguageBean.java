package com.synetec.language;

/**
 * Description 国际化语言包条目
 */
public class LanguageBean {

    public String name;  // 原始中文文本
    public String value;  // 对应语言的译文
    /**
     * Language code such as en-US; the first entry's code tags the whole pack once it is cached.
     */
    public String languageid;
}

//    zh-CN  简体中文
//    en-US  英语
//    mn-MN  蒙语
