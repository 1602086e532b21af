/*
 * Storage helpers used when taking a photo for the head picture: one reports whether external
 * storage is mounted, the other writes a bitmap as a JPEG file in the app's cache directory and
 * returns the file's Uri as a string.
 */
package com.melvozo.mall.view.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照设置头像用到的存储工具
 */
public class Utils {

	/**
	 * SD 卡是否已挂载可用
	 */
	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 把图片以 JPEG 写到应用缓存目录下的 name 文件，返回文件的 Uri 字符串；写失败返回 null
	 */
	public static String insertImage(Bitmap bitmap, String name, Context context) {
		// A file of the same name is overwritten; this is internal cache storage, not the external
		// storage checked by isSdcardExist.
		File file = new File(context.getCacheDir(), name);
		// The stream is closed even if compress throws; an IOException while opening or closing
		// yields null instead of a Uri.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			return null;
		}
		return Uri.fromFile(file).toString();
	}
}
