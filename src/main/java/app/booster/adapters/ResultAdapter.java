/*
 * Shows scanned apps as rows with an icon, name, scan result, safety indicator and uninstall
 * button. It removes a row when a local "uninstall" broadcast reports that app as removed. The
 * constructor registers the receiver with LocalBroadcastManager. Each bind passes a ScannedApp to
 * ResultViewHolder.setUp, which loads and caches the app's icon from its APK, picks colors and the
 * indicator from the result text, and attaches new UninstallClickListener and ResultClickListener
 * instances for that app.
 */
package app.booster.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.booster.scan.ScannedApp;
import app.model.CountryListUtils;
import syvitix.bkm.appupdatechecker.R;
import ui.badge.TextBadgeDrawable;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ScannedApp> apps;
    public LayoutInflater inflater;
    //callbacks and receivers
    public BroadcastReceiver uninstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context_, Intent intent) {
           // Registered once, when the adapter is made, it handles every "uninstall" broadcast
           // until the screen unregisters it at destroy.
            String uninstall = intent.getStringExtra("uninstall");
            // The row removed is the one of the uninstalled package named in the broadcast.
            String apk=intent.getStringExtra("packageName");
            // Stays -1 when no app has the package name. Otherwise the loop scans to the end, so
            // the last matching index wins.
            int positionToRemove=-1;
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).packageName.equals(apk)) positionToRemove = i;
            }
            // The "uninstall" extra must be present, because equals is called on it directly. Any
            // value other than "yes" leaves the list unchanged.
            if (uninstall.equals("yes")) {
                try {
                    // If positionToRemove is -1, remove throws IndexOutOfBoundsException, which is
                    // caught below, so no row changes and no toast shows.
                    apps.remove(positionToRemove);
                    //extras
                    notifyItemRemoved(positionToRemove);
                    // Rebinds the rows that shifted up. For example, removing index 1 from three
                    // apps calls notifyItemRangeChanged(1, 2).
                    notifyItemRangeChanged(positionToRemove, apps.size());
                    // The toast uses contextRef, which must still hold a live context at this
                    // point.
                    Toast.makeText(contextRef.get(),contextRef.get().getString(R.string.uninstall_successful), Toast.LENGTH_SHORT).show();

                } catch (IndexOutOfBoundsException e) {
                   e.printStackTrace();
                }
            }
        }
    };
    //weak reference
    public WeakReference<Context> contextRef;
    //constructor
    public ResultAdapter(Context context, ArrayList<ScannedApp> apps, LayoutInflater inflater){
        this.context=context;
        this.apps=apps;
        this.contextRef=new WeakReference<Context>(this.context);
        this.inflater=inflater;
        // Registered for the action "uninstall" on the local broadcast manager of the given
        // context.
        LocalBroadcastManager.getInstance(context).registerReceiver(uninstallReceiver, new IntentFilter("uninstall"));
    }

    @Override
    public int getItemCount() {
        int data_size=apps.size();
        return data_size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        ResultViewHolder holder=(ResultViewHolder)holder_;
        ScannedApp app = apps.get(position);
        holder.setUp(app);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_ = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_result_list_item, parent, false);
        return new ResultViewHolder(view_);
    }
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * The enclosing adapter, exposed so that click listeners built with this holder can reach
         * its context and data.
         */
        public final ResultAdapter adapter = ResultAdapter.this;
        public ShapeableImageView icon;
        public TextView label;
        public TextView secondaryLabel;
        public ImageView uninstallView;
        public ImageView safetyIndicator;
        public RelativeLayout mainLayout;
        public ResultViewHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.itemIcon);
            label=itemView.findViewById(R.id.itemLabel);
            secondaryLabel=itemView.findViewById(R.id.itemSecondaryLabel);
            uninstallView=itemView.findViewById(R.id.uninstallButton);
            RelativeLayout layHolder=itemView.findViewById(R.id.safetyBoxHolder);
            safetyIndicator=itemView.findViewById(R.id.safetyIndicator);
            mainLayout=itemView.findViewById(R.id.mainLayHolder);
            // The screen size is initialized first. Then the icon, row, indicator and uninstall
            // button get fixed scaled sizes.
            CountryListUtils.initScreenSize(context);
            CountryListUtils.setViewSizeScaled(icon,125,125,true);
            CountryListUtils.setViewSizeScaled(mainLayout,1024,224,true);
            CountryListUtils.setViewSizeScaled(safetyIndicator,45,45,true);
            CountryListUtils.setViewSizeScaled(uninstallView,196,71,true);
        }

        public void setUp(ScannedApp app){
            //check if image is already initialized
            if(app.icon==null) {
                Context cont = adapter.contextRef.get();
                Drawable drawable=null;
                PackageInfo p;
                try {
                    p = cont.getPackageManager().getPackageArchiveInfo(app.apkPath, 0);
                    final ApplicationInfo appInfo = p.applicationInfo;
                    drawable= appInfo.loadIcon(cont.getPackageManager());

                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                app.icon = drawable;
            }
            icon.setImageDrawable(app.icon);
            label.setText(app.appName);
            // The result text is matched case-insensitively against the malware, safe and risky
            // strings. Risky uses the malware indicator, and any other result gets its own color
            // with the safe indicator.
            if(app.result.equalsIgnoreCase(adapter.contextRef.get().getString(R.string.malware))){
                secondaryLabel.setTextColor(Color.parseColor("#FF0000"));
                safetyIndicator.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.malware_round));
            }else if(app.result.equalsIgnoreCase(adapter.contextRef.get().getString(R.string.safe))){
                secondaryLabel.setTextColor(Color.parseColor("#008000"));
                safetyIndicator.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.safe_round));

            }else if(app.result.equalsIgnoreCase(adapter.contextRef.get().getString(R.string.risky))){
                secondaryLabel.setTextColor(Color.parseColor("#FFA500"));
                safetyIndicator.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.malware_round));
            }else{
                secondaryLabel.setTextColor(Color.parseColor("#0080FF"));
                safetyIndicator.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.safe_round));
            }
            // Only the value 1 counts as a system app. Any other value shows the plain result.
            if (app.systemApp == 1) {
                // Append a "System App" badge after the result text
                TextBadgeDrawable.Style badgeStyle = new TextBadgeDrawable.Style(null);
                badgeStyle.layoutMode = 2;
                badgeStyle.backgroundColor = -13408615;
                badgeStyle.text = "System App";
                TextBadgeDrawable badge = new TextBadgeDrawable(badgeStyle, null);
                // Two spaces separate the result text from the badge span.
                SpannableString prefix = new SpannableString(TextUtils.concat(app.result, "  ", badge.toSpan()));
                secondaryLabel.setText(prefix);
            }else{
                secondaryLabel.setText(app.result);
            }

            // The listeners are replaced on each bind, so a recycled row acts on the app it now
            // shows.
            uninstallView.setOnClickListener(new UninstallClickListener(this, app));
            itemView.setOnClickListener(new ResultClickListener(this,app));
        }
    }
}
