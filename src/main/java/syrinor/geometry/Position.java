package syrinor.geometry;

/**
 * Where a child's origin goes, relative to its parent or to its previous brother.
 */
public abstract class Position
{
}
