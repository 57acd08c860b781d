package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A technician who can be given a repair task, with his share of it. */
public class JobMoreSelectModel implements Serializable {
    public String id;
    public String name;
    public String userid;
    public String username;
    public String position;
    public String cn;
    public String platenumber;
    public String state;
    public String commissionrate;
    public String commissionrateTemp;
    public String commissionrate_money;
    public String commissionrate_moneyTemp;
    public boolean left_isSelect;
    public boolean right_isSelect;
}
