/*
 * Thin fastjson wrappers: getPerson and getPersons return null when parsing throws, getList
 * returns the empty list it started with, and converToJson serializes directly with no error
 * handling.
 */
package com.synetec.keepcarhelp.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
	
	 public GsonUtil(){
	   }
	 public static <T> T getPerson(String jsonString,Class<T> tTypeToken){
		 try {
			 return JSON.parseObject(jsonString, tTypeToken);
		} catch (Exception e) {
			return null;
		}
	 }
	 
	 public <T> List<T> getPersons(String JsonStr,Class<T> tCLass){
		 try {
			 return JSON.parseArray(JsonStr, tCLass);
		} catch (Exception e) {
			return null;
		}
		}
	 
	 /**
	  * json字符串转成字符串列表
	 * @param jsonString
	 * @return
	 */
	public static List<String> getList(String jsonString){
		 List<String>  cardList=new ArrayList<String>();
		 try {
			 cardList=JSON.parseArray(jsonString,String.class);
		} catch (Exception e) {
		}
		 return cardList;
	 }
	 
	 public static String converToJson(Object obj){
		 return JSON.toJSONString(obj);
	 }
	 
	 
	 

}
