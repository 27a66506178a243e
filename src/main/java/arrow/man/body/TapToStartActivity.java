/*
 * Runs the start screen, whose start button opens SecondPage. Back opens ExitActivity instead of
 * leaving. A receiver for the "ACTION_CLOSE" broadcast finishes this activity. It is registered in
 * onCreate and removed in onDestroy, and as not exported it takes only this app's broadcasts. The
 * nested AdData holds an app name, description, package and icon, plus a static list,
 * arrAdDataExit.
 */
package arrow.man.body;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class TapToStartActivity extends Activity {

	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tap_to_start);
		registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"),
				RECEIVER_NOT_EXPORTED);
		findViewById(R.id.btn_start).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(TapToStartActivity.this,
								SecondPage.class));
					}
				});
	}

	@Override
	public void onBackPressed() {
		// This screen is not finished here and stays below ExitActivity.
		startActivity(new Intent(this, ExitActivity.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	public static class AdData {
		/**
		 * The list is static, so it outlives each activity. The setter replaces the reference and
		 * keeps no copy of its own.
		 */
		private static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
		private String app_name, app_desc, package_name, app_icon;

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		public static void setArrAdDataExit(ArrayList<AdData> arrAdData) {
			arrAdDataExit = arrAdData;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getApp_desc() {
			return app_desc;
		}

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
