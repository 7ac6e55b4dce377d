package app.solo.migration;

public interface AuthorisationFlags {
  boolean isAuthorised();

  boolean isTermsAccepted();

  boolean isConsentGiven();
}
