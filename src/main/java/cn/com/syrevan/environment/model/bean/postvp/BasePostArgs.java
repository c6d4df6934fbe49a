/*
 * Base for post-argument objects: every instance reads UserPrefs.getOpenidUuid() into deviceId
 * when it is constructed and sets version to 200, which subclasses inherit.
 */
package cn.com.syrevan.environment.model.bean.postvp;

import cn.com.syrevan.environment.storage.UserPrefs;
import com.b.a.f;

public class BasePostArgs {


    protected String deviceId = UserPrefs.getOpenidUuid();//设备号
    protected int version = 200;
    public static String toJson(BasePostArgs vp){
        f gson = new f();
        return gson.b(vp);
    }

    public String getDeviceId() {
        return deviceId;
    }


    public int getVersion() {
        return version;
    }
}
