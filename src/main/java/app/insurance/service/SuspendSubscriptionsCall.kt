/*
 * On invoke, fetches insurances through the remote source's insurancesService and returns
 * InsurancesState.Success holding the response, or an Error whose ServiceError is built from the
 * caught exception.
 */
package app.insurance.service

import app.selnovik.insurance.InsuranceViewModel
import nb.common.networking.rest.ServiceError

class SuspendSubscriptionsCall(private val repository: InsuranceRemoteSource) {
  suspend operator fun invoke(): InsuranceViewModel.InsurancesState {
    // Same shape as SuspendTextCall: any Exception becomes Error rather than propagating.
    return try {
      val response = repository.insurancesService.fetchInsurances()
      InsuranceViewModel.InsurancesState.Success(response)
    } catch (e: Exception) {
      InsuranceViewModel.InsurancesState.Error(
        serviceError = ServiceError.create(e)
      )
    }
  }
}
