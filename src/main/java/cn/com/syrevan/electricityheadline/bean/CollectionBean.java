/*
 * Empty Serializable type with no fields or methods of its own.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.io.Serializable;

public class CollectionBean implements Serializable {
}
