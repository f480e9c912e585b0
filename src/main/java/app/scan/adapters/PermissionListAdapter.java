/*
 * Shows permission strings from the public lines list, one row each with a text and a divider
 * scaled to screen width. lines starts empty and this class never notifies itself of changes, so
 * code that fills the list must call a notify method.
 */
package app.scan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import syvitix.bkm.appupdatechecker.R;

public class PermissionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> lines = new ArrayList<>();

    public PermissionListAdapter(Context context){
        this.context = context;
    }
    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView line;
        public PermissionViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_dialog_per);
            line = itemView.findViewById(R.id.line);
        }
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PermissionViewHolder.
        PermissionViewHolder permissionViewHolder = (PermissionViewHolder) holder;
        int size = context.getResources().getDisplayMetrics().widthPixels;
        // The divider is 858×5 px on a 1080-px-wide screen and is scaled with integer division, so
        // at 720 px it becomes 572×3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(858 * size / 1080
                , 5 * size / 1080);
        permissionViewHolder.line.setLayoutParams(params);
        String title = lines.get(position);
        // Null or empty entries show blank, not a recycled view's previous text.
        if (title != null && !"".equalsIgnoreCase(title)){
            permissionViewHolder.text.setText(title);
        } else {
            permissionViewHolder.text.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied as
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syvitix_item_per, null);
        return new PermissionViewHolder(view);
    }
}
