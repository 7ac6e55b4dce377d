/*
 * Checked exception that only carries a message string to whoever catches it.
 */
package app.call;

public final class CallConfigException extends Exception {
  public CallConfigException(String message) {
    super(message);
  }
}
