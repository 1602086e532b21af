/*
 * Binds Event entries to list rows showing the first image, the title, a start-to-end time line, a
 * plain-text description and a status badge. The activity supplies both the layout inflater and
 * the string resources. setList replaces the backing list and addItems extends it, and the owner
 * must call notifyDataSetChanged afterwards. Rows are reused through a ViewHolder kept in the view
 * tag.
 */
package com.melvozo.mall.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.utils.DateTimeUtils;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter {
	
	private ArrayList<Event> mArray = new ArrayList<Event>();
	
	private Activity mActivity;
	private ImageLoader mLoader;
	
	DisplayImageOptions options;
	
	public EventListAdapter(Activity activity,ImageLoader loader){
		this.mActivity = activity;
		this.mLoader = loader;
		
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_loading_im)
		.showImageForEmptyUri(R.drawable.default_loading_im)
		.showImageOnFail(R.drawable.default_loading_im)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		
	}

	@Override
    public int getCount() {
	    return mArray.size();
    }

	@Override
    public Object getItem(int position) {
	    return mArray.get(position);
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }
	
	/**
	 * Stores the caller's list by reference, so addItems and outside edits both change the rows
	 * shown.
	 */
	public void setList(ArrayList<Event> array){
		this.mArray = array;
	}
	public void addItems(ArrayList<Event> array){
		this.mArray.addAll(array);
	}
	public ArrayList<Event> getList(){
		return this.mArray;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Inflates a row only when none can be recycled, then caches its five child views in
			// the tag.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.event_list_item, null);
			holder = new ViewHolder();
			holder.mTitleTv =(TextView) convertView.findViewById(R.id.event_list_title_tv);
			holder.mContentTv = (TextView) convertView.findViewById(R.id.event_list_content_tv);
			holder.mTimeTv = (TextView) convertView.findViewById(R.id.event_list_time_tv);
			holder.mStatusIm = (ImageView) convertView.findViewById(R.id.event_list_status_im);
			holder.mEventIm = (ImageView) convertView.findViewById(R.id.event_list_im);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Event event = mArray.get(position);
		String url ="";
		// getmImageList must not be null. With no images the URL stays empty and the loader shows
		// the empty-URI placeholder, which also replaces any image a recycled row still held.
		if(event.getmImageList().size()>0){
			url = event.getmImageList().get(0).getPicUrl();
		}
		mLoader.displayImage(url,holder.mEventIm,options);
		holder.mTitleTv.setText(event.getEventName());
		// Joins the label string, a colon, then both times as formatted by DateTimeUtils with a
		// hyphen between them.
		holder.mTimeTv.setText(mActivity.getString(R.string.time_str)+":"+
				DateTimeUtils.getTimeString(event.getStartTime())
		+"-"+DateTimeUtils.getTimeString(event.getEndTime()));
		// fromHtml parses the description's markup and toString drops the styling, so "<b>Open</b>
		// now" shows as "Open now".
		holder.mContentTv.setText(Html.fromHtml(event.getEventDesc()).toString());
		// Status 0 selects the in-progress badge and status 1 the finished one.
		if(event.getStatus()==0){
			holder.mStatusIm.setImageResource(R.drawable.event_in_progress);
		}else if(event.getStatus()==1){
			holder.mStatusIm.setImageResource(R.drawable.event_over);
		}
	    return convertView;
    }
	
	class ViewHolder{
		ImageView mEventIm;
		ImageView mStatusIm;
		TextView mTimeTv;
		TextView mContentTv;
		TextView mTitleTv;
	}
}
