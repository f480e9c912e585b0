/*
 * Robolectric test that binds one item into each of two list adapters and reads the text views of
 * the resulting row. The row helper hosts an adapter in a real RecyclerView with a linear layout
 * manager and forces a measure and layout pass, because view holders exist only for positions that
 * have been laid out. The returned item view is then searched by view id.
 */
package app.scan.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.UsageTestItem;
import syvitix.bkm.appupdatechecker.R;

/** Job 95: the rows of the usage-session and permission lists (the info rows are checked by the OS details job). */
@RunWith(RobolectricTestRunner.class)
public class DisplayAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private View row(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // Exact 1080 by 1920 specs give the list a fixed size, so position 0 lies in the visible
        // area and gets bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // If the position was never laid out, for example with an empty adapter, the holder lookup
        // gives null and reading itemView throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void usageAndPermissionRowsShowTheirItem() {
        UsageTestItem item = new UsageTestItem();
        item.startTime = "10:00:00";
        item.usageTime = "5m 0s";
        item.endTime = "10:05:00";
        UsageTestAdapter usage = new UsageTestAdapter(app);
        // The usage adapter takes its items through the setter; one item gives one row at position
        // 0.
        usage.setUsageItems(new ArrayList<>(Arrays.asList(item)));
        View row = row(usage, 0);
        assertEquals("10:00:00", text(row, R.id.text_usage_start_test));
        assertEquals("5m 0s", text(row, R.id.text_usage_time_test));
        assertEquals("10:05:00", text(row, R.id.text_usage_end_test));

        PermissionListAdapter permissions = new PermissionListAdapter(app);
        // The permission adapter's lines list is filled before the adapter is attached, so the
        // first layout already sees the entry.
        permissions.lines.add("android.permission.CAMERA");
        row = row(permissions, 0);
        assertEquals("android.permission.CAMERA", text(row, R.id.text_dialog_per));
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The divider width is 858/1080 of the display width. A 1080-pixel display gives 858, and
        // a 720-pixel one gives 858*720/1080 = 572.
        assertEquals(858 * width / 1080, row.findViewById(R.id.line).getLayoutParams().width);
    }
}
