/*
 * Maps the notifier state to a Boolean flow that is true exactly when the state is null, which is
 * the signal DradaRioDialog dismisses on.
 */
package app.dradario

import accessibility.AccessibilityServiceBlockingNotifier
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DradaRioViewModel(accessibilityServiceBlockingNotifier: AccessibilityServiceBlockingNotifier) :
  ViewModel() {

  val isFeatureEnabled: Flow<Boolean> =
    accessibilityServiceBlockingNotifier.state.map { it == null }

}
