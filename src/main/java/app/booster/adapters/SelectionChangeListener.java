/*
 * Keeps a JunkAdapter's selectedPaths in step with one row's switch, reading the row's current
 * adapter position on each change.
 */
package app.booster.adapters;

import android.widget.CompoundButton;

public class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final JunkAdapter adapter;
    public final JunkAdapter.JunkViewHolder holder;
    public SelectionChangeListener(JunkAdapter adapter,JunkAdapter.JunkViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            //checked items are cleaned, unchecked ones are kept in selectedPaths
            adapter.selectedPaths.remove(adapter.paths.get(holder.getAdapterPosition()));
        }else{
            // Binding sets the switch before this listener is attached, so adds and removes
            // alternate for each row.
            adapter.selectedPaths.add(adapter.paths.get(holder.getAdapterPosition()));
        }
    }
}
