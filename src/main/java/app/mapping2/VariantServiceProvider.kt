/*
 * Builds the session as an s_2 from the loader's observeKycPrompt result passed through j with
 * ItemPairMapper and then toMaybe, plus ErrorToEmptyMapper.
 */
package app.mapping2

import P8.s_2
import app.solo.migration.SessionProvider
import nb.common.config.AppVariant
import app.recommendations.ImageLoader

class VariantServiceProvider(
    private val variant: AppVariant,
    private val service: ImageLoader,
) : SessionProvider {

    override fun observeSession(): s_2<*> {
        return s_2(service.observeKycPrompt().j(ItemPairMapper).toMaybe(), ErrorToEmptyMapper)
    }
}
