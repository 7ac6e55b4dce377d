package app.appbar

import androidx.fragment.app.Fragment
import presenter.ScopeProvider
import viewmodel.ViewModelResolver

/**
 * The app bar view model of the activity hosting this fragment: the one instance that the activity
 * and all its fragments share, resolved in the activity's store as NbUiToolkitActivity does.
 * Throws when the fragment is not attached to an activity.
 */
fun Fragment.appBar(): AppBarViewModel {
    val activity = requireActivity()
    return ViewModelResolver.resolveViewModel(
        AppBarViewModel::class,
        activity.viewModelStore,
        activity.defaultViewModelCreationExtras,
        null,
        ScopeProvider.scopeOf(activity),
        null
    )
}

/** [appBar], in the property form some screens read it in. */
val Fragment.appBar: AppBarViewModel
    get() = appBar()

/**
 * [AppBarViewModel.showBackButton] in its defaults form: bit 1 of [mask] keeps the default color,
 * bit 2 the default icon; the click callback stays off.
 */
fun AppBarViewModel.showBackButton(color: Int, icon: Int, mask: Int) =
    AppBarViewModel.showBackButton(this, color, icon, mask)
