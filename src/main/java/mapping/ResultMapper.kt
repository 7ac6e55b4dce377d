package mapping

import app.product2.TinkDataHolder
import io.reactivex.rxjava3.core.Single

/**
 * Optional override for loading provider accounts: gets the merged provider list and returns the
 * accounts to use, or null to fall back to the default product combination.
 */
typealias ResultMapper = (List<Any?>) -> Single<List<TinkDataHolder>>?
