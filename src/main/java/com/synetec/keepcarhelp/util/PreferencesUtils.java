/*
 * Stores single values and whole objects in SharedPreferences through the context given to the
 * constructor. saveValue and saveData write single keys. save reflects over an object's declared
 * fields and writes each one to a file named after the lower-cased class name, with the field name
 * as key. getObjectFromSp reads that file back into a new instance, and exit clears it. Every
 * write commits synchronously.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class PreferencesUtils
{
    private static final CommonLog        log = LogFactory.createLog();
    private              Context mContext;

    public PreferencesUtils( Context context )
    {
        this.mContext = context;
    }
    
    /**
     * Writes through mContext and picks the typed put from the runtime class of obj. A Character
     * is stored as a one-character string, while other types and null write nothing.
     */
    public void saveValue(Context context, String spName, String fileName, Object obj)
    {
        
        try
        {
            SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (obj instanceof String || obj instanceof Character)
            {
                sp.edit().putString(fileName, obj.toString()).commit();
            }
            else if (obj instanceof Integer)
            {
                sp.edit().putInt(fileName, Integer.parseInt(obj.toString())).commit();
            }
            else if (obj instanceof Boolean)
            {
                sp.edit().putBoolean(fileName, Boolean.parseBoolean(obj.toString())).commit();
            }else if(obj instanceof Long){
            	  sp.edit().putLong(fileName, Long.parseLong(obj.toString())).commit();
            }else if (obj instanceof Float) {
            	sp.edit().putFloat(fileName, Float.parseFloat(obj.toString())).commit();
			}
        }
        catch (NumberFormatException e)
        {
            log.e("NumberFormatException : " + e.getMessage());
        }
    }
    
    /**
     * The key is the field name. A null String field is stored as the text null, while a null
     * Integer, Long or Float throws on unboxing, which ends the loop in save. Only primitive
     * boolean and the Long and Float wrappers match, so fields of type Boolean, long or float are
     * not written.
     */
    private void saveField(Field field, SharedPreferences sp, Object obj)
        throws IllegalArgumentException, IllegalAccessException
    {
        //如果字段是私有(private)的，需要下面一句语句
        field.setAccessible(true);
        
        Class<?> objClass = field.getType();
        //如果调用getType()返回的事对象类型为String  
        if (String.class == objClass || Character.class == objClass)
        {
            sp.edit().putString(field.getName(), String.valueOf(field.get(obj))).commit();
        }
        //如果调用getType()返回的事对象类型为Integer或者int
        else if (int.class == objClass || Integer.class == objClass)
        {
            sp.edit().putInt(field.getName(), (Integer) field.get(obj)).commit();
        }
        //如果调用getType()返回的是boolean
        else if (boolean.class == objClass)
        {
            sp.edit().putBoolean(field.getName(), field.getBoolean(obj)).commit();
        }
        else if(Long.class == objClass){
        	  sp.edit().putLong(field.getName(), (Long) field.get(obj)).commit();
        }else if (Float.class==objClass) {
        	  sp.edit().putFloat(field.getName(), (Float) field.get(obj)).commit();
 		}
    }
    
    /**
     * Returns the stored value as text, using the defaults empty string, 0 or false; a missing
     * Integer key gives "0" and a missing Float key gives "0.0". Types with no case give an empty
     * string.
     */
    private String getFieldFromSp(Field field, SharedPreferences sp){
        //如果字段是私有(private)的，需要下面一句语句
        field.setAccessible(true);
        
        Class<?> objClass = field.getType();
        //如果调用getType()返回的事对象类型为String  
        if (String.class == objClass || Character.class == objClass )
        {
            return sp.getString(field.getName(),"");
        }
        //如果调用getType()返回的事对象类型为Integer或者int
        else if (int.class == objClass || Integer.class == objClass)
        {
            return String.valueOf(sp.getInt(field.getName(), 0));
        }
        //如果调用getType()返回的是Boolean
        else if (Boolean.class == objClass || boolean.class == objClass){
            return String.valueOf(sp.getBoolean(field.getName(), false));
        }else if(Long.class == objClass){
        	   return String.valueOf(sp.getLong(field.getName(), 0));
        }else if (Float.class==objClass) {
        	return String.valueOf(sp.getFloat(field.getName(), 0));
		}else
        {
            return "";
        }
    }
    public void save(Object obj)
    {
        try
        {
            // The file name is the simple class name in lower case, so class UserInfo uses
            // userinfo. getDeclaredFields covers this class's own fields, static ones included,
            // but not inherited fields.
            SharedPreferences sp = mContext.getSharedPreferences(obj.getClass().getSimpleName().toLowerCase(), Context.MODE_PRIVATE);
            for (Field field : obj.getClass().getDeclaredFields())
            {
                saveField(field, sp, obj);
            }
        }
        catch (Exception e)
        {
            // Any exception stops the loop, so fields after the failing one are left unwritten.
            LogFactory.createLog().e(e);
        }
    }
    
    /**
     * Needs an accessible no-arg constructor, and failures there propagate; errors on a single
     * field are printed and the loop moves on to the next field.
     */
    public Object getObjectFromSp(Class<?> objClass) throws InstantiationException, IllegalAccessException {
        Object obj = objClass.newInstance();
        SharedPreferences sp = mContext.getSharedPreferences(objClass.getSimpleName().toLowerCase(), Context.MODE_PRIVATE);
        for (Field field:obj.getClass().getDeclaredFields()) {
            try {
                FieldUtils.setValueToFiled(field, obj, getFieldFromSp(field,sp));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
    
    public void exit(Class<?> objClass)
    {
        try
        {
            // The instance is thrown away; if construction fails, the clear below is skipped and
            // the error is only logged.
            objClass.newInstance();
            SharedPreferences sp = mContext.getSharedPreferences(objClass.getSimpleName().toLowerCase(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Removes every key in the class's file, not only the keys that match its current
            // fields.
            editor.clear();
            editor.commit();
        }
        catch (Exception e)
        {
            LogFactory.createLog().e(e);
        }
    }
    /**
     * Static, so it reads through the passed context; a missing key gives an empty string.
     */
    public static String getData(Context ctx,String spName, String valueName){
        SharedPreferences setPreferences = ctx.getSharedPreferences(spName,
                Context.MODE_PRIVATE);

        String data = setPreferences.getString(valueName, "");
        return data;
    }

    /**
     * Writes through mContext into the same kind of file that getData reads.
     */
    public void saveData(String spName,  String valueName, String data) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setPreferences.edit();
        editor.putString(valueName, data);
        editor.commit();
    }
}
