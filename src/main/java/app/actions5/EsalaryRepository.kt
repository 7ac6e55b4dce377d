/*
 * Adapts EsalaryApi to ActionSender. The path prefix is computed once, from the app variant and
 * the ESALARY service type, and passed to both calls: sendAction lists providers and sendMessage
 * fetches a provider's link.
 */
package app.actions5

import nb.common.config.AppVariant

import app.common.features.ServiceType

import app.payslip.providers.PayslipLink
import app.payslip.providers.ServiceProvidersEnvelope

class EsalaryRepository constructor(variant: AppVariant, private val esalaryApi: EsalaryApi) : ActionSender {
    private val apiPrefix = ServiceType.prefixFor(variant, ServiceType.ESALARY)

    override suspend fun sendAction(): ServiceProvidersEnvelope {
        return esalaryApi.listProviders(apiPrefix)
    }

    override suspend fun sendMessage(providerId: String?): PayslipLink {
        return esalaryApi.linkProvider(apiPrefix, providerId)
    }

}
