/*
 * Static text helpers that use precompiled patterns: phone-number checking, literal replacement,
 * URL decoding of server content, removal of script blocks from article HTML, and extraction of a
 * numeric code from an SMS. Every method is stateless, and all except extractCode pass null
 * through as null.
 */
package me.gold.day.android.ui.liveroom.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号校验、文本替换、短信验证码提取，服务器内容的传输解码和正文的脚本清除
 */
public class CryptoUtil {

    /**
     * Accepts exactly 11 digits whose first digit is 1 and whose second digit is 3 to 9. Spaces or
     * a leading plus sign make the match fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * With (?is) the tag match ignores case and the dot also matches line breaks. The lazy .*?
     * ends each match at the first closing tag, so two script blocks are removed separately and
     * the text between them is kept.
     */
    private static final Pattern SCRIPT = Pattern.compile("(?is)<script.*?</script>");
    /**
     * The lookarounds reject longer digit runs: "code 4829 ok" yields "4829", while "1234567"
     * yields nothing, because no 4 to 6 digit run there stands alone.
     */
    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 按原文替换全部 target，source 为 null 时返回 null
     */
    public static String replace(String source, String target, String replacement) {
        return source == null ? null : source.replace(target, replacement);
    }

    /**
     * 服务器内容以 URL 编码（UTF-8）传输，这里还原；为 null 时返回 null
     */
    public static String decodeContent(String content) {
        if (content == null) {
            return null;
        }
        try {
            // URLDecoder also turns "+" into a space, and it throws IllegalArgumentException on a
            // malformed percent sequence.
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 服务器文章正文去掉其中的脚本后再显示；为 null 时返回 null
     */
    public static String process(String html) {
        return html == null ? null : SCRIPT.matcher(html).replaceAll("");
    }

    /**
     * 短信中的第一个 4 到 6 位数字，没有则返回空串
     */
    public static String extractCode(String sms) {
        Matcher m = SMS_CODE.matcher(sms == null ? "" : sms);
        return m.find() ? m.group() : "";
    }
}
