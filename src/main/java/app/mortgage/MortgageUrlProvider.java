/*
 * Declares one method that returns a login URL as a string; each implementer chooses the value.
 */
package app.mortgage;

public interface MortgageUrlProvider {
    String getLoginUrl();
}
