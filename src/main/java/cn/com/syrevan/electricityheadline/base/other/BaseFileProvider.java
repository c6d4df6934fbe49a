/*
 * Subclass of the support FileProvider that adds no behavior of its own.
 */
package cn.com.syrevan.electricityheadline.base.other;

import android.support.v4.content.FileProvider;

public class BaseFileProvider extends FileProvider {
}
