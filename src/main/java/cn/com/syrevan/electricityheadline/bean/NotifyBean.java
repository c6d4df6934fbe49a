/*
 * A count paired with a type; its setters return this so calls chain, as in new
 * NotifyBean().setCount(3).setType(1).
 */
package cn.com.syrevan.electricityheadline.bean;

public class NotifyBean {
    private int count;
    private int type;

    public int getCount() {
        return count;
    }

    public NotifyBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getType() {
        return type;
    }

    public NotifyBean setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Prints both ints, for logging.
        return "NotifyBean{" +
                "count=" + count +
                ", type=" + type +
                '}';
    }
}
