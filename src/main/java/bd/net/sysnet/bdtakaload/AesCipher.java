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
        iv = this.key.substring(5, 5 + 16);
        secret = this.key.substring(21, 21 + 16);

        ivSpec = new IvParameterSpec(iv.getBytes());
        keySpec = new SecretKeySpec(secret.getBytes(), "AES");
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }


    public static String toHex(byte[] ba) {
        if (ba == null)
            return null;
        StringBuilder ret = new StringBuilder();
        for (int a = 0, b = ba.length; a < b; a++)
            if ((ba[a] & 0xff)   < 16) {
                ret.append( "0" + Integer.toHexString(ba[a] & 0xff) );
            } else {
                ret.append( Integer.toHexString(ba[a] & 0xff) );
            }

        return ret.toString();
    }


    public static byte[] fromHex(String str) {
        if (str == null || str.length() < 2)
            return null;
        byte[] ba = new byte[str.length() / 2];
        for (int a = 0, b = ba.length; a < b; a++)
            ba[a] = (byte)Integer.parseInt(str.substring(a * 2, a * 2 + 2), 16);

        return ba;
    }


    // pads with spaces up to the next multiple of 16 bytes (always adds at least one)
    private static String padToBlockSize(String str) {
        int i = (16 - str.getBytes().length % 16);
        for (int j = 0; j < i; j++) {
            str += " ";
        }
        return str;
    }


    public byte[] encrypt(String str) throws Exception {
        if (str == null || str.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] encrypted = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = cipher.doFinal(padToBlockSize(str).getBytes());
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
            decrypted = cipher.doFinal(fromHex(ciphertext));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }

        return  decrypted;
    }
}
