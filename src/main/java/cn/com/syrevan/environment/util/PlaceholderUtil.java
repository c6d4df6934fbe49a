/*
 * Declares an empty utility class with no fields or methods.
 */
package cn.com.syrevan.environment.util;

public class PlaceholderUtil {
}
