package com.melvozo.mall.ui.image.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * 大图的取图与下载，用 AQuery 的内存缓存和文件缓存。
 */
public class ImageUtility {

	/**
	 * 从缓存按目标宽度取图：先查内存，fileCache 为 true 时再查文件缓存；都没有返回 null
	 */
	public static Bitmap getCachedImage(Context context, String url, int targetWidth, boolean fileCache) {
		if (fileCache) {
			return new AQuery(context).getCachedImage(url, targetWidth);
		}
		return BitmapAjaxCallback.getMemoryCached(url, targetWidth);
	}

	/**
	 * 下载 url 的图片(缩到 targetWidth 宽)放进 view，下载中显示 progress；fallbackId 为失败时显示的图片(0 为不显示)，
	 * 结果交给 callback。图片存入内存缓存，fileCache 为 true 时也存入文件缓存
	 */
	public static void loadImage(ImageView view, String url, int targetWidth, int fallbackId,
			BitmapAjaxCallback callback, boolean fileCache, ProgressBar progress) {
		new AQuery(view).progress(progress).image(url, true, fileCache, targetWidth, fallbackId, callback);
	}
}
