package nb.features.pfm.actionableInsights.summary.view

/** Told which item of the monthly summary's list the user selected. */
interface OnItemSelectListener {
    fun onItemSelected(item: Any?)
}
