/*
 * Reacts to a tap on the default-account switch. It puts the switch back, logs the tap, and has
 * the fragment's presenter show a confirmation for its current product.
 */
package app.ui.listeners

import app.analytics2.Tracker
import app.analytics2.InteractionEvent.ComponentType
import android.widget.CompoundButton
import account.defaults.DefaultAccountPresenter
import nb.features.defaultproduct.view.AccountSettingsDefaultAccountFragment

class DefaultAccountCheckListener(@JvmField val target: AccountSettingsDefaultAccountFragment) :
    CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    // The switch only changes after the user confirms
    buttonView.isChecked = !isChecked
    Tracker.logInteraction("default-account-select", ComponentType.BUTTON, null)
    // The fragment's presenter must be a DefaultAccountPresenter, or this cast throws.
    val presenter = target.presenter as DefaultAccountPresenter
    presenter.view().showConfirmation(presenter.product)
  }

}
