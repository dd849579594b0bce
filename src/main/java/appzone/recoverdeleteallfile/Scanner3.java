/*
 * Searches each root path in a list for document files (.doc, .txt, .pdf) on a background thread,
 * then sorts the matches into groups by parent folder. onPreExecute wipes the static collections
 * in DImagesFilesCollecterUnidoc. doInBackground runs searchFiles on each root; it recurses
 * through subfolders, saving new matches in foundFiles, adding to count and total_size, and
 * publishing progress. onPostExecute then sorts and groups the matches into organizedByFolder and
 * hashMapKeys. A non-empty result reveals a button that opens DMain_ActivityUnidoc and shows the
 * interstitial loaded in the constructor, when ready.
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

import appzone.recoverdeleteallfile.document.DImagesComparatorUnidoc;
import appzone.recoverdeleteallfile.document.DImagesFilesCollecterUnidoc;
import appzone.recoverdeleteallfile.document.DMain_ActivityUnidoc;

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

public class Scanner3 extends AsyncTask<Void ,HashMap<String, ArrayList<String>>, Void>
{

    private Activity activity;
    /**
     * Matched-file count; it drives the progress text, the empty check in onPostExecute, and the
     * "size" extra.
     */
    int count = 0;
    /**
     * Byte total of all matched files, shown via convertStorage.
     */
    long total_size = 0;
    private TextView number_text,show_text;
    private LinearLayout show_button;
    private AVLoadingIndicatorView avi;
    private ImageView scan_icon;
   public static HashMap<String, ArrayList<String>> folderImage = new HashMap<String, ArrayList<String>>();
    InterstitialAd mInterstitialAdMob;

    /**
     * Directories to search, taken in list order.
     */
    ArrayList<String> docList;

    public Scanner3(Activity activity, TextView number_text, LinearLayout show_button, AVLoadingIndicatorView avi, ImageView scan_icon, ArrayList<String> docearrlist)
    {
        this.activity = activity;
        this.number_text = number_text;
        this.show_button = show_button;
        this.avi = avi;
        this.scan_icon = scan_icon;
        docList=docearrlist;
        // Loading starts here so the ad can arrive during the scan.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
    }
    /**
     * After each close a new ad is requested for the next click.
     */
    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitial;
    }

    private void loadAdmobAd(){
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Shows the ad only if loaded; otherwise nothing happens.
     */
    private void ShowGoogleInterstitial(){
        if(mInterstitialAdMob != null){
            if(mInterstitialAdMob.isLoaded()){
                mInterstitialAdMob.show();
            }
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Without this, results from an earlier run in these shared static collections would be
        // mixed into the new scan.
        DImagesFilesCollecterUnidoc.hashMapKeys.clear();
        DImagesFilesCollecterUnidoc.organizedByFolder.clear();
        DImagesFilesCollecterUnidoc.foundFiles.clear();

    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // Each root starts outside no-media mode; unreadable or missing roots give listFiles null
        // and add nothing.
        for(int j=0;j<docList.size();j++){
            searchFiles(docList.get(j),false);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
        super.onProgressUpdate(values);
        // The published values are empty; the message is built from the fields instead.
        if(count!=0)
        {
            number_text.setText(activity.getResources().getString(R.string.number_text)+" "+count+" "+activity.getResources().getString(R.string.image)+" ("+convertStorage(total_size)+")");
        }
        else
        {
            number_text.setText(R.string.no_image);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Copied to an array so the found documents can be sorted before grouping.
        File[] tmps = new File[DImagesFilesCollecterUnidoc.foundFiles.size()];

        DImagesFilesCollecterUnidoc.foundFiles.toArray(tmps);

        File[] ordered = sortFiles(tmps);
        for (int i = 0; i < ordered.length; i++) {
            // The key is the parent folder's name: "/storage/emulated/0/Download/report.pdf"
            // yields "Download" as the second-to-last segment. Equal names from different paths
            // end up in one group.
            String key = ordered[i].getAbsolutePath();
            String[] parts = key.split("/");
            key = parts[parts.length - 2];

            // Groups keep the sorted order, and hashMapKeys lists folders by first appearance,
            // without repeats.
            if (DImagesFilesCollecterUnidoc.organizedByFolder.containsKey(key)) {
                DImagesFilesCollecterUnidoc.organizedByFolder.get(key).add(ordered[i]);
            } else {
                ArrayList<File> dataList = new ArrayList<File>();
                dataList.add(ordered[i]);
                DImagesFilesCollecterUnidoc.hashMapKeys.add(key);
                DImagesFilesCollecterUnidoc.organizedByFolder.put(key, dataList);
            }
        }
        // Only when something was found does the button appear; otherwise a no-result string
        // replaces the count.
        if(count!=0)
        {
            stopAnim();
            show_button.setEnabled(true);
            show_button.setVisibility(View.VISIBLE);
            scan_icon.setBackgroundResource(R.drawable.show);
            show_button.setOnClickListener(new ShowButtonListener());
        }
        else
        {
            stopAnim();
            number_text.setText(activity.getResources().getString(R.string.no_image));
        }
    }

    /**
     * Opens the results screen with count as "size", then tries the ad and hides the count.
     */
    class ShowButtonListener implements View.OnClickListener
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v)
        {
            Intent i = new Intent(activity, DMain_ActivityUnidoc.class);

            i.putExtra("size", count);

            activity.startActivity(i);
            ShowGoogleInterstitial();
            number_text.setVisibility(View.INVISIBLE);
        }
    }
    void stopAnim()
    {
        avi.hide();
    }
    /**
     * For 5000 bytes, kb is about 4.88, not above 100, so "4.9 KB". For 2147483648, the GB branch
     * gives "2.0 GB". Sizes under 1024 print as whole bytes.
     */
    public static String convertStorage(long size)
    {
        String s;
        float kb = size / 1024.0F;
        float mb = size / 1048576.0F;
        float gb = size / 1073741824.0F;

        if(size >= 1073741824L)
        {
            s = String.format("%.1f GB", gb);
        }
        else if(size >= 1048576L)
        {
            if(mb > 100)
            {
                s = String.format("%.0f MB", mb);
            }
            else
            {
                s = String.format("%.1f MB", mb);
            }
        }
        else if(size >= 1024L)
        {
            if(kb > 100)
            {
                s = String.format("%.0f KB", kb);
            }
            else
            {
                s = String.format("%.1f KB", kb);
            }
        }
        else
        {
            s = String.format("%d B", size);
        }
        return s;
    }

    /**
     * Comparator failures are printed, and the list is returned as it stands rather than aborting
     * the scan.
     */
    File[] sortFiles(File[] fileArr)
    {
        List<File> fileList = new ArrayList<>();

        for (File file : fileArr)
            fileList.add(file);

        try {

            Collections.sort(fileList, new DImagesComparatorUnidoc());

        } catch(Exception e) {

            e.printStackTrace();
        }

        return fileList.toArray(new File[0]);
    }

    /**
     * Depth-first recursion; a true noMedia is handed to every subfolder, so it never switches off
     * inside a subtree.
     */
    public  void searchFiles(String startFile,boolean noMedia)
    {
        File[] files = new File(startFile).listFiles();
        if(files != null) {
            // A .nomedia file here puts this folder and its whole subtree in no-media mode;
            // folders elsewhere keep their own flag.
            File nomedia = new File(startFile + "/" + ".nomedia");

            if (nomedia != null && nomedia.exists()) {
                noMedia = true;
            }
            // Sorting each listing decides the order in which documents are found.
            files = sortFiles(files);

            for (File file : files) {
                if (file.isFile()) {
                    // Lower-cased, so that upper-case extensions pass the test below too.
                    String name = file.getName().toLowerCase(Locale.ROOT);

                    if (name.endsWith(".doc") || name.endsWith(".txt") || name.endsWith(".pdf")) {
                        Pattern p = Pattern.compile("(.*)((\\.(doc||txt||pdf))$)", Pattern.CASE_INSENSITIVE);

                        Matcher m = p.matcher(name);

                        if (m.matches() || noMedia) {
                            // Stops a document reached twice, as under overlapping roots, from
                            // being counted or sized again.
                            if (!DImagesFilesCollecterUnidoc.foundFiles.contains(file)) {
                                DImagesFilesCollecterUnidoc.foundFiles.add(file);

                                total_size = total_size + file.length();
                                count = count + 1;
                                // Each new document refreshes the on-screen count straight away.
                                publishProgress();

                            }
                        }
                    }
                }
                if (file.isDirectory()) {
                    // True for folder names starting with a dot.
                    Pattern p1 = Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE);
                    Matcher m1 = p1.matcher(file.getName());

                    // Hidden folders and folders below a .nomedia marker are searched in no-media mode
                    if (m1.matches() || noMedia) {
                        searchFiles(file.getAbsolutePath(), true);

                        // Progress is sent after each subfolder, whether or not it held a match.
                        publishProgress();

                    } else {
                        searchFiles(file.getAbsolutePath(), false);
                        publishProgress();

                    }
                }
            }
        }
    }
}
