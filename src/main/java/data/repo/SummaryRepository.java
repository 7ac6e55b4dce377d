package data.repo;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

/**
 * Exposes beneficiaries by id and one Single source per status.
 */
public interface SummaryRepository {
    Observable getBeneficiaries(String id);

    Single getCompletedStatus();

    Single getCredentialsStatus();

    Single getFailedStatus();

    Single getPendingStatus();
}
