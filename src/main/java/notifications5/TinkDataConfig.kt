/*
 * Bundles the consent dependencies and app variant that PaymentFilterLambda reads.
 */
package notifications5

import app.consent4.ConsentDependencies
import nb.common.config.AppVariant

internal class TinkDataConfig (
    val getTinkDataUseCase: ConsentDependencies,
    val variant: AppVariant
)
