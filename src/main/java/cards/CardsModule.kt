package cards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di2.AppDependencyDefinitions
import app.payment.tokens.TapAndPayClients
import app.wearables.WearablesService
import com.google.android.gms.tapandpay.TapAndPay
import identity.ActivityHelpers
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import org.koin.dsl.module
import com.google.android.gms.common.api.GoogleApiClient

/**
 * The Google Pay API client that each activity auto-manages under client id 1. Held weakly, as the activity's
 * auto-manage helper holds the client (which holds the activity) for as long as it manages it.
 */
private val activityClients = WeakHashMap<FragmentActivity, WeakReference<GoogleApiClient>>()

/** Koin definitions of cards. */
val cardsModule = module {
    // The catalog service the card's security screen offers a replacement card from, with the catalog's
    // category repository and flow (payment.ActionDispatcher's catalog arm); nothing registered them.
    includes(module(false, payment.ActionDispatcher(2) as org.koin.core.module.Module.() -> Unit))
    // Google Pay's clients of the card settings (app.di3.ModuleDefinitions kind 5): the Tap-and-Pay API and an
    // API client auto-managed by the activity given as the parameter, or by the activity of the screen given
    // (the card badges and the enrolment promo hand their activity, the settings and home widget themselves).
    // One client per activity, as ProvisioningContext shares its one: the card page's widgets (badges, enrolment
    // promo) and a card opened again on the same activity reuse it, since an activity auto-manages one client per id.
    single<TapAndPay> { TapAndPay.TapAndPay }
    factory<GoogleApiClient> { params -> (params.getOrNull<FragmentActivity>() ?: params.get<Fragment>().requireActivity()).let { activity -> activityClients[activity]?.get() ?: ActivityHelpers.create(activity, 1).also { activityClients[activity] = WeakReference(it) } } }
    factory<TapAndPayClients> { params -> app.di3.ModuleDefinitions(0, 5).invoke(this, params) as TapAndPayClients }
    // The wearables of a card (app.di2.AppDependencyDefinitions kind 8), which the card settings and actions read.
    single<WearablesService> { params -> AppDependencyDefinitions(8).invoke(this, params) as WearablesService }
    // The cards launcher of the navigation links (NavigationAvailability, NavigationRouter); nothing implemented it.
    single<DeviceInfo> { CardsLauncher(get()) }
}
