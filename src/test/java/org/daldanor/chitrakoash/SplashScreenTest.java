/*
 * Robolectric tests of the splash screen and the chapter list, plus the helpers that
 * QuizActivity1Test builds on. loaded waits for word loading to finish, chapterList taps the
 * splash button and starts the activity it asked for, and quiz then taps a chapter row and starts
 * the quiz in turn. Each activity is built from the intent the one before it recorded.
 */
package org.daldanor.chitrakoash;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    // Waits for the worker thread, running its progress steps, until the button shows 100%.
    static SplashScreen loaded(SplashScreen splash) throws InterruptedException {
        TextView button = (TextView) splash.findViewById(R.id.determinate);
        // At most 200 polls of 20 ms, about 4 s; on a timeout it returns anyway, and the caller's
        // later checks fail.
        for (int i = 0; i < 200 && !button.getText().toString().endsWith("100%"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    static MainActivity chapterList() throws InterruptedException {
        SplashScreen splash = loaded(Robolectric.buildActivity(SplashScreen.class).setup().get());
        splash.findViewById(R.id.determinate).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    // Chapter n, tapped on the list of a new start of the app.
    static QuizActivity1 quiz(int n) throws InterruptedException {
        MainActivity main = chapterList();
        // Rows are 0-based, so chapter n is row n - 1.
        shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(n - 1);
        return Robolectric.buildActivity(QuizActivity1.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tapOpensChapterListOnlyOnceLoaded() throws InterruptedException {
        // Only create() runs here, and the tap comes before loading ends, so no activity is
        // started.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        splash.findViewById(R.id.determinate).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        loaded(splash).findViewById(R.id.determinate).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(new String[]{"अश्वः (घोड़ा)", "अश्वः"}, SplashScreen.myDb.getQuestion(1));

        // The listener is run by hand with SUCCESS; after that the engine's language must be
        // hi-IN.
        shadowOf(SplashScreen.sanskrit).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hi-IN", shadowOf(SplashScreen.sanskrit).getCurrentLanguage().toLanguageTag());
    }

    @Test
    public void chapterListOpensTheTappedChapter() throws InterruptedException {
        ListView list = (ListView) chapterList().findViewById(android.R.id.list);
        // Two rows means countWords() / 10 is 2, so words.txt holds 20 to 29 lines.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("प्रकरण-2", list.getAdapter().getItem(1));

        QuizActivity1 quiz = quiz(2);
        assertEquals("प्रकरण-2", quiz.getTitle().toString());
        // With no score row for chapter 2, the quiz starts at 10 * (2 - 1) + 1 = 11.
        assertEquals(11, quiz.currentQuestion);
    }
}
