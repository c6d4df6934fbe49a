/*
 * Gives the Umeng Weibo share flow its callback activity in this package.
 */
package cn.com.syrevan.electricityheadline;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
