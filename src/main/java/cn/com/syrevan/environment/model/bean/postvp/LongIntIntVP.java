/*
 * Post arguments carrying ObjId, TypeId and IsPraise on top of the deviceId and version inherited
 * from BasePostArgs.
 */
package cn.com.syrevan.environment.model.bean.postvp;

import com.b.a.f;

public class LongIntIntVP extends BasePostArgs {

    private long ObjId;
    private int TypeId;
    private int IsPraise;

    public LongIntIntVP() {
    }

    public long getObjId() {
        return ObjId;
    }

    public void setObjId(long objId) {
        ObjId = objId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(int isPraise) {
        IsPraise = isPraise;
    }

    /**
     * Being static, this hides rather than overrides BasePostArgs.toJson; which one runs depends
     * on the class named in the call, not on the object's runtime type.
     */
    public static String toJson(LongIntIntVP vo) {
        f gson = new f();
        return gson.b(vo);
    }

    @Override
    public String toString() {
        return "LongIntIntVP{" +
                "ObjId=" + ObjId +
                ", TypeId=" + TypeId +
                ", IsPraise='" + IsPraise + '\'' +
                '}';
    }
}
