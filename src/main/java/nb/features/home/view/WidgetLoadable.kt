package nb.features.home.view

/**
 * A home screen part that loads its content and tells one listener when its load state changes.
 * The home screen hides its loading UI once no part is LOADING.
 */
interface WidgetLoadable {

    enum class LoadState {
        LOADING,
        LOADED,
        ERROR
    }

    fun interface WidgetLoadListener {
        fun onWidgetLoadStateChanged(widgetLoadState: LoadState)
    }

    fun getLoadState(): LoadState

    fun setWidgetLoadListener(listener: WidgetLoadListener?)

    fun hideLoading()
}
