package com.melvozo.mall.utils;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片显示参数
 */
public class ImageUtils {

    /**
     * 相册/裁剪后的本地头像：同一路径的文件会被重写，所以不缓存
     */
    public static final DisplayImageOptions optionAlbum = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head_icon)
            .showImageForEmptyUri(R.drawable.default_head_icon)
            .showImageOnFail(R.drawable.default_head_icon)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();
}
