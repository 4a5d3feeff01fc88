package org.daldanor.chitrakoash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The chapter list: one row a chapter; tapping one opens its quiz.
 */
public class Home extends ListFragment {

    // The chapter chosen, read by QuizActivity1.
    public static int curr = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As many chapters as the loaded words fill.
        String[] chapters = new String[SplashScreen.myDb.countWords() / BaseActivity.ch];
        // Integer division drops a partial chapter: 25 words give two rows, and words 21 to 25
        // appear in none.
        for (int i = 0; i < chapters.length; i++) {
            chapters[i] = "प्रकरण-" + (i + 1);
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, chapters));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Rows count from 0 and chapters from 1. curr is set before the quiz starts, which reads
        // it.
        curr = position + 1;
        startActivity(new Intent(getActivity(), QuizActivity1.class));
    }
}
