/*
 * Describes a request: public fields hold paging, the parameter list, token, version, action and
 * shard id, and setParameter keeps only the first value given for each key.
 */
package com.synetec.keepcarhelp.util.okhttp;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Param {
	public Pager Pager;
	public ArrayList<Parametere> Parameteres;
	public String Token = "";
	public String Version = "3";
	public String Action;
	public String ShardId = "4353";
	public Map<String,String> keys; // 防止重复参数

	public Param() {
	}

	/**
	 * ShardId stays "4353" unless the logged-in user has a non-empty rentid; a null action leaves
	 * Action null.
	 */
	public Param(String action) {
		if(BaseApplication.getInstance().userBean != null && !StringUtil.isEmpty(BaseApplication.getInstance().userBean.rentid)){
			ShardId = BaseApplication.getInstance().userBean.rentid;
		}
		
		if (action != null) {
			Action = action;
		}
	}

	public void setParameter(String key,Object value) {
		if (Parameteres == null) {
			Parameteres = new ArrayList<Parametere>();
			keys = new HashMap<String, String>();
		} else if (keys == null) {
			// Sending drops keys (RequestManage keeps them out of the JSON): a Param sent again takes them from its parameters.
			keys = new HashMap<String, String>();
			for (Parametere parametere : Parameteres) {
				keys.put(parametere.Key, "");
			}
		}
		// Duplicate keys are ignored, so setParameter("a", 1) followed by setParameter("a", 2)
		// keeps 1.
		if (!keys.containsKey(key)){
			keys.put(key,"");
			Parameteres.add(new Parametere(key,value));
		}
	}

	public void setPager(int pageIndex,int pageSize) {
		Pager = new Pager();
		Pager.PageIndex = pageIndex;
		Pager.PageSize = pageSize;
	}

	/**
	 * Only PageIndex is set here; PageSize keeps the Pager default.
	 */
	public void setPager(int pageIndex) {
		Pager = new Pager();
		Pager.PageIndex = pageIndex;
	}
	
	public void setPager() {
		Pager = new Pager();
	}
}
