/*
 * Holds its dialog, so AppCompatDialog can reach its own superclass key dispatch through it.
 */
package appcompat;

public final class DelegateAdapter implements A2.q_2 {
    public final AppCompatDialog dialog;

    public DelegateAdapter(AppCompatDialog appCompatDialog) {
        this.dialog = appCompatDialog;
    }
}
