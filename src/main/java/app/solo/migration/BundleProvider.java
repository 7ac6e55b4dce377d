/*
 * Exposes an Android Bundle, wrapped in F8.f_2, through getBundle.
 */
package app.solo.migration;

import android.os.Bundle;

public interface BundleProvider {
  F8.f_2<Bundle> getBundle();
}
