/*
 * Subtype of ElementQueue that adds no members of its own.
 */
package app.queue;

public interface QueueAccess<T> extends ElementQueue<T> {
}
