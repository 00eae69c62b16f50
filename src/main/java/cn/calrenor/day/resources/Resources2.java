package cn.calrenor.day.resources;

import cn.calrenor.day.api.R;

public final class Resources2 {

	public static final class Drawables {
		public static final int icon_dk_line = R.drawable.icon_dk_line;//点
		public static final int icon_dk_path = R.drawable.icon_dk_path;//线
		
		public static final int icon_dk_line_topcheck = R.drawable.icon_dk_line_topcheck;//亏损
		public static final int icon_dk_line_topprofit = R.drawable.icon_dk_line_topprofit;//盈利

		public static final int icon_dk_bottomlaste = R.drawable.icon_dk_bottomlaste;
		public static final int icon_dk_bottomnor = R.drawable.icon_dk_bottomnor;
		public static final int icon_dk_press = R.drawable.icon_dk_press;
		public static final int icon_dk_default= R.drawable.icon_dk_default;
		
		public static final int icon_dk_toplaste = R.drawable.icon_dk_toplaste;
		public static final int icon_dk_topnor = R.drawable.icon_dk_topnor;
		}
	 
	public static final class Ids {
		public static final int icon_dk_box = R.id.toggleBtn;
		public static final int icon_dk_box_topcheck = R.id.iconTopCheckId;
		public static final int icon_dk_box_topprofit = R.id.iconTopProfitId;
	}
	
	public static final class Strings {
		public static final int app_name = R.string.app_name;
	}
}
