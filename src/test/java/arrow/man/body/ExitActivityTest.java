/*
 * Robolectric tests of the screen that Back on TapToStartActivity opens, with the local AdServer
 * stub giving the ad list. Each test starts from a new start activity and an empty AdData list.
 * After each launch or click the main looper is idled, so results and dialogs are in place before
 * the asserts. The tests check the rows, the confirm dialog with its click count and store link,
 * and that Back and No keep the app. They also check that Yes closes both screens with no server.
 */
package arrow.man.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import adservice.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
	private TapToStartActivity start;
	private ExitActivity exit;

	@Before
	public void exitFromStart() throws Exception {
		// The list is static, so it is reset here to keep ads from a previous test out.
		TapToStartActivity.AdData.setArrAdDataExit(new ArrayList<TapToStartActivity.AdData>());
		// Runs AsyncTasks on the calling thread, so their work is done before the next statement.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AdServer.start();
		start = Robolectric.setupActivity(TapToStartActivity.class);
		start.onBackPressed();
	}

	@After
	public void stopServer() {
		AdServer.stop();
	}

	private ListView list() {
		// Builds the exit screen from the intent that Back on the start activity sent.
		exit = Robolectric.buildActivity(ExitActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		shadowOf(exit.getMainLooper()).idle();
		return exit.findViewById(R.id.listView1);
	}

	private AlertDialog tapRow(ListView list, int row, int button) {
		list.performItemClick(list.getChildAt(row), row, row);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(exit.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void rowFromServerCountsClickAndOpensStore() {
		ListView list = list();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Sky Painter", ((TextView) list.getChildAt(0).findViewById(R.id.appname)).getText());
		AlertDialog dialog = tapRow(list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Are you sure you want to open Sky Painter in Play Store?", shadowOf(dialog).getMessage());
		// The stub counts clicks per clickedpackagename, so this checks that one tap posted the
		// row's package once.
		assertEquals(1, (int) AdServer.clicks.get("example.sky.painter"));
		assertEquals("market://details?id=example.sky.painter",
				shadowOf(exit).getNextStartedActivity().getDataString());
	}

	@Test
	public void noKeepsAppAndBackIsIgnored() {
		assertFalse(tapRow(list(), 1, DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertNull(shadowOf(exit).getNextStartedActivity());
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.btnno).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(start.isFinishing());
	}

	@Test
	public void yesClosesAppEvenWithServerDown() throws Exception {
		// With the server stopped before launch the list gets no adapter, yet Yes must still
		// finish both activities.
		AdServer.stop();
		assertNull(list().getAdapter());
		exit.findViewById(R.id.btnyes).performClick();
		shadowOf(exit.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(start.isFinishing());
		AdServer.start();
	}
}
