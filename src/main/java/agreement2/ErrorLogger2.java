/*
 * Casts each error passed to accept to Throwable and hands it to Objects.toString.
 */
package agreement2;

import java.util.Objects;

public final class ErrorLogger2<T> implements I8.e_2 {
    public static final ErrorLogger2 instance = new ErrorLogger2<>();

    @Override
    public final void accept(Object error) {
        Objects.toString((Throwable) error);
    }

}
