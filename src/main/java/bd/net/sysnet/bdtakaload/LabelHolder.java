/*
 * Holds one label string, set in the constructor and only read afterwards.
 */
package bd.net.sysnet.bdtakaload;

class LabelHolder {
    private String label;

    LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
