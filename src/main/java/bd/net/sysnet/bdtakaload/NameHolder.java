/*
 * Adds nothing to CodeHolder; the title goes straight to its constructor.
 */
package bd.net.sysnet.bdtakaload;

class NameHolder extends CodeHolder {
    NameHolder(String title) {
        super(title);
    }
}
