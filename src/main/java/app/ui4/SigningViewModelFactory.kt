package app.ui4

import org.koin.core.scope.Scope
import app.signin.GetLoginUserIdUseCase
import app.signing.viewmodel.SigningViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

/**
 * Builds a [SigningViewModel] for each request; its login-user-id use case comes from the scope.
 */
class SigningViewModelFactory : Function2<Scope, DefinitionParameters, SigningViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SigningViewModel =
        SigningViewModel(scope.get(GetLoginUserIdUseCase::class, null, null) as GetLoginUserIdUseCase)
}
