package app.ui2

/**
 * What a carousel card shows: a loading placeholder, the empty state, the default banner, or a
 * custom card whose [CustomViewType.viewType] the adapter offsets past the three fixed types.
 */
sealed class ViewType {
    object LoadingViewType : ViewType()

    object EmptyViewType : ViewType()

    object DefaultViewType : ViewType()

    data class CustomViewType(val viewType: Int) : ViewType()
}
