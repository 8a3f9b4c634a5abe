package syrinor.format;

/**
 * Value: base of the lazy values. A value has at most one dependent; adding one replaces the
 * previous one, and a change is passed on to it.
 * <br>$Id$
 */
public abstract class Value
{

	private ComputedValueInterface _dependent = null;

	protected Value() {
	}

	public void addDependent(ComputedValueInterface aDependent) {
		// Replaces any previous dependent. Only the last one added is told of changes.
		_dependent=aDependent;
	}

	/**
	 * Forgets the dependent, so a recycled value starts alone.
	 */
	public void init() {
		_dependent=null;
	}

	protected void notifyChange() {
		// With no dependent, a change reaches nobody.
		if (_dependent!=null) {
			_dependent.update();
		}
	}

	protected void notifyEagerChange() {
		if (_dependent!=null) {
			_dependent.updateEager();
		}
	}

	public void removeDependent() {
		_dependent=null;
	}

}
