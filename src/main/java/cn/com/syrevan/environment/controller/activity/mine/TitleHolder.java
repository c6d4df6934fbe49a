/*
 * Holds the single title TextView of a header item's layout.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.widget.TextView;

/**
 * 用于显示一个头部信息的item布局,holder
 */
class TitleHolder {
    TextView title;
}
