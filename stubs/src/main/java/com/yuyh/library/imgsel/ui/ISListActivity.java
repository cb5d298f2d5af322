// Stand-in for the ISNav image picker's screen (com.yuyh.imgsel is not served).
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * It lists the device's images (the media store), lets one or up to maxNum be ticked and returns
 * their paths in the "result" string list; a single image with needCrop is first cut to the aspect
 * and scaled to the output size. Back, or a device without images, returns nothing picked
 * (RESULT_CANCELED). No photo is taken here: images come from the gallery only.
 */
public class ISListActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final String EXTRA_RESULT = "result";

    private ISListConfig config;
    private final ArrayList<String> images = new ArrayList<>();
    private ListView list;
    private TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        loadImages();

        // The screen is built in code as a plain list of file paths with ticks, unlike the
        // library's grid of image thumbnails.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = text("返回");
        TextView title = text("图片");
        confirm = text("");
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        if (images.isEmpty()) {
            TextView empty = text("没有图片");
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            list = new ListView(this);
            list.setChoiceMode(config.multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(this, config.multiSelect
                    ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice, images));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (config.multiSelect && picked().size() > config.maxNum) {
                    list.setItemChecked(position, false);
                }
                updateConfirm();
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        back.setOnClickListener(v -> finish());
        confirm.setOnClickListener(v -> deliver());
        updateConfirm();
        setContentView(root);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the images: the list stays empty
        }
    }

    private ArrayList<String> picked() {
        ArrayList<String> paths = new ArrayList<>();
        if (list != null) {
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; checked != null && i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    paths.add(images.get(checked.keyAt(i)));
                }
            }
        }
        return paths;
    }

    private void updateConfirm() {
        int count = picked().size();
        confirm.setText(config.multiSelect ? "确定(" + count + "/" + config.maxNum + ")" : "确定");
        confirm.setEnabled(count > 0);
    }

    private void deliver() {
        ArrayList<String> paths = picked();
        if (paths.isEmpty()) {
            return;
        }
        if (config.needCrop && !config.multiSelect) {
            String cropped = crop(paths.get(0));
            if (cropped == null) {
                finish();
                return;
            }
            paths.set(0, cropped);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    /** The centre of the image cut to aspectX:aspectY and scaled to outputX x outputY, as a new file; null if unreadable. */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = w * config.aspectY / config.aspectX;
        if (cropH > h) {
            cropH = h;
            cropW = h * config.aspectX / config.aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        return view;
    }
}
