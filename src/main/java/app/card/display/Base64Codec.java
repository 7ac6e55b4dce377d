package app.card.display;

import android.util.Base64;

import app.card.CardRules;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class Base64Codec {
    /**
     * Writes two uppercase hex digits per byte, so {0x0A, 0xFF} gives "0AFF".
     */
    public static String toHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            sb.append(String.format("%02X", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    public static SecretKey generateKey(int i, String str) throws NoSuchAlgorithmException {
        // Returns an AES-128 key only for type 3 on an AES card, and a DESede key otherwise.
        if (i == 3 && CardRules.isTietoEvryCard(str)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            return keyGenerator.generateKey();
        }
        // Uses 16 random bytes, with the parity bit applied per byte: 0x03 becomes 0x02 and 0x00
        // becomes 0x01.
        byte[] generateSeed = new SecureRandom().generateSeed(16);
        for (int i2 = 0; i2 < generateSeed.length; i2++) {
            byte b = generateSeed[i2];
            // set the lowest bit so that every key byte has odd parity
            generateSeed[i2] = (byte) ((b & 254) | (((b >> 1) ^ (b >> 2) ^ (b >> 3) ^ (b >> 4) ^ (b >> 5) ^ (b >> 6) ^ (b >> 7) ^ 1) & 1));
        }
        return new SecretKeySpec(generateSeed, 0, generateSeed.length, "DESede");
    }

    public static String digitToString(byte b) throws InvalidParameterException {
        // Accepts only 0 to 9 and returns it as a single character.
        if (b >= 0 && b <= 9) {
            return Byte.toString(b);
        }
        throw new InvalidParameterException("Digit must be between 0 and 9");
    }

    public static byte[] fromHex(String str) throws IllegalArgumentException {
        // Odd lengths are rejected; each pair of characters forms one byte, so "1F" gives 0x1F.
        if ((str.length() & 1) != 1) {
            byte[] bArr = new byte[str.length() / 2];
            int length = str.length();
            for (int i = 0; i < length; i += 2) {
                bArr[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
            }
            return bArr;
        }
        throw new IllegalArgumentException("Length must be even");
    }

    /** The bytes of a Base64 text such as a server's public key. */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /** Base64 text of bArr on one line, as sent back to the server. */
    public static String encode(byte[] bArr) {
        return Base64.encodeToString(bArr, Base64.NO_WRAP);
    }

    /** The form of {@link #digitToString} that the PIN readers call. */
    public static String toDigit(byte b) throws InvalidParameterException {
        return digitToString(b);
    }

    /** The form of {@link #fromHex} that the PIN block readers call. */
    public static byte[] hexStringToByteArray(String str) throws IllegalArgumentException {
        return fromHex(str);
    }

    /** The form of {@link #generateKey} that the session key setup calls. */
    public static SecretKey generateSessionKey(int i, String str) throws NoSuchAlgorithmException {
        return generateKey(i, str);
    }
}
