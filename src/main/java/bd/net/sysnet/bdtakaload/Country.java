package bd.net.sysnet.bdtakaload;

class Country {
    private String flag;
    private String name;

    Country(String flag, String name) {
        this.flag = flag;
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }
}
