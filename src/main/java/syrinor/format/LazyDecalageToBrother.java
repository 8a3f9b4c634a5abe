package syrinor.format;

import syrinor.box.GlyphInterface;
import syrinor.internal.ContextInterface;

/**
 * LazyDecalageToBrother: Computed Value. This value depends on a brother, and is updated
 * when the brother change.
 * <br>$Id$
 * @see LazyDecalage
 * @see DecalageInterface
 */
public final class LazyDecalageToBrother
	extends LazyDecalage
{

	public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/format/LazyDecalageToBrother.java,v $ $revision$ $Date: 1998/11/23 14:51:33 $ Copyright 1998 INRIA.";

	private GlyphInterface _brother;


	public LazyDecalageToBrother(GlyphInterface aFather,GlyphInterface aBrother,DecalageInterface aDecalage) {
		super(aFather,aDecalage);
		_brother=aBrother;
	}

	/**
	 * Deletes an object
	 */
	public final void dispose(ContextInterface aContext) {
		// reinit only clears the fields of LazyDecalage, so the brother link is cleared here
		// before recycling.
		_brother=null;
		reinit();
		aContext.disposeLazyDecalageToBrother(this);
	}

	/**
	 * evalValue: ask to the father for the Decalage between brother and me
	 */
	protected final int evalValue() {
		// Depends on both the brother and the inner decalage chain. getValue caches the result
		// until update or updateEager runs again.
		return getFather().computeDecalage2D(_brother,getDecalage());
	}

	public GlyphInterface getBrother() { return _brother; }

	public final boolean hasBrother() {
		return (_brother!=null);
	}

	public void init(GlyphInterface aFather,GlyphInterface aBrother,DecalageInterface aDecalage) {
		super.init(aFather,aDecalage);
		_brother=aBrother;
	}

	public final void setBrother(GlyphInterface aGlyph) {
		_brother=aGlyph;
	}

	/**
	 * Passes itself so the father can tell which brother decalage is concerned. The base class
	 * uses the initial-decalage variant.
	 */
	public final void tryAlternative(AlternativeInterface anAlternative) {
		getFather().tryAlternativeForDecalage(this,anAlternative);
	}

}
