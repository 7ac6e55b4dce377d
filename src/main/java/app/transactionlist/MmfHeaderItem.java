/*
 * Immutable value for a list header row: a label resource, a visibility flag and a sub-header
 * flag, with field-by-field equality, hashing and toString. The constructor always sets isVisible
 * to true, yet the flag still takes part in equality and hashing.
 */
package app.transactionlist;

import app.dialogs.HashCombiner;

import app.insurance.widget.CommonFunctions;

public final class MmfHeaderItem {
    public final int primaryLabelRes;
    public final boolean isVisible;
    public final boolean asSubHeader;

    public MmfHeaderItem(int primaryLabelRes, boolean asSubHeader) {
        this.primaryLabelRes = primaryLabelRes;
        this.isVisible = true;
        this.asSubHeader = asSubHeader;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise only another MmfHeaderItem with all three
        // fields equal counts as equal.
        if (this != other) {
            if (other instanceof MmfHeaderItem) {
                MmfHeaderItem mmfHeaderItem = (MmfHeaderItem) other;
                return this.primaryLabelRes == mmfHeaderItem.primaryLabelRes && this.isVisible == mmfHeaderItem.isVisible && this.asSubHeader == mmfHeaderItem.asSubHeader;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int combined = HashCombiner.e(Integer.hashCode(this.primaryLabelRes) * 31, 31, this.isVisible);
        // The sub-header hash is added last, and Boolean.hashCode gives 1231 for true and 1237 for
        // false, so two items differing only in asSubHeader hash differently.
        return Boolean.hashCode(this.asSubHeader) + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MmfHeaderItem(primaryLabelRes=");
        sb.append(this.primaryLabelRes);
        sb.append(", isVisible=");
        sb.append(this.isVisible);
        sb.append(", asSubHeader=");
        return CommonFunctions.f(")", sb, this.asSubHeader);
    }
}
