package com.melvozo.mall.ui.image;

/**
 * 媒体库中的一组图片(DataSource 按组加载)
 */
public class MediaSet
{
}
