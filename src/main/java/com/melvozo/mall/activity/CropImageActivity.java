/*
 * Gets an image Uri and a target size from the intent. It crops the largest centred region that
 * has the target aspect ratio, scales that region to the exact size and shows it. onCreate builds
 * the bitmap once and keeps it in mCropped, and save later compresses that same bitmap. The save
 * and discard clicks only work after onCreate got past the null check.
 */
package com.melvozo.mall.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brilelia.business.mall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片：取 intent data 指向的图片中间按 outputX:outputY 比例的最大一块，缩放到
 * outputX x outputY。保存时写成 JPEG 到 "output"（文件 Uri）并返回 RESULT_OK，放弃则返回
 * RESULT_CANCELED。
 */
public class CropImageActivity extends BaseActivity {
    /**
     * Result of crop, kept so that save writes exactly the bitmap on screen.
     */
    private Bitmap mCropped;
    private Uri mSaveUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_layout);
        mSaveUri = (Uri) getIntent().getParcelableExtra("output");
        mCropped = crop(getIntent().getData(), getIntent().getIntExtra("outputX", 0),
                getIntent().getIntExtra("outputY", 0));
        // 读不出图片时直接返回，结果为 RESULT_CANCELED
        if (mCropped == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mCropped);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.discard).setOnClickListener(this);
    }

    /**
     * Expects outputX and outputY to be positive. Returns null when the stream can't be opened or
     * the bytes don't decode to a bitmap.
     */
    private Bitmap crop(Uri uri, int outputX, int outputY) {
        Bitmap source;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (source == null) {
            return null;
        }
        // Taking the larger ratio makes the region fit inside the source on both axes, and min
        // stops rounding from going past an edge. Example: source 800x600, output 200x200: scale =
        // max(0.25, 0.333) = 0.333, so the region is 600x600 at x offset 100, y offset 0, then
        // scaled down to 200x200.
        float scale = Math.max((float) outputX / source.getWidth(), (float) outputY / source.getHeight());
        int width = Math.min(Math.round(outputX / scale), source.getWidth());
        int height = Math.min(Math.round(outputY / scale), source.getHeight());
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(part, outputX, outputY, true);
    }

    /**
     * Creates the parent directories first. RESULT_OK is set only after the JPEG has been written
     * at quality 90. On an IOException the result stays canceled, but the activity finishes either
     * way.
     */
    private void save() {
        File file = new File(mSaveUri.getPath());
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.save:
            save();
            break;
        case R.id.discard:
            finish();
            break;
        }
    }
}
