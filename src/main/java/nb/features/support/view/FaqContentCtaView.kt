package nb.features.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import clicks.bindClick
import app.support.faq2.FaqContentCtaHolder
import faq.model.Amount
import faq.model.FaqCta

/**
 * Renders FAQ CTA item inside appropriate holder
 */
class FaqContentCtaView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Inflated into this layout during construction, whichever constructor runs.
     */
    val binding: FaqContentCtaHolder = FaqContentCtaHolder.bind(LayoutInflater.from(context), this)
    var ctaText: String? = null
    var ctaListener: FaqCta.Listener? = null

    /** The link this button opens and how its tap is reported; set when an answer row binds. */
    lateinit var url: String
    lateinit var interactionLabel: Amount.Label

    /**
     * On a tap, tells [listener] the [url], the button's text and the [interactionLabel]; both
     * must have been set by then.
     */
    @JvmName("setCtaLinkClickedListener")
    fun setCtaClickedListener(listener: (url: String, title: String, interactionLabel: Amount.Label) -> Unit) {
        binding.content.bindClick {
            listener(url, binding.ctaText.text.toString(), interactionLabel)
        }
    }

    fun setCtaClickedListener(
        listener: (text: String?, url: String?, ctaListener: FaqCta.Listener?) -> Unit
    ) {
        // ctaText and ctaListener are read at click time, so later assignments apply. The url
        // argument is always null.
        binding.content.bindClick {
            listener(ctaText, null, ctaListener)
        }
    }
}
