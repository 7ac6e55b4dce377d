package faq.model

/**
 * A call to action shown below a FAQ answer: the [text] on its button and the [url] it opens.
 */
class FaqCta(val text: String?, val url: String?) {

    /** Told when the user taps a FAQ call to action. */
    fun interface Listener {
        fun onCtaClicked(cta: FaqCta)
    }
}
