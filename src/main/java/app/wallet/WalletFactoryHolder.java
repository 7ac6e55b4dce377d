package app.wallet;

import app.attachment.Attachment;

public final class WalletFactoryHolder {
  /**
   * Created once when the class initialises and shared by every reader of factory.
   */
  public static final org.koin.core.module.Module factory = Br.a_2.g(new Attachment(8));
}
