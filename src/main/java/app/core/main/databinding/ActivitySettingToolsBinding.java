package app.core.main.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/** Views of the settings-tools screen (layout activity_setting_tools), looked up by the screen. */
public class ActivitySettingToolsBinding {
    public final RelativeLayout root;
    public final FrameLayout adViewContainer;
    public final ImageView back;
    public final ImageView batteryinfo;
    public final ImageView cast;
    public final ImageView datetime;
    public final ImageView inputsetting;
    public final ImageView keyboard;
    public final ImageView lansetting;
    public final RelativeLayout lay1;
    public final LinearLayout layADs;
    public final RelativeLayout layer1;
    public final RelativeLayout layer2;
    public final RelativeLayout layer3;
    public final RelativeLayout layer4;
    public final RelativeLayout layer5;
    public final RelativeLayout layer6;
    public final ImageView manageapp;
    public final ImageView managenoti;
    public final ImageView screentime;
    public final ScrollView scrollable;
    public final ImageView sound;
    public final ImageView video;

    public ActivitySettingToolsBinding(RelativeLayout root, FrameLayout adViewContainer, ImageView back,
            ImageView batteryinfo, ImageView cast, ImageView datetime, ImageView inputsetting,
            ImageView keyboard, ImageView lansetting, RelativeLayout lay1, LinearLayout layADs,
            RelativeLayout layer1, RelativeLayout layer2, RelativeLayout layer3, RelativeLayout layer4,
            RelativeLayout layer5, RelativeLayout layer6, ImageView manageapp, ImageView managenoti,
            ImageView screentime, ScrollView scrollable, ImageView sound, ImageView video) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.back = back;
        this.batteryinfo = batteryinfo;
        this.cast = cast;
        this.datetime = datetime;
        this.inputsetting = inputsetting;
        this.keyboard = keyboard;
        this.lansetting = lansetting;
        this.lay1 = lay1;
        this.layADs = layADs;
        this.layer1 = layer1;
        this.layer2 = layer2;
        this.layer3 = layer3;
        this.layer4 = layer4;
        this.layer5 = layer5;
        this.layer6 = layer6;
        this.manageapp = manageapp;
        this.managenoti = managenoti;
        this.screentime = screentime;
        this.scrollable = scrollable;
        this.sound = sound;
        this.video = video;
    }
}
