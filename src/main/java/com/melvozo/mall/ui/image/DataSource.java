/*
 * Contract for a media source that loads sets and items into a MediaFeed listener and exposes its
 * thumbnail cache.
 */
package com.melvozo.mall.ui.image;

public interface DataSource
{
	public void loadMediaSets(final MediaFeed listener);
	
	public void loadItemsForSet(final MediaFeed listener, final MediaSet set, final int index, final int count);
	
	public void refresh(final MediaFeed listener, final String[] data);
	
	public void shutdown();
	
	public DiskCache getThumbnailCache();

	public String[] getDatabaseUris();
}
