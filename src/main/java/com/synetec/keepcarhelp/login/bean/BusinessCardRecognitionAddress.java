package com.synetec.keepcarhelp.login.bean;

import java.io.Serializable;

/**
 * An address entry of a recognised business card.
 */
public class BusinessCardRecognitionAddress implements Serializable {


    public Item item;

    public static class Item implements Serializable {
        public String country;
        public String region;
        public String locality;
        public String street;
    }
}
