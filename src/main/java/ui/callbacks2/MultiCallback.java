package ui.callbacks2;

import adapter.ItemClickListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.analytics2.Analytics;
import androidx.fragment.app.FragmentResultListener;
import app.payments.accounts.ProductCategory;
import app.personalization2.PersonalizationSettingsRepository;
import app.transactions4.Transaction;
import app.transactions4.TransactionWithCategory;
import app.ui.util.PhoneCallHelper;
import cards.viewmodel.ProductCardsPresenter;
import conversations.ConversationThreadListPresenterImpl;
import func.throwing.ThrowingConsumer;
import func.throwing.ThrowingFunction;
import app.overview.ProductListView;
import mvp.BaseView;
import nb.common.config.AppVariant;
import nb.features.agreements.view.UpgradeAgreementFragment;
import nb.features.cards.view.v2.CardProductOverviewFragment;
import nb.features.messages.view.ConversationThreadListView;
import nb.features.mmf.view.TransactionListFragment;
import nb.features.tink_common.enrol.view.TinkRemoveCredentialActivity;
import app.transactions5.TransactionListPresenter;
import java.lang.ref.Reference;
import java.util.List;
import androidx.core.os.BundleCompat;

/*
 Unified callback class shared by several screens.
 1. ItemClickListener
 2. ThrowingConsumer
 3. OnRefreshListener
 4. ThrowingFunction
 5. FragmentResultCallback
 */
public final class MultiCallback implements ItemClickListener, ThrowingConsumer, SwipeRefreshLayout.OnRefreshListener,
        ThrowingFunction, FragmentResultListener
{
    public final int        kind; // onFragmentResult: 1 = phone call confirmation dialog, otherwise remove credential result
    public final Object obj;  // object the callbacks act on

    /* **************
    Constructors
    **************** */
    public MultiCallback(int kind, Object obj) {

        // Each callback casts obj to the one type it expects. Using a callback with an obj of
        // another type throws ClassCastException.
        this.kind = kind;
        this.obj = obj;
    }

    /* *********************
    Controllers and methods
    ************************ */
    @Override
    public void onRefresh() {

        // Here obj must be a CardProductOverviewFragment, whose presenter is a
        // ProductCardsPresenter. The card cache is dropped and the card transactions invalidated
        // before the card is loaded again.
        ProductCardsPresenter tr_presenter =
                (ProductCardsPresenter) ((CardProductOverviewFragment) obj).getPresenter();

        tr_presenter.cardsService.shutdown();
        tr_presenter.transactionsService.invalidateCategory(ProductCategory.CARD);
        tr_presenter.refreshCards(true);
    } // onRefresh

    @Override
    public void accept(Object obj) {

        // The parameter obj is the error and shadows the field; this.obj is the presenter.
        Throwable error = (Throwable) obj;
        ConversationThreadListPresenterImpl self = (ConversationThreadListPresenterImpl) this.obj;
        Reference viewRef = self.viewReference;
        // A null reference or a cleared view returns early, so nothing is shown and the error is
        // not logged either.
        BaseView view = viewRef == null ? null : (BaseView) viewRef.get();

        if (view == null)
            return;

       ((ConversationThreadListView) view).showEmptyState();
       ((ConversationThreadListView) view).setRefreshing(false);
       ((ConversationThreadListView) view).setProgressVisible(false);

       /* Only shown once */
       if (! self.emptyStateShown) {

           ((ConversationThreadListView) view).showLoadError();

           // After the first failure, later failures show only the empty state, not the load
           // error.
           self.emptyStateShown = true;
       }

        /* Log the error with Analytics */
        Analytics.logError("conversation_error", "failed to get conversation thread list", error);
    } // accept

    @Override
    public void onItemClick(View view, Object item) {

        // The item must be a TransactionWithCategory, or the cast throws.
        Transaction transaction = (Transaction) ((TransactionWithCategory) item).getTransaction();

        TransactionListPresenter mpm_presenter = (TransactionListPresenter) ((TransactionListFragment) obj).getPresenter();
        ProductCategory category = mpm_presenter.getProductCategory();

        // Clicks on loan transactions are ignored.
        if (category != ProductCategory.LOAN) {

            ProductListView list_view = mpm_presenter.view();
            list_view.showProduct(transaction, mpm_presenter.getProductCategory());
        }
    } // onItemClick

    @Override
    public Object apply(Object obj) {

        List settings = (List) obj;
        PersonalizationSettingsRepository personalization_controller = (PersonalizationSettingsRepository) this.obj;
        AppVariant config = personalization_controller.config;

        // When the flavor is 0 or the build is staging, enabled stays null rather than false, and
        // patchData receives null (as the repository's own fetchSettings sends it).
        Boolean enabled = null;

        /* Set only for a non-zero flavor outside staging */
        if (config.getFlavor() != 0 && ! config.isStaging())
            enabled = true;

        String url = personalization_controller.featureKey;

        return personalization_controller.api.patchData(url, enabled, settings);
    } // apply

    @Override
    public void onFragmentResult(String s, Bundle bundle) {

        // Any kind other than 1 treats obj as a TinkRemoveCredentialActivity.
        switch (kind) {

            /* Phone call confirmation dialog */
            case 1:{

                UpgradeAgreementFragment fragment = (UpgradeAgreementFragment) obj;

                // A missing key reads as false, so it is logged as cancel-call.
                boolean ok = bundle.getBoolean("dialog_ok");

                if (ok) {

                    /* Log the interaction */
                    Analytics.tracker.trackEvent("confirm-call");

                    /* Extract the callback data */
                    Bundle callback = (Bundle) BundleCompat.getParcelable(bundle, "dialog_callback_data", Bundle.class);

                    // Without callback data or a phone number, the confirm is still logged but no
                    // call is made.
                    if (callback != null) {

                        String phone_number = callback.getString("EXTRA_PHONE_NUMBER");

                        if (phone_number != null) {

                            FragmentActivity activity = fragment.requireActivity();

                            PhoneCallHelper.callWithPermission(activity, phone_number, null,
                                    ()-> PhoneCallHelper.startDialer(activity, phone_number, null));
                        }
                    }
                }
                else
                    Analytics.tracker.trackEvent("cancel-call");

                break;
            }
            /* Remove credential activity */
            default: {

                // A missing key reads as false and leads to result code 4.
                boolean extra = bundle.getBoolean("result_key_remove_credential");
                final TinkRemoveCredentialActivity activity = (TinkRemoveCredentialActivity) obj;

                if (extra) {

                    Intent intent = new Intent();
                    // The whole result bundle is forwarded as extras.
                    intent.putExtras(bundle);

                    /* Pass the result to the previous activity */
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                else
                    activity.setResult(4);

                break;
            }
        } // switch
    } // onFragmentResult
} // MultiCallback
