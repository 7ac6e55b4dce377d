/*
 * Adds nothing to SimpleTextWatcher, so every callback behaves as the parent defines it.
 */
package app.iban;

import app.ui6.SimpleTextWatcher;

public final class EmptyInputWatcher extends SimpleTextWatcher {
}
