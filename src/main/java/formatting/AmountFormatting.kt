package formatting

import java.math.BigDecimal
import app.factories.formatOrDefault as factoriesFormatOrDefault
import app.factories.formatWithSymbolOrDefault as factoriesFormatWithSymbolOrDefault

/*
 * The amount formats of app.factories under the names their callers here import.
 */

/** This amount with two fraction digits, [symbol] appended when given. */
fun BigDecimal.formatWithSymbolOrDefault(symbol: String? = null): String =
    factoriesFormatWithSymbolOrDefault(symbol)

/** This amount with two fraction digits and [symbol] appended when given; [defaultText] when there is no amount. */
fun BigDecimal?.formatOrDefault(symbol: String? = null, defaultText: String = "-"): String =
    factoriesFormatOrDefault(symbol, defaultText)

/** [amount] formatted as [formatOrDefault] does; a null [defaultText] stands for the dash. */
@JvmName("formatOrDefaultOf")
fun formatOrDefault(amount: BigDecimal?, symbol: String?, defaultText: String?): String =
    amount.factoriesFormatOrDefault(symbol, defaultText ?: "-")

/** This amount formatted as [formatWithSymbolOrDefault] does; null when there is no amount. */
fun BigDecimal?.formatWithSymbolOrNull(symbol: String? = null): String? =
    this?.factoriesFormatWithSymbolOrDefault(symbol)
