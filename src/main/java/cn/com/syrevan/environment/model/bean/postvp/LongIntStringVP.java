/*
 * Post arguments carrying ObjectId, TypeId and a text Body, plus the deviceId and version
 * inherited from BasePostArgs.
 */
package cn.com.syrevan.environment.model.bean.postvp;

import com.b.a.f;

/**
 * body POST对象
 */
public class LongIntStringVP  extends BasePostArgs {

    private long ObjectId;
    private int TypeId;
    private String Body;

    public LongIntStringVP() {
    }

    public long getObjectId() {
        return ObjectId;
    }

    public void setObjectId(long objectId) {
        ObjectId = objectId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    /**
     * Static, so it hides BasePostArgs.toJson instead of overriding it; the class named in the
     * call picks the method.
     */
    public static String toJson(LongIntStringVP vo) {
        f gson = new f();
        return gson.b(vo);
    }

    @Override
    public String toString() {
        // An unset Body prints as null inside the quotes, since string concatenation turns a null
        // reference into the text null.
        return "LongIntStringVP{" +
                "ObjectId=" + ObjectId +
                ", TypeId=" + TypeId +
                ", Body='" + Body + '\'' +
                '}';
    }
}
