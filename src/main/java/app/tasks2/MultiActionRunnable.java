/*
 * RxJava action that dispatches on an int tag to one of six unrelated follow-ups, casting the
 * target to the type each case expects. Case 0 disposes a provisioning context's disposable and 1
 * ends an attachment submission. Case 2 reports a deleted subscription, 3 shows support loading,
 * and 4 scrolls insights to the first income panel. Any other tag resets a payment repository's
 * poller.
 */
package app.tasks2;

import app.einvoice.subscription.SubscriptionSetupPresenter;

import app.insights.InsightsPresenter;

import app.insights.model.IncomePanelViewData;

import app.pelrivan.PaymentRepositoryImpl;

import presenter.SupportPresenter;

import jalnevik.validation.AttachmentPresenter;

import jalnevik.validation.CacheEntry;

import insights2.InsightsView;

import java.util.Iterator;
import io.reactivex.rxjava3.functions.Action;

public final class MultiActionRunnable implements Action {
    public final int action;
    public final Object target;

    public MultiActionRunnable(int value, Object target) {
        this.action = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                io.reactivex.rxjava3.disposables.Disposable disposable = ((ProvisioningContext) this.target).getDisposable();
                if (disposable != null) {
                    disposable.dispose();
                }
                break;
            }
            case 1: {
                AttachmentPresenter presenter = (AttachmentPresenter) this.target;
                // The flag is cleared before rendering so that render already sees no submission
                // in progress.
                presenter.submitting = false;
                presenter.render(presenter.state, true);
                presenter.tracker.track(CacheEntry.OTHER);
                break;
            }
            case 2:
                // Leaves the auto-payment screen once the subscription is gone (the view's own exit).
                ((SubscriptionSetupPresenter) this.target).getView().onSubscriptionDeleted();
                break;
            case 3:
                ((SupportPresenter) this.target).getView().setLoading(true);
                break;
            case 4: {
                InsightsPresenter presenter = (InsightsPresenter) this.target;
                InsightsView view = presenter.getView();
                // Position of the first income panel, or -1 if there is none
                Iterator iterator = presenter.getItems().iterator();
                int index = 0;
                // Example: items [A, income, B] stop the loop with index 1. With no income panel
                // the iterator runs out and index becomes -1, which is still passed to
                // scrollToItem.
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (iterator.next() instanceof IncomePanelViewData) {
                        break;
                    }
                    index++;
                }
                view.scrollToItem(index, null);
                break;
            }
            default: {
                PaymentRepositoryImpl repository = (PaymentRepositoryImpl) this.target;
                // The poller is always cancelled first and restarted only while the repository is
                // active, so an inactive repository ends with polling stopped.
                repository.poller.cancel();
                if (repository.active) {
                    repository.poller.start();
                }
                break;
            }
        }
    }
}
