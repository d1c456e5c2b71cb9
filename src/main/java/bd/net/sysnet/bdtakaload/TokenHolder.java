/*
 * A CodeHolder subtype that only passes its title to the parent constructor.
 */
package bd.net.sysnet.bdtakaload;

class TokenHolder extends CodeHolder {
    TokenHolder(String title) {
        super(title);
    }
}
