package arrow.man.body;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adservice.AdServer;

// The README's start command: runs the launcher activity under Robolectric with the ad server
// stand-in up, and prints the views of its screen.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		AdServer.start();
		try {
			print(Robolectric.setupActivity(TapToStartActivity.class)
					.findViewById(android.R.id.content), "");
		} finally {
			AdServer.stop();
		}
	}

	/**
	 * Prints the tree depth first, indenting two spaces a level, with the #id and quoted text
	 * where present.
	 */
	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " #"
				+ view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
