/*
 * Small static helpers: two read typed Serializable values from a Bundle, and one registers a back
 * callback with priority 1000000.
 */
package appcompat;

import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import app.payments.accounts.ProductCategory;
import app.personalization.SettingsEntry;
import java.io.Serializable;

public final class BundleUtils {
    /**
     * The class-checked getSerializable returns null when the key is absent or holds a value of
     * another type.
     */
    public static Serializable getProductCategory(Bundle bundle) {
        return bundle.getSerializable("product_category", ProductCategory.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackInvokedCallback backInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backInvokedCallback);
    }

    public static Serializable getWidgetType(Bundle bundle) {
        return bundle.getSerializable("widget_type", SettingsEntry.WidgetType.class);
    }
}
