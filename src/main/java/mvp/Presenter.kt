package mvp

import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * Drives one [BaseView]: the view is attached while it exists and detached when it goes; the
 * presenter is destroyed when its screen is left for good.
 */
interface Presenter<V : BaseView> : MvpPresenter<V>
