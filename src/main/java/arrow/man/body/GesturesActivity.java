/*
 * Shows the picture at index "im" of Util.girl full-screen and saves that index as "position" in
 * the default shared preferences. The user can pinch to zoom it and drag it with one finger. One
 * Matrix gathers every scale and pan, so each gesture builds on the ones before it. After each
 * change the matrix is applied to the ImageView again.
 */
package arrow.man.body;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class GesturesActivity extends Activity implements View.OnTouchListener {
	ImageView image;
	Matrix matrix = new Matrix();
	ScaleGestureDetector scaleDetector;
	/**
	 * Position of the followed pointer at the last event; each one-finger move pans by the
	 * difference from it.
	 */
	float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int im = getIntent().getIntExtra("im", 0);
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.edit().putInt("position", im).apply();
		image = new ImageView(this);
		image.setImageResource(Util.girl[im]);
		// MATRIX is needed for setImageMatrix to take effect; other scale types place the image
		// themselves.
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(this,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = detector.getScaleFactor();
						// Scaling about the focus point keeps the spot between the fingers still.
						matrix.postScale(scale, scale, detector.getFocusX(),
								detector.getFocusY());
						image.setImageMatrix(matrix);
						return true;
					}
				});
		setContentView(image);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Pans only with one pointer. For example, down at (10,10) then a move to (60,40) shifts
		// the image by (50,30).
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			image.setImageMatrix(matrix);
		}
		// after a pinch, keep following the finger that stays down
		int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(i);
		lastY = event.getY(i);
		return true;
	}
}
