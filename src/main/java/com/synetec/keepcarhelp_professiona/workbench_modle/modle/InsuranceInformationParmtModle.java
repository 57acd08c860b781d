package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** The car's insurance company and expiry dates. */
public class InsuranceInformationParmtModle implements Serializable {
    public String insuranceCompany;
    public String insuranceCompanyId;
    public String insuranceExpire;
    public String yearlyInspectionExpire;
}
