package stubserver;

/**
 * Stand-in server actions of area S (full-version main screen, first page, statistics), one row each:
 * "Action|verb|reply keys|collection|id field|renames|not filters" (see Actions). The first page's
 * counters count the shop's repair orders by state (10 reservation, 11 pre-check, 0 quote, 1 repairing, 2 done (待结算),
 * 3 settled for the cashier (待收银), 5 out (settled, paid or on account; visit 0 待回访, 2 visited), -4 cancelled, as the
 * app's labels read them: name=serrepair:state=10#),
 * the receivable and payable figures sum the recorded balances by kind (accreceivable type: 0 customer, 3 insurer,
 * 4 manufacturer, 2 payable, as the settlement records them), the expenses the recorded expense vouchers (cwvoucher
 * t=-1, income 1; those under the subject 预付款 are prepayments, under 预收款 advance receipts, the others naming a supplier payments) and the claims waiting for audit; the quote panel
 * the quotes made and those turned into repair orders (quote state 1). The business report by kind: repair orders
 * settled in the period (their parts and labour from their lines, orderline), claims on insurers and manufacturers, other income, quick cash sales (the cashier's 快速收银: receipt_type 4 by card,
 * in cash a cash receipt of no repair order; receipt_type 2 collects a receivable);
 * returns: the period's settled orders and quick sales against its cashier receipts, and the parts' profit on those orders (orderline), each
 * also against the same period a year and a month before; the accounts' balances: the cashier receipts
 * into each (accountid); commissions: the technicians' work lines (workline). The day's figures: cars in the shop that came in today
 * (entrydate; no factorydate, not a reservation or cancelled) and cars out today (factorydate, state 5), as the lists that the tiles
 * open (GetSerRepairList state 12, 13) count them; 营业额 and 收入 today's, summed as the screens they open sum them
 * (GetReceivableReport's kinds, GetAssetsForCA's income: cashier receipts and income vouchers); the
 * stock value sums each stock line's quantity times its price; the receivables' aging buckets sum the
 * balances (all kinds but payables, type 2) by the age of their date (dates), the finance reports' totals too;
 * the business report (GetSerReport): the period's settled orders and quick sales (z), cashier receipts (p), other income and expenses;
 * by customer of those orders (GetSerReportList) what he paid in the period and what he owes, and his orders;
 * the repair board counts the period's cars in and out and sums the amounts of those out;
 * the claim analysis groups the recorded claims by manufacturer (type 1) or auditor (type 0), counting them by
 * state (0 to report, 1 reported, 3 approved).
 */
class ActionsS {
	static final String[] TABLE = {
			"AccReceivable.GetAccReceivable|get|table[]",
			"AccReceivable.GetAccReceivableSum|get|table[] tlEndAmt=accreceivable+endamt",
			"AccReceivable.GetReceivableReport|get|total=[typename='维修业务';flag='1';amt=serrepair:factorydate=@beginTime~endTime+tlamt][typename='三包索赔';flag='2';amt=accreceivable:type=4:dates=@beginTime~endTime+inamt][typename='保险索赔';flag='3';amt=accreceivable:type=3:dates=@beginTime~endTime+inamt][typename='其他业务';flag='4';amt=cwvoucher:t=1:dates=@beginTime~endTime+amt][typename='销售业务';flag='5';amt=cashierquickly:receipt_type=4:dates=@beginTime~endTime+money&cashierquickly:paymentid=1:repairid=:dates=@beginTime~endTime+money] detail=[wxtlamt=serrepair:factorydate=@beginTime~endTime+tlamt;rctlamt=accreceivable:type=!0:type=!1:type=!2:dates=@beginTime~endTime+inamt;rc3tlamt=accreceivable:type=4:dates=@beginTime~endTime+inamt;rc4tlamt=accreceivable:type=3:dates=@beginTime~endTime+inamt;sstlamt='0';otlamt=cwvoucher:t=1:dates=@beginTime~endTime+amt;sltlamt=cashierquickly:receipt_type=4:dates=@beginTime~endTime+money&cashierquickly:paymentid=1:repairid=:dates=@beginTime~endTime+money]",
			"AccReceivable.GetReceivableReportDtl?types=WX|get|table=[pamt=serrepair:factorydate=@beginTime~endTime+tlamt;vamt=serrepair:entrydate=@beginTime~endTime:factorydate=+tlamt] detail=[pamt=orderline:kind=part:dates=@beginTime~endTime+amt;mamt=orderline:kind=work:dates=@beginTime~endTime+amt]",
			"AccReceivable.GetReceivableReportDtl?types=RC|get|table=[pamt=claim:state=3:dates=@beginTime~endTime+totalpayamt;vamt=claim:state=!3:dates=@beginTime~endTime+totalamt]",
			"AccReceivable.GetReceivableReportDtl?types=SS|get|table=[pamt='0';vamt='0']",
			"AccReceivable.GetReceivableReportDtl?types=QT|get|table=[pamt=cwvoucher:t=1:dates=@beginTime~endTime+amt;vamt='0']",
			"AssetsAction.GetAssetsForCA|get|table=[cname='收款收入';tlamt=cashierquickly:dates=@begin~end+money][cname='预收收入';tlamt=cwvoucher:t=1:subjectname=预收款:dates=@begin~end+amt][cname='其他收入';tlamt=cwvoucher:t=1:subjectname=!预收款:dates=@begin~end+amt][cname='预付支出';tlamt=cwvoucher:t=-1:subjectname=预付款:dates=@begin~end+amt][cname='付款支出';tlamt=cwvoucher:t=-1:subjectname=!预付款:customerid=!:dates=@begin~end+amt][cname='费用支出';tlamt=cwvoucher:t=-1:subjectname=!预付款:customerid=:dates=@begin~end+amt]",
			"AssetsAction.GetAssetsForChain|get|table=accaccount/id[name=.name;balanceamt=cashierquickly:accountid=*+money] rcount=accaccount# total=cashierquickly:accountid=!+money",
			"ChainAction.GetUserChains|chains|table=chain:flag=1[id=chainkeyid;name=chainname]",
			"CompanyAction.GetMyBelongSubsidiary|get|dtCompany[]",
			"CompanyAction.GetMyCompanys|get|dt[]",
			"CompanyAction.GetSimpleComOrg|get|dtCompany[]",
			"DmsEpcAction.GetEbsSubStockCodes|get|dt[]",
			"MsgManageAction.ZxbDeleteMessage|delete",
			"MsgManageAction.ZxbGetMessage|get|table[] count",
			"SerClaimAction.GetClaimInfo|get|table[]||id|id=mid",
			"SerClaimAction.GetClaimList|get|table[]",
			"SerClaimAction.GetClaimProducts|get|table[]",
			"SerClaimAction.GetClaimProjects|get|table[]",
			"SerRepair.GetSerReport|get|header=[z=serrepair:factorydate=@start~endt+tlamt&cashierquickly:receipt_type=4:dates=@start~endt+money&cashierquickly:paymentid=1:repairid=:dates=@start~endt+money;p=cashierquickly:dates=@start~endt+money] detail=[sr=cwvoucher:t=1:dates=@start~endt+amt;zc=cwvoucher:t=-1:dates=@start~endt+amt]",
			"SerRepair.GetSerReportDetail|get|table[refbillcode=id;dates=factorydate;amt=tlamt;famt=accreceivable:repairid+endamt] recordCount|serrepair||||factorydate:@start~endt",
			"SerRepair.GetSerReportList|get|table=serrepair:factorydate=@start~endt/customerid[customerid=@;custname=.customername;linkname=.customername;mobileno=.mobie;ss=cashierquickly:cust_id=*:dates=@start~endt+money;ys=accreceivable:type=0:customerid=*+endamt] ttl=[tss=cashierquickly:dates=@start~endt+money]",
			"VendorAction.GetSubsidiaryStocks|get|dt[]",
			"ZXBRepairAction.AccountsAgeAnalysis|get|tlamt=accreceivable:type=!2+endamt amt30=accreceivable:type=!2:dates=@0-30+endamt amt60=accreceivable:type=!2:dates=@31-60+endamt amt90=accreceivable:type=!2:dates=@61-90+endamt amt100=accreceivable:type=!2:dates=@91-+endamt",
			"ZXBRepairAction.AccreciveClaims|get|table[customername=name;amt=endamt]|accreceivable||type=flag,customerid=objid",
			"ZXBRepairAction.CarsAnalysis|get|RCOUNT# @brand:=未填|serverrecord",
			"ZXBRepairAction.OtherBusinessAnalysis|get|expenseAmt=accexpense:stateinfo=0+tlamt otherAmt=cwvoucher:t=-1:dates=@month+amt",
			"ZXBRepairAction.PayBusinessAnalysis|get|vonderAmt=accreceivable:type=2+endamt preAmt=cwvoucher:t=-1:subjectname=预付款+amt",
			"ZXBRepairAction.RecBusinessAnalysis|get|customerAmt=accreceivable:type=0+endamt sourceAmt=accreceivable:type=4+endamt safeAmt=accreceivable:type=3+endamt",
			"ZXBRepairAction.SalesBackAnalysis|get|salAmt=serrepair:factorydate=@begin~end+tlamt&cashierquickly:receipt_type=4:dates=@begin~end+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end+money saleYOY=serrepair:factorydate=@begin~end+tlamt&cashierquickly:receipt_type=4:dates=@begin~end+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end+money%-serrepair:factorydate=@begin~end-1y+tlamt&cashierquickly:receipt_type=4:dates=@begin~end-1y+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end-1y+money saleMOM=serrepair:factorydate=@begin~end+tlamt&cashierquickly:receipt_type=4:dates=@begin~end+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end+money%-serrepair:factorydate=@begin~end-1m+tlamt&cashierquickly:receipt_type=4:dates=@begin~end-1m+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end-1m+money backAmt=cashierquickly:dates=@begin~end+money backYOY=cashierquickly:dates=@begin~end+money%-cashierquickly:dates=@begin~end-1y+money backMOM=cashierquickly:dates=@begin~end+money%-cashierquickly:dates=@begin~end-1m+money prodAmt=orderline:kind=part:dates=@begin~end+profit prodYOY=orderline:kind=part:dates=@begin~end+profit%-orderline:kind=part:dates=@begin~end-1y+profit prodMOM=orderline:kind=part:dates=@begin~end+profit%-orderline:kind=part:dates=@begin~end-1m+profit rate=cashierquickly:dates=@begin~end+money%serrepair:factorydate=@begin~end+tlamt&cashierquickly:receipt_type=4:dates=@begin~end+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end+money rateYOY=cashierquickly:dates=@begin~end+money%serrepair:factorydate=@begin~end+tlamt&cashierquickly:receipt_type=4:dates=@begin~end+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end+money%-cashierquickly:dates=@begin~end-1y+money%serrepair:factorydate=@begin~end-1y+tlamt&cashierquickly:receipt_type=4:dates=@begin~end-1y+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end-1y+money rateMOM=cashierquickly:dates=@begin~end+money%serrepair:factorydate=@begin~end+tlamt&cashierquickly:receipt_type=4:dates=@begin~end+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end+money%-cashierquickly:dates=@begin~end-1m+money%serrepair:factorydate=@begin~end-1m+tlamt&cashierquickly:receipt_type=4:dates=@begin~end-1m+money&cashierquickly:paymentid=1:repairid=:dates=@begin~end-1m+money",
			"ZxbRepairAction.GetClaimGroupBy|get|table=claim/company?type=1[cname=@;c=#;upcount=:state=1#;downcount=:state=3#;tlamt=:state=1+totalamt;camt=:state=3+totalpayamt] table=claim/auditname?type=0[cname=@;c=#;upcount=:state=1#;downcount=:state=3#;tlamt=:state=1+totalamt;camt=:state=3+totalpayamt]||||type",
			"ZxbRepairAction.GetRepairAchievement|get|workList[] workTotal=[tlamt=workline:workerid=$workid:dates=@beginTime~endTime+amt;c=workline:workerid=$workid:dates=@beginTime~endTime#repairid;p=workline:workerid=$workid:dates=@beginTime~endTime#;m=workline:workerid=$workid:dates=@beginTime~endTime#projectname]|workline||||workerid:$workid,dates:@beginTime~endTime",
			"ZxbRepairAction.GetRepairFinanceReports|get|receiveTotal=[totalEndAmt=accreceivable:type=!2+endamt;totalEndAmt_30=accreceivable:type=!2:dates=@0-30+endamt;totalEndAmt_90=accreceivable:type=!2:dates=@31-90+endamt;totalEndAmt_MT90=accreceivable:type=!2:dates=@91-+endamt] claimTotal=[tlamt=claim+totalamt;tlpayamt=claim+totalpayamt] payTotal=[totalEndAmt=accreceivable:type=2+endamt;totalEndAmt_MT90=accreceivable:type=2:dates=@91-+endamt] claimCount=claim# vendorCount=accreceivable:type=2#||||type",
			"ZxbRepairAction.GetRepairIndexFor|get|quoteTotal=[billrecord=quote#;transformrecord=quote:state=1#;ate=quote:state=1#%quote#] repairCount=serrepair:state=1# reservationCount=serrepair:state=10# quoteCount=serrepair:state=0# repairingCount=serrepair:state=1# completeCount=serrepair:state=2# settlementCount=serrepair:state=3# visitCount=serrepair:state=5# businessAmt=serrepair:factorydate=@today+tlamt&accreceivable:type=4:dates=@today+inamt&accreceivable:type=3:dates=@today+inamt&cwvoucher:t=1:dates=@today+amt&cashierquickly:receipt_type=4:dates=@today+money&cashierquickly:paymentid=1:repairid=:dates=@today+money accTlamt=cashierquickly:dates=@today+money&cwvoucher:t=1:dates=@today+amt enterCount=serrepair:entrydate=@today:factorydate=:state=!10:state=!-4# factoryCount=serrepair:factorydate=@today:state=5#",
			"ZxbRepairAction.GetRepairParameter|get|table[]||||key",
			"ZxbRepairAction.GetRepairPerformanceShare|get|projectList=workline:workerid=$workid:dates=@beginTime~endTime/projectname[projectname=@;amt=+amt;c=#;scale=workline:workerid=$workid:dates=@beginTime~endTime:projectname=*+amt%workline:workerid=$workid:dates=@beginTime~endTime+amt]",
			"ZxbRepairAction.GetRepairReports|get|stockNum=[famt=serstkbalance+fqty*fprice;fqty=serstkbalance+fqty] stockNumForToday[] workList=workline:dates=@beginTime~endTime/workerid[workid=@;username=.username;amt=+amt;rn=>amt] workTotal=[amt=workline:dates=@beginTime~endTime+amt]|repairreport",
			"ZxbRepairAction.GetSerTurnover|get|repair=[c=serrepair:entrydate=@begintime~endtime#;cc=serrepair:factorydate=@begintime~endtime#] customer[] tlamt=serrepair:factorydate=@begintime~endtime+tlamt|serturnover",
			"ZxbRepairAction.GetUserParameter|get|table=userparameter+value",
			"ZxbRepairAction.GetUserParameters|get|table[]",
	};
}
