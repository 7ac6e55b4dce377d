package app.solo.migration;

public interface OfflineFlagProvider {
  F8.n_2<Boolean> getOfflineFlag();
}
