package app.solo.migration;

import io.reactivex.rxjava3.core.Completable;

/**
 * syncUserInfo returns an RxJava Completable, which signals only completion or error.
 */
public interface CardProvider {
  Completable syncUserInfo();
}
