/*
 * Holds an int image id and a title, set once in the constructor and read back through getters.
 */
package bd.net.sysnet.bdtakaload;

class MenuItem2 {
    private int imageId;
    private String title;

    MenuItem2(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
