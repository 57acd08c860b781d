/*
 * Plain serializable holder for one product's fields, filled and read directly with no methods;
 * most strings start as empty text or "1" so callers can use them without null checks, while those
 * declared with no initial value stay null until assigned.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Produce implements Serializable{
	public String id = "", defaultimage = "", name = "", code = "", retailprice = "1", stocknum = "1",
			prodcode, prodname, bname, drawingno = "", defaultcarname = "", addressname = "", fitcarname = "", productimgs = ""
				, fitcar, drowingno, spec, fqty = "1", vendorid = "", isimage = "", storename = "", featurecodes, whidname = "";
	public Boolean isSelected = false;
	public int printNumber = 1;
	public String cansale = "";
	public String text = "";
	public String prodarea;

	public String prodid;
	/**
	 * Extra detail values keyed by name; starts empty and is never null unless reassigned.
	 */
	public Map<String, Object> detailMaps = new HashMap<String, Object>();
}
