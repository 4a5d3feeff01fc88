/*
 * Stand-in for the FabButton library (mbanje.kurt.fabbutton), which no registry here serves: a plain
 * button that carries its word and, while progress is shown, the loading percentage after it.
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FabButton extends Button {

    private final CharSequence word;
    private boolean showProgress = false;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        word = getText();
    }

    public void showProgress(boolean show) {
        showProgress = show;
    }

    public void setProgress(float progress) {
        setText(showProgress ? word + " " + (int) progress + "%" : word);
    }
}
