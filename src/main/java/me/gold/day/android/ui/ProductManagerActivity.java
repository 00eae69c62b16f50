/*
 * Edits the watchlist. The top DragGrid holds enabled optionals, the bottom GridView holds the
 * chosen source's products not yet in the list, and tapping an item moves it to the other grid. A
 * move first adds the item to the target adapter; after a short delay a runnable flies a bitmap
 * copy of the tapped cell across, and DragAnimationListener finishes the move. Source tabs reload
 * the bottom grid through loadSource, and finish writes the top grid back to storage in its shown
 * order.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Goods;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.helper.AppInitializer;

import java.util.ArrayList;
import java.util.List;

import me.gold.day.android.adapter.DragAdapter;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.view.DragGrid;

/**
 * 管理自选：上方是我的自选（可拖动排序），下方是所选来源的其它商品；点一项飞到另一边，
 * 离开时保存自选及其顺序
 */
public class ProductManagerActivity extends BaseActivity {

    DragGrid rightGrid;
    GridView leftGrid;
    DragAdapter rightAdapter;
    DragAdapter leftAdapter;
    ProductManagerAdapter sourceAdapter;
    /**
     * Both grids check this before starting a move.
     */
    boolean animating;
    /**
     * selectedView and selectedPosition belong to the source tabs and are written by
     * ProductManagerAdapter.
     */
    View selectedView;
    int selectedPosition;
    String selectedSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.product_manager);
        rightGrid = (DragGrid) findViewById(R.Id.userGridView);
        leftGrid = (GridView) findViewById(R.Id.otherGridView);
        List<Optional> mine = new OptionalDao(this).getEnabledOptionals();
        // A null result from the DAO becomes an empty list.
        rightAdapter = new DragAdapter(this, mine == null ? new ArrayList<Optional>() : mine);
        leftAdapter = new DragAdapter(this, new ArrayList<Optional>());
        leftAdapter.setFrozenCount(-1);
        rightGrid.setAdapter(rightAdapter);
        leftGrid.setAdapter(leftAdapter);
        rightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions up to getFrozenCount() cannot leave the top grid; with a count of 0
                // the first item stays put.
                if (!animating && position > rightAdapter.getFrozenCount()) {
                    fly(view, rightAdapter.getOptional(position), leftAdapter,
                            new FlyAnimRunnable(ProductManagerActivity.this, copyOf(view), location(view), rightAdapter.getOptional(position), position));
                }
            }
        });
        leftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!animating) {
                    fly(view, leftAdapter.getOptional(position), rightAdapter,
                            new DragAnimRunnable(ProductManagerActivity.this, copyOf(view), location(view), leftAdapter.getOptional(position), position));
                }
            }
        });
        GridView sources = (GridView) findViewById(R.Id.navListview);
        sourceAdapter = new ProductManagerAdapter(ApiConstants.GOODS_LIST);
        sources.setAdapter(sourceAdapter);
        findViewById(R.Id.layoutfinish).setOnClickListener(new FinishClickListener(this));
        findViewById(R.Id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductManagerActivity.this, EditOptionalActivity.class));
            }
        });
        // Starts on the first source, so GOODS_LIST must not be empty.
        selectedSource = ApiConstants.GOODS_LIST.get(0).getSource();
        loadSource(selectedSource);
    }

    /** 一项要飞到另一边：那边先加上它（落点显示为空位），排好版后再开始飞 */
    private void fly(View view, Optional optional, DragAdapter target, Runnable flight) {
        // The target is locked and given the item before the flight. The 100 ms delay lets the
        // grid lay out the new cell so the flight can aim at where it landed.
        target.setEditable(false);
        target.addItem(optional);
        view.postDelayed(flight, 100);
    }

    private static int[] location(View view) {
        int[] location = new int[2];
        // Window coordinates, matching the decor view that the copy is added to in flyToGrid.
        view.getLocationInWindow(location);
        return location;
    }

    private ImageView copyOf(View view) {
        view.setDrawingCacheEnabled(true);
        ImageView image = new ImageView(this);
        // The cache is copied with createBitmap because disabling the drawing cache on the next
        // line releases it; a missing cache gives an image with no bitmap.
        image.setImageBitmap(view.getDrawingCache() == null ? null : android.graphics.Bitmap.createBitmap(view.getDrawingCache()));
        view.setDrawingCacheEnabled(false);
        return image;
    }

    /**
     * 把图片从一个位置飞到另一个位置，结束时由 DragAnimationListener 收尾
     */
    void flyToGrid(ImageView image, int[] fromLocation, int[] toLocation, Optional optional, GridView sourceGrid) {
        ViewGroup parentGroup = (ViewGroup) getWindow().getDecorView();
        // Added to the decor view so the copy can travel above both grids.
        parentGroup.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // TranslateAnimation takes fromX, toX, fromY, toY, hence the interleaved indexes; the
        // flight lasts 300 ms.
        TranslateAnimation animation = new TranslateAnimation(fromLocation[0], toLocation[0], fromLocation[1], toLocation[1]);
        animation.setDuration(300);
        animation.setAnimationListener(new DragAnimationListener(this, parentGroup, image, sourceGrid));
        image.startAnimation(animation);
    }

    /**
     * 下方显示来源 source 的商品中还不是自选的
     */
    void loadSource(final String source) {
        new AsyncTask<Void, Void, List<Optional>>() {
            @Override
            protected List<Optional> doInBackground(Void... params) {
                try {
                    return QuoteApi.getOptionals(ProductManagerActivity.this, source, source);
                } catch (ApiRequestException e) {
                    // A failed request returns null, which empties the bottom grid.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Optional> optionals) {
                List<Optional> others = new ArrayList<Optional>();
                if (optionals != null) {
                    for (Optional o : optionals) {
                        // Compared against the top grid as it is when the results arrive, so items
                        // already moved up are left out.
                        if (!contains(rightAdapter.getItems(), o)) {
                            others.add(o);
                        }
                    }
                }
                // Replaces the whole bottom list, including items moved down from the top grid
                // earlier.
                leftAdapter.setItems(others);
                leftAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private static boolean contains(List<Optional> list, Optional optional) {
        for (Optional o : list) {
            // Matching is by treaty alone, so two optionals with the same treaty count as the same
            // item.
            if (o.getTreaty().equals(optional.getTreaty())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 离开时保存：上方的为自选（按顺序），原有自选中移走的取消自选
     */
    @Override
    public void finish() {
        OptionalDao dao = new OptionalDao(this);
        List<Optional> before = dao.getEnabledOptionals();
        if (before != null) {
            for (Optional o : before) {
                // Anything enabled before but now missing from the top grid is disabled.
                if (!contains(rightAdapter.getItems(), o)) {
                    dao.disableOptional(o);
                }
            }
        }
        for (Optional o : rightAdapter.getItems()) {
            // Each remaining item is marked optional, and saveOptionals receives them in top-grid
            // order, which carries the drag order.
            o.setOptional(true);
        }
        new AppInitializer(this).saveOptionals(rightAdapter.getItems());
        // Saving happens before super.finish, so it runs on every call to finish.
        super.finish();
    }

    /**
     * 来源标签：点一个来源加载其商品
     */
    class ProductManagerAdapter extends BaseAdapter {
        final ProductManagerActivity activity = ProductManagerActivity.this;
        final List<Goods> items;

        ProductManagerAdapter(List<Goods> items) {
            this.items = items;
        }

        void select(int position) {
            // Writes the activity's selectedPosition and redraws so the tapped tab shows as
            // selected.
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view per call; selectedView ends up as the selected tab drawn last.
            TextView view = (TextView) getLayoutInflater().inflate(R.Layout.product_goods_item, parent, false);
            view.setText(items.get(position).getName());
            view.setSelected(position == selectedPosition);
            if (position == selectedPosition) {
                selectedView = view;
            }
            view.setOnClickListener(new ProductSourceClickListener(this, position));
            return view;
        }
    }
}
