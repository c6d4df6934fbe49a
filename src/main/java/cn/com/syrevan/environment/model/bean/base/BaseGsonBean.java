/*
 * Declares an empty generic class with a type parameter T and no members.
 */
package cn.com.syrevan.environment.model.bean.base;

public class BaseGsonBean<T> {
}
