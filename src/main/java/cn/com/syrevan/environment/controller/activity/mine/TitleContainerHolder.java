/*
 * Holds the title TextView and the LinearLayout body of a header item that wraps child views.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用于包装头部信息的item
 */
class TitleContainerHolder {
    TextView title;
    LinearLayout container;
}
