/*
 * Builds OkHttp requests for the app's servers. Form posts carry either the whole Param serialized
 * to JSON under one "data" field or the Param's entries as flat form fields; the multipart
 * builders upload images and audio. Each form post first goes through addSign, which adds the
 * global fields, sorts the parameter list by key and appends an "_appsign" value computed from it.
 * The Param is therefore changed in place by building a request. The multipart builders send their
 * fields without a signature.
 */
package com.synetec.keepcarhelp.util.okhttp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求体 数据类型
 */
public class RequestManage {
    /**
     * Lazily created shared instance; volatile so a thread that passes the unlocked null check in
     * getInstance sees a fully constructed object.
     */
    private static volatile RequestManage RequestManage;
    /**
     * Content type of every URL-encoded body built here.
     */
    public static final MediaType FORM_CONTENT_TYPE
            = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    // 单例模式 双重锁定
    public static RequestManage getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each creating one. The lock taken is the OkHttpManage class
        // object.
        if (RequestManage == null) {
            synchronized (OkHttpManage.class) {
                if (RequestManage == null) {
                    RequestManage = new RequestManage();
                }
            }
        }
        return RequestManage;
    }

    /**
     * post请求
     */
    public Request postRequest(Context context, Param param) {
        Request.Builder builder = new Request.Builder();
        // The ERP base URL comes from Constant.getErpUrl with the fixed "Entrance" path appended.
        builder.url(Constant.getErpUrl(context)+"Entrance");
        // Signed with param.Action as the signature prefix, because addPostData passes an empty
        // action name.
        builder.post(addPostData(param));
        builder.addHeader("Referer","login.example");
        Request request = builder.build();
        return request;
    }

    /**
     * 网页 post请求
     */
    public Request postWebViewRequest(String url,Param param) {
        Request.Builder builder = new Request.Builder();
        // The caller's url is passed through Constant.serverUrl before use.
        builder.url(Constant.serverUrl(url));
        builder.post(addPostData(param));
        Request request = builder.build();
        return request;
    }

    /**
     * EPC post请求
     */
    public Request postEPCRequest(Param param) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl("http://203.0.113.10:10004/hosting/appserver.asmx/Entrance"));
        builder.post(addPostData(param));
        Request request = builder.build();
        return request;
    }

    /**
     * POST 请求体 数据
     * @param form 是否将参数包装为data字段提交，否则按普通表单提交
     */
    public Request postERPRequest(Context context, Param param,String actionName,boolean form) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.getErpUrl(context)+actionName);
        builder.addHeader("Referer","login.example");
        // When form is true the body matches postRequest, signed with param.Action as prefix. When
        // it is false the signature is prefixed with actionName and each parameter is sent as its
        // own form field.
        if(form){
            builder.post(addPostData(param));
        }else{
            addSign(param,actionName);
            // Flattening into a HashMap keeps the last value of a repeated key, and the field
            // order in the body follows the map, not the sorted list. The signature was already
            // computed from the sorted list.
            HashMap<String, Object> params = new HashMap<>();
            for (int i = 0; param.Parameteres!=null&&i < param.Parameteres.size(); i++) {
                params.put(param.Parameteres.get(i).Key,param.Parameteres.get(i).Value);
            }
            builder.post(RequestBody.create(FORM_CONTENT_TYPE, toUrlEncodedFormParams(params)));
        }

        Request request = builder.build();
        return request;
    }

    /**
     * 数据服务 post请求
     */
    public Request postDataRequest(Context context, Param param) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl("https://dc.example/appservice.asmx/Entrance"));
        builder.post(addPostData(param));
        Request request = builder.build();
        return request;
    }

    /**
     * POST 请求体 数据
     */
    private RequestBody addPostData(Param param) {
        // A null Param is replaced by an empty one, so the request still carries the global fields
        // and a signature.
        if (param == null) param = new Param();
        addSign(param,"");
        Map<String, Object> params = new HashMap<>(1);
        // The JSON text becomes one URL-encoded field; for example {"a":1} is sent as
        // data=%7B%22a%22%3A1%7D.
        params.put("data", GsonUtil.converToJson(param));
        return RequestBody.create(FORM_CONTENT_TYPE, toUrlEncodedFormParams(params));
    }

    /**
     * 添加签名
     */
    private void addSign(Param param,String actionName){
        //添加全局必传参数
        param.setParameter("Platform", "Android养车邦");
        // The global fields are set before sorting, so they are part of the signed string.
        param.setParameter("AppVersion", BaseApplication.getInstance().getVersionCode());//应用版本号
        param.setParameter("app_time_token", StringUtil.encrypt(StringUtil.flashbackString(MyTimeUtils.getCurrentTime())));//时间令牌

        // String.compareTo is case-sensitive and puts uppercase before lowercase, so "AppVersion"
        // < "Platform" < "app_time_token". The signed string depends on this order.
        Collections.sort(param.Parameteres, new Comparator<Parametere>() {
            @Override
            public int compare(Parametere first, Parametere second) {
                return first.Key.compareTo(second.Key);
            }
        });
        // The signed string starts with actionName, or with param.Action when actionName is empty.
        // It is followed by the values only, with no keys or separators.
        StringBuilder jsonObject = new StringBuilder(StringUtil.isEmpty(actionName)?StringUtil.parseEmpty(param.Action):actionName);
        for (int i = 0; param.Parameteres!=null&&i < param.Parameteres.size(); i++) {
            // A zero Double or Float is written as "0" rather than Java's "0.0", while 2.5 stays
            // "2.5". Example: Action "Login" with sorted values 12, "x" and 0.0 gives "Login12x0".
            if(param.Parameteres.get(i).Value instanceof  Double
                    &&Double.valueOf(param.Parameteres.get(i).Value+"")==0){
                    jsonObject.append("0");
            }else if(param.Parameteres.get(i).Value instanceof Float
                    &&Float.valueOf(param.Parameteres.get(i).Value+"")==0){
                    jsonObject.append("0");
            }else  if(param.Parameteres.get(i).Value instanceof  List){
                    // Lists are written as fastjson JSON text; a list holding 1 and 2 becomes
                    // [1,2].
                    jsonObject.append(JSON.toJSONString(param.Parameteres.get(i).Value));
            }else{
                // A null value contributes nothing; other values are appended through their
                // toString.
                jsonObject.append(param.Parameteres.get(i).Value==null?"":param.Parameteres.get(i).Value);
            }
        }
        // The concatenation goes through StringUtil.encrypt and then StringUtil.encryptMD5. The
        // result is added as "_appsign" after the loop, so it is not part of its own input.
        String _appsign = StringUtil.encrypt(jsonObject.toString());
        _appsign = StringUtil.encryptMD5(_appsign);
        param.setParameter("_appsign", _appsign);
        param.keys = null;
    }

    /**
     * Receives the current value and done flag that CmlRequestBody.loading reports; the total is
     * not forwarded.
     */
    public interface ImagePushListener{
        public void setProgress(long current,boolean isDone);
    }

    /**
     * 转换为表格数据
     */
    private String toUrlEncodedFormParams(Map<String, Object> params) {
        // Keys are written as given and only values are URL-encoded as UTF-8, with spaces becoming
        // '+'. A null value produces "key=". Pairs are joined with '&' in the map's iteration
        // order.
        StringBuffer urlEncodedFormParamsStr = new StringBuffer();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = "";
            if (params.get(key) != null) {
                try {
                    value = URLEncoder.encode(params.get(key).toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            urlEncodedFormParamsStr.append(key).append("=").append(value);
            if (iterator.hasNext()) {
                urlEncodedFormParamsStr.append("&");
            }
        }
        return urlEncodedFormParamsStr.toString();
    }

    /**
     * Single image upload with no other form fields and no signature.
     */
    public Request pushImageRequest(Context context,Parametere parametere){
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.getUploadUrl(context));
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // parametere.Value holds the local file path. The part is named by parametere.Key, its
        // filename is the path's last segment, and it is labelled image/png whatever the file
        // holds.
        File file = new File(parametere.Value.toString());
        multipartBuilder.addFormDataPart(parametere.Key,file.getName(), RequestBody.create(MediaType.parse("image/png"), file));

        builder.post(multipartBuilder.build());
        Request request = builder.build();
        return request;
    }

    /**
     * 上传图片并附带表单参数
     */
    public Request pushImageRequest(Context context,Parametere parametere,Param param){
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.getUploadUrl(context));
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(parametere.Value.toString());
        multipartBuilder.addFormDataPart(parametere.Key,file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // Each extra parameter follows the file part as a plain text field, unsigned.
        for (int i = 0; param.Parameteres!=null&&i < param.Parameteres.size(); i++) {
            multipartBuilder.addFormDataPart(param.Parameteres.get(i).Key,param.Parameteres.get(i).Value.toString());
        }
        builder.post(multipartBuilder.build());
        Request request = builder.build();
        return request;
    }

    /**
     * 上传图片并附带表单参数，回调上传进度
     */
    public Request pushImageRequest(Context context,Parametere parametere,Param param,final ImagePushListener imagePushListener){
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.getUploadUrl(context));
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(parametere.Value.toString());
        // CmlRequestBody wraps the file body and reports through loading; only current and done
        // are passed on to the listener.
        multipartBuilder.addFormDataPart(parametere.Key,file.getName(), new CmlRequestBody(RequestBody.create(MediaType.parse("image/png"), file)) {
            @Override
            public void loading(long current, long total, boolean done) {
                imagePushListener.setProgress(current,done);
            }
        });
        for (int i = 0; param.Parameteres!=null&&i < param.Parameteres.size(); i++) {
            multipartBuilder.addFormDataPart(param.Parameteres.get(i).Key,param.Parameteres.get(i).Value.toString());
        }
        builder.post(multipartBuilder.build());
        Request request = builder.build();
        return request;
    }

    /**
     * 上传多张图片
     */
    public Request pushImageRequest(Context context,List<Parametere> parametere,Param param){
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.getUploadUrl(context));
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // One file part per entry, in list order; a null list adds no file parts.
        for (int i = 0; parametere!=null&&i < parametere.size(); i++) {
            File file = new File(parametere.get(i).Value.toString());
            multipartBuilder.addFormDataPart(parametere.get(i).Key,file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }

        for (int i = 0; param.Parameteres!=null&&i < param.Parameteres.size(); i++) {
            // Null values are sent as empty strings here.
            multipartBuilder.addFormDataPart(param.Parameteres.get(i).Key,param.Parameteres.get(i).Value!=null?param.Parameteres.get(i).Value.toString():"");
        }
        builder.post(multipartBuilder.build());
        Request request = builder.build();
        return request;
    }

    /**
     * 上传录音文件
     */
    public Request pushAudioRequest(Context context,List<RecorderModle> parametere){
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.getUploadUrl(context));
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; parametere!=null&&i < parametere.size(); i++) {
            File file = new File(parametere.get(i).file);
            // Parts are named soundlist0, soundlist1 and so on by index. Each is followed by a
            // "fileName" text field, so two files give two fields both named fileName, in the same
            // order as the files.
            multipartBuilder.addFormDataPart("soundlist"+i,file.getName(), RequestBody.create(MediaType.parse("audio/mp3"), file));
            multipartBuilder.addFormDataPart("fileName",file.getName());
        }

        builder.post(multipartBuilder.build());
        Request request = builder.build();
        return request;
    }

}
