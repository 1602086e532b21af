package com.melvozo.mall.ui.image;

/**
 * 媒体库中的一个图片项(MediaFilter 按它筛选)
 */
public class MediaItem
{
}
