// Replacement for the ViewFlow widget, which no registry here serves: a Gallery that shows one
// item a page and hands scrolling, selection and item clicks on to android.widget.Gallery.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class ViewFlow extends Gallery {
	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		setAdapter((SpinnerAdapter) adapter);
		setSelection(initialPosition);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		setOnItemSelectedListener(indicator);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new Gallery.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}
}
