/*
 * Holds one string given at construction; no member changes it afterwards.
 */
package bd.net.sysnet.bdtakaload;

class ValueHolder {
    private String text;

    ValueHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
