package forms;

/**
 * Ties an attachment upload to the presenter of the form section it was started from, so that its
 * progress can be shown there.
 */
public final class FormSection {
    /** The presenter of the section; upload progress is reported to it. */
    public final Object presenter;

    public FormSection(Object presenter) {
        this.presenter = presenter;
    }
}
