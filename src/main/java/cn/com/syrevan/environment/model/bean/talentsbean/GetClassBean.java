/*
 * Holds one category with name, ClassID, hot flag and OrderbyID, the same fields as
 * ClassIfied.ResultDataBean but as a separate type.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

public class GetClassBean implements Serializable{

    private String ClassName;
    private String ClassID;
    private boolean IsHotClass;
    private int OrderbyID;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    /**
     * Named isIsHotClass, so bean-property tools report a property isHotClass; setIsHotClass
     * writes the same field.
     */
    public boolean isIsHotClass() {
        return IsHotClass;
    }

    public void setIsHotClass(boolean isHotClass) {
        IsHotClass = isHotClass;
    }

    public int getOrderbyID() {
        return OrderbyID;
    }

    public void setOrderbyID(int orderbyID) {
        OrderbyID = orderbyID;
    }
}
