package bd.net.sysnet.bdtakaload;

class OperatorItem {
    private String id;
    private String name;

    OperatorItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
