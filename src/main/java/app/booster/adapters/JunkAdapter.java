/*
 * Lists junk file paths as rows of file names, each with a switch that shows whether the path will
 * be cleaned. The switch is on for paths not in selectedPaths and off for paths in it.
 * SelectionChangeListener updates selectedPaths as the user flips switches, and the cleaning step
 * later removes those paths from the deletion list. Rows are bound by their current adapter
 * position in paths.
 */
package app.booster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.model.CountryListUtils;
import syvitix.bkm.appupdatechecker.R;

public class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> paths=new ArrayList<>();
    /**
     * Holds the paths the user switched off. It starts empty, so every row begins switched on.
     */
    public ArrayList<String> selectedPaths=new ArrayList<>();
    public Context context;
    //constructor
    public JunkAdapter(Context context, ArrayList<String> selectionPaths){
        this.context=context;
        // The caller's list is kept by reference, not copied, so changes the caller makes to it
        // change what the adapter reports.
        this.paths=selectionPaths;
    }
    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        JunkViewHolder holder=(JunkViewHolder) holder_;
        holder.label.setText(new File(paths.get(holder.getAdapterPosition())).getName());
        // The listener is detached while the switch is set, so a recycled row's old listener
        // does not record this row's state change.
        holder.checkbox.setOnCheckedChangeListener(null);
        // The mapping is inverted: a path in selectedPaths is shown off, and any other path is
        // shown on.
        if(this.selectedPaths.contains(paths.get(holder.getAdapterPosition()))){
            holder.checkbox.setChecked(false);
        }else{
            holder.checkbox.setChecked(true);
        }
        // A new listener for this holder is attached only after the state is set, so the bind-time
        // change never reaches a listener. On each flip, the listener reads the holder's current
        // position.
        holder.checkbox.setOnCheckedChangeListener(new SelectionChangeListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_=LayoutInflater.from(context).inflate(R.layout.level1_item_list,parent,false);
        return new JunkViewHolder(view_);
    }


    public class JunkViewHolder extends RecyclerView.ViewHolder{
        //properties
        public TextView label;
        public LinearLayout background;
        public Switch checkbox;
        public JunkViewHolder(View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.junk_type);
            background=itemView.findViewById(R.id.bgHolder);
            checkbox=itemView.findViewById(R.id.selective);
            // The screen size is initialized before the fixed scaled sizes are applied to the row
            // background and the switch. This runs for every holder created.
            CountryListUtils.initScreenSize(context);
            CountryListUtils.setViewSizeScaled(background,1024,110,true);
            CountryListUtils.setViewSizeScaled(checkbox,66,66,true);
        }
    }
}
