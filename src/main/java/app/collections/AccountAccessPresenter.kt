/*
 * Loads the providers of one financial institution, groups them by access type, and drives a view
 * that either shows the status of both access types or opens an authentication flow. loadAccounts
 * fetches the entries and groups them into a map keyed by ProviderType. applyAccountData merges
 * that map into accessMap, which showAccess and findLinkedAccount later read. When both
 * OPEN_BANKING and OTHER are present, the view gets a status line for each type, built against an
 * estimated server time; otherwise the presenter either goes back or moves straight into
 * showAccess. stringProvider must be assigned before any status message is built, and destroy
 * disposes the pending fetch.
 */
package app.collections

import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import app.base.BasePresenter
import app.bank.logo.ProductHelpers
import app.session2.ServerClock
import app.credentials.Credential
import app.lambdas.TinkProviderTypeView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.rx.schedulers.SchedulerInstance
import app.summary.TinkBankLoginItemView
import app.tink.TinkRepository
import app.ui.callbacks.ListFactory
import app.ui6.ResourceStringProvider
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import io.reactivex.rxjava3.functions.Function as RxFunction
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import provider.ProviderDetails
import provider.ProviderType

class AccountAccessPresenter(private val tinkService: TinkRepository, private val variant: AppVariant) : BasePresenter<TinkProviderTypeView>() {
    /**
     * Entries per access type, filled by applyAccountData; putAll replaces the collection of any
     * type that arrives again, and showAccess reads the map afterwards.
     */
    val accessMap = mutableMapOf<ProviderType, Collection<TinkBankLoginItemView>>()
    val disposables = CompositeDisposable()

    /**
     * Must be set before applyAccountData builds an expired or about-to-expire message, otherwise
     * reading this lateinit property throws.
     */
    lateinit var stringProvider: ResourceStringProvider

    /**
     * Keeps only providers whose financialInstitutionId equals the argument and flattens each
     * emitted list into provider/credential pairs. It then groups them into a multimap keyed by
     * ProviderType, with each pair wrapped as a TinkBankLoginItemView. checking is passed on to
     * applyAccountData, where it decides whether a result without both access types sends the view
     * back.
     */
    fun loadAccounts(financialInstitutionId: String, checking: Boolean) {
        // The subscription is kept in disposables so destroy can cancel it; loading is switched on
        // at subscription, and any error only shows the error state.
        disposables.add(ProductHelpers.fetchFilteredProviders(tinkService, ListFactory.forList(variant) { newProviderDetails: ProviderDetails ->
            newProviderDetails.financialInstitutionId == financialInstitutionId
        }, true)
                .flatMapIterable(RxFunction<List<Any?>, Iterable<Pair<ProviderDetails, Credential?>>> { obj: List<Any?> -> @Suppress("UNCHECKED_CAST") (obj as List<Pair<ProviderDetails, Credential?>>) })
                .toMultimap(AccessTypeExtractor(), AccountEntryMapper())
                .doOnSubscribe(ThrowingConsumer<Disposable> { view.setLoading(true) })
                .subscribe(ThrowingConsumer { accountEntriesMap: Map<ProviderType, Collection<TinkBankLoginItemView>> -> applyAccountData(accountEntriesMap, checking) }, ThrowingConsumer { throwable: Throwable? -> view.showErrorState() })
        )
    }

    /**
     * Branch choice: if both OTHER and OPEN_BANKING are present, the statuses and the open-banking
     * name are shown. Otherwise checking true goes back, and checking false calls showAccess with
     * OPEN_BANKING when present, else OTHER.
     */
    fun applyAccountData(accountEntriesMap: Map<ProviderType, Collection<TinkBankLoginItemView>>, checking: Boolean) {
        accessMap.putAll(accountEntriesMap)

        if (accountEntriesMap.containsKey(ProviderType.OTHER) &&
            accountEntriesMap.containsKey(ProviderType.OPEN_BANKING)) {

            // Estimate the current server time from the last synced value plus the time elapsed since the sync
            val adjustedTime = ServerClock.cachedServerTime
                    ?.toLocalDateTime()
                    ?.plusSeconds(when {
                        // Seconds since the sync, truncated by integer division: synced at elapsed
                        // 10_000 ms and now at 75_500 ms gives 65 seconds added. A sync mark of
                        // zero or below adds nothing.
                        ServerClock.syncElapsedMillis > 0L -> (SystemClock.elapsedRealtime() - ServerClock.syncElapsedMillis) / 1000
                        else -> 0L
                    })

            // Without a cached server time, the device clock and its default zone are used instead
            // of the UTC estimate.
            val currentDate = adjustedTime?.atZone(ZoneId.of("UTC")) ?: ZonedDateTime.now()

            // OPEN_BANKING is reported before OTHER; a type whose entries all have a null status
            // is skipped without any view call.
            for(provider in listOf(ProviderType.OPEN_BANKING, ProviderType.OTHER)) {
                val item = accessMap[provider]
                        ?.firstOrNull { it.status != null }

                val credential = item?.status ?: continue

                val authenticationDate = Instant.ofEpochMilli(credential.lastUpdatedMillis).atZone(ZoneId.of("UTC"))
                val expiryDate = Instant.ofEpochMilli(credential.expiryMillis).atZone(ZoneId.of("UTC"))

                // OTHER never counts as expired and gets no message. For OPEN_BANKING, isExpired
                // is checked before isAboutToExpire, so a credential flagged as both shows the
                // expired text.
                val (isExpired, statusMessage) = when {
                    provider == ProviderType.OTHER -> Pair(false,null)
                    credential.isExpired -> {
                        val builder = SpannableStringBuilder()
                                .apply {
                                    append(stringProvider.getString(R.string.PFM_HH_ProductAuthenticationExpired_InfoText1))
                                    append(" ")
                                    // Only the text appended after this index gets the bold span,
                                    // so the leading label stays regular.
                                    val startIndex = length
                                    val lastSync = ProductHelpers.formatTimeAgo(authenticationDate, currentDate, stringProvider)
                                    append(lastSync)
                                    setSpan(StyleSpan(Typeface.BOLD), startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                        Pair(true,SpannedString(builder))
                    }
                    credential.isAboutToExpire -> {
                        val builder = SpannableStringBuilder()
                            .apply {
                                append(stringProvider.getString(R.string.PFM_HH_ProductAuthenticationStatus_InfoText))
                                append(" ")
                                val startIndex = length
                                // Whole days, truncated toward zero: 2 days and 20 hours before
                                // expiry gives 2, and that count also picks the plural form.
                                val daysLeft = ChronoUnit.DAYS.between(currentDate, expiryDate).toInt()
                                append(stringProvider.formatQuantity(arrayOf<Any>(daysLeft), R.plurals.G_N_Days, daysLeft))
                                setSpan(StyleSpan(Typeface.BOLD), startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        Pair(false,SpannedString(builder))
                    }
                    else -> Pair(false,null)
                }

                view.showProviderStatus(provider, credential.status, isExpired, statusMessage)
            }

            // Both types were checked above, so this entry exists; the first OPEN_BANKING entry
            // supplies the name even when its status is null.
            val connection = requireNotNull(accessMap[ProviderType.OPEN_BANKING])
            view.showProviderName(connection.first().provider.displayName)
            // Loading is switched off only in this branch; the other branches hand off to goBack
            // or showAccess.
            view.setLoading(false)

        } else if (checking) {
            view.goBack()
        } else {
            val type = if(accountEntriesMap.containsKey(ProviderType.OPEN_BANKING))
                ProviderType.OPEN_BANKING
            else
                ProviderType.OTHER

            showAccess(type)
        }
    }

    /**
     * Cancels the pending fetch; because a disposed CompositeDisposable disposes anything added
     * later, a loadAccounts call after this has its subscription disposed at once.
     */
    override fun destroy() {
        disposables.dispose()
    }

    /**
     * An entry counts as linked when it carries a credential status; the first such entry in the
     * type's collection is returned.
     */
    fun findLinkedAccount(accessType: ProviderType): TinkBankLoginItemView? = accessMap[accessType]?.firstOrNull { it.status != null }
    /**
     * A linked entry opens authentication directly with its status. Otherwise, several entries
     * under the type open a chooser, and a single entry opens authentication for itself. In that
     * case the other type's first provider is passed as secondary only when the other type has no
     * linked entry. The type must have entries in accessMap, or requireNotNull throws.
     */
    fun showAccess(accessType: ProviderType) {
        val item = findLinkedAccount(accessType)

        if (item != null) {
            view.openAuthentication(item.provider, item.status, null)
        } else {
            val providers = requireNotNull(accessMap[accessType])
            if (providers.size > 1) {
                val useCredentialsType = accessType == ProviderType.OPEN_BANKING

                // OPEN_BANKING entries are sorted by authentication flow and paired with the
                // flow's name, which may be null; other types are sorted by credentials type. The
                // second list is always empty.
                val (flows, credentialsFlows) =
                    if (useCredentialsType)
                        Pair(providers.sortedWith(AccessCodeComparator()).map { Pair(it.provider.name, it.provider.authenticationFlow?.name) },
                            ArrayList<Pair<String, String?>>())
                    else
                        Pair(providers.sortedWith(AccessNameComparator()).map { Pair(it.provider.name, it.provider.credentialsType.name) },
                            ArrayList<Pair<String, String?>>())

                // The view takes the pairs as non-null strings; a missing flow name stays null inside them.
                @Suppress("UNCHECKED_CAST")
                view.openProviderAuthenticationType(flows as ArrayList<Pair<String, String>>, credentialsFlows as ArrayList<Pair<String, String>>, providers.first().provider.displayName, accessType)
            } else {
                val alternateType =
                    if (accessType == ProviderType.OPEN_BANKING)
                        ProviderType.OTHER
                    else
                        ProviderType.OPEN_BANKING

                // If the alternate type has no entries at all, secondaryProvider is null as well.
                val secondaryProvider = if (findLinkedAccount(alternateType) == null)
                    accessMap[alternateType]?.firstOrNull()?.provider
                else
                    null

                view.openAuthentication(providers.first().provider, null, secondaryProvider)
            }
        }
    }

    /**
     * Wraps one provider/credential pair as the value stored in the multimap.
     */
    class AccountEntryMapper : RxFunction<Pair<ProviderDetails, Credential?>, TinkBankLoginItemView> {
        public override fun apply(providerCredentialPairs: Pair<ProviderDetails, Credential?>): TinkBankLoginItemView {
            return TinkBankLoginItemView(providerCredentialPairs.first, providerCredentialPairs.second)
        }
    }

    /**
     * compareValues puts entries without an authentication flow first, and the stable sortedWith
     * keeps equal entries in input order.
     */
    class AccessCodeComparator : Comparator<TinkBankLoginItemView> {
        override fun compare(o1: TinkBankLoginItemView, o2: TinkBankLoginItemView): Int {
            return compareValues(o1.provider.authenticationFlow, o2.provider.authenticationFlow)
        }
    }

    class AccessNameComparator : Comparator<TinkBankLoginItemView> {
        override fun compare(o1: TinkBankLoginItemView, o2: TinkBankLoginItemView): Int {
            return compareValues(o1.provider.credentialsType, o2.provider.credentialsType)
        }
    }

    /**
     * Keys each pair by its provider's access type for toMultimap.
     */
    class AccessTypeExtractor : RxFunction<Pair<ProviderDetails, Credential?>, ProviderType> {
        public override fun apply(providerCredentialPairs: Pair<ProviderDetails, Credential?>): ProviderType {
            return providerCredentialPairs.first.accessType
        }
    }
}
