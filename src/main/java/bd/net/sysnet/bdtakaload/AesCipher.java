/*
 * Wraps one AES/CBC cipher whose key and IV are cut from a string held by a FakeActivity instance,
 * plus hex helpers around it. The constructor builds the key and IV specs once. encrypt pads the
 * text with spaces to a whole number of 16-byte blocks and returns raw cipher bytes. decrypt takes
 * hex text, turns it into bytes with fromHex, and returns the plain bytes with any trailing pad
 * spaces still in place. Every call re-inits the same Cipher object, so one instance must not
 * serve two threads at once.
 */
package bd.net.sysnet.bdtakaload;

import java.io.PrintStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final PrintStream logStream = null;
    FakeActivity keyHolder = new FakeActivity();

    private String key ;
    private String iv ;
    private String secret ;
    private IvParameterSpec ivSpec ;
    private SecretKeySpec keySpec;
    private Cipher cipher;

    public AesCipher(){
        // IV and secret are fixed slices of the shared key string
        key = keyHolder.brandName;
        // Both slices need the key string to be at least 37 characters long, or substring throws
        // in the constructor. Each slice is 16 characters, so with single-byte characters the IV
        // is 16 bytes and the key is 128 bits.
        iv = this.key.substring(5, 5 + 16);
        secret = this.key.substring(21, 21 + 16);

        ivSpec = new IvParameterSpec(iv.getBytes());
        keySpec = new SecretKeySpec(secret.getBytes(), "AES");
        try {
            // If the lookup fails, the error is only printed and cipher stays null, so a later
            // encrypt or decrypt fails and is rethrown by its own catch.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }


    public static String toHex(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuilder hex = new StringBuilder();
        // Each byte becomes exactly two lowercase hex digits: 0x0a takes the leading-zero branch
        // and gives "0a", while 0xff gives "ff".
        for (int i = 0, n = bytes.length; i < n; i++)
            if ((bytes[i] & 0xff)   < 16) {
                hex.append( "0" + Integer.toHexString(bytes[i] & 0xff) );
            } else {
                hex.append( Integer.toHexString(bytes[i] & 0xff) );
            }

        return hex.toString();
    }


    public static byte[] fromHex(String hex) {
        if (hex == null || hex.length() < 2)
            return null;
        // An odd-length input drops its last digit, so "abc" gives the single byte 0xab. A pair
        // that is not hex makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0, n = bytes.length; i < n; i++)
            bytes[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);

        return bytes;
    }


    // pads with spaces up to the next multiple of 16 bytes (always adds at least one)
    private static String padToBlockSize(String text) {
        // Example: a 5-byte text gets 16 - 5 = 11 spaces. A 16-byte text gets 16 spaces, a whole
        // extra block. NoPadding only accepts input whose length is a multiple of 16.
        int padding = (16 - text.getBytes().length % 16);
        for (int i = 0; i < padding; i++) {
            text += " ";
        }
        return text;
    }


    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] encrypted = null;
        try {
            // Each call re-initialises with the same key and IV, so every message starts a fresh
            // CBC chain.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = cipher.doFinal(padToBlockSize(text).getBytes());
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }

        return encrypted;
    }


    public byte[] decrypt(String ciphertext) throws Exception {
        if (ciphertext == null || ciphertext.length() == 0)
            throw new Exception("Empty string");

        byte decrypted[] = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // One-character input makes fromHex return null, and the resulting doFinal failure is
            // rethrown with the [decrypt] prefix. Trailing pad spaces are not removed here.
            decrypted = cipher.doFinal(fromHex(ciphertext));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }

        return  decrypted;
    }
}
