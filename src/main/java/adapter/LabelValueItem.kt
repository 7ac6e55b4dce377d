package adapter

/**
 * Key/value detail row whose label is a string resource and whose value is given as text; shown
 * like any PresentedDetail, the label on top and the value below.
 */
class LabelValueItem(
        value: String?,
        labelResId: Int,
        contentDescription: String?)
    : PresentedDetail(null, labelResId, value, 0, contentDescription)
