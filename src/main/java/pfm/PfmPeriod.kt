package pfm

/** One period of the pfm screens' arguments ("EXTRA_PFM_PERIODS"). */
typealias PfmPeriod = pfm.data.FinancialPeriod
