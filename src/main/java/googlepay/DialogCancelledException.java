/*
 * Checked exception with no message that DialogCancelListener passes to its callback when a dialog
 * is cancelled.
 */
package googlepay;

public final class DialogCancelledException extends Exception {
}
