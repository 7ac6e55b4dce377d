package app.search

/**
 * The navigation of a search result that has options to show; results with none carry no
 * navigation.
 */
sealed interface SearchNavigation : DialogOption {

    /** Shows the result's options in the list, in their sorted order. */
    object Default : SearchNavigation

    companion object {
        @JvmField
        val DEFAULT: SearchNavigation = Default
    }
}
