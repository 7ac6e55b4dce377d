package I8;

/**
 * RxJava's Action under its minified name: run does the work.
 */
@FunctionalInterface
public interface a_2 extends io.reactivex.rxjava3.functions.Action {
}
