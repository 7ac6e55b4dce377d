package app.solo.migration;

public interface BiometricFlagProvider {
  F8.n_2<Boolean> getBiometricFlag();
}
