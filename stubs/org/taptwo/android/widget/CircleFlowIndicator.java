// Replacement for the ViewFlow widget's indicator: one dot per item, the current one filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

public class CircleFlowIndicator extends View implements AdapterView.OnItemSelectedListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count, current;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One fixed grey for all dots; the library's indicator reads its colours and radius from
		// XML attributes.
		paint.setColor(0xff888888);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		count = parent.getCount();
		current = position;
		invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 4f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(getWidth() / 2f + (i * 2 - count + 1) * 1.5f * r, 2 * r, r, paint);
		}
	}
}
