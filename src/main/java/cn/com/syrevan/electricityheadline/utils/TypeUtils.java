package cn.com.syrevan.electricityheadline.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds generic types for Gson, e.g. CommonBean&lt;Pager&lt;ItemsBean&gt;&gt; is
 * newParameterizedType(CommonBean.class, newParameterizedType(Pager.class, ItemsBean.class)).
 */
public class TypeUtils {
    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
