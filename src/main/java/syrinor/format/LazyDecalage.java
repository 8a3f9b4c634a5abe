package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.internal.ContextInterface;

/**
 * LazyDecalage: Class representing a lazy decalage value (i.e. a decalage value computed on demand).
 * <p> The main interface to a LazyDecalage is provided by getValue().
 * <p> Classes derivated from this one need to redefine the evalValue function.
 * <p> $Id$
 * @see LazyDecalageToBrother
 * @see DecalageInterface
 */
public class LazyDecalage
	extends Value
	implements DecalageInterface,ComputedValueInterface
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/LazyDecalage.java,v $ $revision$ $Date: 1998/11/23 14:51:33 $ Copyright 1998 INRIA.";


	/**
	 * -1 marks "not computed yet". getValue recomputes while the field holds -1, so an evalValue
	 * result of -1 is never cached.
	 */
	private int _lastValue = -1;
	private GlyphInterface _father;
	private DecalageInterface _decalage;


	public LazyDecalage(GlyphInterface aFather) {
		this(aFather,(DecalageInterface)null);
	}

	/**
	 * Deletes an object
	 */
	public void dispose(ContextInterface aContext) {
		// reinit drops the father and decalage links before the object goes back to the context. A
		// recycled instance must be given new ones through init before use.
		reinit();
		aContext.disposeLazyDecalage(this);
	}

	public LazyDecalage(GlyphInterface aFather,DecalageInterface aDecalage) {
		_father=aFather;
		_decalage=aDecalage;
	}
	/**
	 * The base case asks the father for the initial decalage. LazyDecalageToBrother overrides this
	 * to measure from a brother.
	 */
	protected int evalValue() {
		return _father.computeInitialDecalage2D(this);
	}

	public GlyphInterface getBrother() {
		throw new ShouldNotBeCalledError();
	}

	public final DecalageInterface getDecalage() { return _decalage; }

	/**
	 * Return a value. It forces an eager update of the LazyDecalage.
	 */
	public final int getEagerValue() {
		updateEager();
		return _lastValue;
	}


	public final GlyphInterface getFather() {
		return _father;
	}

	/**
	 * Lazy read: computes only when nothing is stored and notifies no dependents. getEagerValue
	 * always recomputes and notifies.
	 */
	public final int getValue() {
		if (_lastValue==-1) {
			update();
		}
		return _lastValue;
	}

	/**
	 * @return always false
	 */
	public boolean hasBrother() {
		return false;
	}

	public void init(GlyphInterface aFather,DecalageInterface aDecalage) {
		super.init();
		_lastValue=-1;
		_father=aFather;
		_decalage=aDecalage;
	}


	final void reinit() {
		_lastValue=-1;
		_father=null;
		_decalage=null;
	}

	public void setBrother(GlyphInterface aGlyph) {
		throw new ShouldNotBeCalledError();
	}

	public final void setDecalage(DecalageInterface aDecalage) { _decalage=aDecalage; }

	public final String toString() {
		StringBuffer result = new StringBuffer("LazyDecalage<");
		result.append(_lastValue);
		// Always false in this class, so getBrother, which throws here, is never reached from
		// toString.
		if (hasBrother()) {
			result.append(
				new StringBuffer(", brother ").append(getBrother().toString()).toString());
		}
		if (_decalage!=null) {
			result.append(_decalage);
		}
		result.append(">");
		return result.toString();
	}

	public void tryAlternative(AlternativeInterface anAlternative) {
		getFather().tryAlternativeForInitial(anAlternative);
	}

	/**
	 * Update the value.
	 */
	public final void update() {
		_lastValue=evalValue();
	}

	/**
	 * Update the decalage and notify eagerly.
	 */
	public final void updateEager() {
		_lastValue=evalValue();
		notifyEagerChange();
	}

}
