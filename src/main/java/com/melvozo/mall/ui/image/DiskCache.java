package com.melvozo.mall.ui.image;

/**
 * DataSource 的缩略图磁盘缓存
 */
public class DiskCache
{
}
