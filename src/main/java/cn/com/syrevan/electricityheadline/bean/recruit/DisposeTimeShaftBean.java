/*
 * Holds one step of a processing timeline: an integer state code, its date as text and a
 * description, with plain accessors and no validation.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class DisposeTimeShaftBean implements Serializable{

    /**
     * Defaults to 0; this class gives its values no meaning or range.
     */
    private int DisposeState;
    private String DisposeDate;
    private String TextDescribe;

    public int getDisposeState() {
        return DisposeState;
    }

    public void setDisposeState(int DisposeState) {
        this.DisposeState = DisposeState;
    }

    public String getDisposeDate() {
        return DisposeDate;
    }

    public void setDisposeDate(String DisposeDate) {
        this.DisposeDate = DisposeDate;
    }

    public String getTextDescribe() {
        return TextDescribe;
    }

    public void setTextDescribe(String TextDescribe) {
        this.TextDescribe = TextDescribe;
    }
}
