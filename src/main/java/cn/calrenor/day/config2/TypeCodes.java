/*
 * Declares eight public string constants; each value repeats the digits in its own name, so
 * code10021 holds "10021" and code2000 holds "2000".
 */
package cn.calrenor.day.config2;

public class TypeCodes {

    public static final String code1000 = "1000";

    public static final String code1001 = "1001";

    public static final String code1002 = "1002";

    public static final String code10021 = "10021";

    public static final String code1003 = "1003";

    public static final String code1004 = "1004";

    public static final String code2000 = "2000";

    public static final String code2001 = "2001";
}
