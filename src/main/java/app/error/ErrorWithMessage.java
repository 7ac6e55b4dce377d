/*
 * A checked Throwable that only carries a message.
 */
package app.error;

public final class ErrorWithMessage extends Throwable {
    public ErrorWithMessage(String message) {
        super(message);
    }
}
