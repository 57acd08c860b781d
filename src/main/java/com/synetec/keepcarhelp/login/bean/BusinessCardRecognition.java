package com.synetec.keepcarhelp.login.bean;

import java.io.Serializable;

/**
 * A text entry of a recognised business card (organization, formatted_name).
 */
public class BusinessCardRecognition implements Serializable {
    public String item;
}
