/*
 * An RxJava Action with two jobs chosen by kind. Kind 0 deletes the contents of a
 * TrashDownloadsService's "downloads" external files directories, detaches it from its event bus
 * and stops the service. Any other value records an error day on a BaseWidgetPresenter and asks
 * its view, cast to HeaderActions, to refresh.
 */
package app.di4;

import accounts.widget.BaseWidgetPresenter;
import app.home.ui.HeaderActions;
import nb.common.networking.TrashDownloadsService;

import java.io.File;
import io.reactivex.rxjava3.functions.Action;

public final class DelayedTask implements Action {
    
    public final int kind;
    public final Object target;
    
    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final TrashDownloadsService trashDownloadsService = (TrashDownloadsService) this.target;
                // eventBus is set to null further down, so a second run on the same service
                // deletes nothing and does not call stopSelf again.
                if (trashDownloadsService.eventBus != null) {
                    final File[] externalFilesDirs = trashDownloadsService.getExternalFilesDirs("downloads");
                    for (final File file : externalFilesDirs) {
                        // getExternalFilesDirs can return null entries for storage volumes that
                        // are not available, hence this check.
                        if (file != null) {
                            file.getAbsolutePath();

                            TrashDownloadsService.deleteRecursively(file);
                        }
                    }
                    // Unregistering and clearing the field both happen before stopSelf.
                    trashDownloadsService.eventBus.unregister(trashDownloadsService);
                    trashDownloadsService.eventBus = null;
                    trashDownloadsService.stopSelf();
                    return;
                }
                return;
            default:
                BaseWidgetPresenter basePresenter = (BaseWidgetPresenter) this.target;
                // The error day is recorded before the refresh starts.
                basePresenter.recordErrorDay();
                ((HeaderActions) basePresenter.getView()).onRefresh();
                return;
        }
    }
}
