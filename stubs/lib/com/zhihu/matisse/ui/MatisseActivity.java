// Replacement for Matisse's picker screen (Matisse is not served): a grid of the device's pictures
// of the chosen types, newest first; tapping selects up to maxSelectable, Apply returns them. With
// capture on, Camera takes a photo into a file shared through the app's FileProvider and returns it.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This stub shows one grid of every matching picture. Real Matisse also offers album switching and
 * a preview screen.
 */
public class MatisseActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final int COLUMNS = 3;

    private SelectionCreator spec;
    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private Button apply;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        queryImages();
        LinearLayout bar = new LinearLayout(this);
        if (spec.capture) {
            Button camera = new Button(this);
            camera.setText("Camera");
            camera.setOnClickListener(v -> capture());
            bar.addView(camera);
        }
        apply = new Button(this);
        apply.setOnClickListener(v -> finishWith(selected));
        bar.addView(apply);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new ThumbnailAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position), view));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateApply();
    }

    private void queryImages() {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                for (MimeType type : spec.mimeTypes) {
                    if (type.mime.equals(cursor.getString(1))) {
                        images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                    }
                }
            }
        }
    }

    private void toggle(Uri uri, View view) {
        if (selected.remove(uri)) {
            view.setAlpha(1f);
        } else if (selected.size() < spec.maxSelectable) {
            selected.add(uri);
            view.setAlpha(0.5f);
        }
        updateApply();
    }

    private void updateApply() {
        apply.setText("Apply (" + selected.size() + "/" + spec.maxSelectable + ")");
        apply.setEnabled(!selected.isEmpty());
    }

    private void capture() {
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        captureUri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, photo);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            finishWith(new ArrayList<>(Collections.singletonList(captureUri)));
        }
    }

    private void finishWith(ArrayList<Uri> uris) {
        // Only the Uri list is returned here. Real Matisse also puts the file paths under
        // EXTRA_RESULT_SELECTION_PATH.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris));
        finish();
    }

    private final class ThumbnailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MatisseActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = images.get(position);
            view.setAlpha(selected.contains(uri) ? 0.5f : 1f);
            // Every item, GIFs included, goes through loadThumbnail with no placeholder here. Real
            // Matisse uses loadGifThumbnail for GIFs and passes its placeholder drawable.
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale), null, view, uri);
            return view;
        }
    }
}
