/*
 * Empty class with no fields or methods.
 */
package cn.com.syrevan.environment.view.custom;

public class PlaceholderStub {	}
