/*
 * Holds one int, resId, fixed at construction.
 */
package ui;

public final class ResourceIdC {

    public final int resId;

    public ResourceIdC(int resId) {
        this.resId = resId;
    }
}
