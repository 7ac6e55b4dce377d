/*
 * Bundles calendar title formatting, a product predicate, a consumer and a function in one class,
 * picking the consumer and function behaviour by tag and casting the target to the presenter,
 * manager or check that branch drives. Most consumer branches turn a network result or error into
 * presenter state and view updates. The function maps a category to a grouping key or, for consent
 * groups, reports consents, posts update events, writes a preference and returns a Single deciding
 * whether to prompt. formatTitle and test ignore the tag.
 */
package app.dispatch2

import account.defaults.DefaultAccountPresenter
import app.analytics2.Analytics
import app.async2.OnboardingManager
import app.cards2.CardDetailsPresenter
import app.config.filters.BeneficiaryPresenter
import app.consent9.DataUsageConsentCheck
import app.crossborder.CrossBorderPaymentPresenter2
import app.enrolment2.OnboardingPresenter
import app.events.ConsentUpdateEvent
import app.meeting.booking2.TelraRixPresenter
import app.payment.util.ContactPhoneUtils
import app.payments.accounts.Product
import app.remoteconfig.RemoteConfigKey
import app.signing6.SigningMethodPresenter
import app.solo.migration.OnboardingServiceStatus
import app.tink.model.Category
import calendar.ItemMatcher
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingPredicate
import com.prolificinteractive.materialcalendarview.CalendarDay
import consent3.ConsentGroup
import consent3.ConsentItem
import customer.Customer
import http.HttpResponseException
import loan.ui.LoanTransactionsPresenter
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import payments.beneficiary.filterSupportedContacts
import permissions.UserAuthorisationPermissions.PermissionType
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.LinkedHashMap

class TaggedCallbackHandler(
    val tag: Int,
    val target: Any?
): ThrowingPredicate<Any?>, ThrowingFunction<Any?, Any?>,
    ThrowingConsumer<Any?>, ItemMatcher {

    /**
     * The pattern formats the stand-alone full month name followed by the year. Tag 7 has no
     * numbered case, so accept and apply take their else branches.
     */
    constructor() : this(7, DateTimeFormatter.ofPattern("LLLL yyyy"))

    override fun formatTitle(day: CalendarDay): CharSequence {
        // The served calendar library numbers months from 0.
        val date = java.time.LocalDate.of(day.year, day.month + 1, day.day)
        return (target as DateTimeFormatter).format(date)
    }

    override fun test(o: Any?): Boolean {
        val product = o as Product
        // A product passes when its id equals the target string, so a null target matches only
        // products with a null id.
        return product.id == (target as String?)
    }

    override fun accept(o: Any?) {
        when (tag) {
            3 -> {
                val user = o as Customer
                val handler = target as TelraRixPresenter

                // The presenter is enabled before the phone and email fields are filled.
                handler.enabled = true
                // The mobile number's country code and the number are concatenated into one field.
                handler.getView().setPhoneNumber(ContactPhoneUtils.countryCode(user.phoneNumbers) + ContactPhoneUtils.primaryPhoneNumber(user.phoneNumbers))
                handler.getView().setEmail(ContactPhoneUtils.primaryEmail(user.emails, handler.variant))
            }

            4 -> {
                val beneficiaries = o as List<Any?>
                val presenter = target as BeneficiaryPresenter

                val list1 = filterSupportedContacts(
                    presenter.variant, beneficiaries, presenter.crossBorderRecipientsEnabled
                )

                val permissionType = PermissionType.BENEFICIARIES_WRITE
                val featureFlag = FeatureFlag.PAYMENT_BENEFICIARY_PERMISSIONS

                // With supported contacts, the count of the filtered list is shown, not of every
                // beneficiary received. With none, the add-new prompt appears only if the user
                // holds beneficiary write permission under the feature flag. Otherwise the empty
                // state is shown.
                if (presenter.userAuthorisationPermissions
                        .hasPermission(permissionType, featureFlag) || list1.isNotEmpty()
                ) {
                    if (list1.isNotEmpty()) {
                        presenter.getView().showCount(list1.size)
                    } else {
                        presenter.getView().showAddNew()
                    }
                } else {
                    presenter.getView().showEmpty()
                }
            }

            5 -> {
                // The view's error row, shown as LoanTransactionsPresenter.showError shows it.
                (target as LoanTransactionsPresenter).getView().showLoading()
            }

            6 -> {
                val e1 = o as Throwable
                val d = ServiceError.create(e1)
                val e2: Int = d.httpStatusCode

                val b1 = target as OnboardingPresenter

                // A 404 clears both flags and moves onboarding to its next step. Any other status
                // stops the refresh indicator and shows the error with its cause.
                if (e2 == 404) {
                    b1.personalCodeSet = false
                    b1.signingRequired = false
                    b1.navigateToNextStep()
                } else {
                    b1.getView().setRefreshing(false)
                    b1.getView().showErrorWithCause(d.error, e1)
                }
            }

            8 -> {
                val s = o as String
                (target as CardDetailsPresenter).onPinReceived(s)
            }

            9 -> {
                val b1 = o as Boolean
                val x: OnboardingServiceStatus? = (target as OnboardingManager).result
                // When the manager has no result yet, the flag is dropped.
                x?.showOnboardingConsents = b1
            }

            11 -> {
                (target as SigningMethodPresenter).getView().showError()
            }

            12 -> {
                (target as CrossBorderPaymentPresenter2).setOwnTransfer(false)
            }

            else -> {
                val e1 = o as Throwable
                val presenter = target as DefaultAccountPresenter
                // A 404 clears the default account. Any other HTTP status is logged with its
                // message and shown as an error. Throwables that are not HttpResponseException
                // change nothing.
                if (e1 is HttpResponseException) {
                    if (e1.statusCode == 404) {
                        presenter.setDefaultAccount(null)
                    }else {
                        Analytics.logException(
                            e1,
                            "default-account-error",
                            e1.message,
                            null
                        )
                        presenter.getView().showError()
                    }
                }
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (tag) {
            2 -> {
                val category = o as Category
                // The code needs a colon-separated prefix followed by exactly one final dot
                // segment. For example, code "a:b.c" with type T gives the key "a:b,T", while
                // "a:b.c.d" or "abc" give NULL_KEY.
                val result = Regex("^([^:]+:[^.]+)\\.[^.]+$").find(category.code)
                if (result != null) {
                    val o1 = result.groupValues[1]
                    val s = category.type
                    val s1 = o1 + "," + s
                    return s1
                }
                return "NULL_KEY"
            }

            else -> {
                val c_ = o as ConsentGroup
                var z = false
                val b2 = target as DataUsageConsentCheck

                // Reports the consent states and decides whether the essential consents must be prompted
                if (c_.size != 0) {
                    val list = c_.consents

                    val map = LinkedHashMap<String, Boolean>()
                    for (b3 in list) {
                        // Hyphens become underscores, so "usage-analytics" is reported as
                        // usage_analytics. The LinkedHashMap keeps consent order, and a repeated
                        // category keeps its last value.
                        map[b3.category.replace("-", "_")] = b3.acceptance.isAccepted()
                    }

                    Analytics.tracker.updateConsents(map)

                    val list2 = ArrayList<ConsentItem>()
                    for (o1 in list) {
                        // Only consents whose category is listed in the check's consentTypes take
                        // part in the events, the marketing flag and the version test.
                        if (b2.consentTypes.contains(o1.category)) {
                            list2.add(o1)
                        }
                    }

                    var z4 = false
                    var z2 = false

                    for (b3 in list2) {
                        // Once any relevant consent has never been updated, the flag stays true
                        // for the rest of the loop.
                        // Never answered means no recorded version (what Acceptance.clear leaves).
                        if (!z2) {
                            z2 = b3.acceptance.version == 0
                        }

                        if (b3.category == "external-marketing") {
                            z4 = true
                        }

                        val l = ConsentUpdateEvent(
                            b3.category,
                            b3.acceptance.isAccepted()
                        )
                        // One update event is posted per relevant consent, in list order.
                        b2.rxBus.post(l)
                    }

                    val editor = b2.preferences.edit()
                    // The preference is written for every non-empty group, so it is reset to false
                    // when no relevant external-marketing consent is present.
                    editor.putBoolean("show-external-marketing", z4)
                    editor.apply()

                    // The flag becomes true only when some relevant consent has version 0 and the
                    // remote PROMPT_ESSENTIAL_CONSENTS switch is off.
                    if (z2 && !b2.remoteConfigManager.isEnabled(
                            RemoteConfigKey.PROMPT_ESSENTIAL_CONSENTS
                        )
                    ) {
                        z = true
                    }
                }

                if (!z) {
                    // When the flag is still false, a usage-analytics consent that exists and is
                    // not accepted, with the same remote switch off, returns the Continued chain
                    // instead of a plain value.
                    val usageAnalytics = c_.consents.firstOrNull { it.category == "usage-analytics" }
                    if (usageAnalytics != null) {
                        val acceptance = usageAnalytics.acceptance
                        if (acceptance != null && !acceptance.isAccepted()) {
                            if (!b2.remoteConfigManager.isEnabled(RemoteConfigKey.PROMPT_ESSENTIAL_CONSENTS)) {
                                val s_: F8.a_2 = b2.analyticsService.provideResult("Continued")
                                // The "Continued" result runs first; once it completes the
                                // Single gives false.
                                return s_.toSingleDefault(false)
                            }
                        }
                    }
                }

                // In every other case the flag is returned as an already-completed Single.
                return io.reactivex.rxjava3.core.Single.just(z)
            }
        }
    }
}
