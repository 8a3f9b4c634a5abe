package syrinor.internal;

import syrinor.box.GlyphInterface;
import syrinor.path.PathInterface;

/**
 * The result of a hit test: the deepest glyph found and the path leading to it from the glyph
 * that answers (null while the hit is the answering glyph itself). Pairs come from the context's
 * pool (newPairGlyphPath) and go back to it with dispose.
 */
public final class PairGlyphPath
{
    private GlyphInterface _glyph;
    private PathInterface _path;

    public PairGlyphPath(GlyphInterface aGlyph)
    {
	_glyph = aGlyph;
	// A new pair has no path: the hit is the glyph itself.
	_path = null;
    }

    /**
     * The links are dropped before the pair goes back to the pool.
     */
    public final void dispose(ContextInterface aContext)
    {
	_glyph = null;
	_path = null;
	// From here the pair belongs to the pool and is not to be used by the caller.
	aContext.disposePairGlyphPath(this);
    }

    public final GlyphInterface getGlyph()
    {
	return _glyph;
    }

    public final PathInterface getPath()
    {
	return _path;
    }

    public final void setGlyph(GlyphInterface aGlyph)
    {
	_glyph = aGlyph;
    }

    public final void setPath(PathInterface aPath)
    {
	_path = aPath;
    }

    public final String toString()
    {
	return new StringBuffer("pairGlyphPath<").append(_glyph).append(", ").append(_path).append(">").toString();
    }
}
