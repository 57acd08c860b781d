package com.synetec.keepcarhelp.login.bean;

/**
 * 体验帐号：DataCoreAction.GetExperienceforapp 返回的 table 行（帐号与密码）
 */
public class ExperienceAccountBean {
    public String code;//帐号
    public String pwd;//密码
}
