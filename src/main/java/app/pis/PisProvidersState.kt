/*
 * Models provider loading as one of three states: loading, a loaded list with an optional
 * preselected provider name, or an error.
 */
package app.pis

import app.payments2.PisProviderInfo

public sealed interface PisProvidersState {
  public data object LoadingState : PisProvidersState {
    override fun toString(): String = "Loading"
  }

  /**
   * providerInfos is a mutable ArrayList, so its contents can still change after the state is
   * built.
   */
  public data class ProvidersData(
    public val providerInfos: ArrayList<PisProviderInfo>,
    public val preselectedProvider: String?,
  ) : PisProvidersState {
    override fun toString(): String =
      "PisProvidersData(providerInfos=$providerInfos, preselectedProvider=$preselectedProvider)"
  }

  public data object ErrorState : PisProvidersState {
    override fun toString(): String = "Error"
  }
}
