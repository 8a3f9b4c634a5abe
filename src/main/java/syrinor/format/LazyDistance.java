package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * LazyDistance: Computed Value (the user or another glyph want to use one). This value must be updated before being used.
 * <br>$Id$
 */
public final class LazyDistance
	extends Distance
	implements ComputedValueInterface
{


	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/format/LazyDistance.java,v $ $revision$ $Date: 1998/11/23 14:51:33 $ Copyright 1998 INRIA.";

	private GlyphInterface _glyph;
	/**
	 * -1 means "not computed yet". getValue recomputes while it holds -1.
	 */
	private int _lastValue;
	private DistanceInterface _distance;


	/**
	 * Creates a lazy distance
	 */
	public LazyDistance(GlyphInterface aGlyph,DistanceInterface aDistance,DecalageInterface aDecalage) {
		super(aDecalage);
		_glyph=aGlyph;
		_lastValue=-1;
		_distance=aDistance;
	}

	public final void clearDependent() {
		_distance.removeDependent();
	}

	/**
	 * Deletes an object
	 */
	public final void dispose(ContextInterface aContext) {
		_glyph=null;
		_lastValue=-1;
		_distance=null;
		aContext.disposeLazyDistance(this);
	}

	/**
	 * Reads the next link before disposing the current one, because LazyDecalage.reinit sets that
	 * link to null.
	 */
	private final void disposeDecalage(ContextInterface aContext,DecalageInterface aDecalage) {
		while (aDecalage != null) {
			DecalageInterface next = aDecalage.getDecalage();
			aDecalage.dispose(aContext);
			aDecalage=next;
		}
	}

	public final DistanceInterface getDistance() {
		return _distance;
	}


	/**
	 * Returns the value. It forces an eager update of this LazyDistance.
	 */ 
	public final int getEagerValue() {
		updateEager();
		return _lastValue;
	}

	public final int getValue() {
		if (_lastValue==-1) {
			update();
		}
		return _lastValue;
	}

	public void init(GlyphInterface aGlyph,DistanceInterface aDistance,DecalageInterface aDecalage) {
		super.init(aDecalage);
		_glyph=aGlyph;
		_lastValue=-1;
		_distance=aDistance;
	}

	/**
	 * Pushes a LazyDecalageToBrother onto the head of the decalage chain and resets the cached
	 * value. The new decalage notifies this distance; the old head and the brother notify the new
	 * decalage.
	 */
	public final void newBrother(ContextInterface aContext,GlyphInterface aBrother) {
		_lastValue=-1;
		final LazyDecalageToBrother newDecalage = aContext.newLazyDecalageToBrother(_glyph,aBrother,getDecalage());
		System.out.println(new StringBuffer(" decalage in LazyDistance  ").append(newDecalage.getValue()).toString());
		newDecalage.addDependent(this);
		// Must run before setDecalage: getDecalage is still the old head here, and it must be
		// non-null. After the swap this line would make the new decalage depend on itself.
		getDecalage().addDependent(newDecalage);
		setDecalage(newDecalage);
		aBrother.addDependent(newDecalage);
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer("LazyDistance<");
		buffer.append(_lastValue);
		if (_glyph!=null) {
			buffer.append(", ").append(_glyph.toString());
		}
		if (_distance!=null) {
			buffer.append(", ").append(_distance);
		}
		if (getDecalage()!=null) {
			buffer.append(", ").append(getDecalage());
		}
		buffer.append(">");
		return buffer.toString();
	}

	public final void tryAlternative(AlternativeInterface anAlternative) {
		_glyph.tryAlternativeForDistance(this,anAlternative);
	}


	/**
	 * Update the distance (lazy update)
	 */
	public void update() {
		// Does nothing once disposed (_glyph null): the last value is kept and no dependent is
		// notified.
		if (_glyph!=null) {
			_lastValue=_glyph.computeDistance2D(_distance,getDecalage());
			notifyChange();
		}
	}

	/**
	 * Update eagerly the distance.
	 */ 
	public void updateEager() {
		if (_glyph!=null) {
			_lastValue=_glyph.computeDistance2D(_distance,getDecalage());
			notifyEagerChange();
		}
	}

	/**
	 * Clears the dependents of the distance, then disposes the decalage
	 * chain and this object.
	 */ 
	public final void upperLevel(ContextInterface aContext) {
		// This level is detached from the level above (clearDependent), the chain is disposed while
		// getDecalage still reaches it, and dispose comes last because it hands this object back
		// to the context.
		clearDependent();
		disposeDecalage(aContext,getDecalage());
		dispose(aContext);
	}

}
