/*
 * Serves many dependency definitions from one Function2 by switching on an integer kind fixed when
 * the instance is built, so every call of one instance takes the same branch. Most kinds treat the
 * first argument as a Koin Scope, resolve their collaborators from it on each call, and return a
 * new object. Other kinds create a Retrofit API, launch a payment screen from an Activity, or run
 * a composable with a Composer. No branch keeps state between calls, and only the invoice payment
 * branch reads the second argument.
 */
package app.di2

import org.koin.core.scope.Scope
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import analytics2.ProductOptionsDisplayer
import app.actions4.LoanSummaryViewModel
import app.actions5.ActionSender
import app.cards4.CardProductViewModel
import app.common.features.FeatureFlags
import app.config.ConsentStore
import app.consent4.ConsentRepository
import app.consent4.EnrollmentStatusChecker
import app.consent7.FeatureDataSource
import kotlinx.coroutines.Dispatchers
import app.coroutine.io.IoDispatcher
import app.coroutines.RemoteConfigViewModel
import app.crypto.ServiceLocator
import app.di.modules.DisputeViewModel
import app.di4.RetrofitProviders
import app.directdebit.api.PolicyChecker
import app.esalary.EsalaryViewModel
import app.loan.invoice.Reservation
import app.loans3.LoansService
import app.notifications4.NotificationCenterViewModel
import app.personalization2.PersonalizationSettingsSource
import app.remoteconfig.ItemStore
import app.altetec.AnalyticsTracker
import app.tink.TinkRepository
import app.ui.actions.AdviceIcon
import bank.transactions.TransactionCache
import bank.transactions.TransactionListApi
import bank.transactions.TransactionSourceImpl
import mellenix.enrolment.EnrolmentApi
import mellenix.enrolment.EnrolmentRepository
import app.clipboard.ClipboardHelper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import compose.util.ComposeUtils
import data.repo.SummaryRepository
import cards.DeviceInfo
import retrofit2.Retrofit
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.payment.pay.view.PaymentActivity
import network.NetworkMonitor
import permissions.UserAuthorisationPermissions
import savings.api.SavingsApi
import savings.unsupported.DeeplinkNavigator
import services.AvailabilityChecker
import accounts.Telemetry
import app.navigation4.NavigationAvailability

/**
 * Arguments are not checked against the kind up front. A mismatched first argument, such as an
 * Activity given to a kind that reads a scope, fails at the cast inside that branch.
 */
class KoinDefinitionLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The when is an expression, so its value is the definition's result. The payment and
        // composable branches yield Unit rather than an object.
        return when(kind) {
            KIND_CONSENT_REPOSITORY -> {
                val scope = p1 as Scope
                // Each get passes no qualifier and no parameters, so it resolves the unqualified
                // binding of that type. Under Koin a missing binding throws rather than returning
                // null.
                val tinkRepository = scope.get<TinkRepository>(TinkRepository::class, null, null)
                val enrollmentStatusChecker = scope.get<EnrollmentStatusChecker>(EnrollmentStatusChecker::class, null, null)
                ConsentRepository(tinkRepository, enrollmentStatusChecker)
            }
            KIND_CLICK_TO_PAY_ELIGIBILITY -> {
                val scope = p1 as Scope
                val appVariant = scope.get<AppVariant>(AppVariant::class, null, null)
                val prefs = scope.get<SharedPreferences>(SharedPreferences::class, null, null)
                val enrolmentRepository = scope.get<EnrolmentRepository>(EnrolmentRepository::class, null, null)
                val userAuthorisationPermissions = scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null)
                val featureFlags = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
                DisputeViewModel(appVariant, prefs, enrolmentRepository, userAuthorisationPermissions, featureFlags)
            }
            KIND_SAVINGS_API -> {
                // Neither argument is read. A new authenticating Retrofit is built on every call
                // with false passed in, and the SavingsApi comes from it, never from the scope.
                RetrofitProviders.createAuthenticatingRetrofit(false).create(SavingsApi::class.java)
            }
            KIND_TRANSACTION_SOURCE -> {
                val scope = p1 as Scope
                // This qualifier selects the AuthenticatingRetrofit-bound Retrofit instead
                // of an unqualified binding.
                val qualifier = AuthenticatingRetrofit.createDefault()
                // Here the scope-provided Retrofit creates the TransactionListApi, unlike the
                // savings and enrolment kinds, which build their own Retrofit.
                val api = scope.get<Retrofit>(Retrofit::class, qualifier, null).create(TransactionListApi::class.java)
                val appVariant = scope.get<AppVariant>(AppVariant::class, null, null)
                val featureFlags = scope.get<FeatureFlags>(FeatureFlags::class, null, null)
                val cache = scope.get<TransactionCache>(TransactionCache::class, null, null)
                TransactionSourceImpl(api, appVariant, featureFlags, cache)
            }
            KIND_NOTIFICATION_CENTER_VM -> {
                // Takes no dependencies and ignores both arguments, so each call yields a fresh
                // instance.
                NotificationCenterViewModel()
            }
            KIND_NAVIGATION_AVAILABILITY -> {
                val scope = p1 as Scope
                // Sixteen collaborators are passed by position, so their order must match the
                // constructor. NetworkMonitor and AvailabilityChecker use getOrNull, so those two
                // arrive as null when unbound, while every other lookup must resolve.
                NavigationAvailability(scope.get<FeatureFlags>(FeatureFlags::class, null, null), scope.get<AppVariant>(AppVariant::class, null, null), scope.get<SummaryRepository>(SummaryRepository::class, null, null), scope.get<ItemStore>(ItemStore::class, null, null), scope.get<FeatureDataSource>(FeatureDataSource::class, null, null), scope.get<Telemetry>(Telemetry::class, null, null), scope.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null), scope.get<PolicyChecker>(PolicyChecker::class, null, null), scope.get<DeeplinkNavigator>(DeeplinkNavigator::class, null, null), scope.get<ConsentStore>(ConsentStore::class, null, null), scope.get<PersonalizationSettingsSource>(PersonalizationSettingsSource::class, null, null), scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null), scope.get<DeviceInfo>(DeviceInfo::class, null, null), scope.getOrNull<NetworkMonitor>(NetworkMonitor::class, null), scope.get<ClipboardHelper>(ClipboardHelper::class, null, null), scope.getOrNull<AvailabilityChecker>(AvailabilityChecker::class, null))
            }
            KIND_LOAN_SUMMARY_VM -> {
                val scope = p1 as Scope
                LoanSummaryViewModel(scope.get<LoansService>(LoansService::class, null, null))
            }
            KIND_ESALARY_VM -> {
                val scope = p1 as Scope
                val actionSender = scope.get<ActionSender>(ActionSender::class, null, null)
                // value unused; only the read is kept
                Dispatchers.IO
                // The view model receives the IoDispatcher object, not the Dispatchers.IO value
                // read above.
                EsalaryViewModel(actionSender, IoDispatcher)
            }
            KIND_CD_VM -> {
                val scope = p1 as Scope
                CardProductViewModel(scope.get<ServiceLocator>(ServiceLocator::class, null, null))
            }
            KIND_POPS -> {
                ProductOptionsDisplayer()
            }
            KIND_APP_ACTION_PAY_INVOICE -> {
                val activity = p1 as Activity
                // p1 must be an Activity and p2 a non-null Boolean, or the casts throw before
                // anything starts. The Intent carries a Reservation built from an empty Builder
                // under the payment-data key and the Boolean under the scanner key. The branch's
                // value is Unit from startActivity.
                activity.startActivity(Intent(activity, PaymentActivity::class.java).putExtra("EXTRA_PAYMENT_DATA", Reservation(Reservation.Builder())).putExtra("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", p2 as Boolean))
            }
            KIND_ADVICE_ICON_COMPOSABLE -> {
                // The composable runs as a Function2 of the composer and its changed flags.
                val content: @Composable () -> Unit = { AdviceIcon() }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(p1 as Composer, ComposeUtils.updateChangedFlags(1))
                Unit
            }
            // Kind 12: click to pay's enrolment API (app.bootstrap.AppInitializers' singleton), on the
            // authenticating Retrofit as MelleNixApi is.
            12 -> RetrofitProviders.createAuthenticatingRetrofit(true).create(EnrolmentApi::class.java)
            else -> {
                // any other kind builds the remote config view model
                val scope = p1 as Scope
                // This lookup still needs p1 to be a Scope, as the named kinds do. An unlisted
                // kind paired with a non-Scope argument fails at the cast above.
                RemoteConfigViewModel(scope.get<ItemStore>(ItemStore::class, null, null), scope.get<AppVariant>(AppVariant::class, null, null))
            }
        }
    }

    /**
     * Kinds 0 through 12 each have an explicit branch, so the else branch runs only for values
     * outside that range. For example, 13 or -1 yields a RemoteConfigViewModel. A new constant
     * needs its own branch, or it silently gets that model.
     */
    companion object {
        /**
         * The values do not follow the order of the branches, and kind 12 is matched by a bare
         * literal with no constant here. Check both the when and this list before picking a
         * number. For example, a new constant of 12 would land in the enrolment API branch.
         */
        const val KIND_LOAN_SUMMARY_VM: Int = 0
        const val KIND_NOTIFICATION_CENTER_VM: Int = 1
        const val KIND_APP_ACTION_PAY_INVOICE: Int = 2
        const val KIND_CD_VM: Int = 3
        const val KIND_ADVICE_ICON_COMPOSABLE: Int = 4
        const val KIND_TRANSACTION_SOURCE: Int = 5
        const val KIND_NAVIGATION_AVAILABILITY: Int = 6
        const val KIND_POPS: Int = 7
        const val KIND_CONSENT_REPOSITORY: Int = 8
        const val KIND_ESALARY_VM: Int = 9
        const val KIND_CLICK_TO_PAY_ELIGIBILITY: Int = 10
        const val KIND_SAVINGS_API: Int = 11
    }
}
