/*
 * Stateless static helpers for strings: blank and whitespace checks, splitting and joining, URL
 * prefix trimming and parameter replacement, JSON re-indentation, count and speed formatting,
 * truncation by display width, and pattern checks for scores, times, video paths and remote
 * images. isBlank is the shared null-or-empty test behind several of them. appendIndent serves
 * only formatJson. The two-argument join delegates to the three-argument form with no
 * StringGetter.
 */
package com.ralrobex.toolset.string;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;

import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.NumberUtil;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符帮助类
 */

public class StrUtils {

    /**
     * Adds four spaces per level; zero or a negative level adds nothing.
     */
    private static void appendIndent(StringBuilder sb, int indent) {
        if (indent <= 0)
            return;
        for (int i = 0; i < indent; i++)
            sb.append("    ");
    }

    /**
     * 字符集里包含str
     *
     * @param strings 字符集
     * @param target                              要判断的字符串
     * @return                                    字符集里包含str
     */
    public static boolean containsString(Iterable<String> strings, String target) {
        // A null target returns false before the loop runs, so null elements never match.
        if (target == null || strings == null) {
            return false;
        }
        for (String s : strings) {
            if (TextUtils.equals(s, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将按mark分割的字符串 转化为List
     *
     * @param str 字符串
     * @param mark 标记
     * @return 返回字符串数组
     */
    public static List<String> convertStringToListByChar(String str, String mark) {
        List<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        // contains tests mark literally, but split treats it as a regular expression and drops
        // trailing empty pieces, so "a,b,," with "," gives [a, b].
        if (str.contains(mark)) {
            String[] arr = str.split(mark);
            List<String> arrList = Arrays.asList(arr);
            if (!CommonUtil.isEmpty(arrList)) {
                list.addAll(arrList);
            }
        } else {
            list.add(str);
        }
        return list;
    }

    /**
     * 裁切Url
     *
     * @param httpParams 类型{@link String} ,http 参数
     * @param url          类型 {@link String} 带裁切的字符串
     * @return 类型{@link String}裁切后的字符串
     */
    public static String cropUrl(String httpParams, String url) {
        String str1 = url.substring(httpParams.length(), url.length());
        String str2 = str1.substring(str1.indexOf("/") + 1, str1.length());
        return str2;
    }

    /**
     * 處理url
     *
     * @param url 類型 {@link String}, Url
     * @return 類型 {@link String}, url
     */
    public static String dealUrl(String url) {
        // url must not be null; strings without an http or https prefix are returned unchanged.
        if (url.startsWith("https://")) {
            return cropUrl("https://", url);
        } else if (url.startsWith("http://")) {
            return cropUrl("http://", url);
        } else {
            return url;
        }
    }

    /**
     * json串良好的排版
     *
     * @param jsonStr 類型 {@link String}, String
     * @return {@link String}, 格式化後的字符串
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr) {
            return null;
        }
        char last = '\0';
        char current = '\0';
        int indent = 0;
        StringBuilder sb = new StringBuilder();
        // Toggled by each '"' not preceded by a backslash, so braces, brackets and commas inside
        // string values are copied without line breaks.
        boolean isInQuotationMarks = false;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '"':
                    if (last != '\\') {
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(current);
                    break;
                // Opening brackets start a new line one level deeper. {"a":1,"b":[2]} becomes {,
                // then "a":1, and "b":[ at four spaces, 2 at eight spaces, then ] at four and } at
                // none, each on its own line.
                case '{':
                case '[':
                    sb.append(current);
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent++;
                        appendIndent(sb, indent);
                    }
                    break;
                // The line break and dedent come before the closing char so it lines up with the
                // line that opened it.
                case '}':
                case ']':
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent--;
                        appendIndent(sb, indent);
                    }
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;

                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 获得评论数格式化
     *
     * @param countText 評論數
     * @return {@link String}, 格式化后的字符串
     */
    public static String getCountText(String countText) {
        try {
            // Empty input and the literal text "null" both show as zero.
            if (TextUtils.isEmpty(countText) || "null".equals(countText)) {
                return "0";
            }
            int count = Integer.parseInt(countText);
            if (count > 10000) {
                // Integer division keeps one truncated decimal: 123456 gives 12 and 3456/1000 = 3,
                // so "12.3w". Exactly 10000 is not above the limit and stays "10000".
                countText = (count / 10000) + "." + count % 10000 / 1000 + "w";
            }

        } catch (Exception e) {
            // A non-numeric string is caught here and returned unchanged.
            e.printStackTrace();
        }
        return countText;
    }

    /**
     * 格式化單位
     *
     * @param size 類型 {@link Long}, 大小
     * @return {@link String}, 格式化后的字符串
     */
    public static String getFormatSize(long size) {
        double bomb = 1024;
        double kiloByte = NumberUtil.divNum((double) size, bomb);
        // Below 1 the raw size is shown, rounded half-up to a whole number with a KB/s suffix.
        // Otherwise the value from NumberUtil.divNum is rounded to one decimal with M/s.
        if (kiloByte < 1) {
            // Building the BigDecimal from Double.toString rounds the printed decimal form rather
            // than the binary double.
            BigDecimal decimal = new BigDecimal(Double.toString((double) size));
            decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            return decimal.toPlainString() + "KB/s";
        }
        BigDecimal decimal = new BigDecimal(Double.toString(kiloByte));

        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return decimal.toPlainString() + "M/s";
    }

    /**
     * 获得指定字符串
     *
     * @param string 字符串
     * @return  字符串
     */
    public static String getStringValue(String string) {
        // Only null and "" become ""; whitespace-only strings are returned as they are.
        if (isBlank(string)) {
            return "";
        }
        return string;
    }

    public static final Uri getUriToResource(@NonNull Context context, @AnyRes int redId) throws
            Resources.NotFoundException {
        Resources resource = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resource.getResourcePackageName(redId) + '/' + resource.getResourceTypeName(redId) + '/' + resource.getResourceEntryName(redId));
    }

    /**
     * 处理字符，如果超过长度加...
     * @param str 字符串
     * @param maxLen 最大长度
     */
    public static String handleText(String str, int maxLen) {
        if (TextUtils.isEmpty(str)) return str;
        int len = 0;
        int clipIndex = 0;
        for (int i = 0; i < str.length(); i++) {
            char temp = str.charAt(i);
            // Chars below 0x80 weigh 1 and others weigh 2.
            if (temp < 0x80) len++; //英文或数字占一个位置
            else len += 2;         //中文占两个位置

            // Records the last index where the width reaches maxLen exactly, or where a wide char
            // overshoots it by one. The substring below stops before that char: "abcdef" with
            // maxLen 4 sets clipIndex 3 and gives "abc...", and "ab中文" with maxLen 3 gives
            // "ab...".
            if (maxLen == len
                    || (temp >= 0x80 && maxLen + 1 == len)) {
                clipIndex = i;
            }
        }
        // When no index matched, for example with maxLen 0, clipIndex stays 0 and the result is
        // just "...".
        if (len <= maxLen) return str;
        else return str.substring(0, clipIndex) + "...";
    }

    /**
     * 转换HashMap
     *
     * @param jsonStr 字符串
     * @return HashMap
     */
    public static HashMap<String, Object> handlerGetParameter(String jsonStr) {

        HashMap<String, Object> hashMap = null;
        try {
            // The map is created before parsing, so a parse failure returns an empty or partly
            // filled map rather than null. Keys are cast to String.
            hashMap = new HashMap<String, Object>();
            Iterator jsonIterator = JsonUtils.convertJsonToJsonObject(jsonStr).entrySet().iterator();
            while (jsonIterator.hasNext()) {
                Map.Entry jsonEntry = (Map.Entry) jsonIterator.next();
                hashMap.put((String) jsonEntry.getKey(), jsonEntry.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return boolean true 为空   false 不为空
     */
    public static boolean isBlank(String str) {
        // Whitespace counts as not blank here; isSpace treats it as blank.
        return str == null || "".equals(str);
    }

    /**
     * 判断图片网络图片还是本地图片
     *
     * @param img_url 网络图片
     * @return boolean true 网络图片   false 本地图片
     */
    public static boolean isRemoteImage(String img_url) {
        if (isBlank(img_url)) {
            return false;
        }
        img_url = img_url.toLowerCase();
        // Lower-casing first makes HTTP and https match too; any string starting with "http"
        // counts as remote.
        if (img_url.startsWith("http")) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否为分数
     *
     * @param score
     */
    public static boolean isScore(String score) {
        // Needs digits, a dot and digits: "3.5" matches, "3" and ".5" do not. score must not be
        // null.
        return Pattern.matches("\\d{1,}\\.\\d{1,}", score);
    }

    /**
     * 判断字符串是否为纯空格
     *
     * @param str 字符串
     * @return 是否为空：true/false
     */
    public static boolean isSpace(String str) {
        // null and "" are both reported as all-space, because the loop never runs for an empty
        // string.
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>是否是时间制式，00:00:00</p>
     *
     * @param time {@link Boolean}
     */
    public static boolean isTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // Accepts HH:mm or HH:mm:ss with two-digit hours from 00 to 23: "23:59" and "07:00:00"
        // match, "24:00" and "7:00" do not.
        return Pattern.matches("^(?:[01]\\d|2[0-3])(?::[0-5]\\d){1,2}$", time);
    }

    /**
     * 是否是视频文件
     *
     * @param imagePath 文件路径
     * @return 是否是视频文件
     */
    public static boolean isVideoPath(String imagePath) {
        if (isBlank(imagePath)) {
            return false;
        }
        imagePath = imagePath.toLowerCase();
        // Matching is by suffix only, with no dot required, so any lower-cased path ending in one
        // of these letter runs counts.
        boolean isVideo = imagePath.endsWith("mpeg")
                          || imagePath.endsWith("mpg")
                          || imagePath.endsWith("mp4")
                          || imagePath.endsWith("m4v")
                          || imagePath.endsWith("mov")
                          || imagePath.endsWith("3gp")
                          || imagePath.endsWith("3gpp")
                          || imagePath.endsWith("3g2")
                          || imagePath.endsWith("3gpp2")
                          || imagePath.endsWith("mkv")
                          || imagePath.endsWith("webm")
                          || imagePath.endsWith("ts")
                          || imagePath.endsWith("avi");

        return isVideo;
    }

    public static String join(Iterable tokens, String separator) {
        return join(tokens, separator, null);
    }

    /**
     * 连接
     *
     * @param tokens    token 可迭代的对象
     * @param separator 分隔符
     * @param <T>       类型
     * @return 连接后的字符串
     */
    public static <T> String join(Iterable<T> tokens, String separator, StringGetter<T> stringStringGetter) {
        // A null iterable gives null, while an empty one gives "".
        if (tokens == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        boolean firstTime = true;
        for (T token : tokens) {
            if (!firstTime) {
                // The separator is written before the element is checked, so a skipped element
                // leaves its separator for the next one: [a, "", b] with "," gives "a,b".
                buf.append(separator);
            }
            if (stringStringGetter == null) {
                if (token == null || (token instanceof String && TextUtils.isEmpty((String) token))) {
                    // 跳过空元素后，下一个元素前不再追加分隔符
                    firstTime = true;
                    continue;
                }
                buf.append(token);
            } else {
                // The getter controls both the text and skipping: a null or empty result drops the
                // element.
                String str = stringStringGetter.getJoinString(token);
                if (TextUtils.isEmpty(str)) {
                    firstTime = true;
                    continue;
                }
                buf.append(str);
            }
            firstTime = false;
        }
        return buf.toString();
    }

    /**
     * 正则替换url中的参数信息
     *
     * @param url
     * @param param
     * @param value
     * @return
     */
    public static String replaceUrlParametersReg(String url, String param, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value)) {
            // An empty value leaves the URL unchanged rather than clearing the parameter.
            return url;
        }
        // param is placed into the regex unescaped, and every "param=" up to the next '&' is
        // replaced. "a?id=1&k=2" with id and 9 gives "a?id=9&k=2". value is a replacement string,
        // so '$' and '\' in it are special.
        String reg = "(" + param + "=[^&]*)";
        String replace = url.replaceAll(reg, param + "=" + value);
        return replace;
    }

    /**
     * 当字符串为null时，这里直接返回空字符串,此方法禁止更改为如下两种方式：
     * {@link StringBuilder#append(String)}这个是判null会自动返回null字符串
     * {@link String#valueOf(Object)}这个是会自动返回字符串"null"
     *
     * @param str 输入字符串
     * @return 确保返回字符串非null
     */
    public static String stringNotNull(String str){
        if(str == null){
            return "";
        }

        return str;
    }

    /**
     * Converts each join element to its text; returning null or empty drops the element.
     */
    public interface StringGetter<T> {

        String getJoinString(T obj);
    }

}
