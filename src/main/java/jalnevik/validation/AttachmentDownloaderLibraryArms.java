// Role of jalnevik.validation.AttachmentDownloader merged in by R8 from Firebase's component internals (the
// n5.b_2.a_2 getter a(), which hands an Iterable to the minified l5.j_2's field c), moved out verbatim because it
// compiles only inside that library; no app code builds AttachmentDownloader for that role (AttachmentPresenter
// builds it only with a presenter and an upload, for accept).
package jalnevik.validation;

public final class AttachmentDownloaderLibraryArms implements n5.b_2.a_2 {
    public final Object target;
    public final Object argument;

    public AttachmentDownloaderLibraryArms(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object a() {
        ((l5.j_2) this.target).c.m((Iterable) this.argument);
        return null;
    }
}
