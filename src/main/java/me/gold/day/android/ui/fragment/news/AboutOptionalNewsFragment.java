/*
 * Inflates a fixed layout and adds no behavior beyond BaseFragment.
 */
package me.gold.day.android.ui.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calrenor.day.api.R;

import me.gold.day.android.base.BaseFragment;

/**
 * 自选新闻
 */
public class AboutOptionalNewsFragment extends BaseFragment {
    public static final String TAG = "AboutOptinalNewsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root gets no parent layout parameters, and the container
        // argument goes unused.
        return inflater.inflate(R.Layout.fragment_about_optional_news, null);
    }

}
