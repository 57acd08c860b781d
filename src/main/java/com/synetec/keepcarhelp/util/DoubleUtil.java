package com.synetec.keepcarhelp.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Every String result goes through doubleToString and exactValue: rounded half-up to two places,
 * then trailing zeros and the dot are removed.
 */
public class DoubleUtil {
	
	/**
     * 提供精确的加法运算。
     * @param d1 被加数
     * @param d2 加数
     * @return 两个参数的和
     */
    public static String add(double d1, double d2) {
            // Double.toString keeps the short decimal form, so 0.1 + 0.2 gives 0.3 rather than
            // binary noise.
            BigDecimal b1 = new BigDecimal(Double.toString(d1));
            BigDecimal b2 = new BigDecimal(Double.toString(d2));
            return exactValue(doubleToString(b1.add(b2).doubleValue()));
    }



    /**
     *减法
     *
     */
    public static String sub(double d1, double d2) {
    	BigDecimal b1 = new BigDecimal(Double.toString(d1));
    	BigDecimal b2 = new BigDecimal(Double.toString(d2));
    	return exactValue(doubleToString(b1.subtract(b2).doubleValue()));
    }


    /**
	 * 乘法
	 */
	 public static String mul(String d1, String d2) {
		 d1=StringUtil.isEmpty(d1)?"0.0":d1;
		 d2=StringUtil.isEmpty(d2)?"0.0":d2;
		 return exactValue(doubleToString(new BigDecimal(d1).multiply(new BigDecimal(d2)).doubleValue()));
	}
    
	/** 
	  * 两个数相减 
	  * @param v1 
	  * @param v2 
	  * @return 
	  */
	 public static String sub(String v1, String v2) { 
		 v1=StringUtil.isEmpty(v1)?"0.0":v1;
		 v2=StringUtil.isEmpty(v2)?"0.0":v2;
	  BigDecimal b1 = new BigDecimal(v1); 
	  BigDecimal b2 = new BigDecimal(v2); 
	  return exactValue(doubleToString(b1.subtract(b2).doubleValue()));

	 }  
	 
	 /**
	  * 两个数相除（保留两位小数，多余位舍去）
	  * @param d1
 	 * @param d2
 	 * @return
	  */
	 public static String Div(String d1, String d2) {
		 d1=StringUtil.isEmpty(d1)?"0.0":d1;
		 d2=StringUtil.isEmpty(d2)?"0.0":d2;
		 // Truncates to two places: "2" / "3" gives "0.66". The divisor must be non-zero, and an
		 // empty one counts as zero; divide then throws ArithmeticException.
		 return exactValue(doubleToString(new BigDecimal(d1).divide(new BigDecimal(d2), 2, BigDecimal.ROUND_DOWN).doubleValue()));
	  }
  
   
      /**
        *        
        * 提供（相对） 精确的除法运算。 
        * 当发生除不尽的情况时，由scale参数指 
        * 定精度，以后的数字四舍五入。 
        *  @param v1 被除数  
        * @param v2 除数  
        * @param scale 表示表示 需要精确到小数点以后几位。 
        * @return 两个参数的商 
        */  
     public static double div(double v1,double v2,int scale){
    	 if(scale<0){
             throw new IllegalArgumentException("精确度不能小于0"); 
     }
             BigDecimal b1 = new BigDecimal(Double.toString(v1));
             BigDecimal b2 = new BigDecimal(Double.toString(v2));
             return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
     }
     
     
    /** * 提供（相对）精确的乘法运算。 * 
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积 
     */
    public static double mul(double v1,double v2){
            // Unlike the other methods, this starts from the exact binary value of each double and
            // returns the product unrounded.
            BigDecimal b1 = new BigDecimal(Double.valueOf(v1).doubleValue());
            BigDecimal b2 = new BigDecimal(Double.valueOf(v2).doubleValue());
            return b1.multiply(b2).doubleValue();
    }

	public static String add(String d1, String d2) {
        d1 = StringUtil.isEmpty(d1) ? "0.0" : d1;
        d2 = StringUtil.isEmpty(d2) ? "0.0" : d2;
        return exactValue(doubleToString(new BigDecimal(d1).add(new BigDecimal(d2)).doubleValue()));
    }
	
	/**
	 * 数字转换成字符串
	 * @param num
	 * @return
	 */
	public static String doubleToString(double num){

        // Formats with a dot as the decimal separator and keeps every fraction digit of the
        // double's short form: 1.23456 stays "1.23456".
        NumberFormat f = NumberFormat.getInstance(Locale.US);
           f.setGroupingUsed(false);// 去掉返回字符串中的分组分隔符
           f.setMaximumFractionDigits(Integer.MAX_VALUE);

           return f.format(num);
    }
	
	public static double exactDoubleValue(String exactValueStr){
		double doud=0.00;
		try {
			// Input that cannot be parsed gives 0.0.
			doud=new BigDecimal(exactValueStr).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} catch (Exception e) {
			doud=0.00;
		}
		return doud;
	}
    
	
	public static String exactValue(String s){
		try {
			
			if (!StringUtil.isEmpty(s)){
				// Input that BigDecimal cannot parse skips rounding and is only trimmed.
				s=new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
			}else {
				s="";
			}
			 
		} catch (Exception e) {
		}
		
		return subZeroAndDot(s);
	   }
  
	/**
	 * 去掉小数末尾多余的0和小数点
	 * @param s
	 * @return
	 */
	public static String subZeroAndDot(String s){
		// Trims only when a dot comes after the first character, so "100" stays whole. "10.500"
		// becomes "10.5" and "3.00" becomes "3".
		if(s.indexOf(".") > 0){
			s = s.replaceAll("0+?$", "");//去掉多余的0
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return s;
	}
}
