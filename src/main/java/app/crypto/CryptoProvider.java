/*
 * Declares asynchronous cryptographic operations for card PIN handling, whose results come back as
 * RxJava Single values or as MaybeObserveOn and MaybeMap values. Many results are raw types, so
 * callers must cast what they receive. createCipher, createMac, deriveKey, createKeyPairGenerator
 * and fetchCardDetails declare checked exceptions, so they can fail at call time, before any
 * subscription happens.
 */
package app.crypto;

import app.card2.CardPinPublicKey;
import app.card2.VppPinCredentials;

import app.rx.operators2.MaybeMap;
import app.rx.operators2.MaybeObserveOn;
import io.reactivex.rxjava3.core.Single;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

import javax.crypto.SecretKey;

public interface CryptoProvider {
    MaybeObserveOn getKeyFactory(String type);
    /**
     * The algorithm is a plain string, so an unknown name surfaces as NoSuchAlgorithmException
     * from the call itself.
     */
    Single createCipher(VppPinCredentials params, String algorithm) throws NoSuchAlgorithmException;
    Single createMac(String spec) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException;
    MaybeMap wrapKey(String name, PrivateKey key, byte[] iv, byte[] input, String algorithm, String provider);
    MaybeMap wrapSecretKey(String name, CardPinPublicKey key, SecretKey secretKey, String algorithm, String provider);
    MaybeMap createAgreement(String role);
    Single deriveKey(String algorithm, String salt, String algorithm2, CardPinPublicKey key) throws NoSuchAlgorithmException;
    Single createKeyPairGenerator(String algorithm, CardPinPublicKey key) throws NoSuchAlgorithmException;

    /** The card's PIN public key, under which the new PIN is encrypted. */
    Single<CardPinPublicKey> fetchPublicKey(String cardId);

    /** The card's PIN, fetched for the card with its expiry date (yyMM) and sealed under publicKey. */
    Single<String> fetchCardDetails(String cardId, String expiryDate, String newPin, CardPinPublicKey publicKey)
            throws NoSuchAlgorithmException;
}
