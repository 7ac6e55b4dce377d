package paymentrules

import app.common.features.FeatureFlags
import app.loan.invoice.PaymentType
import app.payment5.PaymentVariant
import nb.common.config.AppVariant
import payments.PaymentContext
import payments.PaymentSchedule
import java.time.LocalDate

/** The date range a payment form lets the user pick its payment date from. */
object PaymentDates {

    /** The markets the rules know, by variant.country(): 0 Denmark, 1 Finland, 2 Norway, 3 Sweden. */
    @JvmField
    val NAMES: List<String> = listOf("DK", "FI", "NO", "SE")

    object Rules {

        /**
         * The first date the payment can be made on: the variant's value date for [paymentType],
         * given the payment being edited and its repeat settings ([PaymentVariant.getValueDate]).
         */
        @JvmStatic
        fun earliestDate(
            variant: AppVariant,
            features: FeatureFlags,
            paymentType: PaymentType?,
            context: PaymentContext,
            schedule: PaymentSchedule?,
        ): LocalDate = PaymentVariant.getValueDate(variant, features, paymentType, context.payment, schedule?.recurring)

        /** The last date the payment can be made on, counted from [earliestDate] ([PaymentVariant.getMaxDate]). */
        @JvmStatic
        fun latestDate(variant: AppVariant, earliestDate: LocalDate): LocalDate =
            PaymentVariant.getMaxDate(variant, earliestDate)
    }
}
