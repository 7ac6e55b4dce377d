/*
 * Option data: a label id, a mutable isSelected flag, and initiallySelected, which keeps the
 * constructor's flag after isSelected changes. Equality, hashing and toString use labelId and
 * isSelected only.
 */
package app.insights.model;

public final class TrackingPeriodData {
    public final int labelId;
    /**
     * Mutable and part of hashCode, so it must not change while the instance is a hash key.
     */
    public boolean isSelected;
    public final boolean initiallySelected;

    public TrackingPeriodData(final int labelId, final boolean isSelected) {
        this.labelId = labelId;
        this.isSelected = isSelected;
        this.initiallySelected = isSelected;
    }

    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TrackingPeriodData)) {
            return false;
        }
        final TrackingPeriodData other = (TrackingPeriodData) object;
        if (this.labelId != other.labelId) {
            return false;
        }
        return this.isSelected == other.isSelected;
    }

    public final int hashCode() {
        // For labelId 7 and isSelected true the hash is 7 * 31 + 1231 = 1448.
        return (Integer.hashCode(this.labelId) * 31) + Boolean.hashCode(this.isSelected);
    }

    public final String toString() {
        return "InsightsSettingsTrackingPeriodData(labelId=" + this.labelId + ", isSelected=" + this.isSelected + ")";
    }
}
