/*
 * Runs one of four side effects, picked by kind, with target cast to the type that branch needs.
 * Kind 0 announces updated products, refreshes account products and announces a completed payment.
 * Kind 1 calls a Function0 and drops its result, and kind 2 stamps the onboarding result with the
 * server time. Any other kind posts an e-invoice event and closes the invoicer view as successful.
 */
package app.api;

import app.animation.keyframe.TransferDependencies;
import app.async2.OnboardingManager;
import app.common.bus.RxBus;
import app.einvoice.EinvoiceEvent;
import app.einvoice.subscription.InvoicerPresenter;
import app.payment6.PaymentCompleteEvent;
import app.payments.accounts.ProductCategory;
import app.product.ProductService;
import app.product.events.ProductsUpdatedEvent;
import app.session2.ServerClock;
import app.solo.migration.OnboardingServiceStatus;

import func.throwing.ThrowingRunnable;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements ThrowingRunnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // ProductsUpdatedEvent is posted before the refresh call, and
                // PaymentCompleteEvent, with a null payload, only after the refresh call returns.
                ProductsUpdatedEvent productsUpdatedEvent = new ProductsUpdatedEvent();
                TransferDependencies transferDependencies = (TransferDependencies) this.target;
                ((RxBus) transferDependencies.rxBus).post(productsUpdatedEvent);
                ProductCategory productCategory = ProductCategory.ACCOUNT;
                ProductService productService = (ProductService) transferDependencies.productService;
                productService.refresh(productCategory);
                ((RxBus) transferDependencies.rxBus).post(new PaymentCompleteEvent(null));
                return;
            case 1:
                ((Function0) this.target).invoke();
                return;
            case 2:
                OnboardingManager onboardingManager = (OnboardingManager) this.target;
                OnboardingServiceStatus onboardingServiceStatus = onboardingManager.getResult();
                // With no onboarding result yet, nothing is stamped.
                if (onboardingServiceStatus != null) {
                    onboardingServiceStatus.setUpdatedAt(ServerClock.serverTime());
                    return;
                }
                return;
            default:
                InvoicerPresenter invoicerPresenter = (InvoicerPresenter) this.target;
                // The event is posted before the view finishes.
                invoicerPresenter.getRxBus().post(new EinvoiceEvent());
                invoicerPresenter.getView().finishWithSuccess();
                return;
        }
    }
}
