package com.elvitro.compass.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

public class DataUtils {

    /**
     * 字符串解码
     */
    public static String decodeString(String pwd) {
        // If UTF-8 were unsupported the result would stay an empty string; malformed % sequences
        // make URLDecoder throw IllegalArgumentException.
        String decode = "";
        try {
            decode = URLDecoder.decode(pwd, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * 字符串编码
     */
    public static String encodeString(String pwd) {
        String encode = "";
        try {
            // Charset names are case-insensitive, so "Utf-8" means UTF-8; spaces become "+".
            encode = URLEncoder.encode(pwd, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 验证List是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        // A null list counts as empty, the same as size 0.
        return (list == null || list.size() == 0) ? true : false;
    }

    /**
     * 验证Map是否为空
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return (map == null || map.size() == 0) ? true : false;
    }

    /**
     * 传入的String（特殊情况是float类型的String）格式化为整数。
     */
    public static String formatIntegerNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        // "###" keeps no fraction and rounds half-even: "2.5" gives "2" and "3.5" gives "4". Going
        // through float loses precision, so "123456789" gives "123456792". Non-numeric text throws
        // NumberFormatException.
        DecimalFormat myformat = new DecimalFormat("###");
        float value = Float.valueOf(number);
        return myformat.format(value);
    }

    /**
     * 传入的String格式化为两位小数。
     */
    public static String formatTwoNumber(String number) {
        // Only the exact text "0.0" takes this shortcut; "0" is formatted to "0.00".
        if (number == null || number.equals("0.0")) {
            return "0.0";
        }
        // The "0" before the point keeps a zero integer part, e.g. 0.5 gives "0.50" and -0.5 gives
        // "-0.50".
        DecimalFormat myformat = new DecimalFormat("0.00");
        // Rounding is half-even, so 0.125 gives "0.12"; the decimal separator follows the default
        // locale.
        String result = myformat.format(Double.valueOf(number));
        String datas = result.substring(0, 1);
        if (datas.equals(".")) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 传入的String格式化为一位小数。
     */
    public static String formatOneNumber(String number) {
        if (number == null || number.equals("0.0")) {
            return "0.0";
        }
        // Same scheme with one digit: 0.25 gives "0.2" and 0.75 gives "0.8".
        DecimalFormat myformat = new DecimalFormat("0.0");
        String result = myformat.format(Double.valueOf(number));
        String datas = result.substring(0, 1);
        if (datas.equals(".")) {
            result = "0" + result;
        }
        return result;
    }


    /**
     * 将字符串转成unicode
     *
     * @param str 待转字符串
     * @return unicode字符串
     */
    public static String stringToUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        char c;
        int i;
        for (i = 0; i < str.length(); i++) {
            c = str.charAt(i);
            if (c > 255) {
                sb.append("\\u");
                sb.append(String.format("%04x", (int) c));
            } else {
                sb.append("\\u00");
                sb.append(String.format("%02x", (int) c));
            }
        }
        return sb.toString();
    }

    public static String transMapToString(Map map) {
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        // Writes key'value pairs joined by "^" in the map's iteration order: {a=1, b=null} gives
        // "a'1^b'". Keys or values containing ' or ^ cannot be read back.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (java.util.Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("'").append(null == entry.getValue() ? "" :
                    entry.getValue().toString()).append(iterator.hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    public static Map transStringToMap(String mapString) {
        Map map = new HashMap();
        java.util.StringTokenizer items;
        // The put in the loop update runs after each body, so every "^" segment is split on "'".
        // The first token is the key and the second is the value, or null if there is none, so
        // "b'" gives b=null. Empty segments are skipped, and values come back as Strings.
        for (StringTokenizer entrys = new StringTokenizer(mapString, "^"); entrys.hasMoreTokens(); map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null)) {
            items = new StringTokenizer(entrys.nextToken(), "'");
        }
        return map;
    }

    /**
     * 根据给定的概率返回是否可执行
     *
     * @param probability 给定的概率
     * @return 是否可执行
     */
    public static boolean isProbabilityClick(int probability) {
        Random random = new Random();
        // nextInt(100) gives 0..99, so 30 returns true for 30 of the 100 outcomes. Values 0 or
        // below are always false, and 100 or above always true.
        double num = random.nextInt(100);
        return num < probability;
    }

    public static String additionfloat(int numerator, int denominator, String format) {
        //设置保留位数
        DecimalFormat df = new DecimalFormat(format);
        // Raises the pattern's maximum fraction digits to 4, so (1, 3, "0.00") gives "0.3333".
        // Float division does not throw; a zero denominator gives infinity or NaN.
        df.setMaximumFractionDigits(4);
        float baifen = (float) numerator / denominator;
        return df.format(baifen);
    }
}
