/*
 * Encrypts UTF-8 text with a Base64-encoded X.509 RSA public key and returns Base64 ciphertext;
 * each call decodes the key and builds its own Cipher, sharing no state.
 */
package com.dalmetro.user.libdev.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具。
 */
public final class RSACoder {

    private static final String KEY_ALGORITHM = "RSA";
    /**
     * PKCS#1 padding fits at most the key size in bytes minus 11 plaintext bytes, e.g. 117 for a
     * 1024-bit key; longer input makes doFinal throw.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private RSACoder() {
    }

    /**
     * 用公钥加密。
     *
     * @param data      明文（UTF-8）
     * @param publicKey Base64 编码的 X.509 公钥
     * @return Base64 编码的密文
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
