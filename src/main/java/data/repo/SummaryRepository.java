package data.repo;

import app.rx.CredentialsStatus;
import app.rx.core.BeneficiariesObservable;

/**
 * Exposes beneficiaries by id and one CredentialsStatus source per status.
 */
public interface SummaryRepository {
    BeneficiariesObservable getBeneficiaries(String id);

    CredentialsStatus getCompletedStatus();

    CredentialsStatus getCredentialsStatus();

    CredentialsStatus getFailedStatus();

    CredentialsStatus getPendingStatus();
}
