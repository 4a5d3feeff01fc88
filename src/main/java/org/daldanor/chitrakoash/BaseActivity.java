package org.daldanor.chitrakoash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.io.IOException;

/**
 * Base of the quiz screens: the chapter size, picture loading, and the billing library's handler.
 */
public class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    // Words in one chapter.
    public static final int ch = 10;
    /**
     * Null until onCreate sets it.
     */
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Play licence key is not part of this source; without a Play Store billing answers unpaid.
        bp = new BillingProcessor(this, null, this);
    }

    // The asset as a Drawable, or null when it is missing.
    public Drawable loadDrawableFromAssets(Context context, String path) {
        try {
            // Any IOException, such as a missing asset, gives null, so callers must check the
            // result.
            return Drawable.createFromStream(context.getAssets().open(path), null);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Neither argument is read here, so any product id and a null details both just show this
        // toast.
        Toast.makeText(this, "धन्यवाद", Toast.LENGTH_SHORT).show();
    }

    /**
     * The three handlers below are empty: restores, billing errors and readiness are not acted on
     * here.
     */
    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
