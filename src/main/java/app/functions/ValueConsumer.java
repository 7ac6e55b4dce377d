package app.functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An untyped RxJava {@link Consumer}, so one merged callback class can be handed to doOnError and
 * subscribe calls of any value type. The value is declared nullable, so Kotlin implementations may
 * take it as {@code Any?}.
 */
public interface ValueConsumer extends Consumer<Object> {
    @Override
    void accept(@org.jetbrains.annotations.Nullable Object value) throws Throwable;
}
