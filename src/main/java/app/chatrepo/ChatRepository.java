package app.chatrepo;

import F8.i_2;

import N8.u_2;

import S8.n_2;

import address.Beneficiary;

import java.util.List;

/**
 * Storage for Beneficiary records: load, list, save and delete.
 */
public interface ChatRepository {
    n_2 delete(Beneficiary beneficiary);
    u_2 load(String str);
    i_2<List<Beneficiary>> obtainBeneficiaries(boolean z);
    i_2<List<Beneficiary>> obtainBeneficiaries();
    n_2 save(Beneficiary beneficiary);
}
