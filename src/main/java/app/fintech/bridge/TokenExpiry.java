package app.fintech.bridge;

/** Expiry read from a JWT payload. */
public final class TokenExpiry {
    /**
     * Zero when the claim is missing or the payload cannot be read.
     */
    public long expiresAt; // "exp" claim of the token payload
}
