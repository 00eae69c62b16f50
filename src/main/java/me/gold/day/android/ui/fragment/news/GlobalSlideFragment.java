package me.gold.day.android.ui.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.util.DensityUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

/**
 * One page of the news header slider: a title, an image, and a row of dots marking this page among
 * all pages.
 */
public class GlobalSlideFragment extends BaseFragment {

    String logTag = "GSlideFragment";
    private TextView titleView;
    private ImageView imageView;
    private ImageLoader imageLoader;

    /**
     * p is this page's zero-based index and size is the total page count; both drive the dot row.
     */
    public static GlobalSlideFragment newInstance(final String nid, String title, final String url, int p, int size) {
        GlobalSlideFragment fragment = new GlobalSlideFragment();
        Bundle args = new Bundle();
        args.putString("nid", nid);
        args.putString("node_title", title);
        args.putString("file_managed_file_usage_uri", url);
        args.putInt("num", p);
        args.putInt("size", size);
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        return inflater.inflate(R.layout.global_slide_topview, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.title);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        imageLoader = ImageLoader.getInstance();
        // 圆点指示器
        int dotCount = n().getInt("size");
        int defSelection = n().getInt("num");
        LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.dotlayout);
        // The dot row is optional in the layout; without it the page shows only title and image.
        if (dotLayout != null) {
            int margin_width = DensityUtils.dip2px(q(), 2f);
            // One 8dp dot per page, with 2dp margins on each side. For size 4 the row spans 4 × (8
            // + 2 + 2) = 48dp.
            for (int i = 0; i < dotCount; i++) {
                TextView dotView = new TextView(q());
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(DensityUtils.dip2px(q(), 8f), DensityUtils.dip2px(q(), 8f));

                params.setMargins(margin_width, 0, margin_width, 0);
                dotView.setLayoutParams(params);
                //选中当前页对应的圆点
                if (i == defSelection) {
                    dotView.setBackgroundDrawable(r().getDrawable(R.drawable.viewpager_dotview_selected));
                } else {
                    dotView.setBackgroundDrawable(r().getDrawable(R.drawable.viewpager_dotview_normal));
                }
                dotLayout.addView(dotView);
            }
        }

        titleView.setText(n().getString("node_title"));
        String url = n().getString("file_managed_file_usage_uri");
        imageLoader.displayImage(url, imageView, ImageOptionsFactory.create(q(), AppConfig.getDefaultImage(q(), true)));
        imageView.setOnClickListener(new GlobalSlideClickListener(this));

    }

    /**
     * Only valid after the view is created, because imageLoader and imageView are first assigned
     * there.
     */
    public void refreshImage() {
        String url = n().getString("file_managed_file_usage_uri");
        LiveRoomLog.log(logTag, "url=" + url);
        imageLoader.displayImage(url, imageView, ImageOptionsFactory.create(q(), AppConfig.getDefaultImage(q(), true)));
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }
}
