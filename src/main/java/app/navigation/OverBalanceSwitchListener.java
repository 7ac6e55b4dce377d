/*
 * Switch listener that stores the high-balance alert toggle on the fragment's
 * BalanceAlertsPresenter and refreshes the over-balance row with the formatted lastBalance and the
 * new state.
 */
package app.navigation;

import android.widget.CompoundButton;

import app.factories.NumberFormats;
import app.notifications.settings.BalanceAlertsPresenter;

public final class OverBalanceSwitchListener
    implements CompoundButton.OnCheckedChangeListener {
  public final BalanceAlertFragment fragment;

  public OverBalanceSwitchListener(BalanceAlertFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    BalanceAlertsPresenter balanceAlertsPresenter =
        (BalanceAlertsPresenter) this.fragment.getPresenter();
    // The flag is set before the view call, which reads it back from the presenter, so the row
    // always reflects the switch that just changed.
    balanceAlertsPresenter.highBalanceEnabled = isChecked;
    balanceAlertsPresenter.view()
        .setOverBalanceAlert(NumberFormats.formatWithSymbol(null, balanceAlertsPresenter.lastBalance), balanceAlertsPresenter.highBalanceEnabled);
  }
}
