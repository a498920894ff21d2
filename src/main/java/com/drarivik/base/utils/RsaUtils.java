/*
 * Loads an RSA private key from Base64 PKCS#8 text or raw bytes, and encrypts bytes or strings
 * with RSA in PKCS#1 v1.5 padding; the string form returns Base64 text.
 */
package com.drarivik.base.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    public static PrivateKey loadPrivateKey(String key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // key.getBytes uses the platform default charset, which suits ASCII Base64 text.
        byte[] privateKeyBytes = Base64Utils.decode(key.getBytes());
        return loadPrivateKeyFromBytes(privateKeyBytes);
    }

    public static PrivateKey loadPrivateKeyFromBytes(byte[] privateKeyBytes) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(privateKeyBytes);
        // The "BC" provider must be registered, or NoSuchProviderException is thrown.
        KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
        PrivateKey myprik = keyf.generatePrivate(priPKCS8);
        return myprik;
    }


    public static byte[] rsaEncrypt(byte[] data, Key key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Encrypts in a single doFinal call: with PKCS#1 padding the input may be at most the key
        // size in bytes minus 11, e.g. 245 bytes for a 2048-bit key, and longer input throws
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE,key);
        return  cipher.doFinal(data);
    }


    public static String rsaEncryptString(String messageString, Key key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The message is turned into bytes with the platform default charset before encryption.
        byte[] resultBytes = rsaEncrypt(messageString.getBytes(), key);
       return  Base64Utils.encode(resultBytes);
    }

}
