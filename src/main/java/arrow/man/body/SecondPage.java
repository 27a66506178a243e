/*
 * Gallery screen that shows the Util.girl images in a swipeable ViewFlow with a dot indicator. A
 * tapped image's position is passed to GesturesActivity. The view starts at the index saved under
 * "position" in the default shared preferences. A header button returns to TapToStartActivity and
 * another opens the more-apps link. When arrowconst.isActive_adMob is set, an AdMob banner is
 * placed at the top.
 */
package arrow.man.body;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class SecondPage extends AppCompatActivity {

    private ViewFlow viewFlow;
    TextView txt;
    int imgs[];
    SharedPreferences prf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prf = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        // Tablets get the tab_second layout and phones get second; both use the same image array.
        if (isTablet(getApplicationContext())) {
            setContentView(R.layout.tab_second);
            imgs = Util.girl;

        } else {
            setContentView(R.layout.second);
            imgs = Util.girl;

        }


        if (arrowconst.isActive_adMob) {
            try {

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
                RelativeLayout rl_adMob = findViewById(R.id.adView);
                rl_adMob.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()

                        .build();
                adView.loadAd(adRequest);
            } catch (Exception e) {

            }
        }

        txt = findViewById(R.id.txt);
        Typeface tf = Typeface.createFromAsset(getAssets(), "harngton.TTF");
        txt.setTypeface(tf);

        txt.setText(Util.app_name);

        ImageView btn_back = findViewById(R.id.btn_back);
        ImageView btn_more = findViewById(R.id.btn_more);

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(SecondPage.this,
                        TapToStartActivity.class);
                // If TapToStartActivity is already in the task, the activities above it are
                // cleared so the existing one comes to the front.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

        btn_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(arrowconst.MORE_APPS_LINK)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(arrowconst.MORE_APPS_WEB_LINK)));
                }

            }
        });

        viewFlow = findViewById(R.id.viewflow);
        // Starts at the saved "position" index, or at 0 when nothing has been saved.
        viewFlow.setAdapter(new ImageAdapter(this, imgs), prf.getInt("position",
                0));
        CircleFlowIndicator indic = findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);

        viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                Intent i = new Intent(SecondPage.this, GesturesActivity.class);
                // Sends the tapped index to GesturesActivity as the "im" extra.
                i.putExtra("im", pos);
                startActivity(i);

            }
        });

    }

    @Override
    protected void onResume() {

        // Resets imgs on resume; the adapter set in onCreate keeps the array it was given.
        if (isTablet(getApplicationContext())) {
            imgs = Util.girl;

        } else {
            imgs = Util.girl;

        }

        super.onResume();
    }

    /**
     * Check if the device is a tablet
     */
    public boolean isTablet(Context context) {
        // Masks screenLayout down to its size bits; for example, a large-screen configuration
        // gives SCREENLAYOUT_SIZE_LARGE, so the method returns true, while a normal-size screen
        // returns false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

}
