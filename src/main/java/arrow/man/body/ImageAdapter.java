/*
 * Turns an array of drawable resource IDs into one ImageView per entry. Each item is its resource
 * ID and its item ID is its index.
 */
package arrow.man.body;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private int[] imgs;

	public ImageAdapter(Context context, int[] imgs) {
		this.mContext = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast back, so any convertView handed in must be an ImageView.
		ImageView imageView = convertView == null ? new ImageView(mContext)
				: (ImageView) convertView;
		imageView.setImageResource(imgs[position]);
		return imageView;
	}
}
