/*
 * Shows one strategy's title, author and picture, all taken straight from the starting intent's
 * extras; only the image is fetched.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.ui.liveroom.common.AppConfig;

/**
 * 策略详情：标题、作者和配图（附加参数 title、author、image_url、id）
 */
public class CopyDetailStrategyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_copy_detail_strategy);
        ((TextView) findViewById(R.Id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.Id.author)).setText(getIntent().getStringExtra("author"));
        // The image URL goes to the shared ImageLoader with options built around the app's default
        // image; a missing title or author extra leaves that TextView empty, since setText(null)
        // shows nothing.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image_url"), (ImageView) findViewById(R.Id.image),
                ImageOptionsFactory.create(this, AppConfig.getDefaultImage(this, true)));
    }

    public void back(View view) {
        finish();
    }
}
