/*
 * Static helpers that read typed extras from an Android Bundle by fixed keys, using the
 * getSerializable and getParcelableArrayList overloads that take a class. One more helper casts an
 * object to OnBackInvokedCallback.
 */
package app.bundle;

import app.payment.list.PaymentItem;

import android.os.Bundle;
import android.window.OnBackInvokedCallback;

import app.loan.invoice.PaymentType;

import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleExtras {
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        // Throws ClassCastException when the object is not an OnBackInvokedCallback.
        return (OnBackInvokedCallback) obj;
    }

    public static Serializable getScreenToProceed(Bundle bundle) {
        // Bundle returns null when the key is absent, so callers must handle null.
        return bundle.getSerializable("SCREEN_TO_PROCEED_EXTRA", InvestorClassificationV2Fragment.ScreenToProceed.class);
    }

    public static ArrayList getPayments(Bundle bundle) {
        return bundle.getParcelableArrayList("EXTRA_PAYMENTS", PaymentItem.class);
    }

    public static Serializable getRecurrencePaymentType(Bundle bundle) {
        return bundle.getSerializable("extra_recurrence_payment_type", PaymentType.class);
    }
}
