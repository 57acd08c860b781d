/*
 * Writes a string into an object's field by reflection, parsing it according to the field's
 * declared type: int, long, float, short and double (primitive or wrapper), String, primitive
 * char, Date and Boolean. Fields of any other type are left unchanged without an error.
 */
package com.synetec.keepcarhelp.util;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FieldUtils {

    /**
     * 设置entiy中的属性值
     *
     * @param field      字段
     * @param entity     对象
     * @param fieldValue 字段属性值
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void setValueToFiled(Field field, Object entity,
                                       String fieldValue) throws IllegalArgumentException,
            IllegalAccessException {
        // Allows private fields to be written.
        field.setAccessible(true);
        Class<?> fieldType = field.getType();
        if (Integer.TYPE == fieldType || Integer.class == fieldType) {
            // The numeric parse calls throw NumberFormatException on null, empty or malformed
            // text, e.g. "12.5" for an int field, and that exception goes to the caller.
            field.set(entity, Integer.parseInt(fieldValue));

        } else if (String.class == fieldType) {
            field.set(entity, fieldValue);

        } else if (Long.TYPE == fieldType || Long.class == fieldType) {
            field.set(entity, Long.parseLong(fieldValue));

        } else if (Float.TYPE == fieldType || Float.class == fieldType) {
            field.set(entity, Float.parseFloat(fieldValue));

        } else if (Short.TYPE == fieldType || Short.class == fieldType) {
            field.set(entity, Short.parseShort(fieldValue));

        } else if (Double.TYPE == fieldType || Double.class == fieldType) {
            field.set(entity, Double.parseDouble(fieldValue));

        } else if (Character.TYPE == fieldType) {
            // Only primitive char fields take this branch and get the first character; an empty
            // string throws StringIndexOutOfBoundsException.
            field.set(entity, fieldValue.charAt(0));

        } else if (Date.class == fieldType) {

            // Text must match "yyyy-MM-dd HH:mm:ss"; a parse failure is printed and the field
            // keeps its old value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                field.set(entity, sdf.parse(fieldValue));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Boolean.class == fieldType) {
            // Only Boolean wrapper fields land here; the result is true only for "true" in any
            // letter case, and null becomes the text "null" and so false.
            field.set(entity,
                    Boolean.parseBoolean(String.valueOf(fieldValue)));
        }
    }

    /**
     * 读取字段值
     *
     * @param field  获取字段属性值
     * @param entity 实体类
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void getValueFromField(Field field, Object entity)
            throws IllegalArgumentException, IllegalAccessException {
        field.setAccessible(true);
        Class<?> fieldType = field.getType();

        if (Integer.TYPE == fieldType || Integer.class == fieldType) {
            field.getInt(entity);

        } else if (String.class == fieldType) {
            String.valueOf(field.get(entity));

        } else if (Short.class == fieldType) {
            field.getShort(entity);

        } else if (Long.class == fieldType) {
            field.getLong(entity);

        } else if (Float.class == fieldType) {
            field.getFloat(entity);

        } else if (Double.class == fieldType) {
            field.getDouble(entity);

        } else if (Character.class == fieldType) {
            field.getChar(entity);

        } else if (Date.class == fieldType) {
            String.valueOf(field.get(entity));

        } else if (Boolean.class == fieldType) {
            field.getBoolean(entity);
        }

    }
    }
