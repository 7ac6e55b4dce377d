/*
 * Orders SettingsEntry items by key through compareValues, which puts a null key before any
 * non-null key.
 */
package accounts.widget;

import app.personalization.SettingsEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ByKeyComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((SettingsEntry) t).getKey(), ((SettingsEntry) t2).getKey());
    }
}
