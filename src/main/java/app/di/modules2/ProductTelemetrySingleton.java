package app.di.modules2;

import app.accounts.settings.AccountCloseRepository;
import app.payments.accounts.ProductCategory;
import app.product.ProductTelemetry;

import inject.DefinitionChecks;
import qualifiers.Qualifiers;

import kotlin.jvm.functions.Function2;

/**
 * Builds the account module's ProductTelemetry (registered as a singleton by AppInitLambda 6) over
 * the AccountCloseRepository that the same module registers under the ACCOUNT category qualifier.
 */
public final class ProductTelemetrySingleton implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Ar.b_2 scope = new Ar.b_2((org.koin.core.scope.Scope) receiver);
        return new ProductTelemetry((AccountCloseRepository) scope.b(DefinitionChecks.checkedKotlinClass(scope, "$this$single", parameters, "it", AccountCloseRepository.class), Qualifiers.named(ProductCategory.ACCOUNT), null));
    }
}
