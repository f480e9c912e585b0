package syvitix.bkm.appupdatechecker.booster.activities;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.booster.adapters.JunkAdapter;
import app.booster.ads.JunkCleanerBackAdCallback;
import app.booster.ads.JunkDeleteAdCallback;
import app.booster.ads.MediaScanLogger;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Junk cleaner: finds temporary, log, leftover apk and cache files, lists them with a switch each,
 * and deletes the switched-on ones after the clean interstitial (JunkDeleteAdCallback).
 */
public class BoosterJunkCleaner extends AppCompatActivity {
    // "0" offers the back interstitial on every back press instead of every other one.
    public static String junkCleanStatus = "1";
    public static int backPressCount = 0;
    // File name endings and folder names that count as junk.
    public static final List<String> JUNK_ENDINGS = Arrays.asList(".tmp", ".log", ".apk", ".bak");
    public static final List<String> JUNK_FOLDERS = Arrays.asList("cache", ".thumbnails");

    public Binding binding = new Binding();
    public TextView summaryText;
    public ArrayList<String> junkPaths = new ArrayList<>();
    public JunkAdapter junkAdapter;
    // The junk files found, their kinds (ending or folder name), and the size of each path.
    public ArrayList<File> scanResults = new ArrayList<>();
    public HashSet<String> scanGroups = new HashSet<>();
    public HashMap<String, Long> scanDetails = new HashMap<>();
    // Bytes: every file looked at, the junk found, the junk switched on, and what was deleted.
    public long scannedSize, totalSize, selectedSize, cleanedSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_junk_cleaner);
        binding.cleanAnimation = findViewById(R.id.cleanAnimation);
        summaryText = findViewById(R.id.junkSummary);
        junkAdapter = new JunkAdapter(this, junkPaths);
        RecyclerView junkList = findViewById(R.id.junkList);
        junkList.setLayoutManager(new LinearLayoutManager(this));
        junkList.setAdapter(junkAdapter);
        findViewById(R.id.cleanButton).setOnClickListener(new CleanButtonListener());

        new Thread(() -> {
            scan(getCacheDir(), true);
            scan(Environment.getExternalStorageDirectory(), false);
            runOnUiThread(() -> {
                for (File file : scanResults) {
                    junkPaths.add(file.getAbsolutePath());
                }
                selectedSize = totalSize;
                summaryText.setText(getString(R.string.junk_summary, junkPaths.size(),
                        Formatter.formatFileSize(this, totalSize), Formatter.formatFileSize(this, scannedSize)));
                junkAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * Walks dir; inside a junk folder every file is junk, elsewhere only the junk endings.
     */
    public void scan(File dir, boolean junkFolder) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                scan(file, junkFolder || JUNK_FOLDERS.contains(name));
                continue;
            }
            scannedSize += file.length();
            String kind = junkFolder ? dir.getName() : name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            if (junkFolder || JUNK_ENDINGS.contains(kind)) {
                scanResults.add(file);
                scanGroups.add(kind);
                scanDetails.put(file.getAbsolutePath(), file.length());
                totalSize += file.length();
            }
        }
    }

    /**
     * Deletes one junk file, adds its size to cleanedSize and tells the media store.
     */
    public static void deleteJunk(BoosterJunkCleaner cleaner, File file) {
        long length = file.length();
        if (file.delete()) {
            cleaner.cleanedSize += length;
        }
        MediaScannerConnection.scanFile(cleaner, new String[]{file.getAbsolutePath()}, null, new MediaScanLogger(cleaner));
    }

    @Override
    public void onBackPressed() {
        if (junkCleanStatus.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        BoosterHomeScreen.showInterstitial(this, SYVITIX_SplashActivity.fullscreenJunkCleanBack,
                backPressCount++ % 2 == 0, new JunkCleanerBackAdCallback(new AdHandler()));
    }

    public static class Binding {
        public ImageView cleanAnimation;
    }

    /**
     * The screen JunkCleanerBackAdCallback finishes after the back interstitial, or at once when no ad
     * came.
     */
    public class AdHandler {
        public BoosterJunkCleaner activity = BoosterJunkCleaner.this;
    }

    /**
     * The clean button: the clean interstitial comes first, and JunkDeleteAdCallback cleans after it.
     */
    public class CleanButtonListener implements View.OnClickListener {
        public BoosterJunkCleaner cleaner = BoosterJunkCleaner.this;

        @Override
        public void onClick(View view) {
            selectedSize = 0;
            for (String path : junkPaths) {
                if (!junkAdapter.selectedPaths.contains(path)) {
                    selectedSize += scanDetails.get(path);
                }
            }
            BoosterHomeScreen.showInterstitial(cleaner, SYVITIX_SplashActivity.fullscreenJunkClean, true, new JunkDeleteAdCallback(new AdStep()));
        }

        public class AdStep {
            public CleanButtonListener parent = CleanButtonListener.this;
        }
    }
}
