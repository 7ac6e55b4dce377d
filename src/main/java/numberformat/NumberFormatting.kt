package numberformat

import app.factories.NumberFormats

/** [number] in the app's number format, with grouping (see [NumberFormats.formatInteger]). */
fun formatNumber(number: Int): String = NumberFormats.formatInteger(number)
