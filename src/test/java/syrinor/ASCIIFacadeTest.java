package syrinor;

import static org.junit.Assert.*;

import org.junit.Test;
import syrinor.box.Atom;
import syrinor.box.Delimitor;
import syrinor.box.Fraction;
import syrinor.box.GlyphInterface;
import syrinor.box.Vertical;
import syrinor.path.InsertGlyph;
import syrinor.path.Path;
import syrinor.path.RemoveGlyph;

/**
 * Text output: one character per cell, a pixel of the layout per cell.
 */
public class ASCIIFacadeTest
{
  private static String textOf(GlyphInterface aGlyph)
  {
    // A new facade for each call, so the texts of several trees do not mix.
    ASCIIFacade theFacade = new ASCIIFacade();
    AWTFacadeTest.build(theFacade, aGlyph);
    return theFacade.getText();
  }

  /** The bar is drawn in the middle of the 5-pixel interline, as wide as the fraction. */
  @Test
  public void fractionHasItsBarMidwayBetweenNumeratorAndDenominator()
  {
    Fraction theFraction = new Fraction();
    theFraction.addChild(Atom.newAtom("a+b"));
    theFraction.addChild(Atom.newAtom("c"));
    // The denominator "c" is centred under the three-character numerator, so it starts one cell
    // in.
    assertEquals("a+b\n\n\n---\n\n\n c\n", textOf(theFraction));
  }

  /** Each bracket is its character on every row, in the outer cell of its box. */
  @Test
  public void bracketsAreTheirCharactersAtTheOuterCells()
  {
    Delimitor theParentheses = new Delimitor(2, "(");
    theParentheses.addChild(Atom.newAtom("x"));
    // The text is 13 cells wide, with five blank cells between each parenthesis and the x.
    assertEquals("(     x     )\n", textOf(theParentheses));
    Delimitor theHooks = new Delimitor(2, "[");
    Vertical theVertical = new Vertical();
    theVertical.addChild(Atom.newAtom("ab"));
    theVertical.addChild(Atom.newAtom("c"));
    theHooks.addChild(theVertical);
    assertEquals("[     ab     ]\n[     c      ]\n", textOf(theHooks));
    Delimitor theBraces = new Delimitor();
    theBraces.addChild(Atom.newAtom("y"));
    // The default delimiter is braces, set right against its content.
    assertEquals("{y}\n", textOf(theBraces));
  }

  /** A glyph is removed before any text was asked: the tree is formatted first, so it has a size. */
  @Test
  public void documentEditedBeforeItsFirstTextShowsTheEdit()
  {
    ASCIIFacade theFacade = new ASCIIFacade();
    Path theInsert = new Path();
    theInsert.addOperation(new InsertGlyph(Atom.newAtom("old"), 0));
    // Only buildInit is called, with no buildComplete, before the replacement is built.
    theFacade.buildInit(theInsert);
    Path theReplace = new Path();
    theReplace.addOperation(new RemoveGlyph(0));
    theReplace.addOperation(new InsertGlyph(Atom.newAtom("new"), 0));
    theFacade.build(theReplace);
    assertEquals("new\n", theFacade.getText());
  }
}
