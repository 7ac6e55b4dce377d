/*
 * Function2 run with a Koin Scope and definition parameters; each call wraps the scope in Ar.b_2,
 * casts what its b returns for RxBus, PaymentLookup, TinkRepository and ProductService, and builds
 * a new TransferViewModel.
 */
package app.di9;

import app.dispatch4.InsetsErrorHandler;

import app.product.ProductService;

import app.pis.TransferViewModel;

import payment.lookup.PaymentLookup;

import app.common.bus.RxBus;

import app.tink.TinkRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

//@formatter:off
public final class SettingsViewModelFactory implements Function2 {

    public final Object invoke(final Object scope, final Object definitionParameters) {
        final Ar.b_2 viewModel = new Ar.b_2((org.koin.core.scope.Scope) scope);
        // Only the RxBus lookup carries definitionParameters and the "$this$viewModel" name,
        // through InsetsErrorHandler.classOf.
        final RxBus rxBus = (RxBus) viewModel.b(InsetsErrorHandler.classOf(viewModel, "$this$viewModel", definitionParameters, "it", RxBus.class), null, null);
        final PaymentLookup paymentLookup = (PaymentLookup) viewModel.b(Reflection.getOrCreateKotlinClass(PaymentLookup.class), null, null);
        final TinkRepository repository = (TinkRepository) viewModel.b(Reflection.getOrCreateKotlinClass(TinkRepository.class), null, null);
        final ProductService productService = (ProductService) viewModel.b(Reflection.getOrCreateKotlinClass(ProductService.class), null, null);

        // Arguments are passed in the same order they were looked up.
        return new TransferViewModel(rxBus, paymentLookup, repository, productService);
    }
}
