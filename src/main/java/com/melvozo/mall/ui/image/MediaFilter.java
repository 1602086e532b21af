/*
 * Base for filters; a subclass decides through pass whether a MediaItem is accepted.
 */
package com.melvozo.mall.ui.image;

public abstract class MediaFilter
{
	public abstract boolean pass(MediaItem item);
}
