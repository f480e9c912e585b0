/*
 * Shows InfoRow entries as two-line rows, with the key as title and the value as subtitle. The
 * list given to the constructor is kept by reference, so changes to it appear after a notify call.
 */
package app.scan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.InfoRow;
import syvitix.bkm.appupdatechecker.R;

public class StringPairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<InfoRow> items;

    public StringPairAdapter(ArrayList<InfoRow> rows)
    {

        items = rows;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PairViewHolder pairViewHolder = (PairViewHolder) holder;
        pairViewHolder.title.setText(items.get(position).key);
        pairViewHolder.subtitle.setText(items.get(position).value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout_ attributes apply and
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem, parent, false);
        return new PairViewHolder(view);
    }

    public class PairViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;

        public PairViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text1);
            // The subtitle id is looked up through androidx.core.R, not the app's R class.
            subtitle = itemView.findViewById(androidx.core.R.id.text2);
        }
    }
}
