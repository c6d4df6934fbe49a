/*
 * One static list shared by the whole app; it is null until something assigns it.
 */
package cn.com.syrevan.electricityheadline.config;

import java.util.ArrayList;

/**
 * The red-dot modes last broadcast by RedDotService ("SP_EMPTY" when there is nothing new).
 */
public class NoticeFlags {
    public static ArrayList<String> redDotModes;
}
