/*
 * Loads the privacy link resource into the screen's WebView, and finishes the activity when the
 * back view is tapped, returning to the screen that opened it.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import syvitix.bkm.appupdatechecker.R;

/**
 * Shows the privacy policy page (R.string.privacy_link, the link also given to the consent SDK).
 */
public class SYVITIX_PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitix_activity_privacy_policy);
        WebView webView = findViewById(R.id.privacy_web);
        // Only loadUrl is called, so JavaScript and the other WebView settings stay at their
        // defaults.
        webView.loadUrl(getString(R.string.privacy_link));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
