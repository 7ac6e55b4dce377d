/*
 * Orders objects by a mode fixed at construction. Kind 0 compares TinkProduct sort values, and any
 * other kind compares AppData installer package names.
 */
package app.products2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.product2.TinkProduct;

import device.info.AppData;

public final class KindComparator implements Comparator {
    public final int kind;

    public KindComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((TinkProduct) obj).getSortValue(), ((TinkProduct) obj2).getSortValue());
            default:
                // compareValues places null before any non-null value, so apps with no installer
                // name sort first.
                return ComparisonsKt.compareValues(((AppData) obj).installerPackageName, ((AppData) obj2).installerPackageName);
        }
    }
}
