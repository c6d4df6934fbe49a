/*
 * One row of the filter grid. id and name come from the option tables, and tempChecked is pure
 * client state.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * One option of the search job filter (education or work years): label and code, from the
 * AppConfig option tables. tempChecked is the pending check the filter grid shows before it is
 * applied.
 */
public class FilterJobBean {

    private int id;
    private String name;
    /**
     * Not part of the option data; it starts false and only the grid sets it.
     */
    private boolean tempChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTempChecked() {
        return tempChecked;
    }

    public void setTempChecked(boolean tempChecked) {
        this.tempChecked = tempChecked;
    }
}
