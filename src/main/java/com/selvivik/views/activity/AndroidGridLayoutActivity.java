/*
 * Shows a fixed set of drawables in a GridView, with an inline ArrayAdapter building each cell as
 * a cropped ImageView.
 */
package com.selvivik.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvivik.R;

/**
 * AndroidGridLayoutActivity
 * <p>
 * The gallery: the restaurant's pictures in a grid.
 */
public class AndroidGridLayoutActivity extends AppCompatActivity {

    /**
     * Each entry is a drawable resource ID, and the array order is the order of the grid cells.
     */
    private static final Integer[] IMAGES = {R.drawable.i1, R.drawable.i2, R.drawable.i3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // Resource 0 is passed because getView is overridden and never inflates a layout, so the
        // ArrayAdapter only supplies the count and the items.
        gridView.setAdapter(new ArrayAdapter<Integer>(this, 0, IMAGES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ImageView is created on every call and convertView is not reused, so every
                // cell that is bound gets its own view.
                ImageView imageView = new ImageView(getContext());
                // GridView children take AbsListView.LayoutParams. Each cell fills its column's
                // width and is 300 pixels tall.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(getItem(position));
                return imageView;
            }
        });
    }
}
