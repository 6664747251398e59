/*
 * Checks whether a string is a well-formed 15- or 18-character identity number by testing its
 * length, its characters, a known two-digit region prefix, a plausible birth date and, for 18
 * characters, a weighted check character. The static tables are filled once at class load and are
 * only read afterwards.
 */
package com.elrovio.app.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class IdCardUtils {

        // 省、直辖市代码表
        private static final Map<Integer, String> provinceNames = new HashMap<Integer, String>(); // 省级名称映射表
        static {
            provinceNames.put(11, "北京");
            provinceNames.put(12, "天津");
            provinceNames.put(13, "河北");
            provinceNames.put(14, "山西");
            provinceNames.put(15, "内蒙古");
            provinceNames.put(21, "辽宁");
            provinceNames.put(22, "吉林");
            provinceNames.put(23, "黑龙江");
            provinceNames.put(31, "上海");
            provinceNames.put(32, "江苏");
            provinceNames.put(33, "浙江");
            provinceNames.put(34, "安徽");
            provinceNames.put(35, "福建");
            provinceNames.put(36, "江西");
            provinceNames.put(37, "山东");
            provinceNames.put(41, "河南");
            provinceNames.put(42, "湖北");
            provinceNames.put(43, "湖南");
            provinceNames.put(44, "广东");
            provinceNames.put(45, "广西");
            provinceNames.put(46, "海南");
            provinceNames.put(50, "重庆");
            provinceNames.put(51, "四川");
            provinceNames.put(52, "贵州");
            provinceNames.put(53, "云南");
            provinceNames.put(54, "西藏");
            provinceNames.put(61, "陕西");
            provinceNames.put(62, "甘肃");
            provinceNames.put(63, "青海");
            provinceNames.put(64, "新疆");
            provinceNames.put(71, "台湾");
            provinceNames.put(81, "香港");
            provinceNames.put(82, "澳门");
            provinceNames.put(91, "外国");
        }

        // 身份证校验代码
        private static final int[] checkCodes = {0x31, 0x30, 0x58, 0x39, 0x38, 0x37, 0x36, 0x35, 0x34, 0x33,
            0x32};
        // 身份证校验加权因子
        private static final int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 验证身份证号是否符合规则
     *
     * @param text 身份证号
     * @return true-符合规则
     */
    public static boolean isValidIdCard(String text) {
        if (text == null || (text.length() != 15 && text.length() != 18)) {
            return false;
        }
        // Upper-casing lets a trailing lowercase x match 'X'.
        char[] pszSrc = text.toUpperCase().toCharArray();
        int iS = 0;
        // A single pass rejects any non-digit, except an X in the last position, which ends the
        // loop. Every digit except the last is multiplied by weights[i] and added to iS. For 18
        // characters this covers positions 0 to 16, matching the 17 weights.
        for (int i = 0; i < pszSrc.length; i++) {
            if (pszSrc.length - 1 == i && pszSrc[i] == 'X') {
                break;// 最后一个字符可以是X或x
            }
            // 非法字符
            if (pszSrc[i] < '0' || pszSrc[i] > '9') {
                return false;
            } else {
                if (i < pszSrc.length - 1) {
                    iS += (pszSrc[i] - '0') * weights[i];
                }
            }
        }

        // 省、市代码
        String provinceKey = text.substring(0, 2);
        // Parsing cannot throw here because the loop has already confirmed that the first two
        // characters are digits.
        if (!provinceNames.containsKey(Integer.valueOf(provinceKey))) {
            return false;
        }

        // 出生年份不能早于1900年，也不能晚于当前年份
        int year =
                Integer.parseInt(text.length() == 15 ? "19" + text.substring(6, 8) : text.substring(6, 10));
        // A 15-character number holds only a two-digit year, so "19" is prefixed. For example,
        // "110105491231002" gives year 1949, month 12 and day 31.
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;
        }
        int month =
                Integer.parseInt(text.length() == 15 ? text.substring(8, 10) : text.substring(10, 12));
        if (month <= 0 || month > 12) {
            return false;
        }
        int day =
                Integer.parseInt(text.length() == 15 ? text.substring(10, 12) : text.substring(12, 14));
        // The day range is 1 to 31 for every month.
        if (day <= 0 || day > 31) {
            return false;
        }

        // 校验位
        if (text.length() == 15) {
            // A 15-character number has no check character, so it passes once the date checks do.
            return true;
        }
        // The weighted sum modulo 11 picks the checkCodes entry that the final character must
        // equal. For example, a sum of 200 selects index 2.
        return pszSrc[pszSrc.length - 1] == checkCodes[iS % 11];
    }
}
