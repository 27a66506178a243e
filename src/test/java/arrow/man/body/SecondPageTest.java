/*
 * Robolectric tests that reach the gallery through the start button and check its title, banner,
 * back and more buttons, and large-screen layout. They also check that a tapped picture opens with
 * its index and that the gallery reopens there. Dragging in GesturesActivity is tested as well.
 */
package arrow.man.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.taptwo.android.widget.ViewFlow;

@RunWith(RobolectricTestRunner.class)
public class SecondPageTest {

	private static SecondPage galleryFromStart() {
		TapToStartActivity start = Robolectric.setupActivity(TapToStartActivity.class);
		start.findViewById(R.id.btn_start).performClick();
		Intent gallery = shadowOf(start).getNextStartedActivity();
		assertEquals(SecondPage.class.getName(), gallery.getComponent().getClassName());
		return Robolectric.buildActivity(SecondPage.class, gallery).setup().get();
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are 0 with no meta state; dispatchTouchEvent routes the event
		// as a real touch, through children and listeners.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void tappedPictureOpensAndGalleryReopensThere() {
		SecondPage gallery = galleryFromStart();
		assertEquals(Util.app_name, ((TextView) gallery.findViewById(R.id.txt)).getText());
		assertTrue(((ViewGroup) gallery.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		ViewFlow flow = gallery.findViewById(R.id.viewflow);
		// Idling lets the ViewFlow settle on item 2 before the tap.
		flow.setSelection(2);
		shadowOf(gallery.getMainLooper()).idle();
		// A down and an up at the centre tap the shown item, which must start GesturesActivity
		// with its index as "im".
		touch(flow, MotionEvent.ACTION_DOWN, flow.getWidth() / 2, flow.getHeight() / 2);
		touch(flow, MotionEvent.ACTION_UP, flow.getWidth() / 2, flow.getHeight() / 2);
		Intent picture = shadowOf(gallery).getNextStartedActivity();
		assertEquals(GesturesActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(2, picture.getIntExtra("im", -1));

		// Creating GesturesActivity stores position 2, and a new gallery must then open on item 2.
		Robolectric.buildActivity(GesturesActivity.class, picture).setup();
		flow = galleryFromStart().findViewById(R.id.viewflow);
		assertEquals(2, flow.getSelectedItemPosition());
	}

	@Test
	public void backReturnsToStartAndMoreOpensStore() {
		SecondPage gallery = galleryFromStart();
		gallery.findViewById(R.id.btn_back).performClick();
		Intent back = shadowOf(gallery).getNextStartedActivity();
		assertEquals(TapToStartActivity.class.getName(), back.getComponent().getClassName());
		// The flags must equal CLEAR_TOP alone, so adding any other flag to the back intent fails
		// this check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		gallery.findViewById(R.id.btn_more).performClick();
		assertEquals(arrowconst.MORE_APPS_LINK, shadowOf(gallery).getNextStartedActivity().getDataString());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenUsesTabletLayout() {
		// Under the large qualifier the root child must have left padding, which is how this test
		// tells the tablet layout apart.
		ViewGroup content = galleryFromStart().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0).getPaddingLeft() > 0);
	}

	@Test
	public void pictureFollowsDragAndStoresPosition() {
		GesturesActivity picture = Robolectric.buildActivity(GesturesActivity.class,
				new Intent().putExtra("im", 1)).setup().get();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(picture).getInt("position", -1));
		// Down at (10,10) sets lastX and lastY. The move to (60,40) then gives a (50,30)
		// translation, read back from MTRANS_X and MTRANS_Y.
		touch(picture.image, MotionEvent.ACTION_DOWN, 10, 10);
		touch(picture.image, MotionEvent.ACTION_MOVE, 60, 40);
		float[] values = new float[9];
		picture.image.getImageMatrix().getValues(values);
		assertEquals(50f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(30f, values[Matrix.MTRANS_Y], 0.01f);
	}
}
