/*
 * Defines the rendering versions as an abstract base whose subclasses supply drawing, formatting,
 * reformatting, a default formatting width and a resource factory. Each instance has a name, a
 * context and four strategy sets: one incremental and one non-incremental set for origin, and the
 * same pair for size. A new instance takes its sets either from the shared INCREMENTAL and
 * NO_INCREMENTAL prototypes or from another version, cloning each one with the context. setContext
 * then moves the version and all four of its sets to one context together.
 */
package syrinor.internal;

import syrinor.box.GlyphInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.ResourceFactoryInterface;

import java.net.URL;

public abstract class 
AvailableVersion
{
    public static final String VERSION_ID =
    "@(#) $Source: /net/croap/CVSROOT//syrinor/java/internal/AvailableVersion.java,v $ $revision$ $Date: 1999/03/18 12:40:54 $ Copyright 1998 INRIA.";


    //===========================================================================
    //===== ATTRIBUTES ==========================================================
    //===========================================================================

    //---- VALUE ----------------------------------------------------------------

    /**
     *  Field where is stored the version name.
     */
    private String _name;

    //---- OBJECT ---------------------------------------------------------------

    private ContextInterface _context;

    //---- FORMATTER ------------------------------------------------------------

    private StrategySetOrigin _strategySetOriginIncremental;
    private StrategySetOrigin _strategySetOriginNoIncremental;
    private StrategySetSize _strategySetSizeIncremental;
    private StrategySetSize _strategySetSizeNoIncremental;


    //===========================================================================
    //===== PREDEFINED OBJECTS ==================================================
    //===========================================================================

    public static final AvailableVersion
    GRAPHICAL = new GraphicalVersion();
    public static final AvailableVersion
    PRINTING = new PrintingVersion();
    public static final AvailableVersion
    TEXTUAL = new TextualVersion();

    
    //===========================================================================
    //===== CONSTRUCTORS ========================================================
    //===========================================================================

    AvailableVersion(AvailableVersion aVersion, ContextInterface aContext)
    {
      // This is the copy path. The name is taken from the source, but each strategy set is cloned
      // from the source's set with aContext rather than sharing the source's reference.
      _name = aVersion._name;
      _context = aContext;
      _strategySetOriginIncremental = aVersion._strategySetOriginIncremental.clone(aContext);
      _strategySetOriginNoIncremental = aVersion._strategySetOriginNoIncremental.clone(aContext);
      _strategySetSizeIncremental = aVersion._strategySetSizeIncremental.clone(aContext);
      _strategySetSizeNoIncremental = aVersion._strategySetSizeNoIncremental.clone(aContext);
    }

    AvailableVersion(String aName)
    {
        // Delegates with a null context, so the sets are cloned with null and the version holds no
        // context until setContext is called.
        this(aName, null);
    }
    AvailableVersion(String aName, ContextInterface aContext)
    {
        _name = aName;
        _context = aContext;
        // Each prototype is cloned with the given context rather than stored directly, so
        // setContext later acts on this version's own sets.
        _strategySetOriginIncremental = StrategySetOrigin.INCREMENTAL.clone(aContext);
        _strategySetOriginNoIncremental = StrategySetOrigin.NO_INCREMENTAL.clone(aContext);
        _strategySetSizeIncremental = StrategySetSize.INCREMENTAL.clone(aContext);
        _strategySetSizeNoIncremental = StrategySetSize.NO_INCREMENTAL.clone(aContext);
    }

    
    //===========================================================================
    //===== OPERATIONS: SAMPLES =================================================
    //===========================================================================

    //---- SAMPLE: BEHAVIORS ----------------------------------------------------
    
    public abstract
    AvailableVersion clone(ContextInterface aContext);

    //---- EDITOR ---------------------------------------------------------------
    
    public abstract void
    draw
    (
        GlyphInterface aGlyph,
	Transformer aTransformer,
	SelectionPathInterface aSelectionPath,
        Rectangle aClipRectangle,
	Rectangle aBoundsRectangle
    );

    //---- FORMATTER ------------------------------------------------------------

    public abstract void
    format
    (
        GlyphInterface aGlyph,
        FontMetricInterface aFontMetric,
	AlternativeInterface aAlternative,
        DistanceInterface aDistance    
    );

    public abstract int
    getDefaultFormattingWidth();

    public abstract void
    reFormat
    (
        GlyphInterface aGlyph,
        FontMetricInterface aFontMetric,
	AlternativeInterface aAlternative,
        DistanceInterface aDistance    
    );
    
    public abstract ResourceFactoryInterface
    newResourceFactory(ErrorHandlerInterface aErrorHandler, URL aBase);

    
    //===========================================================================
    //===== OPERATIONS: BASIC SERVICES ==========================================
    //===========================================================================

    /**
     * Returns true if the specified Object is:
     *  - the same object
     *  or
     *  - of the same class with the same version name
     */
    public final boolean
    equals(Object anObject)
    {
        boolean theReturn = true;
        
	if (this == anObject)
	    return true;
	if (getClass() != anObject.getClass())
	    return false;
        // Only names are compared. Two versions of one class with the same name but different
        // contexts or strategy sets are equal.
        theReturn = _name.equals(((AvailableVersion)anObject)._name);

	return theReturn;
    }

    /**
     * Returns the context of this version.
     */
    protected final ContextInterface
    getContext()
    {
        return(_context);
    }

    /**
     * These getters return the stored sets themselves, not copies, so a subclass acting on one
     * acts on this version's state.
     */
    protected final StrategySetOrigin
    getStrategySetOriginIncremental()
    {
        return(_strategySetOriginIncremental);
    }
    protected final StrategySetOrigin
    getStrategySetOriginNoIncremental()
    {
        return(_strategySetOriginNoIncremental);
    }
    protected final StrategySetSize
    getStrategySetSizeIncremental()
    {
         return(_strategySetSizeIncremental);
    }
    protected final StrategySetSize
    getStrategySetSizeNoIncremental()
    {
         return(_strategySetSizeNoIncremental);
    }

    /**
     * Sets the context of this version and of its strategy sets.
     * @param aContext
     */
    public final void 
    setContext
    (
        ContextInterface aContext
    )
    {
        _context = aContext;
        // All four strategy sets receive the same context, which keeps them in step with _context.
        // A set left out here would keep its old context.
        _strategySetOriginIncremental.setContext(aContext);
        _strategySetOriginNoIncremental.setContext(aContext);
        _strategySetSizeIncremental.setContext(aContext);
        _strategySetSizeNoIncremental.setContext(aContext);
    }

    /**
     * Returns the version name followed by "Version".
     */
    public final String
    toString()
    {
        StringBuffer theResult = null;

        // For example, a name of "Abc" gives "AbcVersion".
        theResult = new StringBuffer(_name);
        theResult.append("Version");
        return(theResult.toString());
    }

}
