/*
 * Lists usage records in a RecyclerView, one row per UsageTestItem with its start, usage and end
 * times; setUsageItems refills the adapter's own list and triggers a full redraw.
 */
package app.scan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UsageTestItem;

import java.util.ArrayList;

import syvitix.bkm.appupdatechecker.R;

public class UsageTestAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setUsageItems copies entries into this same list, so later changes to
     * the caller's list are not shown until the next call.
     */
    public ArrayList<UsageTestItem> usageItems = new ArrayList<>();

    public UsageTestAdapter(Context context) {
    }

    /**
     * list must not be null: clear() runs first, so an addAll failure leaves the list empty
     * without notifying the RecyclerView.
     */
    public void setUsageItems(ArrayList<UsageTestItem> list) {
        this.usageItems.clear();
        this.usageItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.usageItems.size();
    }

    /**
     * Only one view type exists, so every holder here is a UsageTestViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((UsageTestViewHolder) viewHolder).startTimeText.setText(this.usageItems.get(i).startTime);
        ((UsageTestViewHolder) viewHolder).usageTimeText.setText(this.usageItems.get(i).usageTime);
        ((UsageTestViewHolder) viewHolder).endTimeText.setText(this.usageItems.get(i).endTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UsageTestViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.syvitix_item_usage_test, viewGroup, false));
    }

    public class UsageTestViewHolder extends RecyclerView.ViewHolder {
        public TextView startTimeText;
        public TextView usageTimeText;
        public TextView endTimeText;

        public UsageTestViewHolder(View view) {
            super(view);
            this.startTimeText = (TextView) view.findViewById(R.id.text_usage_start_test);
            this.usageTimeText = (TextView) view.findViewById(R.id.text_usage_time_test);
            this.endTimeText = (TextView) view.findViewById(R.id.text_usage_end_test);
        }
    }
}
