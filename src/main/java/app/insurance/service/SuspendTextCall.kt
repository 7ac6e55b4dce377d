package app.insurance.service

import app.selnovik.insurance.InsuranceViewModel
import nb.common.networking.rest.ServiceError

class SuspendTextCall(
  private val repository: InsuranceRepository,
  private val text: String
) {
  suspend operator fun invoke(): InsuranceViewModel.SsoLinkState {
    // Any Exception from the fetch becomes Error with a ServiceError; only non-Exception
    // throwables escape.
    return try {
      val response = repository.insurancesService.fetchInsuranceLocation(text)
      InsuranceViewModel.SsoLinkState.Success(response)
    } catch (e: Exception) {
      InsuranceViewModel.SsoLinkState.Error(ServiceError.create(e))
    }
  }
}
