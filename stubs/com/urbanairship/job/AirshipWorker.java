// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. The WorkManager
// worker that runs Airship jobs; with no Airship service behind the stand-in, a job it is handed fails at once.
package com.urbanairship.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

public final class AirshipWorker extends ListenableWorker {

    public AirshipWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(Result.failure());
            return "Airship job " + getId() + ": no Airship service";
        });
    }
}
