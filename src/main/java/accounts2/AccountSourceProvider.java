/*
 * Declares one accessor, getSource, that hands out a Koin Scope.
 */
package accounts2;

import org.koin.core.scope.Scope;

public interface AccountSourceProvider {
    Scope getSource();
}
