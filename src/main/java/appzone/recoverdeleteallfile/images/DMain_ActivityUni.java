/*
 * onCreate builds two parallel lists in the same order: the files and their row labels. A tapped
 * row's position therefore indexes the file to copy. Subclasses change only three hooks: which
 * folder order to read, which groups to read, and where restores go.
 */
package appzone.recoverdeleteallfile.images;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import appzone.recoverdeleteallfile.ImageActivity;
import appzone.recoverdeleteallfile.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists what the image scan found, a row a file, folder by folder in the collector's order, with the
 * scan's tally (the "size" extra) in the title. Choosing a row restores that file: it is copied
 * into the scan screen's RESTORE_DIR. The video, audio and document screens extend this one.
 */
public class DMain_ActivityUni extends AppCompatActivity {

    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan screen passes its tally as the "size" extra. Without that extra, the title
        // shows 0.
        setTitle(getString(R.string.found, getIntent().getIntExtra("size", 0)));

        ArrayList<String> rows = new ArrayList<>();
        HashMap<String, ArrayList<File>> folders = organizedByFolder();
        for (String folder : hashMapKeys()) {
            // Rows go folder by folder in key order. Keys DCIM then Shots, with DCIM holding
            // new.jpg and old.png, give row 0 DCIM/new.jpg, row 1 DCIM/old.png and row 2
            // Shots/shot.jpeg.
            for (File file : folders.get(folder)) {
                files.add(file);
                rows.add(folder + "/" + file.getName());
            }
        }

        // The list is built in code and becomes the content view's only child.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new RestoreClickListener());
        setContentView(list);
    }

    protected ArrayList<String> hashMapKeys() {
        return DImagesFilesCollecterUni.hashMapKeys;
    }

    protected HashMap<String, ArrayList<File>> organizedByFolder() {
        return DImagesFilesCollecterUni.organizedByFolder;
    }

    protected String restoreDir() {
        return ImageActivity.RESTORE_DIR;
    }

    static void copy(File source, File target) throws IOException {
        // The source opens before mkdirs and before the output stream. A missing source therefore
        // throws before the restore folder or an empty target is created.
        try (InputStream in = new FileInputStream(source)) {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream, and each pass writes only the bytes
                // just read.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    class RestoreClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File source = files.get(position);
            // restoreDir is read at each tap. The target keeps the source's name, so a file of
            // that name already in the folder is overwritten.
            File target = new File(restoreDir(), source.getName());
            try {
                copy(source, target);
                Toast.makeText(DMain_ActivityUni.this, getString(R.string.restored, target.getPath()),
                        Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                // A failed copy only shows a toast, and the screen stays open for another choice.
                Toast.makeText(DMain_ActivityUni.this, R.string.restore_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
