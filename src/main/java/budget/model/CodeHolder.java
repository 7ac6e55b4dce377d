/*
 * Holder for one integer code, fixed at construction.
 */
package budget.model;

public final class CodeHolder {
    public final int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
