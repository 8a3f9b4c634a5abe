package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;

/**
 * A Delimitor.
 * @see TypeBracket
 * A dimensional box the size as the father glyph which can be horizontally extended between two brackets.
 *
 */
public final class Delimitor extends DelimitorAbstract {
    
    // CLASS VARIABLES
    
    public static final String VERSION_ID =
        "@(#) $Source: /net/exampleteam/CVSROOT/syrinor/java/box/Delimitor.java,v $ $revision$ $Date: 2001/03/23 14:58:11 $ Copyright 1998 Example Institute.";
    
    // FIELDS
    /**
     * The first son of the dimensionalbox.
     */
    private GlyphInterface _theFirstSon;
    
    /**
     * The type of the Delimitor.
     */
    private TypeDelimitor _typeDelimitor;
    
    /**
     * The first specified bracket.
     */
    private TypeBracket _firstTypeBracket;
    
    /**
     * The second optional specified bracket.
     */
    private TypeBracket _secondTypeBracket;
    
    // CONSTRUCTORS
    /**
     * Constructor for a Delimitor with no argument.
     */
    public Delimitor() {
        // Type 2 draws a bracket on both sides (see draw2D), here a left brace and a right brace,
        // with an interword of 0.
        this(2, TypeBracket.BRACE_LEFT, TypeBracket.BRACE_RIGHT);
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket the type of the Bracket.
     */
    public Delimitor(final int typeDelimitor, final TypeBracket typeBracket) {
        // The closing bracket is not given, so it is derived from the opening one with
        // TypeBracket.opposedOf.
        this(typeDelimitor, typeBracket, TypeBracket.opposedOf(typeBracket));
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket1 the first type of the Bracket.
     * @param typeBracket2 the second type of the Bracket.
     */
    public Delimitor(final int typeDelimitor, final TypeBracket typeBracket1, final TypeBracket typeBracket2) {
        // The integer type is turned into a TypeDelimitor here, and the interword defaults to 0
        // tenths of a blank.
        this(TypeDelimitor.valueOf(typeDelimitor), typeBracket1, typeBracket2, 0);
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket the type of the Bracket.
     */
    public Delimitor(final int typeDelimitor, final String typeBracket) {
        this(typeDelimitor, TypeBracket.valueOf(typeBracket));
    }
    
    /**
     * Constructor for a Delimitor from text argument.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracketA the first type of the Bracket.
     * @param typeBracketB the second type of the Bracket.
     */
    public Delimitor(final int typeDelimitor, final String typeBracketA, final String typeBracketB) {
        this(typeDelimitor, TypeBracket.valueOf(typeBracketA), TypeBracket.valueOf(typeBracketB));
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket1 the first type of the Bracket.
     * @param typeBracket2 the second type of the Bracket.
     */
    public Delimitor(final TypeDelimitor typeDelimitor, final TypeBracket typeBracket1, final TypeBracket typeBracket2) {
        this(typeDelimitor, typeBracket1, typeBracket2, 0);
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket1  the first type of the Bracket.
     * @param typeBracket2  the second type of the Bracket.
     * @param interWord     the blank between the bracket and the content, in BLANK_TENTH units.
     */
    public Delimitor(final TypeDelimitor typeDelimitor, final TypeBracket typeBracket1, final TypeBracket typeBracket2, final int interWord) {
        // An integer interword is read as tenths of a blank, so 5 means half a blank. Its pixel
        // value then depends on the font metric set in preFormat2D.
        this(typeDelimitor, typeBracket1, typeBracket2, new Measure(interWord, UnitInterface.BLANK_TENTH));
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket1  the first type of the Bracket.
     * @param typeBracket2  the second type of the Bracket.
     * @param interWord     the blank between the bracket and the content.
     */
    public Delimitor(final TypeDelimitor typeDelimitor, final TypeBracket typeBracket1, final TypeBracket typeBracket2, final MeasureInterface interWord) {
        // The interword Measure is kept by reference, not copied. No child exists yet, so
        // numberOfChildren() returns 0 until insertChild or replaceChild sets one.
        super(interWord);
        _firstTypeBracket = typeBracket1;
        _secondTypeBracket = typeBracket2;
        _typeDelimitor = typeDelimitor;
    }
    
    /**
     * Constructor for a Delimitor with bracket type.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket1  the first type of the Bracket.
     */
    public Delimitor(final String typeDelimitor, final TypeBracket typeBracket1) {
        this(TypeDelimitor.valueOf(typeDelimitor), typeBracket1, TypeBracket.opposedOf(typeBracket1));
    }
    
    /**
     * Constructor for a Delimitor from text argument.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracketA the first type of the Bracket.
     * @param typeBracketB the second type of the Bracket.
     */
    public Delimitor(final String typeDelimitor, final String typeBracketA, final String typeBracketB) {
        this(TypeDelimitor.valueOf(typeDelimitor),
        TypeBracket.valueOf(typeBracketA), TypeBracket.valueOf(typeBracketB));
    }
    
    /**
     * Constructor for a Delimitor from text argument.
     * @param typeDelimitor the type of the Delimitor.
     * @param typeBracket the type of the Bracket.
     */
    public Delimitor(final String typeDelimitor, final String typeBracket) {
        this(typeDelimitor, TypeBracket.valueOf(typeBracket));
    }
    
    // PUBLIC METHODS
    /**
     * Performs the cloning.
     * @return the new Glyph.
     * @exception CloneNotSupportedException
     */
    public final Object clone() throws CloneNotSupportedException {
        // The child at rank 0 is read from the cached son. With no child, the copy has no child
        // either.
        Delimitor myDelimitor =  (Delimitor) super.clone();
        
        // The copy gets its own clone of the child, so the two Delimitors do not share a subglyph.
        if (_theFirstSon != null) {
            myDelimitor.addChild((GlyphInterface) _theFirstSon.clone());
        }
        return myDelimitor;
    }
    
    /**
     * Returns the child at the specified rank.
     * @param position the Rank of the subglyph.
     * @return the child at the specified rank, or null after reporting an error.
     * Only the rank 0 is valid.
     */
    public final GlyphInterface getChild(final int position) {
        // Rank 0 is the only valid rank, and only once a son is set. Any other case reports a
        // GlyphOutOfBoundError and returns null, so callers must handle null.
        if (position == 0 && _theFirstSon != null) {
            return _theFirstSon;
        }
        // Error Case
        GlyphOutOfBoundError myError = new GlyphOutOfBoundError(this, position);
        report(myError);
        return null;
    } //-- getChild
    
    /**
     * Returns the first bracket type.
     * @return the first bracket type.
     */
    public final TypeBracket getFirstTypeBracket() {
        return _firstTypeBracket;
    }
    
    /**
     * Returns the second bracket type.
     * @return the second bracket type.
     */
    public final TypeBracket getSecondTypeBracket() {
        return _secondTypeBracket;
    }
    
    /**
     * Returns the type of the Delimitor.
     * @return the type of the Delimitor.
     */
    public final TypeDelimitor getTypeDelimitor() {
        return _typeDelimitor;
    }
    
    /**
     * Inserts an element as a particular child at the specified rank.
     * @param position the Rank of the subglyph.
     * @param glyph the subglyph to insert.
     */
    public final void insertChild(final int position, final GlyphInterface glyph) {
        // The superclass is updated first, then the cached son. Every accessor here reads
        // _theFirstSon, so it must follow each change to the child list, whatever the position.
        super.insertChild(position, glyph);
        _theFirstSon = glyph;
    }
    
    /**
     * Returns the number of children, 0 or 1.
     * @return the number of children.
     */
    public final int numberOfChildren() {
        // The count comes from the cached son, not from the superclass list, so it is always 0 or
        // 1.
        if (_theFirstSon == null) {
            return 0;
        }
        return 1;
    }
    
    /**
     * Removes at the child at the specified rank.
     * @param position the Rank of the subglyph.
     */
    public final void removeChild(final int position) {
        super.removeChild(position);
        // Removing at any position clears the cached son, and getChild(0) then reports an error.
        _theFirstSon = null;
    }
    
    /**
     * Replace the child at the specified rank by a given glyph.
     * @param position the Rank of the subglyph.
     * @param glyph the glyph to replace.
     */
    public final void replaceChild(final int position, final GlyphInterface glyph) {
        super.replaceChild(position, glyph);
        // Replacing at any position makes the given glyph the only child seen by getChild.
        _theFirstSon = glyph;
    }
}
