package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for the measurement service of the Firebase analytics SDK under its minified name (its
 * internals are not served under this name): only its log, zzaW, whose zze level logs errors and
 * zzk level logs warnings, each through zza.
 */
public class y3_2 {
    private final Logger logger = new Logger();

    public Logger zzaW() {
        return logger;
    }

    public static final class Logger {
        private final Level error = new Level(Log.ERROR);
        private final Level warning = new Level(Log.WARN);

        public Level zze() {
            return error;
        }

        public Level zzk() {
            return warning;
        }
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
