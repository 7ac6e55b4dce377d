package app.weblog2;

import app.weblog.Weblog;

public interface WebLogService {
    /**
     * The result is typed Object, so callers decide what to expect.
     */
    Object handle(Weblog weblog, StartCallback startCallback);
}
