/*
 * Declares the same getBundle signature as BundleProvider, as a separate interface.
 */
package app.solo.migration;

import android.os.Bundle;

public interface BundleSource {
  F8.f_2<Bundle> getBundle();
}
