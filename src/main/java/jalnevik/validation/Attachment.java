/*
 * Mutable holder pairing a MIME type with a name; both fields start as null.
 */
package jalnevik.validation;

public final class Attachment {
    public String mimeType;

    public String name;
}
