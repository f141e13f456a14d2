package com.obdania.aigi.common.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * @Description 密码脱敏：加盐单向哈希与校验
 */
public class DataMaskingUtils {

    private static final SecureRandom random = new SecureRandom();
    private static final HexFormat hex = HexFormat.of();

    /**
     * One-way hash of a password (salted PBKDF2-HMAC-SHA256), as "salt$hash" in hex. The salt is
     * random, so checkPwd is the only way to compare. Null gives null, so an absent password stays
     * absent.
     */
    public static String toHash(String password) {
        if (password == null) {
            return null;
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return hex.formatHex(salt) + "$" + hex.formatHex(derive(password, salt));
    }

    /**
     * True when the plain password is the one toHash turned into the stored value.
     */
    public static boolean checkPwd(String stored, String password) {
        if (stored == null || password == null || !stored.contains("$")) {
            return false;
        }
        String[] parts = stored.split("\\$");
        return MessageDigest.isEqual(hex.parseHex(parts[1]), derive(password, hex.parseHex(parts[0])));
    }

    private static byte[] derive(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Password hashing is not available", e);
        }
    }
}
