package cn.calrenor.day.res;

public final class AppResources {

    /**
     * 字符串资源类
     *
     */
    public static final class StringResources {
        /**
         * 应用名称
         */
        public static final int app_name = 2131099688;

    }
}
