/*
 * Aliases the package R layout id of the document signing fragment inside a class that cannot be
 * instantiated.
 */
package nb.features.documentsigning;

public final class DocumentSigningResources {
    private DocumentSigningResources() {}

    public static final class layout {
        public static int document_signing_fragment = R.layout.document_signing_fragment;
    }
}
