/*
 * Empty class whose toString just defers to Object's default, giving the class name and hash code.
 */
package cn.com.syrevan.environment.model.bean.item;

public class NullDataItem {
    @Override
    public String toString() {
        return super.toString();
    }
}
