/*
 * A single-method contract for objects that expose their current progress as a Transaction2.
 */
package app.deposit;

import app.transactions4.Transaction2;

public interface Progressable {
    Transaction2 getProgress();
}
