package app.insurance.service

import app.selnovik.insurance.InsuranceViewModel
import nb.common.networking.rest.ServiceError

class SuspendSubscriptionsCall(private val repository: InsuranceRemoteSource) {
  suspend operator fun invoke(): InsuranceViewModel.InsurancesState {
    // Same shape as SuspendTextCall: any Exception becomes Failure rather than propagating.
    return try {
      val response = repository.insurancesService.fetchInsurances()
      InsuranceViewModel.InsurancesState.Success(response)
    } catch (e: Exception) {
      InsuranceViewModel.InsurancesState.Failure(
        error = ServiceError.create(e)
      )
    }
  }
}
