/*
 * Holds one hot keyword with its ID, text and OrderByID sort key through plain accessors; the
 * class applies no ordering by OrderByID itself.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

public class HotKeyWordBean implements Serializable {

    private int ID;
    private String KeyWord;
    private int OrderByID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public int getOrderByID() {
        return OrderByID;
    }

    public void setOrderByID(int orderByID) {
        OrderByID = orderByID;
    }
}
