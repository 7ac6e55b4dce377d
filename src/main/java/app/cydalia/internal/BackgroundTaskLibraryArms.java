// Arms of app.cydalia.internal.BackgroundTask merged in by R8 from library internals, moved out verbatim (with their
// constructors, as factories building through BackgroundTask's (type, target, payload) constructor) because they
// compile only inside those libraries: type 1 (ML Kit's on-device text-detection latency statistics, minified P5 /
// Ca.g_2 / E7.c_2 / u7.r_2) and type 2 (Play services Tasks' continuation callbacks, minified c6.j_2 / c6.o_2 /
// c6.h_2). No app code builds these types.
package app.cydalia.internal;

import P5.D8;
import P5.F_2;
import P5.J8_2;
import P5.K5_2;
import P5.L5_2;
import P5.M8_2;
import P5.X0_2;
import P5.Z0_2;
import P5.a1_2;
import P5.g6_2;
import P5.i6_2;
import P5.j6_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class BackgroundTaskLibraryArms {
    private BackgroundTaskLibraryArms() {
    }

    // was public BackgroundTask(J8_2 processor, Ca.g_2 handler)
    static BackgroundTask create(J8_2 processor, Ca.g_2 handler) {
        i6_2 eventType = i6_2.UNKNOWN_EVENT;
        return new BackgroundTask(1, processor, handler);
    }

    /**
     * target holds the task and payload the callbacks, the reverse of the parameter order.
     */
    // was public BackgroundTask(c6.o_2 callbacks, c6.j_2 task)
    static BackgroundTask create(c6.o_2 callbacks, c6.j_2 task) {
        return new BackgroundTask(2, task, callbacks);
    }

    /** BackgroundTask type 1, on its target and payload. */
    static void run1(BackgroundTask backgroundTask) {
        Object target = backgroundTask.target;
        Object payload = backgroundTask.payload;
        switch (backgroundTask.type) {
            case 1: {
                J8_2 processor = (J8_2) target;
                // Runs only while aggregated text detection samples exist for this processor.
                F_2 defaultBinding = (F_2) processor.j.get(i6_2.AGGREGATED_ON_DEVICE_TEXT_DETECTION);
                if (defaultBinding != null) {
                    // Aggregate the recorded durations per key into mean and percentile statistics.
                    for (Object key : defaultBinding.g()) {
                        ArrayList sortedDurations = new ArrayList(defaultBinding.a(key));
                        // Sorted first so the percentile lookups below read ordered samples.
                        Collections.sort(sortedDurations);
                        K5_2 latencyStats = new K5_2();
                        long sum = 0;
                        Iterator iterator = sortedDurations.iterator();
                        while (iterator.hasNext()) {
                            sum += ((Long) iterator.next()).longValue();
                        }
                        // The mean uses integer division, so samples 3 and 4 give 3. Masking with
                        // Long.MAX_VALUE clears the sign bit, so every stored value is
                        // non-negative.
                        latencyStats.c = (sum / sortedDurations.size()) & Long.MAX_VALUE;
                        latencyStats.a = J8_2.a(sortedDurations, 100.0d) & Long.MAX_VALUE;
                        latencyStats.f = J8_2.a(sortedDurations, 75.0d) & Long.MAX_VALUE;
                        latencyStats.e = J8_2.a(sortedDurations, 50.0d) & Long.MAX_VALUE;
                        latencyStats.d = J8_2.a(sortedDurations, 25.0d) & Long.MAX_VALUE;
                        latencyStats.b = J8_2.a(sortedDurations, 0.0d) & Long.MAX_VALUE;
                        L5_2 deviceLatencySeries = new L5_2(latencyStats);
                        int maxObjectsSeen = sortedDurations.size();
                        Ca.g_2 cameraInfo = (Ca.g_2) payload;
                        Z0_2 statsKey = (Z0_2) key;
                        j6_2 cameraInfoBuilder = new j6_2();
                        cameraInfoBuilder.c = ((E7.c_2) cameraInfo.b).g.c() ? g6_2.TYPE_THICK : g6_2.TYPE_THIN;
                        X0_2 statsBuilder = new X0_2();
                        // The sample count for this key, masked to a non-negative int.
                        statsBuilder.b = maxObjectsSeen & Integer.MAX_VALUE;
                        statsBuilder.a = statsKey;
                        statsBuilder.c = deviceLatencySeries;
                        cameraInfoBuilder.f = new a1_2(statsBuilder);
                        M8_2 timedEventReportEntity = new M8_2(cameraInfoBuilder, 0);
                        String modelName = processor.c();
                        u7.r_2 executor = u7.r_2.INSTANCE;
                        i6_2 eventType = i6_2.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
                        // One report is queued per key.
                        executor.execute(new D8(processor, timedEventReportEntity, eventType, modelName));
                    }
                    // Cleared after every key is queued, so later runs do not report the same
                    // samples again.
                    processor.j.remove(i6_2.AGGREGATED_ON_DEVICE_TEXT_DETECTION);
                    break;
                } else {
                    break;
                }
            }
        }
    }

    /** BackgroundTask type 2 (and any other type but 0 and 1), on its target and payload. */
    static void run2(BackgroundTask backgroundTask) {
        Object target = backgroundTask.target;
        Object payload = backgroundTask.payload;
        switch (backgroundTask.type) {
            // Handles type 2 and any other value. callbacks.c gets exactly one call: d when
            // canceled, c on any exception, or a with the result.
            default: {
                c6.j_2 task = (c6.j_2) target;
                boolean isCanceled = task.isCanceled();
                c6.o_2 callbacks = (c6.o_2) payload;
                if (isCanceled) {
                    callbacks.c.d();
                    break;
                } else {
                    Object result;
                    try {
                        result = callbacks.b.b(task);
                    } catch (c6.h_2 executionException) {
                        // The wrapper is unwrapped when its cause is an Exception. Otherwise the
                        // wrapper itself is passed on.
                        if ((executionException.getCause() instanceof Exception)) {
                            Exception cause = (Exception) executionException.getCause();
                            callbacks.c.c(cause);
                            return;
                        }
                        callbacks.c.c(executionException);
                        return;
                    }
                    catch (Exception e) {
                        callbacks.c.c(e);
                        return;
                    }
                    callbacks.c.a(result);
                    break;
                }
            }
        }
    }
}
