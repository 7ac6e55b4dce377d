/*
 * Lazily creates one shared instance, and synchronization keeps concurrent ensureInstance calls
 * from creating two.
 */
package app.reactive;

public final class SingletonHolder {
  public static SingletonHolder instance;

  public static synchronized void ensureInstance() {
    if (instance == null) {
        instance = new SingletonHolder();
    }
  }
}
