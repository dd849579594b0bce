/*
 * Walks storage roots on a background thread and collects JPG, JPEG and PNG files into the static
 * collections of DImagesFilesCollecterUni. Each found file adds to a running count and byte total,
 * which the UI thread shows through progress updates. When the walk ends, the files are sorted and
 * grouped by parent folder name. If any were found, the scan button becomes a link to
 * DMain_ActivityUni. The collections are cleared in onPreExecute, so each run starts empty.
 */
package appzone.recoverdeleteallfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appzone.recoverdeleteallfile.images.DImagesComparatorUni;
import appzone.recoverdeleteallfile.images.DImagesFilesCollecterUni;
import appzone.recoverdeleteallfile.images.DMain_ActivityUni;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Scanner extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {

    private TextView show_text;
    ArrayList<String> searchPaths;
    private LinearLayout show_button;
    private TextView number_text;
    private AVLoadingIndicatorView avi;
    private Activity activity;
    public static HashMap<String, ArrayList<String>> folderImage = new HashMap<>();
    InterstitialAd mInterstitialAdMob;
    private ImageView scan_icon;
    /**
     * Both totals belong to one task instance. A new Scanner is built per scan, so they start at
     * zero. searchFiles raises them, and onProgressUpdate and onPostExecute read them.
     */
    int count = 0;
    long total_size = 0;

    public Scanner(Activity activity, TextView number_text, LinearLayout show_button, AVLoadingIndicatorView avi,
                   ImageView scan_icon, ArrayList<String>imagearrlist) {
        this.activity = activity;
        this.number_text = number_text;
        this.show_button = show_button;
        this.avi = avi;
        this.scan_icon = scan_icon;
        this.searchPaths = imagearrlist;

        // Loading starts at construction, so an ad may be ready by the time the user opens the
        // results.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
    }


    private InterstitialAd createAdmobFullAd() {
        InterstitialAd adMob = new InterstitialAd(activity);
        adMob.setAdUnitId(activity.getString(R.string.interstitial_full_screen));
        adMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Requesting the next ad on close keeps one available for later shows.
                loadAdmobAd();
            }
        });
        return adMob;
    }


    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Does nothing unless an ad has finished loading.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        // These collections are static and shared. Clearing them here, on the UI thread before the
        // walk starts, keeps results from an earlier scan from mixing in. It also stops the
        // foundFiles check from skipping files found in an earlier scan.
        DImagesFilesCollecterUni.hashMapKeys.clear();
        DImagesFilesCollecterUni.organizedByFolder.clear();
        DImagesFilesCollecterUni.foundFiles.clear();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Roots are searched in list order, and each starts with hideFiles false. An empty list
        // finishes at once with count 0.
        for (int i = 0; i < searchPaths.size(); i++)
        {
            searchFiles(searchPaths.get(i), false);
        }

        return null;
    }



    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
        super.onProgressUpdate(values);

        // Runs on the UI thread for every publishProgress call. It reads the counters directly,
        // because no values are passed in.
        if (count != 0) {
            number_text.setText(activity.getResources().getString(R.string.number_text) +" "+count+" "+
                                activity.getResources().getString(R.string.image) +" ("+convertStorage(total_size)+")");

        }  else {
            number_text.setText(R.string.no_image);
        }

    }



    @SuppressLint("WrongConstant")
    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        // foundFiles is copied into an array and sorted, so the folder groups below get their
        // files in comparator order.
        File files[] = new File[DImagesFilesCollecterUni.foundFiles.size()];
        DImagesFilesCollecterUni.foundFiles.toArray(files);
        files = sortFiles(files);

        for (int i=0;i<files.length;i++)
        {
            String folder = files[i].getAbsolutePath();
            String sp[] = folder.split("/");
            int l = sp.length;
            // The second-to-last path segment is the parent folder name. For example,
            // "/storage/emulated/0/DCIM/Camera/a.jpg" gives "Camera". Folders with the same name
            // under different parents share one group.
            folder = sp[l-2];

            if (DImagesFilesCollecterUni.organizedByFolder.containsKey(folder))
            {
                DImagesFilesCollecterUni.organizedByFolder.get(folder).add(files[i]);
            } else {

                ArrayList<File> temp = new ArrayList<>();
                temp.add(files[i]);
                // hashMapKeys records each folder name once, in the order the folder is first seen
                // among the sorted files.
                DImagesFilesCollecterUni.hashMapKeys.add(folder);
                DImagesFilesCollecterUni.organizedByFolder.put(folder, temp);
            }
        }

        // Only a non-empty result re-enables the button and points it at the results screen. With
        // zero files the button stays hidden and disabled.
        if (count != 0) {
            stopAnim();
            show_button.setEnabled(true);
            show_button.setVisibility(View.VISIBLE);
            scan_icon.setBackgroundResource(R.drawable.show);
            show_button.setOnClickListener(new ShowResultsClickListener());

        } else {
            stopAnim();
            number_text.setText(activity.getResources().getString(R.string.no_image));
        }
    }



    /**
     * Formats a byte count with binary units. Examples: 500 gives "500 B", 1536 gives "1.5 KB",
     * 5,242,880 gives "5.0 MB", and 157,286,400 gives "150 MB".
     */
    public static String convertStorage(long size) {
        String s;

        // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int, so this comparison does
        // not overflow.
        if (size >= 1024 * 1024 * 1024) {

            float gb = size / 1073741824.0f;
            s = String.format("%.1f GB", gb);
        } else if (size >= 1024 * 1024) {

            float mb = size / 1048576.0f;
            // Values above 100 drop the decimal, so 150.0 MB prints as "150 MB" while 5.0 MB keeps
            // its decimal.
            s = String.format(mb > 100 ? "%.0f MB" : "%.1f MB", mb);
        } else if (size >= 1024) {

            float kb = (float) size / 1024;
            s = String.format(kb > 100 ? "%.0f KB" : "%.1f KB", kb);
        } else {
            s = String.format("%d B", size);
        }
        return s;
    }

    /**
     * Copies the array into a list and sorts it with DImagesComparatorUni. If the sort throws, the
     * exception is printed and the list comes back in whatever order it holds.
     */
    File[] sortFiles(File[] files)
    {
        List<File> filelist = new ArrayList<File>();

        for (File f : files)
        {
            filelist.add(f);
        }

        try{
            Collections.sort(filelist, new DImagesComparatorUni());
        }catch (Exception e){
            e.printStackTrace();
        }

        return filelist.toArray(new File[filelist.size()]);
    }

    /**
     * Recursive depth-first walk. Each image file not already in foundFiles is added, which raises
     * count and total_size and publishes progress. Once hideFiles is true, it stays true for the
     * whole subtree below.
     */
    public void searchFiles(String path, boolean hideFiles)
    {

        // listFiles returns null for a path that is not a readable directory, so such a path is
        // skipped without error.
        File files[] = new File(path).listFiles();
        if (files != null)
        {
            // A ".nomedia" file in this folder switches hideFiles on for this folder and
            // everything below it.
            File nomedia = new File(path + "/.nomedia");
            if (nomedia != null && nomedia.exists()) {
                hideFiles = true;
            }

            // Sorting the entries makes the traversal order follow the comparator.
            files = sortFiles(files);
            for (File file : files)
            {

                if (file.isFile()) {

                    String name = file.getName().toLowerCase(Locale.ROOT);
                    if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {

                        Pattern imageFilePattern = Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)", Pattern.CASE_INSENSITIVE);
                        Matcher imageFileMatcher = imageFilePattern.matcher(name);

                        // The contains check means a file reached twice, for example through two
                        // overlapping roots, is counted only once.
                        if ((imageFileMatcher.matches() || hideFiles) && !DImagesFilesCollecterUni.foundFiles.contains(file)) {

                            DImagesFilesCollecterUni.foundFiles.add(file);

                            total_size += file.length();
                            count++;
                            // No values are sent; onProgressUpdate reads count and total_size
                            // instead.
                            publishProgress();
                        }
                    }
                }

                if (file.isDirectory()) {

                    Pattern hiddenDirectoriesPattern = Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE);
                    Matcher hiddenDirectoriesMatcher = hiddenDirectoriesPattern.matcher(file.getName());

                    // A directory whose name starts with "." is searched with hideFiles true. So
                    // is any directory inside a hidden tree.
                    if (hiddenDirectoriesMatcher.matches() || hideFiles) {
                        searchFiles(file.getAbsolutePath(), true);
                        // Publishing after each subdirectory refreshes the tally even when that
                        // subtree held no new images.
                        publishProgress();
                    }
                    else
                    {
                        searchFiles(file.getAbsolutePath(), hideFiles);
                        publishProgress();
                    }
                }
            }
        }
    }


    /**
     * Stops the spinner animation in both outcomes of onPostExecute.
     */
    void stopAnim(){
        avi.hide();
    }


    /**
     * Attached to the scan button once a scan finds files. It opens the results screen and shows
     * the Scanner's own interstitial.
     */
    class ShowResultsClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {

            Intent in = new Intent(activity, DMain_ActivityUni.class);
            // The "size" extra carries the number of files found, not their byte total.
            in.putExtra("size", count);
            activity.startActivity(in);
            ShowGoogleInterstitial();
            // Hiding the tally lets the activity's onResume restore its scan listener when the
            // user comes back.
            number_text.setVisibility(View.INVISIBLE);
        }
    }


}
