/*
 * Groups resource ids as constants; StringResources.app_name takes the value of R.String.app_name.
 */
package cn.calrenor.day.res;

import cn.calrenor.day.api.R;

public final class AppResources {

    /**
     * 字符串资源类
     *
     */
    public static final class StringResources {
        /**
         * 应用名称
         */
        public static final int app_name = R.String.app_name;

    }
}
