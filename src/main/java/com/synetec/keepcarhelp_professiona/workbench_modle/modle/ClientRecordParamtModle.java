/*
 * Serializable data holder for one client record. It carries customer, contact, vehicle, insurance
 * and repair dispatch details, plus attached photos, audio and voice entries. All values are
 * public mutable fields, and the class has no behavior of its own.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.modle.RecorderModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every element in the three lists is itself
 * serializable. Nothing validates the fields, so null or empty strings are kept as given.
 */
public class ClientRecordParamtModle implements Serializable {

    /**
     *发送维修
     */
    public String repairid;
    /**
     *派工
     */
    public String serverid;

    public String cusName;
    /**
     * 手机号码
     */
    public String cusPhone;
    /**
     * 性别
     */
    public int cusSex;
    public String transmitterNums;

    /**
     * 车 牌 号
     */
    public String carNums;
    /**
     * VIN码
     */
    public String VIN;
    public String carBrand;
    public String carType;

    public String carAutomobileName;
    /**
     * 联系人
     */
    public String linkName;
    /**
     * Id counterpart of carAutomobileName above; nothing here keeps the name and the id
     * consistent.
     */
    public String carAutomobileId;
    /**
     * 车型ID
     */
    public String carTypeId;
    /**
     * 车型UUID
     */
    public String carTypeUUID;

    /**
     * Name counterpart of insuranceCompanyId below, which holds the company's id.
     */
    public String insuranceCompany;
    /**
     * 保险公司
     */
    public String insuranceCompanyId;
    /**
     * 保险到期
     */
    public String insuranceExpire;
    /**
     * 年检到期
     */
    public String yearlyInspectionExpire;
    /**
     * 车颜色
     */
    public String carColor;
    /**
     * 车里程
     */
    public String mileage;
    /**
     * 车身油量
     */
    public String oil;
    /**
     * 维修性质
     */
    public String repairType;
    /**
     * Id paired with the repairType text above; the two are set independently.
     */
    public String repairTypeId;
    /**
     * 派工人
     */
    public String sendRepairMan;
    /**
     * Id paired with sendRepairMan above; the two are set independently.
     */
    public String sendRepairManId;

    /**
     * 服务类型
     */
    public String services_type;
    /**
     * A primitive int, so unlike the String fields it is never null and reads 0 until set, as does
     * cusSex.
     */
    public int cusType;
    public String oldCusId;
    /**
     * 联系人id
     */
    public String linkId;
    /**
     * 使用人
     */
    public String cusId;
    /**
     * 购车日期
     */
    public String buydate;
    /**
     * 备注
     */
    public String remark;

    /**
     * The three media lists below start as empty ArrayLists, so callers can add to them without a
     * null check.
     */
    public String picurl;
    /**
     * 图片下载超链接地址
     */
    public String imageurl;
    /**
     * 照片
     */
    public List<PicUrlHttpOrFileModle> mListPic=new ArrayList<>();
    /**
     * 音频
     */
    public List<AudioParmtModle> audioParmtModles=new ArrayList<AudioParmtModle>();
    /**
     * 语音
     */
    public List<RecorderModle> listVoice=new ArrayList<RecorderModle>();


}
