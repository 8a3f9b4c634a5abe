package syrinor.format;

/**
 * A value computed from others: the value it depends on calls update (lazy: recompute, notify
 * lazily) or updateEager (recompute and notify eagerly) when it changes.
 * <br>$Id$
 */
public interface ComputedValueInterface
{
	/**
	 * Called through Value.notifyChange.
	 */
	void update();

	/**
	 * Called through Value.notifyEagerChange.
	 */
	void updateEager();
}
