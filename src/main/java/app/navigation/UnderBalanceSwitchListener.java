/*
 * Switch listener that stores the low-balance alert toggle on the fragment's
 * BalanceAlertsPresenter and refreshes the under-balance row with the formatted lastBalanceAlert
 * and the new state.
 */
package app.navigation;

import android.widget.CompoundButton;

import app.factories.NumberFormats;
import app.notifications.settings.BalanceAlertsPresenter;

public final class UnderBalanceSwitchListener
    implements CompoundButton.OnCheckedChangeListener {
  public final BalanceAlertFragment fragment;

  public UnderBalanceSwitchListener(BalanceAlertFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    BalanceAlertsPresenter balanceAlertsPresenter =
        (BalanceAlertsPresenter) this.fragment.getPresenter();
    // The flag is set before the view call, which reads it back from the presenter, so the row
    // always reflects the switch that just changed.
    balanceAlertsPresenter.lowBalanceEnabled = isChecked;
    balanceAlertsPresenter.view().setUnderBalanceAlert(NumberFormats.formatWithSymbol(null, balanceAlertsPresenter.lastBalanceAlert), balanceAlertsPresenter.lowBalanceEnabled);
  }
}
