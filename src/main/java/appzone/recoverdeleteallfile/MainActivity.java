/*
 * Starts the app: on creation it asks for read and write access to external storage and, without
 * waiting for the answer, wires four buttons that each open their own scan screen.
 */
package appzone.recoverdeleteallfile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The launcher: asks for storage access, which the scans need, and opens the four scan screens. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Request code 1 tags this request, and the buttons below are wired whatever the user
        // answers.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        findViewById(R.id.image_button).setOnClickListener(new OpenClickListener(ImageActivity.class));
        findViewById(R.id.video_button).setOnClickListener(new OpenClickListener(VideoActivity.class));
        findViewById(R.id.audio_button).setOnClickListener(new OpenClickListener(MusicActivity.class));
        findViewById(R.id.doc_button).setOnClickListener(new OpenClickListener(DocActivity.class));
    }

    /**
     * One listener class serves all four buttons. Each instance holds the screen it opens, so a
     * new button needs only a new instance.
     */
    class OpenClickListener implements View.OnClickListener {

        private final Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
