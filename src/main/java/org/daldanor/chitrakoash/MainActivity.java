/*
 * Shows the chapter list fragment as the activity's whole content.
 */
package org.daldanor.chitrakoash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the chapter list.
        if (savedInstanceState == null) {
            // Skipped after a re-creation, where the fragment manager brings back the Home already
            // added.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Home()).commit();
        }
    }
}
