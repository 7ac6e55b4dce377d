/*
 * One operation that maps a flags value and bytes to output bytes.
 */
package crypto.cipher;

import java.security.GeneralSecurityException;

public interface CipherOperation {
    byte[] process(int flags, byte[] bytes) throws GeneralSecurityException;
}
