/*
 * Lists the device's images in a grid, newest-modified first, and lets the user pick up to
 * spec.maxSelectable of them. onCreate reads the shared SelectionSpec, sizes the grid, and calls
 * loadImages to fill the parallel uris and paths lists before the adapter is attached. Each tap
 * edits picked, then redraws the grid and the apply button. apply maps the picked positions back
 * to URIs and file paths and returns them as the activity result.
 */
package com.ralrobex.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.matisse.util.ToastNightUtil;

import java.util.ArrayList;

/**
 * Grid of the device's images. A tap picks or drops an image (numbered when countable); the apply
 * button returns the picked images in the order they were picked.
 */
public class MatisseActivity extends Activity {

    /**
     * uris and paths are filled together from one cursor, so index i in both lists refers to the
     * same media row; grid positions index into them.
     */
    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Grid positions in the order they were tapped; an entry's index plus one is the number shown
     * on its badge.
     */
    private final ArrayList<Integer> picked = new ArrayList<>();
    private Matisse.SelectionSpec spec;
    private TextView applyButton;
    /**
     * Set in onCreate before the adapter exists, because getView uses it for every cell.
     */
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = Matisse.SelectionSpec.get();
        // -1 leaves the activity's own orientation in place.
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        setContentView(R.layout.activity_matisse);
        GridView grid = findViewById(R.id.matisse_grid);
        applyButton = findViewById(R.id.matisse_apply);
        findViewById(R.id.matisse_back).setOnClickListener(v -> finish());
        applyButton.setOnClickListener(v -> apply());
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080 and gridExpectedSize 400 give 2 columns of 540; a size wider than
        // the screen still gives 1 column; a size of 0 or less falls back to 3 columns.
        int columns = spec.gridExpectedSize > 0 ? Math.max(1, width / spec.gridExpectedSize) : 3;
        cellSize = width / columns;
        grid.setNumColumns(columns);
        loadImages();
        ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Boxed on purpose: remove(Object) drops the value, whereas picked.remove(position)
            // with an int would remove the element at that index.
            Integer index = position;
            if (picked.contains(index)) {
                picked.remove(index);
            } else if (picked.size() < spec.maxSelectable) {
                picked.add(index);
            } else {
                ToastNightUtil.showShort(getString(R.string.matisse_error_over_count, spec.maxSelectable));
            }
            // Every cell is redrawn because dropping one pick renumbers all the picks after it.
            adapter.notifyDataSetChanged();
            updateApply();
        });
        updateApply();
    }

    private void loadImages() {
        ArrayList<String> types = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        for (MimeType type : spec.mimeTypes) {
            where.append(where.length() == 0 ? "" : " OR ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
            types.add(type.getMimeTypeName());
        }
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, where.toString(),
                types.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // query can return null; try-with-resources skips closing a null resource, and this
            // check stops the loop.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is DATA, following the projection order above.
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                paths.add(cursor.getString(1));
            }
        }
    }

    private void updateApply() {
        // Disabled while nothing is picked, so apply never returns an empty result.
        applyButton.setEnabled(!picked.isEmpty());
        applyButton.setText(getString(R.string.matisse_button_apply, picked.size(), spec.maxSelectable));
    }

    private void apply() {
        ArrayList<Uri> resultUris = new ArrayList<>();
        ArrayList<String> resultPaths = new ArrayList<>();
        // Walking picked keeps the result in tap order rather than grid order.
        for (Integer index : picked) {
            resultUris.add(uris.get(index));
            resultPaths.add(paths.get(index));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, resultUris);
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, resultPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return uris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already holds its two children: index 0 is the image and index 1 is
            // the badge, added in that order below.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView check = new TextView(parent.getContext());
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xFF1E8AE8);
                // The badge is a square a quarter of the cell's edge, placed in the top-end
                // corner.
                int size = cellSize / 4;
                cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            if (spec.imageEngine != null) {
                spec.imageEngine.loadThumbnail(parent.getContext(), (int) (cellSize * spec.thumbnailScale),
                        new ColorDrawable(Color.LTGRAY), image, uris.get(position));
            } else {
                // Without an image engine the URI is set on the view directly, at full size.
                image.setImageURI(uris.get(position));
            }
            // Example: picked is [5, 2] and position is 2, so order is 1 and the badge reads "2"
            // when countable, or a check mark otherwise; -1 hides the badge.
            int order = picked.indexOf(position);
            check.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            check.setText(spec.countable ? String.valueOf(order + 1) : "\u2713");
            return cell;
        }
    }
}
