package auth.trustedapps.model;

import app.chart.TransactionsViewModel;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    public final int $arity;

    public ProviderFunction(int arity) {
        this.$arity = arity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Arity 0 yields the serializer of this package's TrustedAppType (the decompiler named it
        // BeneficiaryScreen); every other value yields TransactionsViewModel.FACTORY.
        switch (this.$arity) {
            case 0:
                return TrustedAppType.Companion.serializer();
            default:
                return TransactionsViewModel.Companion.getFACTORY();
        }
    }
}
