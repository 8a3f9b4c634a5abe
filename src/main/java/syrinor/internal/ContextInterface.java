/*
 * Declares the drawing context that figures are painted through: resource state (font, color,
 * background, cursor), text and shape primitives, refresh and clip areas, and factory methods for
 * geometry and formatting helpers. An implementer must also meet the five interfaces it extends,
 * which cover font, initial font, color and background ownership plus error handling. Resource
 * state is captured in and restored from ContextMementoInterface objects, the type that holds a
 * font, two colors and two priorities. Every new... factory here has a dispose... counterpart
 * taking the same type, and mementos likewise have disposeMemento. AWT output is reached through
 * setAwtContext, which takes a java.awt.Graphics.
 */
package syrinor.internal;

import syrinor.FacadeInterface;
import syrinor.box.GlyphInterface;
import syrinor.box.LightweightComponentAdapter;
import syrinor.box.LightweightInterface;
import syrinor.error.ErrorHandlerInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.LazyDecalage;
import syrinor.format.LazyDecalageToBrother;
import syrinor.format.LazyDistance;
import syrinor.format.Modification;
import syrinor.format.ModificationStatus;
import syrinor.geometry.Point;
import syrinor.geometry.Position;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Rectangle;
import syrinor.resource.BackgroundOwnerInterface;
import syrinor.resource.ColorInterface;
import syrinor.resource.ColorOwnerInterface;
import syrinor.resource.FontInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.resource.FontOwnerInterface;
import syrinor.resource.InitialFontOwnerInterface;
import syrinor.resource.PortableFontInterface;
import syrinor.selection.SelectionInterface;

import java.awt.Graphics;
import java.util.Hashtable;

/**
 * This interface roles is to offer to the context all the methods allowing
 * the drawing of figures.
 */
public interface ContextInterface
extends FontOwnerInterface,
        InitialFontOwnerInterface,
        ColorOwnerInterface,
        BackgroundOwnerInterface,
        ErrorHandlerInterface {

    public static final String
    VERSION_ID = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/internal/ContextInterface.java,v $ $revision$ $Date: 2001/03/23 14:59:13 $ Copyright 1998 Example Research.";

    /** The facade. */
    public FacadeInterface getFacade();

    /**
     * Takes this package's Cursor wrapper rather than a java.awt.Cursor; the Cursor constants or
     * Cursor.newCursor supply the argument.
     */
    public void setCursor(Cursor cursor);

    public FontInterface getFont();

    public void setFont(FontInterface font);

    public ColorInterface getColor();

    public void setColor(ColorInterface color);

    public ColorInterface getBackground();

    public void setBackground(ColorInterface background);

    /**
     * Without an argument no font is named; the overload taking a FontInterface names the font to
     * measure.
     */
    public FontMetricInterface getFontMetric();

    public FontMetricInterface getFontMetric(FontInterface font);

    /**
     * Takes font, color and background together and returns a ContextMementoInterface, the same
     * type that setState, unapplyState and disposeMemento accept.
     */
    public ContextMementoInterface set(FontInterface font,
                                       ColorInterface color,
                                       ColorInterface background);

    /**
     * Font-only counterpart of set that also returns a memento; applyFontToLightweightComponent
     * takes a font too but returns nothing.
     */
    public ContextMementoInterface apply(FontInterface font);

    public void applyFontToLightweightComponent(FontInterface font,
                                                LightweightInterface component);

    /**
     * Selection-driven state change comes in two forms: this one returns a memento, while the
     * overload below is given a memento by the caller instead.
     */
    public ContextMementoInterface set(SelectionInterface selection);

    public void set(SelectionInterface selection, ContextMementoInterface memento);

    /**
     * setState, unapplyState and saveState all work on ContextMementoInterface values; saveState
     * is the only one of the three that produces one.
     */
    public void setState(ContextMementoInterface memento);

    public void unapplyState(ContextMementoInterface memento);

    public ContextMementoInterface saveState();

    public void drawChars(char[] chars, int x, int y);

    public void drawChar(char character, int x, int y);

    public void drawBytes(byte[] bytes, int x, int y);

    public void drawString(String string, int x, int y);

    /**
     * Unlike drawString, names a PortableFontInterface as an argument, next to the symbol text and
     * the int position.
     */
    public void drawSymbol(PortableFontInterface font, String symbol, int x, int y);

    /**
     * fillRectangle takes no color, whereas drawRectangle below is passed one explicitly.
     */
    public void fillRectangle(int x, int y, int width, int height);

    public void drawRectangle(int x, int y, int width, int height, ColorInterface color);

    public void drawLine(int x1, int y1, int x2, int y2);

    public void drawDashedLine(int x1, int y1, int x2, int y2);

    /**
     * Overload of drawLine that adds a float thickness; the four-int form and drawDashedLine take
     * none.
     */
    public void drawLine(int x1, int y1, int x2, int y2, float thickness);

    public void drawLightweightComponent(LightweightInterface component, int x, int y);

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    /**
     * From here through drawCompositeIntegral, shapes take a float box (x, y, width, height)
     * instead of int coordinates, and most shapes come in both a plain and a Composite variant.
     */
    public void drawOverParenthesis(float x, float y, float width, float height);

    public void drawCompositeOverParenthesis(float x, float y, float width, float height);

    public void drawOverBracket(float x, float y, float width, float height);

    public void drawOverBrace(float x, float y, float width, float height);

    public void drawCompositeOverBrace(float x, float y, float width, float height);

    public void drawUnderParenthesis(float x, float y, float width, float height);

    public void drawCompositeUnderParenthesis(float x, float y, float width, float height);

    public void drawUnderBracket(float x, float y, float width, float height);

    public void drawUnderBar(float x, float y, float width, float height);

    public void drawUnderBrace(float x, float y, float width, float height);

    public void drawCompositeUnderBrace(float x, float y, float width, float height);

    public void drawCompositeLeftParenthese(float x, float y, float width, float height);

    public void drawLeftParenthese(float x, float y, float width, float height);

    public void drawCompositeRightParenthese(float x, float y, float width, float height);

    public void drawRightParenthese(float x, float y, float width, float height);

    public void drawLeftHook(float x, float y, float width, float height);

    public void drawRightHook(float x, float y, float width, float height);

    public void drawCompositeLeftBrace(float x, float y, float width, float height);

    public void drawLeftBrace(float x, float y, float width, float height);

    public void drawCompositeRightBrace(float x, float y, float width, float height);

    public void drawRightBrace(float x, float y, float width, float height);

    public void drawIntegral(float x, float y, float width, float height);

    public void drawCompositeIntegral(float x, float y, float width, float height);

    public boolean isComplientWith(LightweightComponentAdapter adapter);

    public void flush();

    /**
     * The zone is set from four ints, while getRefreshZone and getClipBounds answer with a syrinor
     * Rectangle.
     */
    public void setRefreshZone(int x, int y, int width, int height);

    public Rectangle getRefreshZone();

    public Rectangle getClipBounds();

    public void touch();

    /**
     * The char registry comes back as an array of Hashtables, the string and keyword registries
     * each as one Hashtable; all are raw types, so callers must cast entries.
     */
    public Hashtable[] getFlyWeightRegistryForChar();

    public Hashtable getFlyWeightRegistryForString();

    public Hashtable getFlyWeightRegistryForKeyWord();

    public void disposeMemento(ContextMementoInterface memento);

    /**
     * Each factory method below returns a geometry or formatting object and is paired with a
     * dispose method taking the same type.
     */
    public Point newPoint();

    public void disposePoint(Point point);

    public PositionToFather newPositionToFather();

    public void disposePositionToFather(PositionToFather position);

    public PositionToBrother newPositionToBrother(Position position);

    public void disposePositionToBrother(PositionToBrother position);

    public void disposeLazyDecalage(LazyDecalage decalage);

    public LazyDecalage newLazyDecalage(GlyphInterface glyph);

    public LazyDecalage newLazyDecalage(GlyphInterface glyph, DecalageInterface decalage);

    public void disposeLazyDecalageToBrother(LazyDecalageToBrother decalage);

    public LazyDecalageToBrother newLazyDecalageToBrother(GlyphInterface glyph,
            GlyphInterface brother,
            DecalageInterface decalage);

    public void disposeLazyDistance(LazyDistance distance);

    public LazyDistance newLazyDistance(GlyphInterface glyph,
                                        DistanceInterface distance,
                                        DecalageInterface decalage);

    public void disposePairGlyphPath(PairGlyphPath pair);

    public PairGlyphPath newPairGlyphPath(GlyphInterface glyph);

    public void disposeModification(Modification modification);

    public Modification newModification(ModificationStatus status);

    public Modification newModification();

    /**
     * init and dispose take no arguments; setAwtContext is the only method here that receives a
     * java.awt.Graphics.
     */
    public void init();

    public void dispose();

    public void setAwtContext(Graphics graphics);
}
