/*
 * Immutable pair of visibility flags for two settings items, with value equality, a matching hash
 * and a readable string. The no-argument constructor hides both items.
 */
package app.enrolment;

public final class SettingsItemState {
   public final boolean showPersonalInformationItem;
   public final boolean showRemoveFromMelleNixItem;

   public SettingsItemState() {
      this(false, false);
   }

   public SettingsItemState(boolean showPersonalInformationItem, boolean showRemoveFromMelleNixItem) {
      this.showPersonalInformationItem = showPersonalInformationItem;
      this.showRemoveFromMelleNixItem = showRemoveFromMelleNixItem;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (!(other instanceof SettingsItemState)) {
         result = false;
      } else {
         SettingsItemState state = (SettingsItemState)other;
         // Two states are equal only when both flags match; the hash uses the same two fields, so
         // equal states always hash alike.
         if (this.showPersonalInformationItem != state.showPersonalInformationItem) {
            result = false;
         } else {
            if (this.showRemoveFromMelleNixItem != state.showRemoveFromMelleNixItem) {
               result = false;
            } else {
               result = true;
            }
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // With Boolean hashes of 1231 for true and 1237 for false, the state (true, false) hashes to
      // 31 × 1231 + 1237 = 39398, while (false, true) gives 31 × 1237 + 1231 = 39578.
      return Boolean.hashCode(this.showRemoveFromMelleNixItem) + Boolean.hashCode(this.showPersonalInformationItem) * 31;
   }

   @Override
   public String toString() {
      // For the default state this yields SettingsItemState(showPersonalInformationItem=false,
      // showRemoveFromMelleNixItem=false).
      StringBuilder builder = new StringBuilder();
      builder.append("SettingsItemState(showPersonalInformationItem=");
      builder.append(this.showPersonalInformationItem);
      builder.append(", showRemoveFromMelleNixItem=");
      builder.append(this.showRemoveFromMelleNixItem);
      builder.append(')');
      return builder.toString();
   }
}
