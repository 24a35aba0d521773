package com.zenralio.e_lap.clap.aview.Contacts;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * A contact sorted by the pinyin initials of its name, as the letter side bar and the sort
 * adapters show it. Names whose first character has no letter sort last under "#".
 */
public abstract class SortModel implements Serializable, Comparable<SortModel> {

    /** GB2312 codes where the pinyin initials of the first-level Chinese characters start. */
    private static final int[] GB_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** Set by the lists that let the user pick contacts. */
    public boolean checked;
    private String pinyin;
    private String firstLetter = "#";

    /** The name the entry is sorted and grouped by. */
    protected abstract String getSortName();

    /** Works out the initials of the name, e.g. "张三" gives "ZS", and the first letter. */
    public void setPinyin() {
        String name = getSortName();
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                sb.append(initial(name.charAt(i)));
            }
        }
        pinyin = sb.toString().toUpperCase();
        firstLetter = pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z'
                ? pinyin.substring(0, 1) : "#";
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return c;
        }
        try {
            byte[] gb = String.valueOf(c).getBytes("GB2312");
            if (gb.length == 2) {
                int code = ((gb[0] & 0xff) << 8) | (gb[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_START[i] && code < GB_START[i + 1]) {
                        return GB_LETTERS.charAt(i);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public int compareTo(SortModel another) {
        // "#" entries go after every letter.
        if ("#".equals(firstLetter) != "#".equals(another.firstLetter)) {
            return "#".equals(firstLetter) ? 1 : -1;
        }
        String a = TextUtils.isEmpty(pinyin) ? "" : pinyin;
        String b = TextUtils.isEmpty(another.pinyin) ? "" : another.pinyin;
        return a.compareToIgnoreCase(b);
    }
}
