/*
 * Reads the FAQ top-category list kept under extra_faq_top_categories in a Bundle; the typed
 * getParcelableArrayList returns null when that key is absent.
 */
package app.cydalia.internal;

import android.os.Bundle;

import java.util.ArrayList;

import faq.model.FaqCategory;

public final class FaqCategoryArgs {
    public static ArrayList getTopCategories(Bundle bundle) {
        return bundle.getParcelableArrayList("extra_faq_top_categories", FaqCategory.class);
    }
}
