// Part of the stand-in server (stubs/server): the app's AES scheme (CBC, no padding, space-filled to 16 bytes,
// IV and key sliced from the brand string at 5..21 and 21..37), hex on the wire.
package stubserver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Aes {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    Aes(String brand) {
        iv = new IvParameterSpec(brand.substring(5, 21).getBytes());
        key = new SecretKeySpec(brand.substring(21, 37).getBytes(), "AES");
    }

    String encrypt(String text) throws Exception {
        StringBuilder padded = new StringBuilder(text);
        do {
            padded.append(' ');
        } while (padded.toString().getBytes("UTF-8").length % 16 != 0);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded.toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(bytes), "UTF-8").trim();
    }
}
