/*
 * Runs the video scan screen. onCreate prepares an interstitial ad, stores the package name and
 * restore folder in statics that the results screen reads, and binds the views. The first onResume
 * then gives show_button its scan listener. A tap hides the button, resets the tally, starts the
 * indicator and runs Scanner1 over the roots from DImagesFetcherUni, then shows the ad if one has
 * loaded. The ad may pause the screen mid-scan, so onResume leaves the views alone once the tally
 * is showing.
 */
package appzone.recoverdeleteallfile;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appzone.recoverdeleteallfile.images.DImagesFetcherUni;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class VideoActivity extends AppCompatActivity {

    ArrayList<String> videoarrlist;
    private ImageView scan_icon;
    private LinearLayout show_button;
    private TextView show_text;
    private TextView number_text;
    private ImageView image_main;
    InterstitialAd mInterstitialAdMob;
    public static String PKG;
    /**
     * It is static so DMain_ActivityUnivideo can read it at each restore tap. Every onCreate here
     * overwrites it from preferences.
     */
    public static String RESTORE_DIR;
    ImageView back2;
    private AVLoadingIndicatorView avi;
    private LinearLayout loadingPanel;

    void startAnim(){
        avi.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The ad must exist before loadAdmobAd runs, because that method calls loadAd on this
        // field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        PKG = getPackageName();


        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(new BackClickListener());

        loadingPanel = findViewById(R.id.loadingPanel);
        number_text = findViewById(R.id.number_text);
        scan_icon = findViewById(R.id.scan_icon);
        show_button = findViewById(R.id.show_button);
        image_main = findViewById(R.id.image_main);
        avi = findViewById(R.id.avi);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is the folder "Recover Delete All File" directly under external storage. It
        // is used while the "restore_path" preference is unset.
        String savingPath = Environment.getExternalStorageDirectory().toString() + "/Recover Delete All File/";
        RESTORE_DIR = sharedPrefs.getString("restore_path", savingPath);
    }


    private InterstitialAd createAdmobFullAd() {
        InterstitialAd adMob = new InterstitialAd(this);
        adMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        adMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            // The next ad starts loading as soon as one closes, so a later scan tap can show a
            // fresh one.
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return adMob;
    }


    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }


    private void ShowGoogleInterstitial() {
        // An ad that is still loading is skipped, not waited for, and the scan goes on either way.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }



    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {

        // While the tally shows, a scan runs or waits for its results to be opened: keep it.
        if (number_text.getVisibility() != View.VISIBLE) {
            // This branch runs on the first resume because the layout starts with the tally not
            // visible. onCreate sets no listener, so this is what makes show_button start a scan.
            image_main.setVisibility(View.VISIBLE);
            avi.setVisibility(View.INVISIBLE);
            show_button.setOnClickListener(new ScanClickListener());
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }



    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    class ScanClickListener implements View.OnClickListener {

        @SuppressLint({"WrongConstant", "SetTextI18n"})
        @Override
        public void onClick(View v) {
            // The button is disabled and hidden first so a second tap cannot start another scan
            // while this one runs.
            show_button.setEnabled(false);

            show_button.setVisibility(View.INVISIBLE);
            image_main.setVisibility(View.GONE);
            number_text.setVisibility(View.VISIBLE);

            number_text.setText(getResources().getString(R.string.number_video) +" 0 "+
                    getResources().getString(R.string.video) +" (0 B)");

            avi.setVisibility(View.VISIBLE);
            startAnim();
            // Roots are read anew at each scan, so a volume that became available since the last
            // scan is walked too.
            videoarrlist = DImagesFetcherUni.getStorageVolums(VideoActivity.this);
            new Scanner1(VideoActivity.this, number_text,show_button, avi, scan_icon,videoarrlist).execute();

            ShowGoogleInterstitial();

        }
    }
}
