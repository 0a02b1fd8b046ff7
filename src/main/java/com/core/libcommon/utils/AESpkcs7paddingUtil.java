/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding through the
 * BouncyCastle provider. Each encrypt or decrypt call first runs init with its key, which rebuilds
 * the shared key and cipher fields, then starts the cipher with the fixed IV and finishes in a
 * single doFinal pass.
 */
package com.core.libcommon.utils;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESpkcs7paddingUtil {
    final String KEY_ALGORITHM = "AES";      //加密算法
    final String algorithmStr = "AES/CBC/PKCS7Padding"; //算法名称/加密模式/数据填充方式

    /**
     * CBC needs a 16-byte IV, and these 16 ASCII characters give exactly that through getBytes.
     */
    String mIv = "0000000000000000";//偏移的向量值

    private Key mKey;
    private Cipher mCipher;

    public AESpkcs7paddingUtil() {

    }

    public void init(byte[] key){
        // 密钥长度不足16的整数倍时补0
        if (key.length % 16 != 0) {
            // Rounds the length up to whole 16-byte blocks, e.g. a 20-byte key gives 20/16 + 1 = 2
            // blocks, so a 32-byte key whose last 12 bytes are zero.
            int alignSize = key.length / 16 + (key.length % 16 != 0 ? 1 : 0);
            byte[] alignKey = new byte[alignSize * 16];
            Arrays.fill(alignKey, (byte) 0);
            System.arraycopy(key, 0, alignKey, 0, key.length);
            key = alignKey;
        }

        // Adding a provider that is already registered has no effect, so repeated init calls do
        // not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        mKey = new SecretKeySpec(key, KEY_ALGORITHM);
        try {
            mCipher = Cipher.getInstance(algorithmStr, "BC");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    public byte[] encrypt(byte[] content, byte[] keybyte) {

        init(keybyte);
        byte[] data = null;
        System.out.println("IV：" + mIv);
        try {
            mCipher.init(Cipher.ENCRYPT_MODE, mKey,new IvParameterSpec(mIv.getBytes()));
            // Any failure, including a cipher that init left null, is caught here and leaves data
            // null, so callers must check for null.
            data = mCipher.doFinal(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public byte[] decrypt(byte[] content, byte[] keybyte) {
        init(keybyte);
        byte[] data = null;
        System.out.println("IV：" + mIv);
        try {
            mCipher.init(Cipher.DECRYPT_MODE, mKey,new IvParameterSpec(mIv.getBytes()));
            data = mCipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
