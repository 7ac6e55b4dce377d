/*
 * Keeps an IBAN input field formatted as the user types. onTextChanged works out the formatted
 * text and a cursor target and stores them in fields. afterTextChanged then writes that text into
 * the editable if it differs and places the cursor. The fields carry state from one callback to
 * the next within a single edit.
 */
package app.iban;

import android.text.Editable;

import com.cydalia.ncc.NccInputField;

import accountformat.AccountNumberFormatter;

import app.loan.invoice.AccountType;
import app.ui6.SimpleTextWatcher;

public final class IbanTextWatcher extends SimpleTextWatcher {

    public final NccInputField inputField;
    public String text = "";
    public int cursorPosition = 0;
    public int lastCount = 0;

    public IbanTextWatcher(NccInputField inputField) {
        super();
        this.inputField = inputField;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!editable.toString().equals(text)) {
            // Detached before replace so the replacement does not run this watcher again, then
            // attached again afterwards.
            inputField.removeTextWatcher(this);
            editable.replace(0, editable.length(), text);
            // The target is clamped to the text length. For example, cursorPosition 4 with
            // lastCount 1 selects min(5, length).
            inputField.setSelection(Math.min(cursorPosition + lastCount, inputField.getTextLength()));
            inputField.addTextWatcher(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String currentText = s.toString();

        // A single-character deletion at index 4, 9, 14 and so on hits the separator slot of each
        // group of five, so the character before it is removed as well. For example, deleting at
        // start 4 also drops index 3, and start becomes 3.
        if (start % 5 == 4 && before == 1) {
            currentText = currentText.substring(0, start - 1) + currentText.substring(start);
            start--;
        }

        String newText = AccountNumberFormatter.formatByType(AccountType.IBAN, currentText);
        cursorPosition = start;

        // Move the cursor past the separator between groups of four
        if (before <= count && (start + count) % 5 == 0) {
            cursorPosition = start + 1;
        }

        lastCount = count;
        text = newText;
    }
}
