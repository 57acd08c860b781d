/*
 * Serializable car-type lookup result holding uuids, vin, description and image URLs, all as plain
 * strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class CarTypeBean implements Serializable {
    public String brnadlogo;
    public String defaultimage;
    public String mainkeyuuid;
    public String servicestype;
    public String vehicledesc;
    public String vehicleuuid;
    public String vin;
}
