package pfmdata

/** One period of the pfm screens' arguments ("EXTRA_PFM_PERIODS", "EXTRA_PFM_YEARLY_PERIODS"). */
typealias PfmPeriod = pfm.data.FinancialPeriod
