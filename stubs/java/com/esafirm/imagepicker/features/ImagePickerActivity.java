// Stand-in for the esafirm image picker (com.esafirm.android-image-picker) ImagePickerActivity: a
// small picker screen. It lists the images the platform MediaStore knows and the image files in
// the app's own Pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)), newest first; tapping
// one finishes with RESULT_OK and an ArrayList of one Image in the "selectedImages" extra. Back
// finishes with RESULT_CANCELED.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImagePickerActivity extends Activity {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    private final List<Image> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select an image");
        images.addAll(findImages());

        List<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(image.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));

        TextView empty = new TextView(this);
        empty.setText("No images found");
        empty.setPadding(48, 48, 48, 48);

        FrameLayout root = new FrameLayout(this);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }

    private void pick(Image image) {
        ArrayList<Image> selected = new ArrayList<>();
        selected.add(image);
        Intent data = new Intent();
        data.putParcelableArrayListExtra(IpCons.EXTRA_SELECTED_IMAGES, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private List<Image> findImages() {
        // Keyed by path, so a file both in the MediaStore and in the folder is listed once.
        Map<String, Long> modified = new LinkedHashMap<>();
        Map<String, Image> byPath = new LinkedHashMap<>();
        String[] columns = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED
        };
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path != null && new File(path).isFile()) {
                    byPath.put(path, new Image(cursor.getLong(0), cursor.getString(1), path));
                    modified.put(path, cursor.getLong(3) * 1000L);
                }
            }
        } catch (RuntimeException unreadable) {
            // No MediaStore provider or no permission to read it: the folder below is still listed.
        }
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isImage(file.getName()) && !byPath.containsKey(file.getAbsolutePath())) {
                    String path = file.getAbsolutePath();
                    byPath.put(path, new Image(path.hashCode(), file.getName(), path));
                    modified.put(path, file.lastModified());
                }
            }
        }
        List<Image> found = new ArrayList<>(byPath.values());
        found.sort((a, b) -> Long.compare(modified.get(b.getPath()), modified.get(a.getPath())));
        return found;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
