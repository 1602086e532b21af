/*
 * Holds public arrays of image ids, thumbnail ids, timestamps and orientations.
 */
package com.melvozo.mall.ui.image;

public class ImageList
{
	public long[] ids;
	public long[] thumbids;
	public long[] timestamp;
	public int[] orientation;
}
