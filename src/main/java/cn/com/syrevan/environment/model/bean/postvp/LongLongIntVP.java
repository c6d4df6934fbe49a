/*
 * Post arguments made of two longs and an int with neutral names, plus the inherited deviceId and
 * version. It has no toJson of its own, but BasePostArgs.toJson accepts it as a subclass.
 */
package cn.com.syrevan.environment.model.bean.postvp;

public class LongLongIntVP extends BasePostArgs {


    private long longP1;
    private long longP2;
    private int intP1;

    public LongLongIntVP(long longP1, long longP2, int intP1) {
        this.longP1 = longP1;
        this.longP2 = longP2;
        this.intP1 = intP1;
    }

    public LongLongIntVP() {
    }

    /**
     * Sets only longP1 from the given id; longP2 and intP1 stay at their default 0.
     */
    public LongLongIntVP(long commentId) {
        this.longP1 = commentId;
    }

    public long getLongP1() {
        return longP1;
    }

    public void setLongP1(long longP1) {
        this.longP1 = longP1;
    }

    public long getLongP2() {
        return longP2;
    }

    public void setLongP2(long longP2) {
        this.longP2 = longP2;
    }

    public int getIntP1() {
        return intP1;
    }

    public void setIntP1(int intP1) {
        this.intP1 = intP1;
    }

    @Override
    public String toString() {
        return "LongLongIntVP{" +
                "longP1=" + longP1 +
                ", longP2=" + longP2 +
                ", intP1=" + intP1 +
                '}';
    }
}
