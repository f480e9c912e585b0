/*
 * Builds its whole content in code the first time it is created: a white vertical layout holding
 * the title and a RecyclerView driven by a PermissionListAdapter. The permissions field is the
 * adapter's own list, not a copy, so strings added there are the rows the adapter shows.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.scan.adapters.PermissionListAdapter;

/** Lists an app's requested permissions under a title. Callers fill {@link #permissions} before show(). */
public class PermissionInfoDialog extends Dialog {
    public final String title;
    public final PermissionListAdapter adapter;
    public final List<String> permissions;

    public PermissionInfoDialog(Context context, String title, int themeResId) {
        super(context, themeResId);
        this.title = title;
        adapter = new PermissionListAdapter(context);
        // Holds the same list object as the adapter, so filling this field fills the adapter's
        // data without any copying.
        permissions = adapter.lines;
    }

    /**
     * Dialog runs onCreate on the first show or create, so the title and adapter must be ready by
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        // The plain float setter takes scaled pixels, so the title is 18 sp.
        titleView.setTextSize(18);
        layout.addView(titleView);
        RecyclerView list = new RecyclerView(getContext());
        // A RecyclerView without a layout manager lays out no children, so the list would stay
        // empty.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        layout.addView(list);
        setContentView(layout);
    }
}
