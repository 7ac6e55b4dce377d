package app.listeners;

import app.common.StateController;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import com.cydalia.ncc.NccInputField;

/**
 * One Runnable for several jobs: kind picks the branch, and target must have the type that branch
 * casts to. (Kinds 0 and 2, Material's SearchView showing its keyboard and ComponentActivity's menu
 * invalidation, are in ScheduledTaskLibraryArms.)
 */
public final class ScheduledTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScheduledTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                NccInputField nccInputField = (NccInputField) this.target;
                // Sends the same focus event type without requesting focus first.
                nccInputField.getInput().sendAccessibilityEvent(8);
                return;
            case 3:
                // Writes the baseline profile on this thread, without diagnostics and without forcing.
                ProfileInstaller.writeProfile((Context) this.target);
                return;
            // Any kind other than 1 and 3 lands here and expects a StateController as target.
            default:
                StateController builder = (StateController) this.target;
                builder.update(true);
        }
    }
}
