/*
 * Holds a string id and name, with setters that return this so calls chain.
 */
package cn.com.syrevan.electricityheadline.bean;

public class UriBean {

    private String id;
    private String name;

    @Override
    public String toString() {
        // Puts quotes around name but not around id.
        return "UriBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public UriBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public UriBean setName(String name) {
        this.name = name;
        return this;
    }
}
