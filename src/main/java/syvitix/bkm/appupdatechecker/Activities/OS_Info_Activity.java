/*
 * Shows an operating-system info screen: a RecyclerView of build facts and a heading with the
 * Android version name and its release date. Everything is computed once in onCreate from
 * android.os.Build. Six label/value rows are handed to StringPairAdapter. A switch on SDK_INT then
 * picks the heading string resource and a hard-coded release date. Finally the label and date are
 * joined into the release-date text view.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.scan.adapters.StringPairAdapter;
import app.model.CountryListUtils;
import app.model.InfoRow;
import app.ui.listeners.OsInfoBackListener;

import syvitix.bkm.appupdatechecker.R;

public class OS_Info_Activity extends AppCompatActivity {

    public TextView releaseDateView, releaseDateDisplay, androidVersionText;
    public ImageView backButton, logoImage;
    public RecyclerView infoRecyclerView;
    public String buildTimeText, releaseDate, releaseDateLabel;
    public StringPairAdapter infoAdapter;
    public ConstraintLayout mainLayout;
    public ArrayList<InfoRow> infoItems;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_info);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ConstraintLayout constraintLayout = findViewById(R.id.header);
        backButton = findViewById(R.id.back);
        infoRecyclerView = findViewById(R.id.rvinfo);
        androidVersionText = findViewById(R.id.android);
        logoImage = findViewById(R.id.img);
        mainLayout = findViewById(R.id.laymain);

        CountryListUtils.setViewSize(logoImage, 244, 244);
        CountryListUtils.setViewSize(mainLayout, 901, 325);

        releaseDateView = findViewById(R.id.reldate);
        // Back handling is in OsInfoBackListener, which holds this activity.
        backButton.setOnClickListener(new OsInfoBackListener(this));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false);
        infoRecyclerView.setLayoutManager(layoutManager);
        // Uses the default locale and time zone. The newline in the pattern makes the value span
        // two lines, with the time on the first and the zone on the second.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss \nz");
        // Build.TIME is the build's epoch time in milliseconds, so it can be passed to Date
        // directly.
        String currentTime = sdf.format(new Date(Build.TIME));
        buildTimeText = currentTime;

        infoItems = new ArrayList<>();
        // Rows appear in the order they are added. StringBuilder.append turns a null Build string
        // into the text "null" rather than failing.
        infoItems.add(new InfoRow("Version", new StringBuilder().append(Build.VERSION.RELEASE).toString()));
        // The name of the VERSION_CODES constant whose value is SDK_INT (the last one, LOLLIPOP
        // rather than the hidden L); the fields' positions do not match their values.
        String versionName = "";
        // getFields returns public fields only. If no constant matches SDK_INT, versionName stays
        // empty.
        for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // getInt(null) reads a static field; fields that are not ints, or cannot be read,
                // throw and are skipped.
                if (field.getInt(null) == Build.VERSION.SDK_INT) versionName = field.getName();
            } catch (Exception e) {
                // not an int constant
            }
        }
        infoItems.add(new InfoRow("Version Name", versionName));
        infoItems.add(new InfoRow("API Level", Integer.toString(Build.VERSION.SDK_INT)));
        infoItems.add(new InfoRow("Build ID ", new StringBuilder().append(Build.ID).toString()));
        infoItems.add(new InfoRow("Build Time ", new StringBuilder().append(buildTimeText).toString()));
        infoItems.add(new InfoRow("Fingerprint", new StringBuilder().append(Build.FINGERPRINT).toString()));
        infoAdapter = new StringPairAdapter(infoItems);
        infoRecyclerView.setAdapter(infoAdapter);


        // Case order does not matter in a switch. For SDK 21–28 the heading is a codename followed
        // by the release string, and for 29–32 it is a fixed resource. Any other level, older or
        // newer, gets unknown_version and "-"; for example, SDK 28 shows the pie string plus
        // Build.VERSION.RELEASE.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.M:
                androidVersionText.setText(getResources().getString(R.string.marshmallow) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "October 5, 2015";
                break;
            case (Build.VERSION_CODES.N):
                androidVersionText.setText(getResources().getString(R.string.nougat) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "August 22, 2016";
                break;
            case (Build.VERSION_CODES.N_MR1):
                androidVersionText.setText(getResources().getString(R.string.nougat) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "October 4, 2016";
                break;
            case (Build.VERSION_CODES.O):
                androidVersionText.setText(getResources().getString(R.string.oreo) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "August 21, 2017";
                break;
            case (Build.VERSION_CODES.O_MR1):
                androidVersionText.setText(getResources().getString(R.string.oreo) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "December 5, 2017";
                break;
            case (Build.VERSION_CODES.P):
                androidVersionText.setText(getResources().getString(R.string.pie) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "August 6, 2018";
                break;
            case (Build.VERSION_CODES.Q):
                androidVersionText.setText(getResources().getString(R.string.Android10));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "September 3, 2019";
                break;
            case (Build.VERSION_CODES.R):
                androidVersionText.setText(getResources().getString(R.string.Android11));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "September 8, 2020";
                break;
            case (Build.VERSION_CODES.S):
                androidVersionText.setText(getResources().getString(R.string.Android12));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "October 4, 2021";
                break;
            case (Build.VERSION_CODES.S_V2):
                androidVersionText.setText(getResources().getString(R.string.Android12L));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "2022";
                break;
            case (Build.VERSION_CODES.LOLLIPOP):
                androidVersionText.setText(getResources().getString(R.string.lollipop) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "November 12, 2014";
                break;
            case (Build.VERSION_CODES.LOLLIPOP_MR1):
                androidVersionText.setText(getResources().getString(R.string.lollipop) + (" " + Build.VERSION.RELEASE));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "March 9, 2015";
                break;
            default:
                androidVersionText.setText(getResources().getString(R.string.unknown_version));
                releaseDateDisplay = releaseDateView;
                releaseDateLabel = getResources().getString(R.string.release_date);
                releaseDate = "-";
                break;

        }

        // Every branch sets releaseDateDisplay, so it is never null here. The label and date are
        // joined with no separator, so any spacing has to come from the release_date string.
        releaseDateDisplay.setText(releaseDateLabel.concat(releaseDate));
    }
}
