/*
 * Holds the settings-tools screen's ImageViews as final fields that the constructor sets once, so
 * a screen reads its tiles from this object instead of looking each one up. The constructor takes
 * the layout's containers and scroll view as well, in one long argument list, but stores only the
 * ImageViews.
 */
package app.core.main.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Views of the settings-tools screen (layout activity_setting_tools), looked up by the screen. It keeps
 * the views the screen reads back: the back control and the eleven tiles.
 */
public class ActivitySettingToolsBinding {
    public final ImageView back;
    public final ImageView batteryinfo;
    public final ImageView cast;
    public final ImageView datetime;
    public final ImageView inputsetting;
    public final ImageView keyboard;
    public final ImageView lansetting;
    public final ImageView manageapp;
    public final ImageView managenoti;
    public final ImageView screentime;
    public final ImageView sound;
    public final ImageView video;

    /**
     * Callers must pass all twenty-three views in the declared order; most are ImageView or
     * RelativeLayout, so swapping two arguments of the same type still compiles but wires a tile
     * to the wrong view.
     */
    public ActivitySettingToolsBinding(RelativeLayout root, FrameLayout adViewContainer, ImageView back,
            ImageView batteryinfo, ImageView cast, ImageView datetime, ImageView inputsetting,
            ImageView keyboard, ImageView lansetting, RelativeLayout lay1, LinearLayout layADs,
            RelativeLayout layer1, RelativeLayout layer2, RelativeLayout layer3, RelativeLayout layer4,
            RelativeLayout layer5, RelativeLayout layer6, ImageView manageapp, ImageView managenoti,
            ImageView screentime, ScrollView scrollable, ImageView sound, ImageView video) {
        this.back = back;
        this.batteryinfo = batteryinfo;
        this.cast = cast;
        this.datetime = datetime;
        this.inputsetting = inputsetting;
        this.keyboard = keyboard;
        this.lansetting = lansetting;
        this.manageapp = manageapp;
        this.managenoti = managenoti;
        this.screentime = screentime;
        this.sound = sound;
        this.video = video;
    }
}
