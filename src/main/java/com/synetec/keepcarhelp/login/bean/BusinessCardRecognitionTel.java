package com.synetec.keepcarhelp.login.bean;

import java.io.Serializable;

/**
 * A telephone entry of a recognised business card; type is the JSON list of its kinds (cellular, work).
 */
public class BusinessCardRecognitionTel implements Serializable {


    public Item item;

    public static class Item implements Serializable {
        public Object type;
        public String number;
    }
}
