package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.error.ShouldNotBeCalledError;
import syrinor.format.ActionNewLine;
import syrinor.format.AlternativeInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.StopFormattingSonsException;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.format.StrategySetSize;
import syrinor.geometry.Point;
import syrinor.geometry.Rectangle;
import syrinor.internal.ContextInterface;
import syrinor.internal.PairGlyphPath;
import syrinor.internal.VectorGlyph;
import syrinor.io.Utility;
import syrinor.path.PathInterface;
import syrinor.resource.FontMetricInterface;

import java.io.IOException;
import java.io.Writer;

/**
 * This class is the internal representation of a
 * paragraph.  It is a glyph. <P>
 *
 * Paragraphs are more complicated than other glyphs since
 * they do the text layout. Hence, they use a {@link syrinor.box.Line} and
 * {@link syrinor.box.Column} boxes.<P>
 *
 * Paragraphs can be {@link
 * #setInterWord(int) inter-words}, {@link #setInterline(int)
 * inter-lines}, and {@link #setIndentation(int) indentation} of cell
 * rows modified.<P>
 */

public class Paragraph	extends DecoratedGlyphAbstract {

    public static final String VERSION_ID = "@(#) $Source: /net/devhost/CVSROOT/syrinor/java/box/Paragraph.java,v $ $revision$ $Date: 2001/03/23 14:58:15 $ Copyright 1998 Example Labs.";
    //
    // Paragraph 
    // . GlyphInterface
    //   . Line (new)
    //   . GlyphInterface
    //   . Line(old/new)
    //   . ...
    // . ...
    //

    private MeasureInterface _interWord; // Inter-words

    private MeasureInterface _interline; // Inter-lines

    private MeasureInterface _indent;    // Indentation

    // Subglyphs of the paragraph
    private VectorGlyph  _children;

  
    /**
     * Holds the line records as a linked chain: the head is a sentinel whose next entries are the
     * real lines, each covering children from its begin index up to but not including its end
     * index.
     */
    private LineData _endOfLines; // The enfOfLine of each Line 
    private Column _component;

    public Paragraph() {
	this(10, 0, 0);
    }

    public Paragraph(int interWord, int indent, int interline) {
	this(new Measure(interWord, UnitInterface.BLANK_TENTH), 
	     new Measure(indent, UnitInterface.BLANK_TENTH), 
	     new Measure(interline, UnitInterface.BLANK_TENTH));
    }

    /**
     * The line record starts out covering no children (0 to 0), so every child inserted later
     * falls into that first line until a new-line action splits it.
     */
    public Paragraph(MeasureInterface interWord, MeasureInterface indent, MeasureInterface interline) {
	_interWord = interWord;
	_interline = interline;
	_indent = indent;
	_children = new VectorGlyph(50, 25);
	_endOfLines = new LineData();
	// The first line record links back to the head through its previous reference and has no next
	// line; printing and writing skip the head and begin from this one.
	LineData lines = new LineData(0, 0, 
				      new Line(interWord,  _children),
				      _endOfLines, null);
	_component = new Column(indent, interline, _children);
	// The line's parent is the column and the column's parent is this paragraph, which is the
	// chain that insertBreakAfter follows upward through getParent.
	lines.getComponent().setParent(_component); 
	_component.setParent(this);	
	_component.setDatas(_endOfLines);
    }
    
    /**
     * Every glyph, line and column is rebuilt here rather than shared with the original, so a
     * change to one paragraph's layout cannot reach the other.
     */
    public final Object clone()  throws CloneNotSupportedException {
	Paragraph paragraphe = (Paragraph) super.clone();
	// Attributs
	paragraphe._interWord = (MeasureInterface) _interWord.clone();
	paragraphe._interline = (MeasureInterface) _interline.clone();
	paragraphe._indent = (MeasureInterface) _indent.clone();
	// Les donnees
	paragraphe._children = new VectorGlyph(numberOfChildren(), 25);
	 // Les fils
	paragraphe._endOfLines = new LineData();
	LineData lines = new LineData(0, 0, 
	         new Line(paragraphe._interWord,  paragraphe._children),
				     paragraphe._endOfLines, null);
	paragraphe._component = new Column(paragraphe._indent, 
					  paragraphe._interline, 
					  paragraphe._children);
	
	lines.getComponent().setParent(paragraphe._component); 
	paragraphe._component.setParent(paragraphe);
	paragraphe._component.setDatas(paragraphe._endOfLines);
	// The children are cloned one at a time through addChild, so each clone is placed into the
	// copy's single starting line.
	int number = numberOfChildren();
	for (int i = 0;i < number ; i++) {
	    paragraphe.addChild((GlyphInterface) getChild(i).clone());
	}
	
	return paragraphe;
    }

    protected final PathInterface computePathTo(GlyphInterface oldFils, PathInterface path) {	
	return getParent().computePathTo(this, path);
    }    
	
    /**
     * After the break is made, the exception stops formatting of the remaining siblings, because
     * their line has just changed.
     */
    public final void executeActionNewLine(GlyphInterface child) throws StopFormattingSonsException {
	insertBreakAfter(child);
	throw new StopFormattingSonsException(child.getParent());
    }

    /**
     * Walks forward from the head to the first line whose range begin <= child < end. If no line
     * matches, it returns the last line, so an index that is one past the end resolves to the
     * final line.
     */
    private final LineData findLine(int child) {
	LineData lines = _endOfLines;
	while (((lines.getBeginOfLine() > child) || (lines.getEndOfLine() <= child))
	       && (lines.getNextLine() != null)) {
	    lines = lines.getNextLine();
	}
	return lines;
    }

    /**
     * Merges every line that holds children after start into the one line that contains start,
     * and drops the extra line boxes from the column starting at the end. For example, lines [0,3)
     * [3,5) [5,8) with start 0 become a single line [0,8).
     */
    private final void flatAfter(int start) {
	// On ne vire pas le premier Component
	LineData lines = findLine(start);
	if (lines != null) {
	    // Seul le dernier est pas encore dans l'ensemble des 
	    // composants
	    LineData last = lines;
	    lines.getComponent().setNew();
	    Line line = lines.getComponent();
	    while (last.getNextLine() != null) {
		// Each pass removes the last entry of the column; the number of passes equals the number
		// of line records that follow the kept line.
		getComponent().removeChild(-1);
		last = last.getNextLine();
	    } 
	    if (last != lines) {
		lines.setEndOfLine(last.getEndOfLine());
		lines.setNextLine(null); // le dernier
	    }
	    // On vire tout a partir du decalage demande
	    int fin = numberOfChildren();
	    // Every child from start onward is moved onto the merged line, and its dependents are
	    // cleared so that it gets laid out again.
	    for (int i = start ; i < fin ; i++) {
		GlyphInterface child = getChild(i);
		child.setParent(line);
		child.removeDependent();
	    }

        }
    }

    public final void format2D(ContextInterface context,
			       FontMetricInterface metrics, 
			       AlternativeInterface alternative,
			       DistanceInterface distance,
			       StrategyImproveSizeEstimation strategyEstim,
			       StrategySetOrigin strategyOrigin,
			       StrategySetSize strategySize,
			       boolean all) throws StopFormattingSonsException {
	// Reformatting children
	if (all || isNew()) {
	    // A full reformat, or the first format of this paragraph, first collapses everything into
	    // one line, so the line breaks are worked out again from the start.
	    flatAfter(0);
	}
	// "[" means that we create a new level of distances.
	DistanceInterface newlevel = distance.lowerLevel(context, this); 
	// First things first, keeps the alternative as in sync as possible
	// with the distance.
	newlevel.checkBefore(alternative);  
	getComponent().format2D(context, metrics, 
				alternative, newlevel,
				strategyEstim, strategyOrigin,
				strategySize, all);
	// le premier niveau est commun.
	newlevel.newBrother(context, getComponent());
	// "]" Fermeture de l'etage courant
	newlevel.upperLevel(context);
    }
 
    public final GlyphInterface getChild(int i) {
	return _children.elementAt(i);
    }

    protected final GlyphInterface getComponent() {
	return _component;
    }

    public final PairGlyphPath getDeepestContains(int x, int y,
    						Rectangle previousParentClip, 
    						Point previousParentDPI, 
    						ContextInterface graphicContext) {
	PairGlyphPath glyphicTree = super.getDeepestContains(x, y, 
				       previousParentClip, previousParentDPI,
						 graphicContext);
	if (glyphicTree != null) {
	    PathInterface tree = glyphicTree.getPath();
	    if (tree == null) {
		glyphicTree.setGlyph(this);
	    } else {
		if (tree.numberOfChildren() == 0) {
		    glyphicTree.setGlyph(this);
		    glyphicTree.setPath(null);
		} else {
		    // In the hit path the rank is relative to a line. Adding that line's begin index turns
		    // it into an index in this paragraph's child list. For example, rank 2 in a line that
		    // begins at 7 becomes 9.
		    PathInterface component = tree.getChild(0);  // le composant
		    // on utilise la structure de donnees
		    // interne pour trouver la ligne qui contient 
		    // le fils et on l'ajoute
		    component.setRank(_component.findLine(tree.getRank()).getBeginOfLine() + component.getRank());
		    glyphicTree.setPath(component);
		}
	    }
	}
	return glyphicTree;
    }  
   
    public final LineData getEndOfLines(){
	return _endOfLines;
    }

    public final MeasureInterface getIndentation() {
	return _indent;
    }

    public final MeasureInterface getInterWord(){
	return _interWord;
    }

    public final MeasureInterface getInterline() {
	return _interline;
    }

    //========================
    // "GlyphInterface" 
    //========================


    public String getName() {
	return "P";
    }

    public String getXHTMLName() {
	return "P";
    }

    /**
     * Splits the line that holds fils right after fils. The children after it move to the next
     * line box, and a new line box is appended when the current line is the last one in the
     * column.
     */
    private final void insertBreakAfter(GlyphInterface fils) {
	LineData lines = findLine(_children.indexOf(fils) + 1);
	GlyphInterface line = lines.getComponent();
	GlyphInterface column = line.getParent();
	int where = column.indexOf(line) + 1;
	int child = _children.indexOf(fils);
	LineData newLine;
	GlyphInterface newLineComponent;
	// This branch runs only when the line is the last one in the column. Otherwise the children
	// are pushed into the following line, which is then marked new so that it is laid out again.
	if (where == column.numberOfChildren()) {
	    // on met a la fin
	   newLine = 
	       new LineData(child + 1, numberOfChildren(), 
			    new Line(_interWord,  _children), lines, null);
	   newLineComponent = newLine.getComponent();
	   column.insertChild(where, newLineComponent);
	   newLineComponent.setParent(column);
	} else {
	    // sinon on rajoute dans le suivant
	    newLine = lines.getNextLine();
	    newLineComponent = newLine.getComponent();
	    newLineComponent.setNew();
	}
	// Children are walked from the end of the line down to the one just after fils, and each is
	// moved onto the receiving line.
	int i = lines.getEndOfLine() - 1;
	while (i > child) {
	    GlyphInterface fiston = getChild(i);
	    fiston.removeDependent();
	    fiston.setParent(newLineComponent);
	    i--;
	}
	// on decale les data des lignes qui suivent...
	int bouge = lines.getEndOfLine() - 1 - child;
	lines.setEndOfLine(lines.getEndOfLine() - bouge);
	newLine.setBeginOfLine(lines.getEndOfLine());
    }
  
    /**
     * The line that now holds the index takes the new child, and its end index grows by one; the
     * later lines shift with it (LineData.moveEndOfLine).
     */
    public final void insertChild(int indice, GlyphInterface child) {
	_children.insertElementAt(child, indice);
	LineData line = findLine(indice);
	line.moveEndOfLine(1);
	child.setParent(line.getComponent());
    }

    public final boolean isActionNewLineComplient(ActionNewLine action) {
	return true;
    } 

    public boolean isMathMlGlyph() {
        return getParent().isMathMlGlyph();
    }

    public final int numberOfChildren() {
	return _children.size();
    } 
      
    /**
     * Shrinks the end index of the line that holds the index. Because of how findLine searches,
     * this is looked up after the element has already been removed.
     */
    public final void removeChild(int indice) {
	_children.removeElementAt(indice);
	LineData line = findLine(indice);
	line.moveEndOfLine(-1);
    }
    
    public final void replaceChild(int indice, GlyphInterface newer) {
	_children.setElementAt(newer, indice);
	LineData line = findLine(indice);
	newer.setParent(line.getComponent());
    }

    protected final void setComponent(GlyphInterface component) {
	// L'ENFANT EST ENTIEREMENT GERE PAR LE PARAGRAPHE
	report(new ShouldNotBeCalledError());
    }  

    
    public final void setIndentation(int indentation) {
	setIndentation(new Measure(indentation, UnitInterface.BLANK_TENTH));
    }

    public final void setIndentation(MeasureInterface indentation) {
	_indent = indentation;
	_component.setIndentation(indentation);
    }  

    public final void setInterWord(int interword) {
	setInterWord(new Measure(interword, UnitInterface.BLANK_TENTH));
    }

    public final void setInterWord(MeasureInterface interword) {
	_interWord = interword;
	for (LineData lines = _endOfLines.getNextLine(); lines != null; lines = lines.getNextLine()) {
	    lines.getComponent().setInterWord(interword);
	}
    }
    
    public final void setInterline(int interline) {
	setInterline(new Measure(interline, UnitInterface.BLANK_TENTH));
    }

    public final void setInterline(MeasureInterface interline) {
	_interline = interline;
	_component.setInterline(interline);
    }
    
    public String toString(){
	StringBuffer output = new StringBuffer("Paragraph<");
	boolean first = true;
	LineData lines = _endOfLines;
	while (lines.getNextLine() != null) {
	    lines = lines.getNextLine();
	    int fin = lines.getEndOfLine();
	    for (int i = lines.getBeginOfLine(); i < fin; i ++) {
		if (first) {
		    first = false; 
		}else {
		    output.append(",");
		}
		output.append(i).append(":").append(getChild(i).toString());
	    }
	    output.append(" [EOL] ");
	}
	output.append(">");
	return output.toString();
    }

    protected boolean writeExtrinsicState(Writer writer, String indentationStep) 
	throws IOException {
	LineData lines = _endOfLines;
	boolean firstChild = true;
	while (lines.getNextLine() != null) {
	    lines = lines.getNextLine();
	    int fin = lines.getEndOfLine();
	    for (int i = lines.getBeginOfLine(); i < fin; i ++) {
		if (firstChild) {
		    writer.write(">");
		    if (indentationStep != null) {
		        writer.write("\n");
		    }
		}
		firstChild = false;
		getChild(i).writeState(writer, indentationStep);
	    }  
	}
	// The opening tag is closed with ">" just before the first child, so the result being false
	// tells the caller that no children were written.
	return !firstChild;
    }   

    protected void writeIntrinsicState(Writer writer) throws IOException {
	super.writeIntrinsicState(writer);
	// One Unit is written, which the reader applies to all three measures. Measures set in
	// different units are written in pixels, as they are laid out.
	UnitInterface theUnit = _interWord.getUnit();
	boolean inPixels = (_interline.getUnit() != theUnit) || (_indent.getUnit() != theUnit);
	writer.write(" Interword=\"");
	writer.write(Integer.toString(inPixels ? _interWord.getValueInPixel() : _interWord.getValue()));
	writer.write('"');
	Utility.writeUnitAsXml(writer, inPixels ? UnitInterface.PIXEL : theUnit);
	writer.write(" Interline=\"");
	writer.write(Integer.toString(inPixels ? _interline.getValueInPixel() : _interline.getValue()));
	writer.write('"');
	writer.write(" Indent=\"");
	writer.write(Integer.toString(inPixels ? _indent.getValueInPixel() : _indent.getValue()));
	writer.write('"');
    }

    public boolean writeXHTMLExtrinsicState(Writer writer, String indentationStep) 
	throws IOException {

        boolean putP = false;
        boolean putMRow = false;

        // Each line is wrapped in an mrow element when the paragraph sits under MathML, directly
        // or through a Context parent, and in a p element when it sits under Root. The Root test
        // is used only when the MathML test fails.
        if (getParent().isMathMlGlyph()) {
          putMRow = true;
        } else if (getParent().getName().equals("Root")) {
          putP = true;
        } else if ((getParent().getName().equals("Context")) && (getParent().getParent() != null)) {
          if (getParent().getParent().isMathMlGlyph()) { 
            putMRow = true;
          };
          if (getParent().getParent().getName().equals("Root")) { 
            putP = true;
          };
        }

	LineData lines = _endOfLines;
	boolean newLine = false;
	String step = indentationStep == null ? "" : indentationStep;

	while (lines.getNextLine() != null) {
	    lines = lines.getNextLine();
	    int fin = lines.getEndOfLine();

            if (putMRow) writer.write(step+"<mrow>\n"); 
            if (putP)    writer.write(step+"<p>\n");

	    for (int i = lines.getBeginOfLine(); i < fin; i ++) {
	        newLine = true;
		getChild(i).writeXHTMLState(writer, indentationStep);
	    }  

            if (putMRow) writer.write(step+"</mrow>\n"); 
            if (putP)    writer.write(step+"</p>\n");
	}
	// The result is true only if at least one child was written, no matter how many empty lines
	// came before.
	return newLine;
    } 

    public void writeXHTMLIntrinsicState(Writer writer) throws IOException {
	super.writeXHTMLIntrinsicState(writer);
    }

    public void writeXHTMLState(Writer writer, String indentationStep) throws IOException {
       writeXHTMLExtrinsicState(writer, indentationStep);
    }
}
