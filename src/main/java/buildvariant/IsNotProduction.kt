package buildvariant

import Np.isNotProduction as variantIsNotProduction
import nb.common.config.AppVariant

/**
 * True for every variant level but the production one; see Np.isNotProduction.
 */
fun AppVariant.isNotProduction(): Boolean = variantIsNotProduction()
