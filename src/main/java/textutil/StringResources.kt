package textutil

import nb.common.config.AppVariant

/** Text helpers of the payment validators. */
object StringResources {

    /**
     * Cleans scanned or typed payment input before it is matched: line breaks, tabs and
     * no-break spaces become plain spaces and the ends are trimmed. The validators strip the
     * markers of their own [variant] ('#', '>') themselves.
     */
    @JvmStatic
    fun cleanInput(input: String, variant: AppVariant): String =
        input.replace('\u00A0', ' ')
            .replace(Regex("[\\t\\r\\n]"), " ")
            .trim()
}
