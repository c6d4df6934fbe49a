/*
 * Turns any BasePostVP into a string by passing it to b on a new f.
 */
package cn.com.syrevan.environment.model.bean.base;

import com.b.a.f;

public class BasePostVP {

    public static String toJson(BasePostVP value){
        return new f().b(value);
    }
}
