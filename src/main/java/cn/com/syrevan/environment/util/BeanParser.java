/*
 * Each method builds a parameterized type of BaseListBean or BaseBean over the given beanClass
 * with ParameterizedTypes, passes it with the string to a new com.b.a.f, and casts the value its a
 * method returns.
 */
package cn.com.syrevan.environment.util;

import cn.com.syrevan.environment.model.talentsbean.BaseBean;
import cn.com.syrevan.environment.model.talentsbean.BaseListBean;

public class BeanParser {
    public static BaseListBean parseBaseListBean(String string, Class beanClass) {
        return (BaseListBean) new com.b.a.f().a(string, ParameterizedTypes.newParameterizedType(BaseListBean.class, beanClass));
    }

    public static BaseBean parseBaseBean(String string, Class beanClass) {
        return (BaseBean) new com.b.a.f().a(string, ParameterizedTypes.newParameterizedType(BaseBean.class, beanClass));
    }


}
