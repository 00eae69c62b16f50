/*
 * Re-exports generated R resource ids under dk-prefixed names, grouped into drawables, view ids
 * and strings, so other code refers to these constants instead of R directly.
 */
package cn.calrenor.day.resources;

import cn.calrenor.day.api.R;

public final class DkResources {

	public static final class Drawables {
		public static final int icon_dk_line = R.Drawable.icon_dk_line;//点
		public static final int icon_dk_path = R.Drawable.icon_dk_path;//线
		
		public static final int icon_dk_line_topcheck = R.Drawable.icon_dk_line_topcheck;//亏损
		public static final int icon_dk_line_topprofit = R.Drawable.icon_dk_line_topprofit;//盈利

		public static final int icon_dk_bottomlaste = R.Drawable.icon_dk_bottomlaste;
		public static final int icon_dk_bottomnor = R.Drawable.icon_dk_bottomnor;
		public static final int icon_dk_press = R.Drawable.icon_dk_press;
		public static final int icon_dk_default= R.Drawable.icon_dk_default;
		
		public static final int icon_dk_toplaste = R.Drawable.icon_dk_toplaste;
		public static final int icon_dk_topnor = R.Drawable.icon_dk_topnor;
		}
	 
	public static final class Ids {
		/**
		 * These constants keep icon names while pointing at view ids with different names, for
		 * example icon_dk_box resolves to R.Id.toggleBtn.
		 */
		public static final int icon_dk_box = R.Id.toggleBtn;
		public static final int icon_dk_box_topcheck = R.Id.iconTopCheckId;
		public static final int icon_dk_box_topprofit = R.Id.iconTopProfitId;
	}
	
	public static final class Strings {
		public static final int app_name = R.String.app_name;
	}
}
