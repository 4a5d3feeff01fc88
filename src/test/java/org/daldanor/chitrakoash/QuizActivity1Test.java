/*
 * Robolectric tests of the quiz screen, each reaching it through SplashScreenTest.quiz, which
 * starts the app afresh from the splash screen. The tap and snackbar helpers answer the current
 * question and read the feedback message. The tests check option colours, vibration, speech,
 * moving inside a chapter, resuming after a restart and the purchase handler.
 */
package org.daldanor.chitrakoash;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.daldanor.chitrakoash.SplashScreenTest.quiz;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizActivity1Test {

    // Taps the first option that is (or is not) the right word, which the app then speaks.
    static TextView tap(QuizActivity1 quiz, boolean right) {
        // Column 1 of the current word is the option text that counts as the right answer.
        String word = SplashScreen.myDb.getQuestion(quiz.currentQuestion)[1];
        for (int id : new int[]{R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4}) {
            TextView option = (TextView) quiz.findViewById(id);
            // Picks the first option whose text equals the word when right is true, or differs
            // from it when right is false.
            if (option.getText().toString().equals(word) == right) {
                option.performClick();
                // Runs the work the click posted to the main thread before the checks below.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(option.getText().toString(), shadowOf(SplashScreen.sanskrit).getLastSpokenText());
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    static String snackbar(QuizActivity1 quiz) {
        // With no snackbar shown, the lookup gives null and getText throws.
        return ((TextView) quiz.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void rightOptionTurnsGreenAndShowsTheAnswer() throws InterruptedException {
        QuizActivity1 quiz = quiz(1);
        // Next stays hidden until the question has been answered.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.Next).getVisibility());
        TextView option = tap(quiz, true);
        assertEquals("सही जवाब", snackbar(quiz));
        // The option's background must be a plain ColorDrawable for this cast to hold.
        assertEquals(quiz.getResources().getColor(R.color.primary_dark_green), ((ColorDrawable) option.getBackground()).getColor());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.crd2).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.Next).getVisibility());
    }

    @Test
    public void wrongOptionTurnsRedAndVibrates() throws InterruptedException {
        QuizActivity1 quiz = quiz(1);
        TextView option = tap(quiz, false);
        assertEquals("गलत जवाब", snackbar(quiz));
        assertEquals(quiz.getResources().getColor(R.color.primary_red), ((ColorDrawable) option.getBackground()).getColor());
        // A wrong answer vibrates for 600 ms, and crd2 stays gone.
        assertEquals(600, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(View.GONE, quiz.findViewById(R.id.crd2).getVisibility());
    }

    @Test
    public void speakButtonSaysTheAnswer() throws InterruptedException {
        quiz(1).findViewById(R.id.fab2).performClick();
        // The button speaks the answer column of word 1, the first entry getQuestion(1) returns in
        // SplashScreenTest, not the option text.
        assertEquals("अश्वः (घोड़ा)", shadowOf(SplashScreen.sanskrit).getLastSpokenText());
    }

    @Test
    public void nextAndPreviousMoveWithinTheChapter() throws InterruptedException {
        QuizActivity1 quiz = quiz(2);
        View next = quiz.findViewById(R.id.Next), previous = quiz.findViewById(R.id.Previous);
        ProgressBar bar = (ProgressBar) quiz.findViewById(R.id.prg);
        assertEquals(View.INVISIBLE, previous.getVisibility());
        next.performClick();
        // txtIndex shows the position inside the chapter, 2, not the word id, which is 12 in
        // chapter 2.
        assertEquals("2", ((TextView) quiz.findViewById(R.id.txtIndex)).getText().toString());
        assertEquals(1, bar.getProgress());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        assertEquals(0, bar.getProgress());
        // From question 1 again, nine more steps reach the chapter's last question, where progress
        // equals the bar's maximum (9 here); one further Next finishes the activity.
        for (int i = 1; i < BaseActivity.ch; i++) {
            next.performClick();
        }
        assertEquals(bar.getMax(), bar.getProgress());
        assertFalse(quiz.isFinishing());
        next.performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void chapterResumesWhereItWasLeftAfterRestart() throws InterruptedException {
        // Only a stored score row lets the new start open on 2, since getCurrentScore otherwise
        // gives chapter 1's first question, 1.
        quiz(1).findViewById(R.id.Next).performClick();
        // quiz() starts the app anew: a new DBHelper on the same database file.
        assertEquals(2, quiz(1).currentQuestion);
    }

    @Test
    public void purchaseHidesTheAdPlace() throws InterruptedException {
        QuizActivity1 quiz = quiz(1);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.adView).getVisibility());
        // Called directly with null details, without going through the billing library.
        quiz.onProductPurchased("full", null);
        assertEquals(View.GONE, quiz.findViewById(R.id.adView).getVisibility());
    }
}
