package accounts.widget

import I8.g_2
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder

/**
 * Extracts the body of the response from the personalization settings.
 */
object ResponseBodyExtractor : g_2<PersonalizationSettings, List<ProductOrder>> {
    /**
     * Returns the saved order of the home screen product groups.
     */
    override fun apply_2(pers: PersonalizationSettings): List<ProductOrder> = pers.result.productDisplayGroups.mobileHomeView
}
