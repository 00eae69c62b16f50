/*
 * Encrypts and decrypts strings with AES under a key derived from a passphrase, carrying the
 * ciphertext as upper-case hex. encrypt derives the key, encrypts the string's bytes and
 * hex-encodes them; decrypt reverses each step, so both sides must derive the same key bytes from
 * the passphrase. Strings become bytes in the platform default charset.
 */
package me.gold.day.android.tools;

import android.annotation.SuppressLint;
import android.os.Build;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom")
public class AesCipher {
    /**
     * From API level 17 the key is the SHA-256 digest of the passphrase; below it a seeded
     * SHA1PRNG feeds the key generator.
     */
    private static final int SECURE_RANDOM_SDK = 17;
    private static final String HEX_CHARS = "0123456789ABCDEF";

    public static String encrypt(String key, String data) throws Exception {
        return bytesToHex(encryptBytes(generateAesKey(key.getBytes()),data.getBytes()));
    }

    public static String decrypt(String key, String data) throws Exception {
        byte[] decryptedData = decryptBytes(generateAesKey(key.getBytes()),hexToBytes(data));
        return new String(decryptedData);
    }

    @SuppressLint("TrulyRandom")
	private static byte[] generateAesKey(byte[] keyData) throws Exception {
        //获得密钥生成器
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        //SecureRandom是生成安全随机数序列，keyData是种子，只要种子相同，序列就一样。
        SecureRandom sr;
        //Crypto 提供者自 Android 7 起已移除，其余提供者的 SHA1PRNG 不随种子确定，改由种子的 SHA-256 作密钥
        if(Build.VERSION.SDK_INT >= SECURE_RANDOM_SDK) {
            // The 32-byte digest is used directly as a 256-bit AES key, so the same passphrase
            // always gives the same key.
            return MessageDigest.getInstance("SHA-256").digest(keyData);
        }
        else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        sr.setSeed(keyData);
        kgen.init(256, sr); //256 bits or 128 bits,192bits
        SecretKey skey = kgen.generateKey();
        byte[] result = skey.getEncoded();
        return result;
    }

    private static byte[] encryptBytes(byte[] keyData, byte[] data) throws Exception {
        // Encryption and decryption use the same transformation string, so output from one is
        // readable by the other under the same key.
        SecretKeySpec sks = new SecretKeySpec(keyData,"AES");
        //Cipher完成加密或解密工作类
        Cipher cipher = Cipher.getInstance("AES");
        //初始化
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        byte[] result = cipher.doFinal(data);
        return result;
    }

    private static byte[] decryptBytes(byte[] keyData, byte[] data) throws Exception {
        SecretKeySpec sks = new SecretKeySpec(keyData, "AES");
        //Cipher完成加密或解密工作类
        Cipher cipher = Cipher.getInstance("AES");
        //初始化
        cipher.init(Cipher.DECRYPT_MODE, sks);
        byte[] result = cipher.doFinal(data);
        return result;
    }

    public static String stringToHex(String str){
        return bytesToHex(str.getBytes());
    }

    public static String hexToString(String str){
        return new String(hexToBytes(str));
    }

    public static byte[] hexToBytes(String str){
        // Reads two characters per byte, so an odd trailing character is ignored and a non-hex
        // pair throws NumberFormatException. For example "FF" parses to 255, and byteValue turns
        // it into -1.
        int len = str.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++){
            result[i] = Integer.valueOf(str.substring(2*i, 2*i+2),16).byteValue();
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes){
        String result = "";
        // A null array gives an empty string.
        if(bytes == null)
            return result;
        StringBuffer resultSb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++){
            appendHexByte(resultSb, bytes[i]);
        }
        result = resultSb.toString();
        return result;
    }

    private static void appendHexByte(StringBuffer sb, byte b){
        // Writes the high nibble, then the low one. The mask after the shift keeps sign bits out:
        // byte -1 gives (b>>4)&0x0F = 15, so it writes "FF".
        sb.append(HEX_CHARS.charAt((b>>4) & 0x0F)).append(HEX_CHARS.charAt(b & 0x0F));
    }
}
