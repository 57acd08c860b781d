/*
 * Serializable holder of fourteen public string fields for counts and amounts, set and read
 * directly with no checks or parsing. The block comment below pairs each field with its label.
 */
package com.synetec.keepcarhelp_full.first.modle;

import java.io.Serializable;

public class FirstUpdateModle implements  Serializable {
    /*"reservationCount":"预约笔数",
  +"repairCount":"制单笔数",
  +"settlementCount":"结算笔数",
  +"completeCount":"完工笔数",
  +"factoryCount":"工位数",
  +"repairingCount":"维修中数",
  +"visitCount":"已回访数"，
+" accTlamt":"配件金额",
+" quoteCount":"报价笔数",
+" businessAmt":"营业额",
+"enterCount":"进厂次数",
+"ate":"客单价",
+"billrecord":"开票记录",
+"transformrecord":"转账记录"*/

    public String reservationCount;
    public String repairCount;
    public String settlementCount;
    public String completeCount;
    public String factoryCount;
    public String repairingCount;
    public String visitCount;
    /**
     * Money amounts are kept as text like the counts, so any arithmetic must parse them first.
     */
    public String accTlamt;
    public String quoteCount;
    public String businessAmt;
    public String enterCount;
    public String ate;
    public String billrecord;
    public String transformrecord;

}
