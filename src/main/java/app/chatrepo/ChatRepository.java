/*
 * Declares reactive operations on Beneficiary records: loading the list, optionally forcing a
 * refresh, loading all, saving, removing, and deleting by id.
 */
package app.chatrepo;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import address.Beneficiary;

import java.util.List;

public interface ChatRepository {
    Observable<List<Beneficiary>> load(boolean forceRefresh);
    Completable delete(String beneficiaryId);
    Single<Beneficiary> remove(Beneficiary beneficiary);
    Single<Beneficiary> save(Beneficiary beneficiary);
    Observable<List<Beneficiary>> loadAll();
}
