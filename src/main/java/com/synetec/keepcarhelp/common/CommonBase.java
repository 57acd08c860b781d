/*
 * Sends requests to the server for shared lookup data and reports the results to BaseResult
 * callbacks: store lists, regions, customer categories, price names, store kinds and sale-price
 * settings. Each request is a Param naming a server action, stamped with the user's details by
 * BaseUrlManage.addUserInformation and posted through the OkHttpManage singleton.
 * getAddCustomerList and getStoreKindList keep their results in the BaseApplication key/value
 * store and answer from it on later calls without touching the network. getSld writes several
 * settings into that store and reports nothing back. getXDSSQList and getCompanyInformationSSQList
 * only build and return a Param for the caller to send.
 */
package com.synetec.keepcarhelp.common;

import android.content.Context;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.CangkuModel;
import com.synetec.keepcarhelp.basis_modle.modle.IdNameModel;
import com.synetec.keepcarhelp.login.bean.Place;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 公共基础
 */

public class CommonBase {
    /**
     * sucess receives the parsed result as Object, and the caller casts it to whatever the chosen
     * method produces: a List, a Map or a ReturnValue.
     */
    public interface BaseResult {
        void sucess(Object obj);

        void failue();
    }

    /**
     * 获取仓库列表
     * 原则：除了sucess方法为刷新UI，只能是数据操作
     */
    public static void getStoreList(final Context ctx, final BaseResult baseResult, String type, String name, String orderbycol, String orderby) {
        // Server keys differ from the argument names: type becomes kind, name becomes storename,
        // orderbycol becomes flag and orderby becomes remark.
        Param rv = new Param("BasStoreAction.GetStoreList");
        new BaseUrlManage().addUserInformation(rv, ctx);
        rv.setParameter("kind", type);
        rv.setParameter("storename", name);
        rv.setParameter("flag", orderbycol);
        rv.setParameter("remark", orderby);
        OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postRequest(ctx, rv), new ResponseCallback() {

            @Override
            public void onError(Call arg0, ReturnValue retv) {
                baseResult.failue();
            }

            @Override
            public void onSuccess(ReturnValue retv) {
                // Rows of the response's "table" are mapped into CangkuModel objects and handed to
                // sucess as a List.
                List<CangkuModel> storeModels = retv.getPersons("table", CangkuModel.class);
                baseResult.sucess(storeModels);
            }

            // onFailure carries a server Message and, unlike onError, shows it as a toast before
            // calling failue.
            @Override
            public void onFailure(ReturnValue retv) {
                baseResult.failue();
                ToastUtil.showToast(ctx, retv.Message);
            }
        });
    }

    /**
     * 地址列表
     */
    public static void getSSQList(final Context ctx, final BaseResult baseResult, int parentid) {
        // ProvideId carries the parent id; getCompanyInformationSSQList builds the same action.
        // This request is sent with postDataRequest rather than postRequest.
        Param rv = new Param("CompanyAction.GetProvinceCitiesForList");
        rv.setParameter("ProvideId", parentid);
        new BaseUrlManage().addUserInformation(rv, ctx);
        OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postDataRequest(ctx, rv), new ResponseCallback() {

            // Neither this nor onFailure calls baseResult, so only a successful load produces a
            // callback.
            @Override
            public void onError(Call arg0, ReturnValue retv) {
            }

            @Override
            public void onSuccess(ReturnValue retv) {
                List<Place> newObjectList = retv.getPersons("table", Place.class);
                baseResult.sucess(newObjectList);
            }

            @Override
            public void onFailure(ReturnValue retv) {
                ToastUtil.showToast(ctx, retv.Message);
            }
        });
    }

    /**
     * 地区列表
     */
    public static Param getXDSSQList(Context ctx, int parentid, int flag) {
        // parentid and flag go to the server unchanged; the caller is responsible for sending the
        // returned Param.
        Param rv = new Param("CommonAction.GetBaseAreaList");
        new BaseUrlManage().addUserInformation(rv, ctx);
        rv.setParameter("parentid", parentid);
        rv.setParameter("flag", flag);
        return rv;
    }

    //公司信息 省市区接口
    public static Param getCompanyInformationSSQList(Context ctx, int ProvideId) {
        Param rv = new Param("CompanyAction.GetProvinceCitiesForList");
        new BaseUrlManage().addUserInformation(rv, ctx);
        rv.setParameter("ProvideId", ProvideId);
        return rv;
    }

    /**
     * 客户类别
     */
    public static void getAddCustomerList(final Context ctx, final String key, final BaseResult baseResult) {

        // key is both the cache key in BaseApplication and the response table parsed in onSuccess,
        // so one name links the cached list to its source table.
        Object cacheInfo = BaseApplication.getInstance().get(key);
        // A cached value is used only if it is non-null and StringUtil.isEmpty rejects it. On that
        // path sucess runs before this method returns, whereas on the network path it runs later.
        if (cacheInfo != null && !StringUtil.isEmpty(cacheInfo)) {
            List<IdNameModel> idNameBeen = (List<IdNameModel>) cacheInfo;
            baseResult.sucess(idNameBeen);
        } else {
            Param rv = new Param("CustomerAction.GetCustomerBaseInfo");
            rv.setParameter("flag", 1);
            new BaseUrlManage().addUserInformation(rv, ctx);
            OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postRequest(ctx, rv), new ResponseCallback() {

                @Override
                public void onError(Call arg0, ReturnValue returnValue) {
                    baseResult.failue();
                }

                @Override
                public void onSuccess(ReturnValue returnValue) {
                    List<IdNameModel> idNameBeen = returnValue.getPersons(key, IdNameModel.class);
                    // Cached before the callback runs, so later calls with the same key are
                    // answered from the cache.
                    BaseApplication.getInstance().put(key, idNameBeen);
                    baseResult.sucess(idNameBeen);
                }

                @Override
                public void onFailure(ReturnValue returnValue) {
                    ToastUtil.showToast(ctx, returnValue.Message);
                    baseResult.failue();
                }
            });
        }


    }

    /**
     * 售价名称
     * 用于商品表
     */
    public static void mobileGetProductPriceName(final Context ctx, final BaseResult baseResult) {
        Param rv = new Param("ProductAction.MobileGetProductPriceName");
        new BaseUrlManage().addUserInformation(rv, ctx);
        OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postRequest(ctx, rv), new ResponseCallback() {

            @Override
            public void onError(Call arg0, ReturnValue returnValue) {
                // baseResult may be null, in which case the request runs with no one notified;
                // every callback checks for this.
                if (null != baseResult) {
                    baseResult.failue();
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                if (null != baseResult) {
                    // Hands over the whole ReturnValue rather than a parsed list, leaving the
                    // caller to extract fields.
                    baseResult.sucess(returnValue);
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(ctx, returnValue.Message);
                if (null != baseResult) {
                    baseResult.failue();
                }
            }
        });
    }


    /**
     * 存储 售价设置信息
     */

    public void getSld(final Context ctx) {
        // Returns early once "sldStr" holds a non-empty string, so the request is repeated only
        // until a response has stored a non-empty sld.
        Object defaultStr = BaseApplication.getInstance().get("sldStr");
        if (defaultStr != null && !StringUtil.isEmpty(defaultStr.toString())) {
            return;
        }
        Param rv = new Param("CompanyAction.GetSld");
        new BaseUrlManage().addUserInformation(rv, ctx);
        rv.setParameter("orderint", "");
        // userBean must already be set in BaseApplication, otherwise this line throws a
        // NullPointerException.
        rv.setParameter("company_id", BaseApplication.getInstance().userBean.xpartscompanyid);
        OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postDataRequest(ctx, rv), new ResponseCallback() {

            @Override
            public void onError(Call arg0, ReturnValue returnValue) {
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                String sldStr = returnValue.getDataFieldValue("sld");
                String defaultStr = returnValue.getDataFieldValue("Default");
                String passengerStr = returnValue.getDataFieldValue("Passenger");
                String manufactorStr = returnValue.getDataFieldValue("Manufactor");
                String commercialStr = returnValue.getDataFieldValue("Commercial");
                returnValue.getDataFieldValue("isScan");
                // The values are stored under lower-case keys ("default", "passenger",
                // "manufactor", "commercial"), not under the response field names.
                BaseApplication.getInstance().put("default", defaultStr);
                BaseApplication.getInstance().put("passenger", passengerStr);
                BaseApplication.getInstance().put("manufactor", manufactorStr);
                BaseApplication.getInstance().put("commercial", commercialStr);
                // Stored last; this is the key checked at the top of the method.
                BaseApplication.getInstance().put("sldStr", sldStr);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(ctx, returnValue.Message);
            }
        });
    }

    /**
     * 实体店名称列表
     */
    public static void getStoreKindList(final Context ctx, final BaseResult baseResult) {

        // Uses a fixed cache key, and the cached value is a Map rather than a List.
        Object cacheInfo = BaseApplication.getInstance().get("getStoreKindList");
        if (cacheInfo != null && !StringUtil.isEmpty(cacheInfo)) {
            Map<String, Object> idNameBeen = (Map<String, Object>) cacheInfo;
            baseResult.sucess(idNameBeen);
        } else {
            Param rv = new Param("BasStoreAction.GetStoreKindList");
            new BaseUrlManage().addUserInformation(rv, ctx);
            OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postRequest(ctx, rv), new ResponseCallback() {

                @Override
                public void onError(Call arg0, ReturnValue returnValue) {
                    baseResult.failue();
                }

                @Override
                public void onSuccess(ReturnValue returnValue) {
                    // The "table" is read as a Map<String, Object>, and that same Map is both
                    // cached and passed to sucess.
                    Map<String, Object> idNameBeen = returnValue.getDataTableFieldValue2("table");
                    BaseApplication.getInstance().put("getStoreKindList", idNameBeen);
                    baseResult.sucess(idNameBeen);
                }

                @Override
                public void onFailure(ReturnValue returnValue) {
                    ToastUtil.showToast(ctx, returnValue.Message);
                }
            });
        }


    }

}
