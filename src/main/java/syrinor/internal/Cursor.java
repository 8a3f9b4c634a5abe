/*
 * Wraps java.awt.Cursor values, offering six predefined constants and a pool that hands out one
 * shared wrapper per AWT cursor type.
 */
package syrinor.internal;

import java.util.Hashtable;

/**
 * Usage: context.setCursor(Cursor.DEFAULT).
 */
public final class Cursor {

    public static final String
    VERSION_ID = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/internal/Cursor.java,v $ $revision$ $Date: 1998/11/23 14:51:43 $ Copyright 1998 Example Research.";

    public static final Cursor DEFAULT =
        new Cursor("Default", java.awt.Cursor.DEFAULT_CURSOR);

    public static final Cursor MOVE =
        new Cursor("Move", java.awt.Cursor.MOVE_CURSOR);

    public static final Cursor TEXT =
        new Cursor("Text", java.awt.Cursor.TEXT_CURSOR);

    public static final Cursor WAIT =
        new Cursor("Wait", java.awt.Cursor.WAIT_CURSOR);

    public static final Cursor HAND =
        new Cursor("Hand", java.awt.Cursor.HAND_CURSOR);

    public static final Cursor CROSS =
        new Cursor("Cross", java.awt.Cursor.CROSSHAIR_CURSOR);

    /**
     * Keyed by the AWT cursor type written as a decimal string; the predefined constants above are
     * never stored here.
     */
    private static Hashtable POOL = new Hashtable();


    private Cursor(String name, int cursorType) {
        this(name, java.awt.Cursor.getPredefinedCursor(cursorType));
    }


    private Cursor(String name, java.awt.Cursor cursor) {
        _name = name;
        _cursor = cursor;
    }


    /** Cursors are pooled by their AWT cursor type. */
    public static final Cursor newCursor(java.awt.Cursor cursor) {
        // A cursor of type 7 yields key "7"; a null argument fails here with a
        // NullPointerException.
        String key = Integer.toString(cursor.getType());

        if (POOL.containsKey(key) == false) {
            POOL.put(key, new Cursor(key, cursor));
        }

        // Repeated calls with the same type return the same instance, though that instance differs
        // from a predefined constant of that type and carries its key as its name.
        return (Cursor) POOL.get(key);
    }


    public final java.awt.Cursor getAwtCursor() {
        return _cursor;
    }


    private String _name;
    private java.awt.Cursor _cursor;
}
