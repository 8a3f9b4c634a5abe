package syrinor.box;

import syrinor.FacadeInterface;
import syrinor.InteractiveFacade;
import syrinor.error.ErrorHandlerInterface;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.ComputedValueInterface;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.ModificationInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Transformer;
import syrinor.internal.BooleanWrapper;
import syrinor.internal.ContextInterface;
import syrinor.internal.Cursor;
import syrinor.internal.Direction;
import syrinor.internal.PairGlyphPath;
import syrinor.path.PathInterface;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;

/**
 * The class <B>GlyphInterface</B> is the root of the box tree: the protocol every glyph follows
 * (tree, formatting, drawing, hit testing, XML). Its abstract members are those the null glyph
 * implements; {@link Glyph} and {@link DecoratedGlyphAbstract} give the two ways of implementing
 * them. The few concrete members are defaults that most glyphs keep.
 */

public abstract class GlyphInterface
    implements
    ErrorHandlerInterface,
    Cloneable
{
    /**
     * Protected: only subclasses create glyphs.
     */
    protected GlyphInterface()
    {
    }

    /**
     * Adds son after the last child.
     */
    public abstract void addChild(GlyphInterface son);

    /**
     * Sets the value computed from this glyph (a decalage); it is told when the size changes.
     */
    public abstract void addDependent(ComputedValueInterface dependent);

    /**
     * The empty part of the box (an empty size but for containers that have one).
     */
    public Dimension boundingBoxEmpty()
    {
	// A new Dimension on every call, so a caller may change it without affecting the glyph.
	return new Dimension();
    }

    /**
     * Computes the bounding box into childZone and tells where it lies against parentZone.
     */
    protected abstract Direction checkRefreshZone(Rectangle parentZone, Rectangle childZone);

    /**
     * As checkRefreshZone, with the estimated bounding box.
     */
    protected abstract Direction checkRefreshZoneAgainstEstimation(Rectangle parentEstimatedZone,
                                                                   Rectangle childEstimatedZone);

    /**
     * The size estimation strategy to run on the parent after this glyph is formatted.
     */
    protected abstract StrategyImproveSizeEstimation chooseAlgorithm(StrategyImproveSizeEstimation nextMethod);

    /**
     * Disposes the modifications recorded in this branch.
     */
    protected abstract void cleanModification(ContextInterface context);

    /**
     * Adds the old and new boxes of the moved or resized glyphs of this branch to the area
     * to refresh, and disposes their modifications.
     */
    public abstract void cleanModificationAndUpdateRefreshZone(Rectangle fatherTransform,
                                                               Rectangle fatherAreaToRefresh,
                                                               BooleanWrapper fatherModified,
                                                               Rectangle fatherMediumToRefresh,
                                                               ContextInterface context);

    /**
     * Detaches this glyph from its parent.
     */
    protected abstract void clearParent();

    /**
     * Copies the glyph (shallow).
     */
    public Object clone() throws CloneNotSupportedException
    {
	// Works because the class is Cloneable. It copies the fields, not the objects they refer to,
	// so subclasses that own resources rebuild them in their own clone.
	return super.clone();
    }

    /**
     * The box of this glyph in its parent's coordinates (origin + size).
     */
    public abstract void computeBoundingBox(Rectangle area);

    /**
     * The box of this glyph in its parent's coordinates (origin + size).
     */
    protected abstract void computeBoundingBox(Rectangle area, Transformer transformer);

    /**
     * Registers in the alternative the cost of cutting this glyph at each row.
     */
    public abstract void computeCuttingCosts(AlternativeInterface requestedAlternative,
                                             Rectangle parentRoom, Transformer totalTransform);

    /**
     * The offset of the child after previousSibling (this glyph is the father).
     */
    public abstract int computeDecalage2D(GlyphInterface previousSibling,
                                          DecalageInterface decalage);

    /**
     * The room left for the child at the given decalage, from the room of this glyph.
     */
    public abstract int computeDistance2D(DistanceInterface request, DecalageInterface decalage);

    /**
     * The box of this glyph from its size estimation.
     */
    protected abstract void computeEstimatedBoundingBox(Rectangle area);

    /**
     * The box of this glyph from its size estimation.
     */
    protected abstract void computeEstimatedBoundingBox(Rectangle area, Transformer transformer);

    /**
     * The offset of the first child (this glyph is the father).
     */
    public abstract int computeInitialDecalage2D(DecalageInterface stock);

    /**
     * The box a glyph had at the given old origin and size.
     */
    public abstract void computeOldBoundingBox(Rectangle remainingArea, int upperLeftX,
                                               int upperLeftY, Dimension oldSonSize);

    /**
     * Extends partialPath, which leads from target down, into a path from the root.
     */
    protected abstract PathInterface computePathTo(GlyphInterface target,
                                                   PathInterface partialPath);

    /**
     * Places the children with the strategies and returns the size of this glyph.
     */
    protected abstract Dimension computeSize(ContextInterface context,
                                             StrategyImproveSizeEstimation improveSizeStrategy,
                                             StrategySetOrigin setOriginStrategy,
                                             StrategyComputeSizeTill computeSizeTillStrategy);

    /**
     * Translates the zone into the coordinates of this glyph.
     */
    protected abstract void doTranslate(Rectangle translate);

    /**
     * Translates both zones into the coordinates of this glyph (and of the child at deltaX,
     * for lists).
     */
    public abstract void doTranslatesZones(Rectangle parentEmptyZone,
                                           Rectangle parentFormattedZone, int deltaX);

    /**
     * Draws this glyph if it is formatted; false when it is not (entirely).
     */
    protected abstract boolean draw2D(ContextInterface context, Transformer drawingTransform,
                                      Rectangle upperRightAreaToRefresh,
                                      Rectangle refreshMediumZone);

    /**
     * Draws this glyph if it is formatted; false when it is not (entirely).
     */
    public abstract boolean draw2D(ContextInterface context, Transformer drawingTransform,
                                   SelectionPathInterface selectionPath,
                                   Rectangle upperRightAreaToRefresh, Rectangle refreshMediumZone);

    /**
     * Draws this formatted glyph.
     */
    protected abstract void draw2DClean(ContextInterface context, Transformer drawingTransform,
                                        Rectangle upperRightAreaToRefresh,
                                        Rectangle refreshMediumZone);

    /**
     * Draws this formatted glyph.
     */
    protected abstract void draw2DClean(ContextInterface context, Transformer drawingTransform,
                                        SelectionPathInterface selectionPath,
                                        Rectangle upperRightAreaToRefresh,
                                        Rectangle refreshMediumZone);

    /**
     * Breaks the line after son (a paragraph); stops the formatting of the line.
     */
    public abstract void executeActionNewLine(GlyphInterface son) throws StopFormattingSonsException;

    /**
     * Shrinks this glyph.
     */
    public abstract void executeActionShrink() throws StopFormattingSonsException;

    /**
     * Shrinks this glyph as the son of a line.
     */
    public abstract void executeActionShrinkSon();

    /**
     * Formats this glyph: lays out its branch with the font metric, the room given by
     * distance, and the strategies.
     */
    public abstract void format2D(ContextInterface context, FontMetricInterface fontMetric,
                                  AlternativeInterface alternative, DistanceInterface distance,
                                  StrategyImproveSizeEstimation improveSizeStrategy,
                                  StrategySetOrigin setOriginStrategy,
                                  StrategySetSize setSizeStrategy, boolean flag) throws StopFormattingSonsException;

    /**
     * The text of an atom, null for other glyphs.
     */
    public String getAtomValue()
    {
	return null;
    }

    /**
     * The child at rank i.
     */
    public abstract GlyphInterface getChild(int i);

    /**
     * The cursor shown over this glyph, or null for the text cursor.
     */
    public abstract Cursor getCursor();

    /**
     * The deepest glyph containing the point and the path to it, or null.
     */
    public abstract PairGlyphPath getDeepestContains(int coord1, int coord2, Rectangle parentRoom,
                                                     Point upperRightPosition,
                                                     ContextInterface context);

    /**
     * The value computed from this glyph.
     */
    public abstract ComputedValueInterface getDependent();

    /**
     * Recomputes the size now and returns it.
     */
    protected abstract Dimension getEagerSize();

    /**
     * The facade showing the tree of this glyph.
     */
    public abstract FacadeInterface getFacade();

    /**
     * The highlighter of the selections on the path.
     */
    public abstract HighlighterInterface getHighlighter(SelectionPathInterface path);

    /**
     * The modification recorded since the last refresh.
     */
    protected abstract ModificationInterface getModification();

    /**
     * The name of the glyph, its XML tag.
     */
    protected abstract String getName();

    /**
     * The origin of this glyph in its parent (a point of the baseline).
     */
    public abstract int getOriginX();

    /**
     * The origin of this glyph in its parent (a point of the baseline).
     */
    public abstract int getOriginY();

    /**
     * The parent of this glyph, or null.
     */
    public abstract GlyphInterface getParent();

    /**
     * Formats this glyph if needed and returns its size.
     */
    public abstract Dimension getSize();

    /**
     * The size estimation (the size once formatted).
     */
    public abstract Dimension getSizeEstimation();

    /**
     * The size as it stands, without formatting.
     */
    public abstract Dimension getSizeValue();

    /**
     * The label of the glyph: the text of an atom, else its XHTML name.
     */
    public String getString()
    {
	// An atom's text takes precedence over its name.
	String theLabel = getAtomValue();
	// For example, a ChangeGraphicalContextAnonymous, which is not an atom, gives "Context".
	return (theLabel != null) ? theLabel : getXHTMLName();
    }

    /**
     * The name of the glyph in XHTML or MathML; by default its name ("" when it has none).
     */
    public String getXHTMLName()
    {
	String theName = getName();
	// Never null, so callers can use the result without a test.
	return (theName != null) ? theName : "";
    }

    /**
     * Takes the height of a formatted son into the estimation; true when the parents must be told.
     */
    public abstract boolean improveEstimatedHeightAndCheckAwake(int numberOfAlternatives);

    /**
     * Estimates the size from the sons formatted up to depth and passes it to the parents.
     */
    public abstract void improveSizeEstimationAndUpdateParents(ContextInterface context, int depth);

    /**
     * The rank of son, or -1.
     */
    public abstract int indexOf(GlyphInterface son);

    /**
     * Inserts son at rank i.
     */
    public abstract void insertChild(int i, GlyphInterface son);

    /**
     * True when this glyph can break a line (a paragraph).
     */
    public abstract boolean isActionNewLineComplient(ActionNewLine status);

    /**
     * True when this glyph accepts no action.
     */
    public abstract boolean isActionNoneComplient();

    /**
     * True when this glyph can be shrunk.
     */
    public abstract boolean isActionShrinkComplient();

    /**
     * True when this glyph can be shrunk as a son.
     */
    public abstract boolean isActionShrinkSonComplient();

    /**
     * Formatting status.
     */
    public abstract boolean isClean();

    /**
     * Formatting status.
     */
    public abstract boolean isDirty();

    /**
     * True when the box has an empty part (containers only).
     */
    public Boolean isEmptyBoxHere()
    {
	// A shared Boolean constant, not a primitive, is returned.
	return Boolean.FALSE;
    }

    /**
     * True when a hit on this glyph ends the search (leaves).
     */
    protected abstract boolean isFinalTarget();

    /**
     * True for the glyphs of the MathML vocabulary.
     */
    public boolean isMathMlGlyph()
    {
	return false;
    }

    /**
     * Formatting status.
     */
    public abstract boolean isNew();

    /**
     * Formatting status.
     */
    public abstract boolean isProceed();

    /**
     * Formatting status.
     */
    public abstract boolean isUnstable();

    /**
     * Marks this glyph and its ancestors dirty after a change of the given kind.
     */
    public abstract void markAllBranchDirty(SonModificationStatus status,
                                            ContextInterface contextBuilder);

    /**
     * Tells the dependent lazily that the size changed.
     */
    public abstract void notifyChange();

    /**
     * Tells the dependent eagerly that the size changed.
     */
    public abstract void notifyEagerChange();

    /**
     * The number of empty boxes out of the box (containers only).
     */
    public int numberOfBoxesOutEmpty()
    {
	// Overridden only by containers; every other glyph counts none.
	return 0;
    }

    /**
     * The number of children.
     */
    public abstract int numberOfChildren();

    /**
     * Handles a mouse event aimed at this glyph; true when it is used.
     */
    public abstract boolean redispatchEvent(InteractiveFacade facade, int eventId, MouseEvent e,
                                            Point coord);

    /**
     * Asks for this glyph to be redrawn.
     */
    protected abstract void refresh();

    /**
     * Removes the child at rank i.
     */
    public abstract void removeChild(int i);

    /**
     * Forgets the dependent.
     */
    public abstract void removeDependent();

    /**
     * Replaces the child at rank i by son.
     */
    public abstract void replaceChild(int i, GlyphInterface son);

    /**
     * Moves this glyph, recording the old origin in a modification.
     */
    public abstract void resetOrigin(int coord1, int coord2, ContextInterface context);

    /**
     * Sets the size, recording the old one in a modification.
     */
    public abstract void resetSize(Dimension estimatedSize, ContextInterface context);

    /**
     * Formatting status.
     */
    public abstract void setClean();

    /**
     * Sets the cursor shown over this glyph.
     */
    protected abstract void setCursor(Cursor cursor);

    /**
     * Formatting status.
     */
    public abstract void setDirty();

    /**
     * Sets the height of a stretchy glyph; the others ignore it.
     */
    public void setHeightInPixel(int heightInPixel)
    {
    }

    /**
     * Sets the modification recorded since the last refresh.
     */
    protected abstract void setModification(ModificationInterface modification);

    /**
     * Formatting status.
     */
    public abstract void setNew();

    /**
     * Moves this glyph without recording the old origin.
     */
    public abstract void setOrigin(int coord1, int coord2);

    /**
     * Attaches this glyph to parent.
     */
    protected abstract void setParent(GlyphInterface parent);

    /**
     * Formatting status.
     */
    public abstract void setProceed();

    /**
     * Sets the size without recording the old one.
     */
    public abstract void setSize(Dimension newSize);

    /**
     * Sets the size estimation (proceed status only).
     */
    protected abstract void setSizeEstimation(Dimension newEstimation);

    /**
     * Formatting status.
     */
    public abstract void setUnstable();

    /**
     * Records that son changed; false stops the climb of markAllBranchDirty.
     */
    protected abstract boolean sonModified(GlyphInterface son, SonModificationStatus status,
                                           ContextInterface contextBuilder);

    /**
     * Offers the alternatives of this glyph.
     */
    public abstract void tryAlternative(AlternativeInterface requestedAlternative);

    /**
     * Offers the alternatives of this father at the given decalage (after its brother).
     */
    public abstract void tryAlternativeForDecalage(DecalageInterface requestedAlternative,
                                                   AlternativeInterface testAlternative);

    /**
     * Offers the alternatives of this father at the given distance, then those of the levels above.
     */
    public abstract void tryAlternativeForDistance(DistanceInterface requestedAlternative,
                                                   AlternativeInterface testAlternative);

    /**
     * Offers the alternatives of this father before its first child.
     */
    public abstract void tryAlternativeForInitial(AlternativeInterface requestedAlternative);

    /**
     * Reverses doTranslate.
     */
    protected abstract void undoTranslate(Rectangle translate);

    /**
     * Reverses doTranslatesZones.
     */
    public abstract void undoTranslateZones(Rectangle parentEmptyZone,
                                            Rectangle parentFormattedZone, int deltaX);

    /**
     * Recomputes a missing size lazily.
     */
    public abstract void update();

    /**
     * Recomputes the size now and tells the dependent.
     */
    public abstract void updateEager();

    /**
     * Writes this glyph as an XML document.
     */
    public abstract void writeAsXML(Writer writer) throws IOException;

    /**
     * Writes the children; false when there is none.
     */
    protected abstract boolean writeExtrinsicState(Writer writer, String spll) throws IOException;

    /**
     * Writes the attributes.
     */
    protected abstract void writeIntrinsicState(Writer writer) throws IOException;

    /**
     * Writes this glyph as XML; spll is the indentation, or null for one line.
     */
    public abstract void writeState(Writer writer, String spll) throws IOException;

    /**
     * Writes this glyph as XHTML; the glyphs with no XHTML form write nothing.
     */
    public void writeXHTMLState(Writer aStream, String indentation) throws IOException
    {
    }

    /**
     * The part of the selection path below the child at rank, or null.
     */
    protected abstract SelectionPathInterface zoomInSelection(SelectionPathInterface selectionPath,
                                                              int rank);
}
