/*
 * Pairs a boolean test over Facts with an execute step that takes no arguments.
 */
package app.callbacks6;

public interface Callback {
    boolean evaluate(Facts facts);
    void execute();
}
