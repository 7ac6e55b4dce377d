/*
 * Wraps one of four deferred actions as a no-argument Kotlin function, with the kind fixed at
 * construction. Kinds 0 and 1 hand the stored subject to a one-argument callback. Kind 2 clears a
 * boolean state and then runs a callback. Any other kind opens a subscription link from a
 * fragment. Each path returns Unit, so callers treat every kind alike.
 */
package app.mellenix.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.einvoice4.SubscriptionAddFragment;
import cards.CardType;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.view.View;

public final class ActionLambda2 implements Function0 {
    public final int kind;
    /**
     * Holds a Function1 for kinds 0 and 1, a Function0 for kind 2, and the link Uri for any other
     * kind.
     */
    public final Object action;
    public final Object subject;

    public ActionLambda2(int kind, Object subject, Function action) {
        this.kind = kind;
        this.action = action;
        this.subject = subject;
    }

    /**
     * Always sets kind 3, which invoke handles in its default branch, with the Uri as action and
     * the fragment as subject.
     */
    public ActionLambda2(Uri uri, String link, SubscriptionAddFragment fragment) {
        kind = 3;
        action = uri;
        subject = fragment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 need a Function1 action with a CardType or String subject. Kind 2 needs a
        // MutableState subject and a Function0 action.
        switch (kind) {
            case 0:
                {
                    ((Function1) action).invoke((CardType) subject);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ((Function1) action).invoke((String) subject);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ((MutableState) subject).setValue(Boolean.FALSE);
                    ((Function0) action).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Uri uri = (Uri) action;
                    SubscriptionAddFragment subscriptionAddFragment = (SubscriptionAddFragment) subject;
                    try {
                        Intent link = new Intent(Intent.ACTION_VIEW, uri);
                        // The interaction is logged before startActivity, so it is recorded even
                        // when no app can open the Uri and the launch throws.
                        Analytics.trackInteraction("Subscribe", InteractionEvent.ComponentType.BUTTON);
                        subscriptionAddFragment.startActivity(link);
                        // Both changes run only after startActivity returns without throwing.
                        subscriptionAddFragment.requireBinding().einvoiceInvoicerProcessing.setVisibility(View.VISIBLE);
                        subscriptionAddFragment.requireBinding().einvoiceAddButton.setVisibility(View.GONE);
                    } catch (ActivityNotFoundException e) {
                        // On this path neither visibility change has run, so the add button stays
                        // visible next to the error.
                        subscriptionAddFragment.showInvalidLinkError();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
