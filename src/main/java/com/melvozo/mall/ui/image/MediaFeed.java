package com.melvozo.mall.ui.image;

/**
 * 接收 DataSource 加载结果的一方
 */
public class MediaFeed
{
}
