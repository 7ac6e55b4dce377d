/*
 * Immutable value pairing two authorisation flags, with equality, hash and text all built from
 * both of them.
 */
package app.solo.migration;

import app.insurance.widget.CommonFunctions;

public final class AuthorisationResult {
  public final boolean isAuthorisationFailed;
  public final boolean isAgreementUpgradeNeeded;

  public AuthorisationResult(boolean isAuthorisationFailed, boolean isAgreementUpgradeNeeded) {
    this.isAuthorisationFailed = isAuthorisationFailed;
    this.isAgreementUpgradeNeeded = isAgreementUpgradeNeeded;
  }

  @Override
  public final boolean equals(Object other) {
    // The same reference is equal at once; any other object must be an AuthorisationResult whose
    // two flags both match.
    if (this != other) {
      if (other instanceof AuthorisationResult) {
        AuthorisationResult otherObj = (AuthorisationResult) other;
        return isAuthorisationFailed == otherObj.isAuthorisationFailed &&
            isAgreementUpgradeNeeded == otherObj.isAgreementUpgradeNeeded;
      }
      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // Example: (true, false) gives 1231 * 31 + 1237 = 39398, since Boolean.hashCode is 1231 for
    // true and 1237 for false.
    return Boolean.hashCode(isAuthorisationFailed) * 31 + Boolean.hashCode(isAgreementUpgradeNeeded);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("AuthorisationResult(isAuthorisationFailed=");
    sb.append(isAuthorisationFailed);
    sb.append(", isAgreementUpgradeNeeded=");
    // The second flag and the closing parenthesis are passed to CommonFunctions.appendFlag, whose
    // result is the returned string.
    return CommonFunctions.appendFlag(")", sb, isAgreementUpgradeNeeded);
  }
}
