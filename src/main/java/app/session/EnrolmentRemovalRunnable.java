/*
 * Rx Action that removes one enrolment from the job's session refresher, then lets the
 * housekeeping job check whether it can finish with the given JobParameters.
 */
package app.session;

import android.app.job.JobParameters;

import nb.features.authentication.session.EnrolmentsHousekeepingJob;
import io.reactivex.rxjava3.functions.Action;

public final class EnrolmentRemovalRunnable implements Action {
    public final EnrolmentsHousekeepingJob job;
    public final String enrolmentId;
    public final JobParameters params;

    public EnrolmentRemovalRunnable(EnrolmentsHousekeepingJob job, String enrolmentId, JobParameters params) {
        this.job = job;
        this.enrolmentId = enrolmentId;
        this.params = params;
    }

    @Override
    public void run() {
        EnrolmentsHousekeepingJob job = this.job;

        // The counter drops before finishIfDone runs, so by that call the count no longer includes
        // this removal.
        job.getPendingCount().decrementAndGet();
        job.getSessionRefresher().remove(enrolmentId);
        job.finishIfDone(params);
    }
}
