package accounts2;

import actions.Scope;

/**
 * Supplies the Scope that accounts come from, through getSource.
 */
public interface AccountSourceProvider {
    Scope getSource();
}
