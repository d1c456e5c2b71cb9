package bd.net.sysnet.bdtakaload;

class NameHolder {
    private String title;

    NameHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
