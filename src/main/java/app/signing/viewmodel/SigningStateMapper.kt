package app.signing.viewmodel

import app.signin.GetLoginUserIdUseCase

class SigningStateMapper(
    private val viewModel: SigningViewModel,
    private val request: GetLoginUserIdUseCase.GetLoginUserIdUseCaseParameters?
) {
    /**
     * Replaces the view model's state with the mapped result of one user id lookup. A null request
     * is the first lookup, before any signing: it asks which signing order is needed.
     */
    suspend fun map() {
        viewModel.mutableState.value = when (val result = viewModel.getUserLoginIdeUseCase.getLoginUserId(request)) {

            is GetLoginUserIdUseCase.GetLoginUserIdResult.SigningRequired ->
                SigningViewModel.SigningState.SigningNeeded(result.signInOrder)

            is GetLoginUserIdUseCase.GetLoginUserIdResult.Success ->
                SigningViewModel.SigningState.Signed(result.userId)

            // Any result not matched above, including unknown ones, becomes GeneralError.
            GetLoginUserIdUseCase.GetLoginUserIdResult.NoLuidError ->
                SigningViewModel.SigningState.NoLuidSigningError

            else ->
                SigningViewModel.SigningState.GeneralError
        }
    }
}
