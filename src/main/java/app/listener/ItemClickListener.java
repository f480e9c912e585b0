/*
 * Callback interface through which a list reports the position of the selected item.
 */
package app.listener;

public interface ItemClickListener {
    void onItemSelected(int position);
}
