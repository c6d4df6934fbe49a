// Stand-in for the Umeng push SDK (com.umeng.message.entity): a push message, of which only the
// extras the sender attached are kept.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * One push message. extra holds the key/value pairs the sender attached.
 */
public class UMessage {

    public Map<String, String> extra = new HashMap<>();
}
