/*
 * Lets the user tick pictures from the device's image store in a three-column grid, up to a
 * remaining quota, and returns the ticked paths. onCreate works out the quota, loads every image
 * path newest first, then builds the whole layout in code: a bar with a title and a Done button
 * above the grid. mPictures feeds the adapter. mSelected is read by the adapter to draw check
 * marks, by toggle to enforce the quota, and by Done as the result. Each tap goes through toggle,
 * which redraws the grid and updates the Done button.
 */
package com.briraria.android.framework.picture.picker.release;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;

/**
 * Picks pictures from the device's image store. Extras in: "intent_max_num", the cap, and
 * "intent_img_num", how many the caller already has. Result: the chosen absolute paths, in the
 * order they were ticked, under "INTENT_SELECTED_PICTURE".
 */
public class SelectAlbumActivity extends AppCompatActivity {
    private static final String INTENT_MAX_NUM = "intent_max_num";
    private static final String INTENT_IMG_NUM = "intent_img_num";
    private static final String INTENT_SELECTED_PICTURE = "INTENT_SELECTED_PICTURE";

    private final List<String> mPictures = new ArrayList<>();
    /**
     * An ArrayList so it can be put into the result Intent as a string array list, keeping tick
     * order.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMax;
    private Button mBtnDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quota is the cap minus the pictures already held. For example, a cap of 9 with 3
        // held allows 6, and with neither extra it is 1. A quota of 0 or less makes every tap show
        // the limit toast.
        mMax = getIntent().getIntExtra(INTENT_MAX_NUM, 1) - getIntent().getIntExtra(INTENT_IMG_NUM, 0);
        // Runs on the main thread before the grid exists, so the adapter has the full list at
        // first layout.
        loadPictures();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.fw_album_title);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBtnDone = new Button(this);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done is enabled only when something is ticked, so this result list is never
                // empty.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_SELECTED_PICTURE, mSelected));
                finish();
            }
        });
        bar.addView(mBtnDone);
        root.addView(bar);

        // One third of the screen width, so each cell in the three columns is about square.
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public String getItem(int position) {
                return mPictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are. Child 0 is the image and child 1 the
                // check box, and the lines below depend on that order.
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(SelectAlbumActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    ImageView image = new ImageView(SelectAlbumActivity.this);
                    image.setBackgroundColor(Color.LTGRAY);
                    item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    CheckBox check = new CheckBox(SelectAlbumActivity.this);
                    // Not clickable or focusable, so a tap reaches the grid's item click and goes
                    // through toggle.
                    check.setClickable(false);
                    check.setFocusable(false);
                    item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = getItem(position);
                // The image loads again on every bind, including after each notifyDataSetChanged.
                Glide.with(SelectAlbumActivity.this).load(new File(path)).centerCrop().into((ImageView) item.getChildAt(0));
                ((CheckBox) item.getChildAt(1)).setChecked(mSelected.contains(path));
                return item;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPictures.get(position));
            }
        });
        // A height of 0 with weight 1 lets the grid fill the space below the bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Sets the label and the disabled state before anything is ticked.
        updateDone();
    }

    private void loadPictures() {
        // Reads only the file path column, newest first by date added.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose file is missing or is not a regular file.
                if (path != null && new File(path).isFile()) {
                    mPictures.add(path);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
    }

    private void toggle(String path) {
        // remove returns true when the path was already ticked, so a second tap unticks it without
        // checking the quota.
        if (!mSelected.remove(path)) {
            // For example, with a quota of 6 and 6 ticked, a seventh tap shows the toast and
            // nothing changes.
            if (mSelected.size() >= mMax) {
                Toast.makeText(this, getString(R.string.fw_album_max, mMax), Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(path);
        }
        // Redraws every cell so the check marks match mSelected.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // Formats the label with the ticked count and the quota.
        mBtnDone.setText(getString(R.string.fw_album_done, mSelected.size(), mMax));
        // Disabled while nothing is ticked.
        mBtnDone.setEnabled(!mSelected.isEmpty());
    }
}
