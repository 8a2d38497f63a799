package in.braromex.arthro2018.listener;

/**
 * Listener interface to provide callbacks for list items
 */
public interface RecyclerViewClickListener {
    /**
     * The tapped item is passed as a plain Object, so implementers must cast it themselves.
     */
    public void onListItemClicked(Object dataObject);
    /**
     * Receives the same data object as a normal click.
     */
    public void onListItemLongClicked(Object dataObject);
}
