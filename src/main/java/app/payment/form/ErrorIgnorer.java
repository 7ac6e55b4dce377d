package app.payment.form;

/**
 * A shared instance casts each received value to Throwable, then discards it.
 */
public final class ErrorIgnorer<T> implements I8.e_2 {
  public static final ErrorIgnorer instance = new ErrorIgnorer();

  @Override
  public final void accept(Object t) {
    Throwable error = (Throwable) t;
  }
}
