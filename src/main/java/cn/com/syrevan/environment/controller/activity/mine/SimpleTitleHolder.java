/*
 * Holds the title TextView for a simple title item, set by whoever inflates it.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.widget.TextView;

class SimpleTitleHolder {
    TextView title;
}
