/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package cn.com.syrevan.environment.view.touch;

public interface TouchMarker {
}
