package crossborderconfig

import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant

/** The toolbar titles of the cross-border payment form. */
object FormTitles {

    /**
     * The form's title in [variant]'s market. Every market names the form as the payment lists
     * name the cross-border payment type; the resources hold no per-market form title.
     */
    fun titleFor(variant: AppVariant): Int = R.string.Beneficiary_Type_CrossBorder
}
