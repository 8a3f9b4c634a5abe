package syrinor.box;

/**
 * Remembers which hyperlinks have been followed.
 */
public interface HyperlinkHistoryInterface {

    /**
     * Forgets every followed link.
     */
    public void clear();

    /**
     * @return true if the link has been followed.
     */
    public boolean isVisited(Hyperlink aLink);

    /**
     * Records that the link has been followed.
     */
    public void setVisited(Hyperlink aLink);
}
