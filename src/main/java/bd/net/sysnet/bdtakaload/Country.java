/*
 * Immutable pair of a country's id and display name, set once in the constructor.
 */
package bd.net.sysnet.bdtakaload;

class Country {
    private String id;
    private String name;

    Country(String id, String name) {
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
