package bd.net.sysnet.bdtakaload;

class TokenHolder {
    private String title;

    TokenHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
