package accounts.widget

import I8.g_2
import app.personalization.PersonalizationSettings

/**
 * Extracts the body of the response from the personalization settings.
 */
object ResponseBodyExtractor : g_2<PersonalizationSettings, Any> {
    /**
     * Returns the body untyped, so callers must cast it.
     */
    override fun apply_2(pers: PersonalizationSettings): Any = pers.result.response.body
}
