/*
 * Shows one top-news slide in the header pager: a title, an image loaded by URL and a row of dot
 * indicators. newInstance packs the node id, title, image URL, slide index and slide count into
 * the arguments, and onViewCreated reads them back to fill the views. refreshImage reloads the
 * image when its page is selected, and it depends on fields set in onViewCreated.
 */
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

public class GlobalSlideFragment extends BaseFragment {

    String logTag = "GSlideFragment";
    private TextView titleView;
    private ImageView imageView;
    private ImageLoader imageLoader;

    /**
     * p is this slide's zero-based index and size is the number of slides; both drive the dot row.
     */
    public static GlobalSlideFragment newInstance(final String nid, String title, final String url, int p, int size) {
        GlobalSlideFragment fragment = new GlobalSlideFragment();
        Bundle args = new Bundle();
        args.putString("nid", nid);
        args.putString("node_title", title);
        args.putString("file_managed_file_usage_uri", url);
        args.putInt("num", p);
        args.putInt("size", size);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.Layout.global_slide_topview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.Id.title);
        imageView = (ImageView) view.findViewById(R.Id.imageView);
        imageLoader = ImageLoader.getInstance();
        // 圆点指示器
        int dotCount = getArguments().getInt("size");
        // Draws one dot per slide and highlights the one at index num. For num 2 and size 4, this
        // gives four 8dp dots, each with 2dp side margins, with the third highlighted.
        int defSelection = getArguments().getInt("num");
        LinearLayout dotLayout = (LinearLayout) view.findViewById(R.Id.dotlayout);
        // Without a dot row in the layout, no dots are drawn.
        if (dotLayout != null) {
            int margin_width = DensityUtils.dip2px(getActivity(), 2f);
            for (int i = 0; i < dotCount; i++) {
                TextView dotView = new TextView(getActivity());
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 8f), DensityUtils.dip2px(getActivity(), 8f));

                params.setMargins(margin_width, 0, margin_width, 0);
                dotView.setLayoutParams(params);
                //选中当前页对应的圆点
                if (i == defSelection) {
                    dotView.setBackgroundDrawable(getResources().getDrawable(R.Drawable.viewpager_dotview_selected));
                } else {
                    dotView.setBackgroundDrawable(getResources().getDrawable(R.Drawable.viewpager_dotview_normal));
                }
                dotLayout.addView(dotView);
            }
        }

        titleView.setText(getArguments().getString("node_title"));
        String url = getArguments().getString("file_managed_file_usage_uri");
        // Loads through the shared ImageLoader instance, which fetches the image asynchronously.
        imageLoader.displayImage(url, imageView, ImageOptionsFactory.create(getActivity(), AppConfig.getDefaultImage(getActivity(), true)));
        imageView.setOnClickListener(new GlobalSlideClickListener(this));

    }

    /**
     * Requests the same URL again; onViewCreated must have run first, since imageLoader and
     * imageView are set there.
     */
    public void refreshImage() {
        String url = getArguments().getString("file_managed_file_usage_uri");
        LiveRoomLog.log(logTag, "url=" + url);
        imageLoader.displayImage(url, imageView, ImageOptionsFactory.create(getActivity(), AppConfig.getDefaultImage(getActivity(), true)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
