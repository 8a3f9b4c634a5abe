package syrinor;

/**
 * The units of {@link UnitInterface}. The constructor is package-private, so the constants of
 * UnitInterface are the only instances and compare by identity.
 */
final class Unit
    implements UnitInterface
{
    private String _name;

    /**
     * Unit defines no equals, so two units are the same only when they are the same instance.
     */
    Unit(String aName)
    {
	_name = aName;
    }

    public final String getName()
    {
	return _name;
    }

    public final String toString()
    {
	// For example unit<LineTenth>; getName gives the bare name.
	return new StringBuffer("unit<").append(_name).append('>').toString();
    }
}
