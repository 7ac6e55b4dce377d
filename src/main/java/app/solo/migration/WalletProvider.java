/*
 * Supplies the wallet step as the F8.a_2 that openWallet returns.
 */
package app.solo.migration;

public interface WalletProvider {
  F8.a_2 openWallet();
}
