/*
 * Builds a sort key for each entry from one five-character block per character of its trimmed
 * text. It derives the index letter from the key's first character and sorts with '#' entries
 * last. sortSourceDatas runs convert and fillIndexTag itself, so it needs no prior call.
 * getSortedIndexDatas then reads the tags of the sorted list to collect the letters in display
 * order.
 */
package cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.helper;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Indexes entries by the pinyin initial of their text. Chinese characters of GB2312 level 1 are
 * stored in pinyin order, so a character's initial is found from the range its GB2312 code falls
 * in, and its code also orders it within that initial. Latin letters index under themselves;
 * anything else (digits, rarer characters) goes under "#", which sorts last.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    private static final Charset GBK = Charset.forName("GBK");
    /** First GB2312 code of each initial, in order; the table ends at 0xD7FA. */
    private static final int[] BOUNDARIES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * Twenty-three initials pair with the twenty-four BOUNDARIES, so BOUNDARIES[i + 1] in keyOf
     * always stays in range. Letters missing from this string never come out of Chinese text.
     */
    private static final char[] INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final String OTHER = "#";

    /** Sort key of one character: its initial (or '#') then a code that orders it after that. */
    static String keyOf(char c) {
        // ASCII is handled without encoding: 'a' gives "A0000", while '3' gives "#0033". The
        // "0000" suffix makes a Latin letter sort before every Chinese character of the same
        // initial, whose hex code starts with B, since '0' orders before 'B'.
        if (c < 0x80) {
            char upper = Character.toUpperCase(c);
            return upper >= 'A' && upper <= 'Z' ? upper + "0000" : OTHER + String.format(Locale.US, "%04X", (int) c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        // A code below 0xB0A1, or at or above 0xD7FA, matches no range, and an encoding that is
        // not two bytes is not looked up; both fall through to '#'. Example: code 0xB0C5 lies in
        // [0xB0C5, 0xB2C1), so i is 1 and the block is "BB0C5".
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            for (int i = 0; i < INITIALS.length; i++) {
                if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                    return INITIALS[i] + String.format(Locale.US, "%04X", code);
                }
            }
        }
        return OTHER + String.format(Locale.US, "%04X", (int) c);
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String target = bean.getTarget() == null ? "" : bean.getTarget().trim();
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < target.length(); i++) {
                key.append(keyOf(target.charAt(i)));
            }
            bean.setBaseIndexPinyin(key.toString());
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String pinyin = bean.getBaseIndexPinyin();
            String first = pinyin == null || pinyin.isEmpty() ? OTHER : pinyin.substring(0, 1);
            // A null or empty key, or one whose first block starts with '#', gets the '#' tag.
            bean.setBaseIndexTag(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : OTHER);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        convert(datas);
        fillIndexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean aOther = OTHER.equals(a.getBaseIndexTag());
                boolean bOther = OTHER.equals(b.getBaseIndexTag());
                // '#' orders before 'A' in compareTo, so without this check the '#' entries would
                // sort first.
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> mSourceDatas) {
        if (datas == null || mSourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String tag = bean.getBaseIndexTag();
            if (tag != null && !mSourceDatas.contains(tag)) {
                mSourceDatas.add(tag);
            }
        }
        return this;
    }
}
