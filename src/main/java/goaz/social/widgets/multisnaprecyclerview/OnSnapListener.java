/*
 * Callback that receives the adapter position MultiSnapRecyclerView snapped to.
 */
package goaz.social.widgets.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int position);
}
