package stubserver;

/**
 * Stand-in server actions of area S (full-version main screen, first page, statistics), one row each:
 * "Action|verb|reply keys|collection|id field|renames|not filters" (see Actions).
 */
class ActionsS {
	static final String[] TABLE = {
			"AccReceivable.GetAccReceivable|get|table[]",
			"AccReceivable.GetAccReceivableSum|get|table[] tlEndAmt",
			"AccReceivable.GetReceivableReport|get|total[] detail[]",
			"AccReceivable.GetReceivableReportDtl|get|table[] detail[]",
			"AssetsAction.GetAssetsForCA|get|table[]",
			"AssetsAction.GetAssetsForChain|get|table[] rcount total",
			"ChainAction.GetUserChains|get|table[]",
			"CompanyAction.GetMyBelongSubsidiary|get|dtCompany[]",
			"CompanyAction.GetMyCompanys|get|dt[]",
			"CompanyAction.GetSimpleComOrg|get|dtCompany[]",
			"DmsEpcAction.GetEbsSubStockCodes|get|dt[]",
			"MsgManageAction.ZxbDeleteMessage|delete",
			"MsgManageAction.ZxbGetMessage|get|table[] count",
			"SerClaimAction.GetClaimInfo|get|table[]",
			"SerClaimAction.GetClaimList|get|table[]",
			"SerClaimAction.GetClaimProducts|get|table[]",
			"SerClaimAction.GetClaimProjects|get|table[]",
			"SerRepair.GetSerReport|get|header[] detail[]",
			"SerRepair.GetSerReportList|get|table[] ttl[]",
			"VendorAction.GetSubsidiaryStocks|get|dt[]",
			"ZXBRepairAction.AccountsAgeAnalysis|get|tlamt amt30 amt60 amt90 amt100",
			"ZXBRepairAction.AccreciveClaims|get|table[]",
			"ZXBRepairAction.CarsAnalysis|get",
			"ZXBRepairAction.OtherBusinessAnalysis|get|expenseAmt otherAmt",
			"ZXBRepairAction.PayBusinessAnalysis|get|vonderAmt preAmt",
			"ZXBRepairAction.RecBusinessAnalysis|get|customerAmt sourceAmt safeAmt",
			"ZXBRepairAction.SalesBackAnalysis|get|salAmt pastSaleAmt saleYOY saleMOM backAmt pastBackAmt backYOY backMOM rate rateYOY rateMOM prodAmt pastProdAmt prodYOY prodMOM",
			"ZxbRepairAction.GetClaimGroupBy|get|table[]",
			"ZxbRepairAction.GetRepairAchievement|get|workList[] workTotal[]",
			"ZxbRepairAction.GetRepairFinanceReports|get|receiveTotal[] claimTotal[] payTotal[] claimCount vendorCount",
			"ZxbRepairAction.GetRepairIndexFor|get|quoteTotal[] repairCount reservationCount quoteCount repairingCount completeCount settlementCount visitCount businessAmt accTlamt enterCount factoryCount",
			"ZxbRepairAction.GetRepairParameter|get|table[]",
			"ZxbRepairAction.GetRepairPerformanceShare|get|projectList[]",
			"ZxbRepairAction.GetRepairReports|get|stockNum[] stockNumForToday[] workList[] workTotal[]",
			"ZxbRepairAction.GetSerTurnover|get",
			"ZxbRepairAction.GetUserParameter|get|table[]",
			"ZxbRepairAction.GetUserParameters|get|table[]",
	};
}
