/*
 * Holds a single AttachmentPresenter reference, fixed at construction.
 */
package jalnevik.validation;

public final class PresenterHolder {

    public final AttachmentPresenter presenter;

    public PresenterHolder(AttachmentPresenter presenter) {
        this.presenter = presenter;
    }
}
