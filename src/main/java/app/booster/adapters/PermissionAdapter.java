/*
 * Shows a list of permission names and, when a row is tapped, opens a dialog that describes that
 * permission. The tap handler looks up the permission through the PackageManager. Its group
 * supplies the dialog title and icon, and its localized description, or else its non-localized
 * one, supplies the message. If the permission or its group cannot be found, or a text is missing,
 * string resources for permission info and no description found are used instead.
 */
package app.booster.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import syvitix.bkm.appupdatechecker.R;

public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items = null;
    public Context context = null;

    public PermissionAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // items must be non-null. An empty list gives 0, the same as size() would.
        if (items.isEmpty()) {
            return 0;
        }
        else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        PermissionViewHolder holder=(PermissionViewHolder)holder_;
        holder.nameView.setText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the dialog built on tap uses the adapter's
        // stored context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_app_result, parent, false);
        return new PermissionViewHolder(view);
    }

    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        //text view
        public TextView nameView;
        public PermissionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            // Each holder gets one click listener. It reads the row's adapter position at tap
            // time, so it stays correct after the row is rebound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //show infobox
                    PermissionAdapter adapter=getAdapter();
                    Context context=adapter.context;
                    String perm = adapter.items.get(getAdapterPosition());
                    CharSequence label = null;
                    CharSequence description = null;
                    PackageManager manager = context.getPackageManager();
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    try{
                        // A NameNotFoundException from this lookup, or from the group lookups
                        // below, goes to the catch block, which sets both title and message to the
                        // fallback strings.
                        PermissionInfo info = manager.getPermissionInfo(perm,PackageManager.GET_META_DATA);
                        // Without a group, the dialog has no icon and its title falls back further
                        // down.
                        if (info.group != null) {
                            label = manager.getPermissionGroupInfo(info.group, 0).loadLabel(manager);
                            Drawable icon = manager.getPermissionGroupInfo(info.group,0).loadIcon(manager);
                            builder.setIcon(icon);
                        }
                        description = info.loadDescription(manager);
                        if (description == null) {
                            description = info.nonLocalizedDescription;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        label = context.getString(R.string.permission_info);
                        description = context.getString(R.string.no_description_found);
                    }
                    // Handles a lookup that succeeded but found no group, which leaves label null.
                    if (label == null) label = context.getString(R.string.permission_info);
                    if (description == null) {
                        description = context.getString(R.string.no_description_found);
                    }
                    builder.setMessage(description);
                    builder.setTitle(label);
                    android.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }

        /**
         * Gives the anonymous click listener access to the enclosing adapter, for its items and
         * context.
         */
        final PermissionAdapter getAdapter() {
            return PermissionAdapter.this;
        }
    }
}
