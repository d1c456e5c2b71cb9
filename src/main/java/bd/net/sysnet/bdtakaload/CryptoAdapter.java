/*
 * Adds only a static encode() that hands the bytes to AesCipher.toHex.
 */
package bd.net.sysnet.bdtakaload;

/**
 * The app's AES cipher under the name the profile, PIN and rate screens use; encode() gives hex.
 */
class CryptoAdapter extends AesCipher {

    static String encode(byte[] data) {
        return AesCipher.toHex(data);
    }
}
