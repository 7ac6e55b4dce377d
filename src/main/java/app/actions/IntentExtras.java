/*
 * Static helpers that read typed extras from an intent or bundle: a client messenger, a budget
 * suggestion amount, a shared accounts list and a list type.
 */
package app.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import app.crossborder.model.PaymentCodeType;
import app.insights.model.SharedAccountsData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/** Typed extra lookups using the class-taking overloads. */
public final class IntentExtras {
   public static Object getClientMessenger(Intent intent) {
      // Each helper returns null when the key is missing or holds a value of another type, so
      // callers must handle null.
      return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
   }

   public static Serializable getBudgetSuggestAmount(Bundle bundle) {
      return bundle.getSerializable("EXTRA_PFM_BUDGET_SUGGEST_AMOUNT", BigDecimal.class);
   }

   public static ArrayList getSharedProducts(Bundle bundle) {
      return bundle.getParcelableArrayList("shared_products_extra", SharedAccountsData.class);
   }

   public static Serializable getListType(Bundle bundle) {
      return bundle.getSerializable("EXTRA_LIST_TYPE", PaymentCodeType.class);
   }
}
