package app.cache;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Holds what a repository loaded for the session (the cards list) as a subject: it is subscribed
 * to the request, and every later subscriber gets the latest value and what follows. A store
 * whose request failed (E) is dropped by the repository and loaded again.
 */
public class SessionStore<T> extends d9.g_2<T> {

    public SessionStore() {
        super(BehaviorSubject.create());
    }
}
