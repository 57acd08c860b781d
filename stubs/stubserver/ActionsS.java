package stubserver;

/**
 * Stand-in server actions of area S (full-version main screen, first page, statistics), one row each:
 * "Action|verb|reply keys|collection|id field|renames|not filters" (see Actions). The first page's
 * counters count the shop's repair orders by state (10 reservation, 0 quote, ...: name=serrepair:state=10#),
 * the receivable and payable figures sum the recorded balances by kind (accreceivable type), the expenses
 * the recorded expense vouchers (cwvoucher t=2). The day's figures: repair orders that came in today
 * (entrydate) and left today (factorydate, with their amounts tlamt), and today's cashier receipts; the
 * stock value sums each stock line's quantity times its price; the receivables' aging buckets sum the
 * balances (all kinds but payables, type 2) by the age of their date (dates), the finance reports' totals too;
 * the repair board counts the period's cars in and out and sums the amounts of those out;
 * the claim analysis groups the recorded claims by manufacturer (type 1) or auditor (type 0), counting them by
 * state (0 to report, 1 reported, 3 approved).
 */
class ActionsS {
	static final String[] TABLE = {
			"AccReceivable.GetAccReceivable|get|table[]",
			"AccReceivable.GetAccReceivableSum|get|table[] tlEndAmt=accreceivable+endamt",
			"AccReceivable.GetReceivableReport|get|total[] detail[]",
			"AccReceivable.GetReceivableReportDtl|get|table[] detail[]",
			"AssetsAction.GetAssetsForCA|get|table[]",
			"AssetsAction.GetAssetsForChain|get|table[] rcount total=assetsforchain+balanceamt",
			"ChainAction.GetUserChains|get|table[]",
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
			"SerRepair.GetSerReport|get|header[] detail[]",
			"SerRepair.GetSerReportList|get|table[] ttl[]|serreportlist",
			"VendorAction.GetSubsidiaryStocks|get|dt[]",
			"ZXBRepairAction.AccountsAgeAnalysis|get|tlamt=accreceivable:type=!2+endamt amt30=accreceivable:type=!2:dates=@0-30+endamt amt60=accreceivable:type=!2:dates=@31-60+endamt amt90=accreceivable:type=!2:dates=@61-90+endamt amt100=accreceivable:type=!2:dates=@91-+endamt",
			"ZXBRepairAction.AccreciveClaims|get|table[]",
			"ZXBRepairAction.CarsAnalysis|get|RCOUNT# @brand:=未填|serverrecord",
			"ZXBRepairAction.OtherBusinessAnalysis|get|expenseAmt otherAmt=cwvoucher:t=2+amt|otherbusinessanalysis",
			"ZXBRepairAction.PayBusinessAnalysis|get|vonderAmt=accreceivable:type=2+endamt preAmt|paybusinessanalysis",
			"ZXBRepairAction.RecBusinessAnalysis|get|customerAmt=accreceivable:type=0+endamt sourceAmt=accreceivable:type=4+endamt safeAmt=accreceivable:type=3+endamt",
			"ZXBRepairAction.SalesBackAnalysis|get|salAmt pastSaleAmt saleYOY saleMOM backAmt pastBackAmt backYOY backMOM rate rateYOY rateMOM prodAmt pastProdAmt prodYOY prodMOM|salesbackanalysis",
			"ZxbRepairAction.GetClaimGroupBy|get|table=claim/company?type=1[cname=@;c=#;upcount=:state=1#;downcount=:state=3#;tlamt=:state=1+totalamt;camt=:state=3+totalpayamt] table=claim/auditname?type=0[cname=@;c=#;upcount=:state=1#;downcount=:state=3#;tlamt=:state=1+totalamt;camt=:state=3+totalpayamt]||||type",
			"ZxbRepairAction.GetRepairAchievement|get|workList[] workTotal[]",
			"ZxbRepairAction.GetRepairFinanceReports|get|receiveTotal=[totalEndAmt=accreceivable:type=!2+endamt;totalEndAmt_30=accreceivable:type=!2:dates=@0-30+endamt;totalEndAmt_90=accreceivable:type=!2:dates=@31-90+endamt;totalEndAmt_MT90=accreceivable:type=!2:dates=@91-+endamt] claimTotal=[tlamt=claim+totalamt;tlpayamt=claim+totalpayamt] payTotal=[totalEndAmt=accreceivable:type=2+endamt;totalEndAmt_MT90=accreceivable:type=2:dates=@91-+endamt] claimCount=claim# vendorCount=accreceivable:type=2#||||type",
			"ZxbRepairAction.GetRepairIndexFor|get|quoteTotal[] repairCount=serrepair:state=1# reservationCount=serrepair:state=10# quoteCount=serrepair:state=0# repairingCount=serrepair:state=1# completeCount=serrepair:state=2# settlementCount=serrepair:state=3# visitCount=serrepair:state=13# businessAmt=serrepair:factorydate=@today+tlamt accTlamt=cashierquickly:dates=@today+money enterCount=serrepair:entrydate=@today# factoryCount=serrepair:factorydate=@today#",
			"ZxbRepairAction.GetRepairParameter|get|table[]||||key",
			"ZxbRepairAction.GetRepairPerformanceShare|get|projectList[]",
			"ZxbRepairAction.GetRepairReports|get|stockNum=[famt=serstkbalance+fqty*fprice;fqty=serstkbalance+fqty] stockNumForToday[] workList[] workTotal[]",
			"ZxbRepairAction.GetSerTurnover|get|repair=[c=serrepair:entrydate=@begintime~endtime#;cc=serrepair:factorydate=@begintime~endtime#] customer[] tlamt=serrepair:factorydate=@begintime~endtime+tlamt|serturnover",
			"ZxbRepairAction.GetUserParameter|get|table=userparameter+value",
			"ZxbRepairAction.GetUserParameters|get|table[]",
	};
}
