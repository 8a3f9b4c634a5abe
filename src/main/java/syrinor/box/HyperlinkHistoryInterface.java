package syrinor.box;

/**
 * Remembers which hyperlinks have been followed.
 */
public interface HyperlinkHistoryInterface {

    public static final String VERSION_ID =
        "@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/HyperlinkHistoryInterface.java,v $ $revision$ $Date: 1998/11/23 14:51:12 $ Copyright 1998 INRIA.";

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
