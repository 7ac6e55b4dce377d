package pfm

/** The period mode of the pfm screens' arguments ("EXTRA_PFM_PERIOD_MODE"). */
typealias PfmPeriodMode = pfm.data.PeriodMode

/** The resolution of the pfm screens' arguments ("EXTRA_PFM_RESOLUTION"). */
typealias PfmResolution = pfm.data.PeriodType
