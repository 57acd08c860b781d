package stubserver;

/**
 * Stand-in server actions of area S (full-version main screen, first page, statistics), one row each:
 * "Action|verb|reply keys|collection|id field|renames|not filters" (see Actions). The first page's
 * counters count the shop's repair orders by state (10 reservation, 0 quote, ...: name=serrepair:state=10#),
 * the receivable and payable figures sum the recorded balances by kind (accreceivable type), the expenses
 * the recorded expense vouchers (cwvoucher t=2).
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
			"ZXBRepairAction.AccountsAgeAnalysis|get|tlamt amt30 amt60 amt90 amt100|accountsageanalysis",
			"ZXBRepairAction.AccreciveClaims|get|table[]",
			"ZXBRepairAction.CarsAnalysis|get|RCOUNT# @brand:=未填|serverrecord",
			"ZXBRepairAction.OtherBusinessAnalysis|get|expenseAmt otherAmt=cwvoucher:t=2+amt|otherbusinessanalysis",
			"ZXBRepairAction.PayBusinessAnalysis|get|vonderAmt=accreceivable:type=2+endamt preAmt|paybusinessanalysis",
			"ZXBRepairAction.RecBusinessAnalysis|get|customerAmt=accreceivable:type=0+endamt sourceAmt=accreceivable:type=4+endamt safeAmt=accreceivable:type=3+endamt",
			"ZXBRepairAction.SalesBackAnalysis|get|salAmt pastSaleAmt saleYOY saleMOM backAmt pastBackAmt backYOY backMOM rate rateYOY rateMOM prodAmt pastProdAmt prodYOY prodMOM|salesbackanalysis",
			"ZxbRepairAction.GetClaimGroupBy|get|table[]",
			"ZxbRepairAction.GetRepairAchievement|get|workList[] workTotal[]",
			"ZxbRepairAction.GetRepairFinanceReports|get|receiveTotal[] claimTotal[] payTotal[] claimCount=claim# vendorCount=accreceivable:type=2#",
			"ZxbRepairAction.GetRepairIndexFor|get|quoteTotal[] repairCount=serrepair:state=1# reservationCount=serrepair:state=10# quoteCount=serrepair:state=0# repairingCount=serrepair:state=1# completeCount=serrepair:state=2# settlementCount=serrepair:state=3# visitCount=serrepair:state=13# businessAmt accTlamt enterCount factoryCount",
			"ZxbRepairAction.GetRepairParameter|get|table[]||||key",
			"ZxbRepairAction.GetRepairPerformanceShare|get|projectList[]",
			"ZxbRepairAction.GetRepairReports|get|stockNum[] stockNumForToday[] workList[] workTotal[]",
			"ZxbRepairAction.GetSerTurnover|get|repair[] customer[] tlamt",
			"ZxbRepairAction.GetUserParameter|get|table=userparameter+value",
			"ZxbRepairAction.GetUserParameters|get|table[]",
	};
}
