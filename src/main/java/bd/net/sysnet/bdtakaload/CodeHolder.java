/*
 * Holds one grid cell title, which GridMenuAdapter shows as text and draws the first character of.
 */
package bd.net.sysnet.bdtakaload;

class CodeHolder {
    private String title;

    CodeHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
