/*
 * Holds a Status and a payload of type T and converts itself to and from a string through chained
 * calls on a new g instance with a hand-built ParameterizedType, like the other result wrappers.
 * Its annotation keys are lowercase status and data, where the other wrappers use capitalized
 * keys.
 */
package cn.com.syrevan.environment.model.bean.base;

import com.b.a.a.c_2;
import com.b.a.g;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonBooleanResult<T> {
    @c_2(a = "status")
    private Status status;

    @c_2(a = "data")
    private T mData;


    public static GsonBooleanResult fromJson(String json, Class... classes){
        return new g()
                .g()
                .j()
                .a(json, type(GsonBooleanResult.class, classes));
    }

    public String toJson(Class<T> clazz) {
        return new g()
                .g()
                .j()
                .b(this, type(GsonBooleanResult.class, clazz));
    }

    static ParameterizedType type(final Class raw, final Type... args){
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
