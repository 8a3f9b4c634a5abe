package syrinor.internal;

/**
 * A named direction.
 */
public final class Direction {

    public static final String
    VERSION_ID = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/internal/Direction.java,v $ $revision$ $Date: 1998/11/23 14:51:43 $ Copyright 1998 Example Research.";


    /**
     * Private, so only the four constants below ever exist. Directions can be compared with ==.
     */
    private Direction(String name) {
        _name = name;
    }


    /** These directions are interned. */
    static public Direction CENTER = new Direction("Center");

    /** These directions are interned. */
    static public Direction NORTH = new Direction("North");

    /** These directions are interned. */
    static public Direction SOUTH = new Direction("South");

    /** These directions are interned. */
    static public Direction EAST_WEST = new Direction("EastOrwest");

    private String _name;


    /**
     * Gives the name given at construction, e.g. "EastOrwest" for EAST_WEST.
     */
    public final String toString() {
        return _name;
    }
}
