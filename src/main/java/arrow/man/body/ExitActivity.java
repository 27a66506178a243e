/*
 * Full-screen exit prompt that shows a list of promoted apps and asks the user to confirm leaving.
 * The ad list comes from the shared store on TapToStartActivity.AdData; when that store is empty,
 * AdDataExitFetch loads it from the ad server on a background thread, then showAd binds it to the
 * list on the UI thread. Tapping a row opens a confirmation dialog. Accepting it reports the click
 * to the server through UpdateCounter and opens the app's store page. The Yes button sends an
 * ACTION_CLOSE broadcast before finishing, and No just finishes.
 */
package arrow.man.body;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import arrow.man.body.TapToStartActivity.AdData;

public class ExitActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the list being shown; getAdDataExit appends to it and showAd replaces it with the
	 * shared store's current list.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	ListView listView;
	public static final String HOST_URL = "http://adhost.example/adservice/";
	Button btnYes, btnNo;
	private Context mContext;
	/**
	 * Set by getAdDataExit from the server's "success" field; rows are parsed only when it is 1.
	 */
	int success = 0;

	@Override
	public void onBackPressed() {
		// Returns without calling super, so the back key does nothing and the user must choose Yes
		// or No.
		return;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adview_layout_exit);
		mContext = this;
		// Must run after the layout is set, because it looks up the buttons and list inside it.
		setContentView();

	}

	private void setContentView() {
		btnYes = findViewById(R.id.btnyes);
		btnNo = findViewById(R.id.btnno);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		arrAdData = TapToStartActivity.AdData.getArrAdDataExit();
		// Uses ads already in the shared store; otherwise it fetches them first, and showAd runs
		// once the fetch ends.
		if (arrAdData.size() > 0) {
			showAd();
		} else {
			new AdDataExitFetch().execute();
		}

	}

	/**
	 * Keeps the network request off the UI thread; onPostExecute runs on the UI thread, so showAd
	 * can touch views there.
	 */
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			getAdDataExit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs even when the fetch failed; showAd then finds an empty store and shows nothing.
			showAd();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnyes:



				// Broadcasts a plain ACTION_CLOSE action to any receiver registered for it before
				// this screen closes.
				Intent myIntent = new Intent("ACTION_CLOSE");
				sendBroadcast(myIntent);
				finish();
			
			break;
		case R.id.btnno:
			finish();
			break;
		default:
			break;
		}
	}

	private void callWhenAdNotVisible() {
	}

	private void showAd() {
		// Re-reads the shared store, because the background fetch writes its results there.
		arrAdData = TapToStartActivity.AdData.getArrAdDataExit();
		boolean isAdVisible = false;
		if (arrAdData.size() > 0) {
			isAdVisible = true;
		}
		if (isAdVisible) {
			listView = findViewById(R.id.listView1);
			ListViewAdapter listViewAdapter = new ListViewAdapter(mContext,
					R.layout.adview_listitem_exit, arrAdData);
			listView.setAdapter(listViewAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Uses the tapped position to pick the app name for the dialog title and the
					// package for the store link.
					gotoAppStore(arrAdData.get(position).getApp_name(),
							arrAdData.get(position).getPackage_name());
				}
			});
		} else {
			callWhenAdNotVisible();
		}
	}

	private class ListViewAdapter extends ArrayAdapter<AdData> {
		Context context;
		int layoutResourceId;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public ListViewAdapter(Context context, int layoutResourceId,
				ArrayList<AdData> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list supplies one; only new rows are inflated and get
			// a RecordHolder tag.
			View row = convertView;
			RecordHolder holder = null;
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new RecordHolder();
				holder.appIcon = row.findViewById(R.id.appicon);
				holder.appRating = row.findViewById(R.id.apprating);
				holder.appName = row.findViewById(R.id.appname);
				holder.appDescription = row
						.findViewById(R.id.appdescription);
				row.setTag(holder);
			} else {
				holder = (RecordHolder) row.getTag();
			}
			AdData adData = data.get(position);
			// Picasso loads the icon URL asynchronously into the row's ImageView.
			Picasso.with(mContext).load(adData.getApp_icon())
					.into(holder.appIcon);
			holder.appName.setText(adData.getApp_name());
			holder.appDescription.setText(adData.getApp_desc());

			// The font is loaded from assets again for every row that is bound.
			Typeface font = Typeface
					.createFromAsset(context.getAssets(), "Aller_Rg.ttf");
			holder.appName.setTypeface(font);
			holder.appDescription.setTypeface(font);
			holder.appName.setTextSize(18);
			holder.appDescription.setTextSize(12);

			holder.appRating.setImageResource(R.drawable.ad_star3);
			Random r = new Random();
			// nextInt(2) returns 0 or 1, so each binding shows either the three-star or the
			// two-star image at random.
			int random = r.nextInt(2);
			switch (random) {
			case 0:
				holder.appRating.setImageResource(R.drawable.ad_star3);
				break;
			case 1:
				holder.appRating.setImageResource(R.drawable.ad_star2);
				break;
			case 2:
				holder.appRating.setImageResource(R.drawable.ad_star1);
				break;
			default:
				holder.appRating.setImageResource(R.drawable.ad_star3);
			}
			return row;
		}
	}

	static class RecordHolder {
		ImageView appIcon;
		TextView appName;
		ImageView appRating;
		TextView appDescription;
	}

	/**
	 * Sends the click report off the UI thread; it takes the clicked package as its single
	 * argument.
	 */
	private class UpdateCounter extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... clickedpackagename) {
			updateCounter(clickedpackagename[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Posts the host app's package, the clicked package and ad type "2" to updatecount.php and
	 * only logs the reply.
	 */
	private void updateCounter(String clickedpackagename) {
		String adurl = HOST_URL + "updatecount.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("frompackagename",
					mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("clickedpackagename",
					clickedpackagename));
			nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// Releases the client's connections after either outcome of the request.
		httpclient.getConnectionManager().shutdown();
	}

	private void gotoAppStore(String appname, final String packagename) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		alertDialogBuilder.setTitle(appname);
		// The dialog can't be dismissed by back or an outside tap; one of its two buttons must be
		// pressed.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setMessage(
						"Are you sure you want to open " + appname
								+ " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// The click is reported in the background at the same time as the store
						// opens, without waiting for the reply.
						new UpdateCounter().execute(packagename);
						try {
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ packagename)));
						} catch (ActivityNotFoundException anfe) {
							// Falls back to the web store URL when no app on the device handles
							// the market: scheme.
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ packagename)));
						}
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	private void getAdDataExit() {
		// Posts this app's package name to getadexit.php and expects JSON with "success" and, when
		// it is 1, a "data" array of apps.
		String adurl = HOST_URL + "getadexit.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename",
					mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String responseString = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + responseString);
			JSONObject jsonResponse = new JSONObject(responseString);
			success = jsonResponse.getInt("success");
			if (success == 1) {
				JSONArray arrJsonArray = jsonResponse
						.getJSONArray("data");
				// Each element must contain app_name, app_desc, package_name and app_icon; a
				// missing key throws JSONException and ends the loop.
				for (int i = 0; i < arrJsonArray.length(); i++) {
					JSONObject jsonChildNode = arrJsonArray.getJSONObject(i);
					String aname = jsonChildNode
							.getString("app_name");
					String adesc = jsonChildNode
							.getString("app_desc");
					String apackage = jsonChildNode
							.getString("package_name");
					String aicon = jsonChildNode
							.getString("app_icon");
					AdData adData = new AdData();
					adData.setApp_name(aname);
					adData.setApp_desc(adesc);
					adData.setPackage_name(apackage);
					adData.setApp_icon(aicon);
					arrAdData.add(adData);
					// Stores the list after every row, so rows parsed before an error are still
					// kept.
					AdData.setArrAdDataExit(arrAdData);
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
		httpclient.getConnectionManager().shutdown();
	}

}
