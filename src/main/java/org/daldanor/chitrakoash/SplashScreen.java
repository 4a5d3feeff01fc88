/*
 * Shows a progress button while it creates the shared DBHelper on a background thread, and sets up
 * the shared text-to-speech engine; both live in static fields that QuizActivity1 reads. The
 * worker thread builds the database, then steps the button to 100 in 20-point increments. Each
 * step is posted with runOnUiThread because views may only be changed on the UI thread. A tap on
 * the button opens MainActivity and closes this screen only once the worker has set extract.
 */
package org.daldanor.chitrakoash;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.Locale;

import mbanje.kurt.fabbutton.FabButton;

public class SplashScreen extends AppCompatActivity {

    public static final int NumberOfWords	= 1386;
    public static TextToSpeech sanskrit;
    public static DBHelper myDb;
    private FabButton fabButton;
    /**
     * Written by the worker thread and read in the click handler on the UI thread; volatile makes
     * the write visible there.
     */
    private volatile boolean extract = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        fabButton = (FabButton) findViewById(R.id.determinate);
        fabButton.showProgress(true);

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(extract) {
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The Hindi (India) locale is set only when onInit reports a status other than ERROR.
        sanskrit = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status!=TextToSpeech.ERROR) {
                    sanskrit.setLanguage(new Locale("hi", "IN"));
                }
            }
        });

        Runnable myRunnable = new Runnable() {
            public void run() {
                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fabButton.setProgress(20);
                        }
                    });

                    readWords();

                    // These pauses space out the progress steps; if one is interrupted, the catch
                    // ends the thread with extract still false, so the button never opens
                    // MainActivity.
                    Thread.sleep(100);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fabButton.setProgress(40);
                        }
                    });
                    Thread.sleep(100);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fabButton.setProgress(60);
                        }
                    });
                    Thread.sleep(100);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fabButton.setProgress(80);
                        }
                    });
                    Thread.sleep(100);
                    // Set before the final progress update, so a tap can already proceed while the
                    // button still shows 80.
                    extract = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fabButton.setProgress(100);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(myRunnable).start();
    }

    /**
     * Runs on the worker thread; assigning the static field here is what makes myDb available to
     * later screens.
     */
    public void readWords(){
        myDb = new DBHelper(this);
    }

}
