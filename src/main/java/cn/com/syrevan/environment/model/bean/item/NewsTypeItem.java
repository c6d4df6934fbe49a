package cn.com.syrevan.environment.model.bean.item;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape. Adding
 * or removing members changes it, and earlier serialized instances then fail to read back. The two
 * display flags are not transient, so they are serialized along with the data.
 */
public class NewsTypeItem implements Serializable{
    private int id;
    private String title;
    private int isTop;
    private int orderid;
    private boolean isShowDelIcon = false; //是否显示删除按钮
    private boolean isTxtBlue = false;     //文字是否变成蓝色


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public boolean isShowDelIcon() {
        return isShowDelIcon;
    }

    public void setShowDelIcon(boolean showDelIcon) {
        isShowDelIcon = showDelIcon;
    }

    public boolean isTxtBlue() {
        return isTxtBlue;
    }

    public void setTxtBlue(boolean txtBlue) {
        isTxtBlue = txtBlue;
    }

    @Override
    public String toString() {
        return "NewsTypeItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isTop=" + isTop +
                ", orderid=" + orderid +
                ", isShowDelIcon=" + isShowDelIcon +
                ", isTxtBlue=" + isTxtBlue +
                '}';
    }
}
