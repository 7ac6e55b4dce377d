package app.browser.custom;

import t.f_2;

/**
 * Callback with a start signal and delivery of one f_2.a result.
 */
public interface ResultCallback2 {
    void start();

    void deliver(f_2.a result);
}
