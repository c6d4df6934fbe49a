/*
 * Public class with no members of its own.
 */
package cn.com.syrevan.environment.util.image;

public class EmptyStub {
}
