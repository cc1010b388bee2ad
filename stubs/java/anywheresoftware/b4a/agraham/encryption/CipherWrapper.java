// Stand-in for the B4A Encryption library's Cipher (anywheresoftware.b4a.agraham.encryption.CipherWrapper) over javax.crypto.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
    private Cipher cipher;
    private byte[] iv;

    public void Initialize(String Transformation) throws Exception {
        cipher = Cipher.getInstance(Transformation);
    }

    public void setInitialisationVector(byte[] IV) {
        iv = IV;
    }

    public byte[] Encrypt(byte[] Data, Key Key, boolean UseIV) throws Exception {
        return run(Cipher.ENCRYPT_MODE, Data, Key, UseIV);
    }

    public byte[] Decrypt(byte[] Data, Key Key, boolean UseIV) throws Exception {
        return run(Cipher.DECRYPT_MODE, Data, Key, UseIV);
    }

    private byte[] run(int mode, byte[] data, Key key, boolean useIV) throws Exception {
        if (useIV)
            cipher.init(mode, key, new IvParameterSpec(iv));
        else
            cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    public static class KeyGeneratorWrapper {
        private String algorithm;
        private Key key;

        public void Initialize(String Algorithm) {
            algorithm = Algorithm;
        }

        /** The JDK rejects an empty key here (IllegalArgumentException). */
        public void KeyFromBytes(byte[] Bytes) {
            key = new SecretKeySpec(Bytes, algorithm);
        }

        public Key getKey() {
            return key;
        }
    }
}
