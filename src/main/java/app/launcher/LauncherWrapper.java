/*
 * Adapts a LauncherHolder to the launcher base type. launch forwards the input to the holder's
 * current ActivityLauncher, which is looked up on every call, and throws IllegalStateException
 * while that launcher is still null.
 */
package app.launcher;

import app.result.ActivityLauncher;
import app.result.ActivityResultLauncherBase;

import compose.MutableState;

import kotlin.Unit;

public final class LauncherWrapper<I, O> extends ActivityResultLauncherBase<I> {
    public final MutableState callback;

    public final LauncherHolder<I> launcher;

    public LauncherWrapper(LauncherHolder<I> launcher, MutableState callback) {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void launch(Object obj) {
        // Read at call time, so a launcher set after construction is picked up.
        ActivityLauncher activityLauncher = launcher.launcher;
        Unit unit;
        if (activityLauncher != null) {
            activityLauncher.launch(obj);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }
}
