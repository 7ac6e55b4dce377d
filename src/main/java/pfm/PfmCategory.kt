package pfm

/** One category row of the pfm category lists. */
typealias PfmCategory = pfm.data.PfmCategoryViewData
