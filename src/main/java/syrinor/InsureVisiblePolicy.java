package syrinor;

/**
 * The margins, in pixels, that a facade keeps around a box it scrolls into view.
 */
public final class InsureVisiblePolicy
{
	private int _spaceToLeft;
	private int _spaceToRight;
	private int _spaceToTop;
	private int _spaceToBotton;

	/**
	 * The values are kept as given, with no range check; there are no setters.
	 */
	public InsureVisiblePolicy (int aSpaceToLeft, int aSpaceToRight, int aSpaceToTop, int aSpaceToBotton)
	{
		_spaceToLeft = aSpaceToLeft;
		_spaceToRight = aSpaceToRight;
		_spaceToTop = aSpaceToTop;
		_spaceToBotton = aSpaceToBotton;
	}

	public int getSpaceToLeft ()
	{
		return _spaceToLeft;
	}

	public int getSpaceToRight ()
	{
		return _spaceToRight;
	}

	public int getSpaceToTop ()
	{
		return _spaceToTop;
	}

	public int getSpaceToBotton ()
	{
		return _spaceToBotton;
	}
}
