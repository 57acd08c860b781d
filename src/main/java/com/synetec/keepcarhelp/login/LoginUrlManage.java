/*
 * Builds the request parameter objects for login, registration, verification codes, password
 * reset, shop search, region lists and identity checks. Each method creates a Param named after a
 * server action, usually adds the shared user fields through the inherited addUserInformation with
 * the stored context, then sets its own fields and returns it without sending. LoginErp and
 * getAccountActionZXBCheckLogin skip addUserInformation, and LoginErp creates its Param with a
 * null action name.
 */
package com.synetec.keepcarhelp.login;

import android.content.Context;

import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;

/**
 * @title 用于管理登录时所使用的URL
 */
public class LoginUrlManage extends BaseUrlManage {
    /**
     * Used by addUserInformation and to read the app version code, and held for as long as this
     * instance lives.
     */
    private Context context;

    public LoginUrlManage(Context context) {
        this.context = context;
    }

    /**
     * 获取AccessToken
     *
     * @param userName
     * @param password
     * @return
     */
    public Param getToken(String userName, String password) {
        Param param = new Param("GetUserToken");
        addUserInformation(param, context);
        param.setParameter("userName", userName);
        param.setParameter("password", password);
        return param;
    }

    //登录云采购
    public Param LoginData(String name,String pwd,String device_id, String companyid){
        Param param;

        // A blank device_id selects AccountAction.LoginCloudPurchaseNew with a fixed appCode and
        // an optional to_xpartsid; a non-blank one selects PosAction.CheckLoginCloudPurchase and
        // later adds pos_sn. For example device_id "" with companyid "88" sends to_xpartsid 88,
        // while device_id "A1" ignores companyid.
        if(StringUtil.isEmpty(device_id)) {
            param = new Param("AccountAction.LoginCloudPurchaseNew");
            param.setParameter("appCode", "zxb_wanzheng");
            if (!StringUtil.isEmpty(companyid))
                param.setParameter("to_xpartsid", companyid);

        }else {
            param = new Param("PosAction.CheckLoginCloudPurchase");
        }
        // Shared fields are added after the action is chosen; code, pwd, appFrom and appVersion go
        // on both variants.
        addUserInformation(param, context);
        param.setParameter("code", name);
        param.setParameter("pwd",pwd);
        param.setParameter("appFrom", "android");
        if(!StringUtil.isEmpty(device_id)) {
            param.setParameter("pos_sn", device_id);
        }
        // The installed version code, read through CommonUtil with the stored context.
        param.setParameter("appVersion", CommonUtil.getVersionCode(context));

        return param;
    }
    /**
     * 登录ERP的URL
     *
     * @param rentId
     * @param userName
     * @param password
     * @return
     */
    public Param LoginErp(int rentId, String userName, String password,String chainid) {
        // Has no action name and no shared user fields; rentId is an int while chainid stays a
        // string.
        Param param = new Param(null);
        param.setParameter("rentId", rentId);
        param.setParameter("chainid", chainid);
        param.setParameter("userName", userName);
        param.setParameter("password", password);
        return param;
    }

    /**
     * 验证手机验证码
     *
     * @param Code
     * @param Phone
     * @return
     */
    public Param checkMobileVerifyCode(String Code, String Phone, String limitMinutes) {
        // limitMinutes is sent exactly as the caller passes it, as a string.
        Param param = new Param("CheckMobileVerifyCode");
        addUserInformation(param, context);
        param.setParameter("Code", Code);
        param.setParameter("Phone", Phone);
        param.setParameter("limitMinutes", limitMinutes);
        return param;
    }

    /**
     * 发送手机验证码
     *
     * @param Phone
     * @return
     */
    public Param SendMobileVerifyCode(String Phone) {
        Param param = new Param("SendMobileVerifyCode");
        addUserInformation(param, context);
        param.setParameter("Phone", Phone);
        param.setParameter("from", "71");//71是汽配云采购
        return param;
    }

    /**
     * 搜索店铺
     *
     * @param keyword
     * @return
     */
    public Param searchCompany(String keyword) {
        Param param = new Param("CompanyAction.GetCloudPurchaseCompanies");
        addUserInformation(param, context);
        param.setParameter("keyword", keyword);
        return param;
    }

    /**
     * 申请加入
     *
     * @param userId
     * @param companyId
     * @return
     */
    public Param addUserApply(int userId, long companyId, String realName) {
        Param param = new Param("AddUserApply");
        addUserInformation(param, context);
        // Both ids go under txt-prefixed keys, with companyId kept as a long.
        param.setParameter("txtUserId", userId);
        param.setParameter("txtCompanyId", companyId);
        param.setParameter("realName", realName);
        return param;
    }

    /**
     * 忘记密码
     *
     * @param mobile
     * @param password
     * @param code
     * @param verifytype
     * @return
     */
    public Param resetNewPassword(String mobile, String password, String code, String verifytype) {
        Param param = new Param("ResetNewPassword");
        addUserInformation(param, context);
        param.setParameter("mobile", mobile);
        param.setParameter("password", password);
        param.setParameter("code", code);
        param.setParameter("verifytype", verifytype);
        return param;
    }

    /**
     * @param phone 手机号
     * @param code  验证码
     * @param pwd   密码
     * @return
     */
    public Param registerAdminUserForMobile(String phone, String code, String pwd, String company_type, String registerentrance, String visitkort) {
        Param param = new Param("UserCenterAction.RegisterAdminUserForMobile");
        addUserInformation(param, context);
        param.setParameter("phone", phone);
        param.setParameter("code", code);
        param.setParameter("pwd", pwd);
        param.setParameter("company_type", company_type);//店铺类型1维修厂，4汽配商，
        param.setParameter("registerentrance", registerentrance);//注册入口，普通用户时，传值：0云采购，1手机客户,2云pos,3云仓,4云配商，非公司店铺，入驻流程传值：30物流商入驻，39维修工
        param.setParameter("visitkort", visitkort);//必要,来源标记 1云采购，2云分销，3云pos，4云仓,8手机客户,9云配商，30物流商入驻，39维修工
        return param;
    }

    /**
     * 判断手机号是否已经注册
     *
     * @param mobile 手机号
     * @return
     */
    public Param canRegisterMobile(String mobile) {
        Param param = new Param("XtUserAction.FindUserByMobile");
        addUserInformation(param, context);
        param.setParameter("mobile", mobile);
        return param;
    }

    /**
     * 根据公司id获取店铺信息
     *
     * @param companyId 公司id
     * @return
     */
    public Param getCompanyInfo(String companyId) {
        Param param = new Param("CloudPurchaseAction.GetValidityCompanyInfo");
        addUserInformation(param, context);
        param.setParameter("CompanyId", companyId);
        return param;
    }

    /**
     * 获取省市区信息
     *
     * @param provideId 不传为省级；广东省的ID为：440000
     * @return
     */
    public Param getProvinceCitiesForList(String provideId) {
        Param param = new Param("CompanyAction.GetProvinceCitiesForList");
        addUserInformation(param, context);
        param.setParameter("ProvideId", provideId);
        return param;
    }

    /**
     * 提交实名认证
     *
     * @param param param设置Parameters之前无需设置任何参数，提交方式为post
     * @return
     */
    public Param submitAuthentication(Param param) {
        // Adds only the shared user fields to the caller's Param and returns that same object, so
        // fields the caller set earlier are kept.
        addUserInformation(param, context);
        return param;
    }

    /**
     * 二期ERP登录校验
     */
    public Param getAccountActionZXBCheckLogin(String name,String pwd,String deviceInfo,String rentId,String chainId) {
        // Shared user fields are not added here; the password is sent as given, and LoginActivity
        // passes it already encrypted along with Build.SERIAL as deviceInfo.
        Param param = new Param("AccountAction.ZXBCheckLogin");
        param.setParameter("userName", name);
        param.setParameter("password",pwd);
        param.setParameter("deviceInfo",deviceInfo);//设备sn，
        param.setParameter("appCode", "zxb_cangku");
        param.setParameter("rentId", rentId);
        param.setParameter("chainId", chainId);
        param.setParameter("isnotoken", "1");//用户在二期erp登录，不需要存在token数据，可以直接登录成功
        return param;
    }


}
