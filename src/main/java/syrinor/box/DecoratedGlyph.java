package syrinor.box;

/**
 * The abstract class from which all GlyphInterface decorations
 * (ie. with arity == 1) must extend.
 *
 * @see GlyphAbstract
 */
public abstract class DecoratedGlyph
    extends DecoratedGlyphAbstract
{
    public static final String VERSION_ID =
         "@(#) $Source: /net/croap/CVSROOT/syrinor/java/box/DecoratedGlyph.java,v $ "
         + "$revision$ $Date: 2001/03/23 14:58:11 $ "
         + "Copyright 1998 INRIA.";

    /**
     * The GlyphInterface decorated by this DecoratedGlyph.
     *
     * @serial
     */
    private GlyphInterface _component;

    /**
     * Without an argument, the decorator wraps NullGlyph.INSTANCE.
     */
    public DecoratedGlyph() {
        this(NullGlyph.INSTANCE);
    }

    protected DecoratedGlyph(GlyphInterface component)
    {
        super();
        _component = component;
        // The component is pointed back at this decorator.
        getComponent().setParent(this);
    }

    public Object clone() throws CloneNotSupportedException
    {
        DecoratedGlyph d =
            (DecoratedGlyph)super.clone();

        // The copy gets its own component, and that component's parent is repointed to the copy,
        // not the original.
        d._component =
            (GlyphInterface)_component.clone();

        d.getComponent().setParent(d);

        return d;
    }

    protected final GlyphInterface getComponent() {
        return _component;
    }

    /**
     * Set the glyph decorated by this DecoratedGlyph.
     */
    protected final void setComponent(GlyphInterface aGlyph)
    {
        // The parent of aGlyph is not set here.
        this._component = aGlyph;
    }

} // end of the class DecoratedGlyph
