/*
 * Gates work on a Bluetooth permission check and, as a Card consumer, loads an active card's
 * transactions into a presenter's view. The context passed to a public constructor decides which
 * paths work: accept casts it to CardTransactionsPresenter, isPermissionGranted to DeviceContext.
 * On refusal, reportMissingPermissions builds an "a105" Error and hands it to the error block.
 */
package app.security

import android.os.Build
import app.bridge2.DeviceContext
import app.card2.Card
import app.logging3.Error
import app.payments.accounts.ProductCategory
import app.permission.PermissionGroups
import io.reactivex.rxjava3.disposables.Disposable
import app.transactions4.TransactionEntry
import app.transactions4.TransactionQueryParams
import card.settings.CardTransactionsPresenter
import card.settings.IdentityMapper
import func.throwing.ThrowingConsumer

/**
 * Checks that required Android runtime permissions are granted before an operation
 * proceeds and reports the missing ones through the error block. As a consumer of
 * [Card], loads the card's transactions into the presenter's view.
 */
class PermissionChecker private constructor(
    private val context: Any,
    private val includeLocation: Boolean
) : ApiLoggable, ThrowingConsumer<Card> {

    /**
     * Use this constructor for accept; isPermissionGranted on such an instance fails its
     * DeviceContext cast.
     */
    constructor(presenter: CardTransactionsPresenter, includeLocation: Boolean) :
        this(presenter as Any, includeLocation)

    /**
     * Use this constructor for permission checks; accept on such an instance fails its presenter
     * cast.
     */
    constructor(contextRepository: DeviceContext, includeLocation: Boolean) :
        this(contextRepository as Any, includeLocation)

    /**
     * Only the Bluetooth permission is checked; the permissions list is not consulted and, on
     * refusal, is returned unchanged in place of the block's result.
     */
    fun runWithPermission(
        permissions: List<String>,
        block: () -> Any,
        errorBlock: (Error) -> Unit
    ): Any {
        // From API level 31 (S) the check uses BLUETOOTH_CONNECT; below it, BLUETOOTH.
        val btPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                "android.permission.BLUETOOTH_CONNECT"
            else
                "android.permission.BLUETOOTH"
        return if (isPermissionGranted(btPermission)) {
            block()
        } else {
            // report is false, so ScreenDefinition is not told; only errorBlock sees the error.
            reportMissingPermissions(listOf(btPermission), errorBlock, false)
            permissions
        }
    }

    override fun accept(card: Card) {
        val presenter = context as CardTransactionsPresenter
        // Only ACTIVE cards are queried; any other status shows an empty list at once.
        if (card.status == Card.CardStatus.ACTIVE) {
            val params = TransactionQueryParams(
                ProductCategory.CARD,
                presenter.cardId,
                0,
                null,
                presenter.accountId,
                null,
                null
            )
            // A failed query also shows an empty list; on success each element is cast to
            // TransactionEntry.
            val subscription: Disposable = presenter.transactionRepository
                .getQueryTransactions(includeLocation, params)
                .map { IdentityMapper.apply(it) }
                .subscribeOn(presenter.scheduler)
                .cache()
                .subscribe(
                    { transactions -> presenter.view.showTransactions(transactions.map { it as TransactionEntry }) },
                    { presenter.view.showTransactions(emptyList()) }
                )
            presenter.subscriptions.add(subscription)
        } else {
            presenter.view.showTransactions(emptyList())
        }
    }

    fun reportMissingPermissions(
        permissions: List<String>,
        errorBlock: (Error) -> Unit,
        report: Boolean
    ) {
        // Example: [android.permission.BLUETOOTH] with includeLocation gives
        // "android.permission.BLUETOOTH, TM_LOCATION" as the Error's second value.
        val missingPermissions: List<String> =
            if (includeLocation) permissions + listOf("TM_LOCATION")
            else permissions
        val missingPermissionsStr = missingPermissions.joinToString()
        d("Some permissions not granted: $missingPermissionsStr")
        val error = Error(
            "a105",
            missingPermissionsStr
        )
        // errorBlock runs after any report, so a throwing errorBlock still lets the report happen
        // before its exception propagates.
        if (report) ScreenDefinition.instance.report(error)
        errorBlock(error)
    }

    fun isPermissionGranted(permission: String): Boolean {
        // With location included, location permissions always count as not granted
        if (includeLocation && permission in Attachment.locationPermissions) {
            return false
        }
        // Throws ClassCastException unless built with the DeviceContext constructor.
        return PermissionGroups.isGranted(context as DeviceContext, permission)
    }
}
