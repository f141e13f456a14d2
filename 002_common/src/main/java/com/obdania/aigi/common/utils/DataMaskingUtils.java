package com.obdania.aigi.common.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 密码脱敏：加盐单向哈希与校验
 */
public class DataMaskingUtils {

    private static final Logger log = LoggerFactory.getLogger(DataMaskingUtils.class);

    /**
     * PBKDF2 is salted HMAC-SHA-256 applied many times over, so a leaked hash is slow to guess.
     */
    static final String algorithm = "PBKDF2WithHmacSHA256";
    static final int iterations = 65536;
    static final int saltBytes = 16;
    static final int hashBits = 256;
    static final String separator = "$";

    private static final SecureRandom random = new SecureRandom();
    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * One-way hash of a password, as "salt$hash" in lower-case hex (32 + 1 + 64 characters). The
     * salt is random, so the same password hashes differently each time; checkPwd is the only way
     * to compare. Null gives null, so an absent password stays absent.
     */
    public static String toHash(String password) {
        if (password == null) {
            return null;
        }
        byte[] salt = new byte[saltBytes];
        random.nextBytes(salt);
        return toHex(salt) + separator + toHex(derive(password, salt));
    }

    /**
     * True when the plain password is the one toHash turned into the stored value. A null value on
     * either side, or a stored value not of the "salt$hash" form, gives false.
     */
    public static boolean checkPwd(String stored, String password) {
        if (stored == null || password == null) {
            return false;
        }
        int index = stored.indexOf(separator);
        if (index <= 0 || index == stored.length() - 1) {
            return false;
        }
        byte[] salt = fromHex(stored.substring(0, index));
        byte[] expected = fromHex(stored.substring(index + 1));
        if (salt == null || expected == null || expected.length != hashBits / 8) {
            return false;
        }
        // Compares in constant time, so the time taken tells nothing about the hash.
        return MessageDigest.isEqual(expected, derive(password, salt));
    }

    private static byte[] derive(String password, byte[] salt) {
        KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, hashBits);
        try {
            return SecretKeyFactory.getInstance(algorithm).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            // PBKDF2WithHmacSHA256 is part of every Java 8+ runtime, so this means a broken JRE.
            log.error("Password hashing is not available", e);
            throw new IllegalStateException("Password hashing is not available", e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = hexDigits[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /**
     * Null for text of odd length or with a non-hex character.
     */
    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
