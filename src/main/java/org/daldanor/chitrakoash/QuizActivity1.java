/*
 * Runs one chapter of a picture quiz, where each question shows an asset image and four text
 * options drawn from the same chapter, only one of which belongs to the current question. onCreate
 * computes the chapter's question range from Home.curr and resumes at the question saved in
 * SplashScreen.myDb. getQuestion then redraws everything for currentQuestion. Next and Previous
 * move currentQuestion within firstQuestion..lastQuestion and call getQuestion again, which also
 * saves the position so a later visit resumes there. Speech goes through the shared
 * SplashScreen.sanskrit engine.
 */
package org.daldanor.chitrakoash;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizActivity1 extends BaseActivity {

    /**
     * Chapter number, copied from Home.curr in onCreate; it is also the key under which progress
     * is saved.
     */
    int level = 0;
    /**
     * Global id of the question on screen; it indexes both the database rows and the image asset
     * names.
     */
    int currentQuestion = 0;
    /**
     * firstQuestion and lastQuestion are the inclusive bounds of this chapter's ids, set in
     * onCreate.
     */
    int firstQuestion= 0;
    int lastQuestion = 0;


    ImageView questionImage;
    CardView answerCard;
    TextView option1Text,option2Text,option3Text,option4Text,indexText,answerText;
    FloatingActionButton speakFab;
    Button nextButton,previousButton;
    ProgressBar progressBar;
    /**
     * Rebuilds the screen for currentQuestion and must run only after onCreate has bound the views
     * and set the bounds. It saves the position first, so moving with Next or Previous records
     * progress even if no option is clicked.
     */
    public void getQuestion(){

        SplashScreen.myDb.setScore(level,currentQuestion);
        // Progress is zero-based within the chapter; with max set to lastQuestion - firstQuestion,
        // the last question fills the bar.
        progressBar.setProgress(currentQuestion-firstQuestion);

        questionImage.setImageDrawable(loadDrawableFromAssets(this,"shabdchitrani/" + currentQuestion + ".jpg"));
        // The shown index is one-based, so the first question of a chapter displays 1.
        indexText.setText((currentQuestion-firstQuestion+1) + "");
        // The answer card and Next stay hidden until the correct option is tapped.
        answerCard.setVisibility(View.GONE);
        if(currentQuestion <= firstQuestion){
            previousButton.setVisibility(View.INVISIBLE);
        }else{
            previousButton.setVisibility(View.VISIBLE);
        }
        nextButton.setVisibility(View.INVISIBLE);

        // The correct answer plus three distinct wrong ones from the same chapter
        List<Integer> list = new ArrayList<Integer>();
        list.add(currentQuestion);
        Random random = new Random();
        int added = 0;
        while (added < 3) {
            // n falls in firstQuestion..firstQuestion + ch - 1, which is lastQuestion, so
            // distractors come from this chapter; the contains check rejects the correct id and
            // repeats, leaving four distinct ids.
            int n = random.nextInt(ch) + firstQuestion;
            if (!list.contains(n)) {
                list.add(n);
                added++;
            }
        }
        // Shuffling puts the correct id in a random slot; the checks below find it again by value.
        Collections.shuffle(list);

        // Clears the green or red colour that a click on the previous question left behind.
        option1Text.setBackground(getResources().getDrawable(R.drawable.transperent_color));
        option2Text.setBackground(getResources().getDrawable(R.drawable.transperent_color));
        option3Text.setBackground(getResources().getDrawable(R.drawable.transperent_color));
        option4Text.setBackground(getResources().getDrawable(R.drawable.transperent_color));

        // Element 0 of a row is the text revealed in the answer card and spoken by the fab;
        // element 1 is the option label, so each option shows element 1 of its own id.
        final String qText = SplashScreen.myDb.getQuestion(currentQuestion)[0];
        speakFab.setTag(qText);
        answerText.setText(qText);
        option1Text.setText(SplashScreen.myDb.getQuestion(list.get(0))[1]);
        option2Text.setText(SplashScreen.myDb.getQuestion(list.get(1))[1]);
        option3Text.setText(SplashScreen.myDb.getQuestion(list.get(2))[1]);
        option4Text.setText(SplashScreen.myDb.getQuestion(list.get(3))[1]);

        // Correct choice: reveals the answer and Next, marks the option green and speaks its label
        // at rate 0.7, with QUEUE_FLUSH cutting off any speech still playing.
        View.OnClickListener cListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.VISIBLE);
                answerCard.setVisibility(View.VISIBLE);
                v.setBackgroundColor(getResources().getColor(R.color.primary_dark_green));
                SplashScreen.sanskrit.setSpeechRate(0.7f);
                SplashScreen.sanskrit.speak(((TextView) v).getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                Snackbar.make(nextButton, "सही जवाब", Snackbar.LENGTH_SHORT).show();
            }
        };
        // Wrong choice: vibrates for 600 ms and marks the option red; Next stays hidden, so the
        // user can keep trying the other options.
        View.OnClickListener wListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(600);
                v.setBackgroundColor(getResources().getColor(R.color.primary_red));
                SplashScreen.sanskrit.setSpeechRate(0.7f);
                SplashScreen.sanskrit.speak(((TextView) v).getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                Snackbar.make(nextButton, "गलत जवाब", Snackbar.LENGTH_SHORT).show();
            }
        };

        // The fab reads its text from the view tag set above, so it speaks the current question's
        // answer text.
        speakFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String caption = v.getTag().toString();
                System.out.println(caption);
                SplashScreen.sanskrit.setSpeechRate(0.7f);
                SplashScreen.sanskrit.speak(caption, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        System.out.println(currentQuestion + " " + list.get(0) +" " + list.get(1) +" " + list.get(2) +" " + list.get(3) );
        // Each option gets the correct or wrong listener by comparing its id with currentQuestion,
        // and the list entry is unboxed so the comparison is by value. Setting a listener replaces
        // the one from the previous question. For example, with the list shuffled to [7, 3, 12, 5]
        // and currentQuestion 12, only option3Text gets cListener.
        if (list.get(0) == currentQuestion) {
            option1Text.setOnClickListener(cListener);
        } else {
            option1Text.setOnClickListener(wListener);
        }

        if (list.get(1) == currentQuestion) {
            option2Text.setOnClickListener(cListener);
        } else {
            option2Text.setOnClickListener(wListener);
        }

        if (list.get(2) == currentQuestion) {
            option3Text.setOnClickListener(cListener);
        } else {
            option3Text.setOnClickListener(wListener);
        }

        if (list.get(3) == currentQuestion) {
            option4Text.setOnClickListener(cListener);
        } else {
            option4Text.setOnClickListener(wListener);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz1);

        questionImage = (ImageView) findViewById(R.id.imgQ);
        indexText = (TextView) findViewById(R.id.txtIndex);

        answerCard = (CardView) findViewById(R.id.crd2);
        answerText = (TextView) findViewById(R.id.txtA);

        speakFab = (FloatingActionButton) findViewById(R.id.fab2);

        progressBar = (ProgressBar) findViewById(R.id.prg);

        nextButton = (Button) findViewById(R.id.Next);
        previousButton = (Button) findViewById(R.id.Previous);

        option1Text = (TextView) findViewById(R.id.txt1);
        option2Text = (TextView) findViewById(R.id.txt2);
        option3Text = (TextView) findViewById(R.id.txt3);
        option4Text = (TextView) findViewById(R.id.txt4);

        level = Home.curr;

        if(getTitle() != null) {
            setTitle("प्रकरण-" + Home.curr);
        }

        // For level 2 the range is ch + 1 through 2 * ch; level 1 starts at 1.
        firstQuestion = ch*(level-1) + 1;
        // Resumes from the question id that getQuestion stored through setScore, read at index 1
        // of what getCurrentScore returns.
        currentQuestion = SplashScreen.myDb.getCurrentScore(level).getInt(1);
        lastQuestion = ch*level;
        progressBar.setMax(lastQuestion - firstQuestion);

        // Runs after the bounds are set, since getQuestion uses them for the progress bar,
        // Previous visibility and the distractor range.
        getQuestion();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next on the chapter's last question closes the activity instead of advancing.
                if (currentQuestion + 1 > lastQuestion) {
                    finish();
                } else {
                    currentQuestion = currentQuestion + 1;
                    getQuestion();
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps currentQuestion at or above firstQuestion; the button is also hidden
                // there.
                if (currentQuestion-1 >= firstQuestion) {
                    currentQuestion = currentQuestion - 1;
                    getQuestion();
                }
            }
        });
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // A purchase hides the banner view on this screen before the base class handles it.
        findViewById(R.id.adView).setVisibility(View.GONE);
        super.onProductPurchased(productId, details);
    }
}
