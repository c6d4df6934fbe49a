/*
 * Holds one tag of a picker list: its label text, an optional id (null for labels made with the
 * two-argument constructor) and a check flag the list toggles through setCheck.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * A selectable tag: an industry of the job-intention picker (id and name) or an evaluation label
 * (text only). Passed between screens inside an ArrayList extra, hence Serializable.
 */
public class IndustryItemBean implements Serializable {

    private String text;
    private String id;
    /**
     * The only field that changes after construction; text and id are fixed by the constructors.
     */
    private boolean check;

    /** A label without an id. */
    public IndustryItemBean(String text, boolean check) {
        this(text, null, check);
    }

    public IndustryItemBean(String text, String id, boolean check) {
        this.text = text;
        this.id = id;
        this.check = check;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
