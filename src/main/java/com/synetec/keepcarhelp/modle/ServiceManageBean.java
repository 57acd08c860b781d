package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * The service manager of the shop, the first row of the login answer's "Service" table.
 */
public class ServiceManageBean implements Serializable {
    public String servicename;
    public String servicesname;
    public String servicetel;
}
