/*
 * Fills a two-text notification row from a NotificationItem, picking its three texts by card type,
 * then adds an accessibility description and read-state styling. createView builds the row once,
 * and bind runs for each item. The three format helpers fill a string template from the item's
 * parsed template data, or fall back to a fixed text when a field is missing. formatTimestamp
 * turns the creation time into a clock time, a yesterday label or a date, measured against the
 * server clock. initViews must run before bind, because the two payment-confirmation branches read
 * variant.
 */
package notificationcenter

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.features.FeatureFlags
import app.lazy.resolveDefault
import app.session2.ServerClock
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.home.R as HomeResources
import notifications3.NotificationCardType.*
import notifications3.NotificationItem
import notifications4.DisturbanceStringResolver
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Items arrive as Any. bind casts them to NotificationItem, so any other item type makes it throw
 * ClassCastException.
 */
class NotificationItemBinder : CreatingViewHolder<Any>() {
    /**
     * Set in initViews and read only to choose between the market 2 templates and the default
     * templates for NEW_PAYMENT and NEW_PAYMENT_UNCONFIRMED.
     */
    lateinit var variant: AppVariant

    override fun initViews() {
        variant = resolveDefault(AppVariant::class.java)
        // the result is not used
        val featureFlags: FeatureFlags = resolveDefault(FeatureFlags::class.java)
    }

    /**
     * The row is built with the NccDoubleTextItem style, and setPrimaryOnTop(false) is applied
     * here only once. bind never changes that order, so every item bound into this view shares it.
     */
    override fun createView(context: Context): View =
        NccDoubleTextItem(
            context,
            NccResources.style.NccDoubleTextItem,
            0,
        ).apply {
            setPrimaryOnTop(false)
        }

    /**
     * Flow: cast the item, resolve its card type, set primaryText, infoText and secondaryText in
     * the matching branch, then read those texts back to build the content description and apply
     * styles. The early return for UNKNOWN skips everything after the when.
     */
    override fun bind(it: Any) {
        val notificationItem = it as NotificationItem
        val cardType = notificationItem.resolveType().cardType
        // Filled only when status is exactly "UNREAD". Any other status, including null, leaves it
        // empty, so the description then starts with a blank.
        var isUnread = ""

        // Read once up front, but only the PROMOTION and DISTURBANCE branches show it.
        val description = notificationItem.descriptionText
        when (cardType) {
            // Uses fixed texts only. No template data is parsed for this card.
            NORMAL -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_NewInvoice)
                    infoText = itemView.resources.getString(R.string.Notifications_NC_InvoiceSecondary)
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            // The info text is filled with invoicer, amount and due date by formatPrimaryArgs. If
            // any of those is missing or empty, it shows the same fixed InvoiceSecondary text that
            // NORMAL cards show.
            NEW_PAYMENT -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_NewInvoice)
                    infoText =
                        formatPrimaryArgs(
                            notificationItem,
                            // market 2 has its own (_NO) texts
                            if (variant.marketId() == 2) {
                                R.string.Notifications_NC_NewInvoice_Confirmed_NO
                            } else {
                                R.string.Notifications_NC_NewInvoice_Confirmed
                            },
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            // Same as NEW_PAYMENT, but with the unconfirmed templates. The market 2 check picks
            // the _NO template, and every other market id uses the default.
            NEW_PAYMENT_UNCONFIRMED -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_NewInvoice)
                    infoText =
                        formatPrimaryArgs(
                            notificationItem,
                            if (variant.marketId() == 2) {
                                R.string.Notifications_NC_NewInvoice_Unconfirmed_NO
                            } else {
                                R.string.Notifications_NC_NewInvoice_Unconfirmed
                            },
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            MESSAGE -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_NewMessage)
                    // May yield null. A null entity or a null topic makes the info line repeat the
                    // NewMessage title text.
                    val messageEntity = notificationItem.parseParameters()
                    infoText =
                        messageEntity?.topic?.let { topic ->
                            itemView.resources.getString(R.string.Notifications_NC_MessageTopic, topic)
                        } ?: itemView.resources.getString(R.string.Notifications_NC_NewMessage)
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            NEW_PAYMENT_FAILED -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_FailedPayment)
                    infoText = itemView.resources.getString(R.string.Notifications_NC_FailedPayment_Secondary)
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            // Promotions show the offer label in place of a timestamp. A null offerTitle becomes
            // an empty primary text.
            PROMOTION -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = notificationItem.offerTitle ?: ""
                    infoText = description
                    secondaryText = itemView.resources.getString(R.string.Notifications_NC_OfferLabel)
                }
            }

            // The title resource is chosen from the disturbance tags by DisturbanceStringResolver.
            // The secondary slot shows a label, not the creation time.
            DISTURBANCE -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText =
                        itemView.resources.getString(
                            DisturbanceStringResolver.getDisturbanceStringRes(
                                notificationItem.disturbanceMessageTags,
                            ),
                        )
                    infoText = description
                    secondaryText = itemView.resources.getString(R.string.Notifications_NC_DisturbanceLabel)
                }
            }

            MONTHLY_SUMMARY -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_MonthlySummary)
                    infoText = itemView.resources.getString(R.string.Notifications_NC_MonthlySummary_Secondary)
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            // The direct-debit cards go through formatInfoArgs, which uses creator rather than
            // invoicer. On missing data they fall back to the InvoiceSecondary text, not to a
            // failure text.
            NEW_DIRECTDEBIT_AMOUNT -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_AmountLimit_DD)
                    infoText =
                        formatInfoArgs(
                            notificationItem,
                            R.string.Notifications_NC_AmountLimit_DD_Secondary,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            NEW_DIRECTDEBIT_REJECTED_FUNDS -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_Rejected_DD)
                    infoText =
                        formatInfoArgs(
                            notificationItem,
                            R.string.Notifications_NC_Rejected_DD_Funds,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            NEW_DIRECTDEBIT_REJECTED_ACCOUNT -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_Rejected_DD)
                    infoText =
                        formatInfoArgs(
                            notificationItem,
                            R.string.Notifications_NC_Rejected_DD_Account,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            NEW_DIRECTDEBIT_REJECTED_LIMIT -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_Rejected_DD)
                    infoText =
                        formatInfoArgs(
                            notificationItem,
                            R.string.Notifications_NC_Rejected_DD_Limit,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            // The three failed-payment variants share one title. formatFailedArgs falls back to
            // the FailedPayment_Secondary text, so incomplete data still reads as a failure.
            NEW_PAYMENT_FAILED_FUNDS -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_FailedPayment)
                    infoText =
                        formatFailedArgs(
                            notificationItem,
                            R.string.Notifications_NC_FailedPayment_ECM_Funds,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            NEW_PAYMENT_FAILED_ACCOUNT -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_FailedPayment)
                    infoText =
                        formatFailedArgs(
                            notificationItem,
                            R.string.Notifications_NC_FailedPayment_ECM_Account,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            NEW_PAYMENT_FAILED_LIMIT -> {
                with(itemView as NccDoubleTextItem) {
                    primaryText = itemView.resources.getString(R.string.Notifications_NC_FailedPayment)
                    infoText =
                        formatFailedArgs(
                            notificationItem,
                            R.string.Notifications_NC_FailedPayment_ECM_Limit,
                        )
                    secondaryText = formatTimestamp(notificationItem.createdAt)
                }
            }

            UNKNOWN -> {
                // unknown items get empty texts, no description, no tag and no styling
                with(itemView as NccDoubleTextItem) {
                    primaryText = ""
                    infoText = ""
                    secondaryText = ""
                    contentDescription = null
                    tag = null
                }
                return
            }
        }

        // The texts are read back from the view, so the description matches exactly what the
        // branch above set.
        val item = (itemView as NccDoubleTextItem)
        if (notificationItem.status == "UNREAD") {
            isUnread = item.context.getText(R.string.Accessibility_NC_NotificationStatus_Unread).toString()
        }
        val secondaryText = item.secondaryText
        val primaryText = item.primaryText
        val infoText = item.infoText
        // Order is status, secondary, primary, info, separated by newlines. For an unread NORMAL
        // item it is the unread word, then the time, the new-invoice title and the invoice
        // secondary text.
        item.contentDescription = "$isUnread \n $secondaryText \n $primaryText \n $infoText"

        val status = notificationItem.status
        // Only "UNREAD" gets the bold style. "READ", "SEEN", null or any other status gets the
        // regular one.
        val infoTextStyle: Int =
            if (status == "UNREAD") {
                NccResources.style.NccText_Large_Bold
            } else {
                NccResources.style.NccText_Large_Regular
            }
        val bottomTextView = itemView.findViewById<TextView>(NccResources.id.bottom_text)
        bottomTextView.setTextAppearance(infoTextStyle)

        val infoTextView = itemView.findViewById<TextView>(NccResources.id.info_text)
        // The appearance is reset on every bind, so a recycled view does not keep the previous
        // item's look.
        infoTextView.setTextAppearance(NccResources.style.NccText_Medium_Regular)
        // Only READ and SEEN set the secondary colour here. Other statuses keep whatever colour
        // setTextAppearance left.
        if (status == "READ" || status == "SEEN") {
            infoTextView.setTextColor(itemView.context.getColor(HomeResources.color.notification_center_secondary_text))
        }

        val topTextView = itemView.findViewById<TextView>(NccResources.id.top_text)
        // Applied for every status, so the top text always uses the secondary colour.
        topTextView.setTextColor(itemView.context.getColor(HomeResources.color.notification_center_secondary_text))

        // The tag holds the card type name and is cleared for UNKNOWN.
        item.tag = cardType.name
    }

    /**
     * Converts epoch milliseconds to local date-time in the device zone, then compares only the
     * date part with today's date from the server clock.
     */
    fun formatTimestamp(timestamp: Long): CharSequence {
        val localDateTime =
            LocalDateTime.ofInstant(
                Instant.ofEpochMilli(timestamp),
                ZoneId.systemDefault(),
            )
        val localDate = localDateTime.toLocalDate()

        // Prefers the cached server time, moved into the device zone. If no value is cached, it
        // asks ServerClock for the current zoned time.
        val serverTime =
            ServerClock.cachedServerTime
                ?.withZoneSameInstant(ZoneId.of(ZoneId.systemDefault().toString()))
                ?.toLocalDateTime()
                ?: ServerClock.serverZonedTime().toLocalDateTime()
        val localeDate = serverTime.toLocalDate()

        val yesterday = localeDate.minusDays(1)
        // If the server date is day D, an item from day D shows its clock time and one from D-1
        // shows the Yesterday string. Anything older, or dated after D, shows the formatted date.
        return when (localDate) {
            localeDate ->
                DateFormatter.get().formatTime(localDateTime)

            yesterday ->
                itemView.resources.getString(R.string.G_Yesterday)

            else ->
                DateFormatter.get().formatDate(localDate, false)
        }
    }

    /**
     * Fills resId with creator, amount and due date as its three arguments, in that order. Each
     * must be non-null and non-empty. For example, an empty amount returns InvoiceSecondary
     * instead of the template.
     */
    fun formatInfoArgs(
        notificationItem: NotificationItem,
        resId: Int,
    ): String {
        val templateData = notificationItem.parseTemplateData()
        return if (templateData?.creator?.isNotEmpty() == true &&
            templateData.amount?.isNotEmpty() == true &&
            templateData.getDueDate()?.isNotEmpty() == true
        ) {
            itemView.resources.getString(
                resId,
                templateData.creator,
                templateData.amount,
                templateData.getDueDate(),
            )
        } else {
            itemView.resources.getString(R.string.Notifications_NC_InvoiceSecondary)
        }
    }

    /**
     * Same checks and argument order as formatInfoArgs, but the first argument is invoicer instead
     * of creator.
     */
    fun formatPrimaryArgs(
        notificationItem: NotificationItem,
        resId: Int,
    ): String {
        val templateData = notificationItem.parseTemplateData()
        return if (templateData?.invoicer?.isNotEmpty() == true &&
            templateData.amount?.isNotEmpty() == true &&
            templateData.getDueDate()?.isNotEmpty() == true
        ) {
            itemView.resources.getString(
                resId,
                templateData.invoicer,
                templateData.amount,
                templateData.getDueDate(),
            )
        } else {
            itemView.resources.getString(R.string.Notifications_NC_InvoiceSecondary)
        }
    }

    /**
     * Same three checks and arguments as formatInfoArgs. Only the fallback differs: the
     * FailedPayment_Secondary text.
     */
    fun formatFailedArgs(
        notificationItem: NotificationItem,
        resId: Int,
    ): String {
        val templateData = notificationItem.parseTemplateData()
        return if (templateData?.creator?.isNotEmpty() == true &&
            templateData.amount?.isNotEmpty() == true &&
            templateData.getDueDate()?.isNotEmpty() == true
        ) {
            itemView.resources.getString(
                resId,
                templateData.creator,
                templateData.amount,
                templateData.getDueDate(),
            )
        } else {
            itemView.resources.getString(R.string.Notifications_NC_FailedPayment_Secondary)
        }
    }
}
