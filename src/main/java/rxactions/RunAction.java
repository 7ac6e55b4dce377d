package rxactions;

import io.reactivex.rxjava3.functions.Action;

/**
 * An RxJava action that runs without throwing checked exceptions, so plain classes can implement
 * it and be handed to subscribe and doFinally.
 */
public interface RunAction extends Action {

    @Override
    void run();
}
