// Stand-in for PictureSelector's picker screen: instead of its own gallery it opens the system
// image picker (ACTION_GET_CONTENT), copies each picked image into the app's cache, optionally
// writes a compressed JPEG beside it (longest side at most 1280 px, quality 80) and returns the
// files as LocalMedia (PictureSelector.obtainMultipleResult). Cancelling returns RESULT_CANCELED.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_MAX_NUM = "picture_max_num";
    static final String EXTRA_COMPRESS = "picture_compress";

    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1280;

    private int mMaxNum;
    private boolean mCompress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 1);
        mCompress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxNum > 1);
        if (pick.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The system picker does not stop at mMaxNum, so extra picks are dropped here without
            // notice; PictureSelector's own gallery instead refuses selection past the maximum.
            for (int i = 0; i < clip.getItemCount() && uris.size() < mMaxNum; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<LocalMedia> media = new ArrayList<>();
            for (Uri uri : uris) {
                LocalMedia item = copyAndCompress(uri);
                if (item != null) {
                    media.add(item);
                }
            }
            main.post(() -> {
                // If every copy failed, the caller gets a cancel rather than an OK result with an
                // empty list.
                if (media.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, PictureSelector.putIntentResult(media));
                }
                finish();
            });
        }, "picture-selector").start();
    }

    private LocalMedia copyAndCompress(Uri uri) {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        String name = "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode());
        File original = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(original)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        String mimeType = getContentResolver().getType(uri);
        LocalMedia media = new LocalMedia(original.getAbsolutePath(), mimeType != null ? mimeType : "image/jpeg");
        if (mCompress) {
            File compressed = compress(original, new File(dir, name + "_compress.jpg"));
            if (compressed != null) {
                media.setCompressPath(compressed.getAbsolutePath());
                media.setCompressed(true);
            }
        }
        return media;
    }

    private static File compress(File source, File target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: a 4000x3000 image gets sample 2 (4000/2 = 2000 ≥ 1280, then 4000/4 = 1000 <
        // 1280 stops), decodes at 2000x1500 and is scaled to 1280x960; PictureSelector's own
        // Luban-based compression follows other size rules.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
