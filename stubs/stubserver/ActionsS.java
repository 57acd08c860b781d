package stubserver;

/**
 * Stand-in server actions of area S (full-version main screen, first page, statistics), one row each:
 * "Action|verb|reply keys|collection|id field|renames|not filters" (see Actions). The first page's
 * counters count the shop's stored reservations, repair orders and quotes (name=collection#).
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
			"ZXBRepairAction.OtherBusinessAnalysis|get|expenseAmt otherAmt|otherbusinessanalysis",
			"ZXBRepairAction.PayBusinessAnalysis|get|vonderAmt preAmt|paybusinessanalysis",
			"ZXBRepairAction.RecBusinessAnalysis|get|customerAmt sourceAmt safeAmt|recbusinessanalysis",
			"ZXBRepairAction.SalesBackAnalysis|get|salAmt pastSaleAmt saleYOY saleMOM backAmt pastBackAmt backYOY backMOM rate rateYOY rateMOM prodAmt pastProdAmt prodYOY prodMOM|salesbackanalysis",
			"ZxbRepairAction.GetClaimGroupBy|get|table[]",
			"ZxbRepairAction.GetRepairAchievement|get|workList[] workTotal[]",
			"ZxbRepairAction.GetRepairFinanceReports|get|receiveTotal[] claimTotal[] payTotal[] claimCount vendorCount",
			"ZxbRepairAction.GetRepairIndexFor|get|quoteTotal[] repairCount=serrepair# reservationCount=serreservation# quoteCount=quote# repairingCount completeCount settlementCount visitCount businessAmt accTlamt enterCount factoryCount",
			"ZxbRepairAction.GetRepairParameter|get|table[]",
			"ZxbRepairAction.GetRepairPerformanceShare|get|projectList[]",
			"ZxbRepairAction.GetRepairReports|get|stockNum[] stockNumForToday[] workList[] workTotal[]",
			"ZxbRepairAction.GetSerTurnover|get",
			"ZxbRepairAction.GetUserParameter|get|table[]",
			"ZxbRepairAction.GetUserParameters|get|table[]",
	};
}
