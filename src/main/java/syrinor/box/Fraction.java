package syrinor.box;

import syrinor.Measure;
import syrinor.MeasureInterface;
import syrinor.UnitInterface;
import syrinor.error.ImplementationError;
import syrinor.format.DecalageInterface;
import syrinor.format.DistanceInterface;
import syrinor.format.SonModificationStatus;
import syrinor.format.StrategyComputeSizeTill;
import syrinor.format.StrategyImproveSizeEstimation;
import syrinor.format.StrategySetOrigin;
import syrinor.geometry.Dimension;
import syrinor.geometry.Point;
import syrinor.geometry.PositionToBrother;
import syrinor.geometry.PositionToFather;
import syrinor.geometry.Rectangle;
import syrinor.geometry.Size;
import syrinor.geometry.Transformer;
import syrinor.internal.ContextInterface;
import syrinor.internal.ContextMementoInterface;
import syrinor.internal.Direction;
import syrinor.internal.VectorGlyph;
import syrinor.path.SelectionPathInterface;
import syrinor.resource.FontMetricInterface;
import syrinor.selection.HighlighterInterface;

import java.io.IOException;
import java.io.Writer;

public class Fraction extends Combinator
{
	/*------------------------------------------------------------------------
	 * Attributs priv&eacute;s
	 *------------------------------------------------------------------------*/
	/**
	 * La valeur de l'interligne.
	 */
	private MeasureInterface   _interline;

    /**
     * Ascent et descent de la fonte, utilis&eacute;s pour centrer le point
     * d'entr&eacute;e sur l'interligne.
     */
    private MeasureInterface   _interlineAscent;
    private MeasureInterface   _interlineDescent;

    /**
     * Epaissire de la ligne de fraction.
     */
    private TypeLineThickness _linethickness;

	/**
	 * Les sous glyphes de la composition (r&eacute;p&eacute;tition de listes).
	 */
	private VectorGlyph		  _children;

	/**
	 * Alignement horizontal du d&eacute;nominateur.
	 */
    private Justification          _denominatorJustification;
	
    /**
     * Alignement horizontal du num&eacute;rateur.
     */
    private Justification          _numeratorJustification;

	/**
	 * The entry policy of the glyph when it is to be input in a textual
	 * expression or displayed in a human readble form.
     */
    private EntryExitPolicy _entryPolicy;

	/**
	 * The exit policy of the glyph when embedded in a textual
	 * expression, useful to inline mathematics in linear text.
     */
	private EntryExitPolicy _exitPolicy;


	/*------------------------------------------------------------------------
	 * Constructeurs
	 *------------------------------------------------------------------------*/
	/**
	 * Constructeur a 0 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( Justification ,
	 * Justification ) avec les valeurs par d&eacute;faut.
	 */
	public Fraction (){
	    // Goes through the String chain: automatic thickness, MIDDLE policies and a 5-pixel
	    // interline.
	    this( Justification.CENTER , Justification.CENTER );
	}

	/**
	 * Constructeur a 1 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( int , Justification ,
	 * Justification ) avec des valeurs par d&eacute;faut pour l'alignement.
	 *
	 * @param i
	 *     L'&eacute;paisseur (en pixel) de la ligne de fraction.
	 */
	public Fraction (int i){
	    this(i , Justification.CENTER , Justification.CENTER );
	}
	
	/**
	 * Constructeur a 3 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( int , Justification ,
	 * Justification , EntryExitPolicy , EntryExitPolicy ) avec les
	 * politiques d'entr&eacute;e et de sortie par d&eacute;faut.
	 *
	 * @param i
	 *     L'&eacute;paisseur (en pixel) de la ligne de fraction.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignement horizontal du d&eacute;nominateur.
	 */
	public Fraction (
	    int     i     ,
	    Justification num   ,
	    Justification denom ){

	    this(i , num , denom , EntryExitPolicy.MIDDLE , EntryExitPolicy.MIDDLE );
	}
	
	/**
	 * Constructeur a 6 param&ecirc;tres.
	 * Mets en place les valeurs dans les attributs de l'objet Fraction.
	 *
	 * @param i
	 *     L'&eacute;paisseur (en pixel) de la ligne de fraction.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignement horizontal du d&eacute;nominateur.
     * @param ilign
     *     L'interligne (en pixel) entre le num&eacute; et le denominateur.
     * @param e
     *     La politique d'entr&eacute;e dans le composant.
     * @param x
     *     La politique de sortie du composant.
	 */
	public Fraction (
	    int     i     ,
	    Justification num   ,
	    Justification denom ,
        int   ilign ,
        EntryExitPolicy     e     ,
        EntryExitPolicy     x     ){
        
        this(
            new Measure( i     , UnitInterface.PIXEL  ) ,
            num  , denom  , new Measure( ilign , UnitInterface.PIXEL  ) ,
            e   , x       );
    }

    /**
     * Constructeur a 5 param&ecirc;tres.
     * Utilise un interligne par d&eacute;faut de 2 pixels.
     *
     * @param i
     *     L'&eacute;paisseur (en pixel) de la ligne de fraction.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignement horizontal du d&eacute;nominateur.
     * @param e
     *     La politique d'entr&eacute;e dans le composant.
     * @param x
     *     La politique de sortie du composant.
     */
    public Fraction (
        int     i     ,
        Justification num   ,
        Justification denom ,
        EntryExitPolicy     e     ,
        EntryExitPolicy     x     ){
        
        // Pixel-thickness constructors default to a 2-pixel interline, while the String chain
        // defaults to 5.
        this(i , num , denom , 2 , e , x);
    }


	/**
	 * Constructeur a 1 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( MeasureInterface , Justification ,
	 * Justification ) avec les valeurs par d&eacute;faut.
	 *
     * @param thickness
     *     L'epaissee de la ligne de fraction.
	 */
	public Fraction (MeasureInterface thickness){
	    this(thickness, Justification.CENTER , Justification.CENTER );
	}

	/**
	 * Constructeur a 3 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( MeasureInterface , Justification ,
	 * Justification , EntryExitPolicy , EntryExitPolicy ) avec les valeurs
	 * par d&eacute;faut.
	 *
     * @param thickness
     *     L'epaissee de la ligne de fraction.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignemet horizonal du d&eacute;nominateur.
	 *
	 */
	public Fraction (
	    MeasureInterface thickness,
	    Justification      num   ,
        Justification      denom ){
        this(
            thickness,
            num  , 
            denom,
            EntryExitPolicy.MIDDLE      ,
            EntryExitPolicy.MIDDLE      );
    }

        
    /**
     * Constructeur a 6 param&ecirc;tres.
     * Mets en place les valeurs dans les attributs de l'objet Fraction.
     *
     * @param thickness
     *     La largeur de la ligne de fraction.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignement horizontal du d&eacute;nominateur.
     * @param ilign
     *     L'interligne entre le num&eacute; et le denominateur.
     * @param e
     *     La politique d'entr&eacute;e dans le composant.
     * @param x
     *     La politique de sortie du composant.
     */
    public Fraction (
        MeasureInterface thickness,
        Justification      num   ,
        Justification      denom ,
        MeasureInterface ilign ,
        EntryExitPolicy     e     ,
        EntryExitPolicy     x     ) {

        // Thickness kind "Number" marks an explicit value, which is stored right after the chained
        // constructor has built _linethickness.
        this(
          "Number" , 
          num ,  
          denom , 
          ilign ,
          e , 
          x );

        // This must follow the chained call, since _linethickness only exists once that
        // constructor has run.
        _linethickness.setValueThickness(thickness);
    }

    /**
     * Constructeur a 5 param&ecirc;tres.
     * Utilise un interligne par d&eacute;faut de 2 pixels.
     *
     * @param thickness
     *     La largeur de la ligne de fraction.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignement horizontal du d&eacute;nominateur.
     * @param e
     *     La politique d'entr&eacute;e dans le composant.
     * @param x
     *     La politique de sortie du composant.
     */
    public Fraction (
        MeasureInterface thickness,
        Justification      num   ,
        Justification      denom ,
        EntryExitPolicy     e     ,
        EntryExitPolicy     x     ) {

        this(
          thickness ,
          num ,  
          denom , 
          new Measure(2 , UnitInterface.PIXEL)
          , e , x );
    }

	/**
	 * Constructor with 2 arguments
	 * Use of the constructor Fraction ( String , Justification , Justification ,
	 * EntryExitPolicy , EntryExitPolicy ) with an automatic line thickness.
	 *
     * @param entryPolicy
     *     A qualifier for the input of the glyph when the glyph is to be
     *     drops or entered in a further expression.
     * @param exitPolicy
     *     A qualifier for the output of the glyph when the glyph is
     *     embedded in a further expression.
	 */
	public Fraction(
	    EntryExitPolicy         entryPolicy ,
	    EntryExitPolicy         exitPolicy  ){
	    
	    // Uses an automatic thickness, centred justifications and, through the 5-parameter String
	    // constructor, a 5-pixel interline.
	    this(
	        "Automatic"         ,
	        Justification.CENTER,
	        Justification.CENTER,
            entryPolicy         ,
            exitPolicy          );
	}


	/**
	 * Constructeur a 2 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( String , Justification ,
	 * Justification ) avec une &eacute;paisseur automatique.
	 *
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignemet horizonal du d&eacute;nominateur.
	 */
	public Fraction (
	    Justification num   ,
	    Justification denom ){
	    this("Automatic" , num , denom );
	}

	/**
	 * Constructor with 1 argument.
	 * Use of the constructor Fraction ( String , Justification ,
	 * Justification ) with default justifications.
     *
     * @param lineThickness
     *     A string which determines the thickness of the quotient line.
	 */
	public Fraction (String lineThickness){
	    this( lineThickness , Justification.CENTER , Justification.CENTER );
	}
	
	/**
	 * Constructor with 3 arguments.
	 * Use of the constructor Fraction ( String , Justification ,
	 * Justification , EntryExitPolicy , EntryExitPolicy ) with default policies.
     *
     * @param lineThickness
     *     A string which determines the thickness of the quotient line.
     *
     * @param numeratorJustification
     *     The default justification for the numerateur of the quotient.
     * 
     * @param denominatorJustification
     *     The default justification for the dnumerateur of the quotient.
	 */
	public Fraction (String lineThickness,
	                 Justification numeratorJustification,
	                 Justification denominatorJustification ){
	    this(lineThickness, numeratorJustification, denominatorJustification,
	    	 EntryExitPolicy.MIDDLE, EntryExitPolicy.MIDDLE );
	}
	
	
	/**
	 * Constructeur a 6 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( String , Justification ,
	 * Justification , MeasureInterface , EntryExitPolicy , EntryExitPolicy )
	 * avec un interligne en pixel.
	 *
     * @param lineThickness
     *     A string which determines the thickness of the quotient line.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignemet horizonal du d&eacute;nominateur.
	 * @param i
	 *     L'interligne (en pixel) entre le num&eacute; et le d&eacute;nominateur.
     * @param e
     *     Une qualification de l'entrer dans le composant
     * @param x
     *     Une qualification de la sortie du composant.
	 */
	public Fraction (
	    String            lineThickness ,
	    Justification     num           ,
	    Justification     denom         , int      i  ,
	    EntryExitPolicy   e             ,
	    EntryExitPolicy   x             ){

	    this( lineThickness , num , denom , new Measure( i  , UnitInterface.PIXEL ) , e , x );
	}
	
	

	/**
	 * Fill the attributes of the object class Fraction.
	 * 
     * @param lineThickness
     *     A string which determines the thickness of the quotient line.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignemet horizonal du d&eacute;nominateur.
     * @param ilign
     *     Un objet sp&eacute;cifiant l'interlign&eacute;.
     * @param e
     *     Une qualification de l'entrer dans le composant
     * @param x
     *     Une qualification de la sortie du composant.
	 */
	public Fraction (
	    String            lineThickness ,
	    Justification     num           ,
	    Justification     denom         ,
	    MeasureInterface  ilign         , 
        EntryExitPolicy   e             ,
        EntryExitPolicy   x             ){

        // Every constructor ends here. The thickness kind comes from the string, and numeric
        // constructors overwrite its value afterwards.
        _linethickness    = TypeLineThickness.valueOf( lineThickness );
                    
        _numeratorJustification   = num;
        _denominatorJustification = denom;

        _interline          = ilign;
        
        _entryPolicy        = e;
        _exitPolicy         = x;

        _children           = new VectorGlyph(3,3);

        // 
        // Par d&eacute;faut les valeurs de l'ajout à la ligne est fixé à 1 pixel.
        //
        _interlineAscent    = new Measure( 1 , UnitInterface.PIXEL );
        // These 1-pixel values hold until preFormat2D replaces them with the font's ascent and
        // descent.
        _interlineDescent   = new Measure( 1 , UnitInterface.PIXEL );
	}
	
	/**
	 * Constructeur a 5 param&ecirc;tres.
	 * Utilise le constructeur Fraction ( String , Justification ,
	 * Justification , MeasureInterface , EntryExitPolicy , EntryExitPolicy )
	 * avec un interligne par d&eacute;faut de 5 pixels.
	 *
     * @param lineThickness
     *     A string which determines the thickness of the quotient line.
     * @param num
     *     L'alignement horizontal du num&eacute;rateur.
     * @param denom
     *     L'alignemet horizonal du d&eacute;nominateur.
     * @param e
     *     Une qualification de l'entr&eacute;e dans le composant
     * @param x
     *     Une qualification de la sortie du composant.
	 */
	public Fraction (
	    String             lineThickness ,
	    Justification      num   ,
        Justification      denom ,
        EntryExitPolicy     e     ,
        EntryExitPolicy     x     ){

	    // Default interline for the String chain is 5 pixels.
	    this( lineThickness , num , denom , new Measure(5, UnitInterface.PIXEL) , e , x  );
	}

	/*------------------------------------------------------------------------
	 * Member functions Non-publiques
	 *------------------------------------------------------------------------*/
	/**
	 * Indique le d&eacute;placement horizontal du fils courant relativement au
	 * fils lui m&ecirc;me. Utilis&eacute; dans la formatisation qui doit mettre
	 * en relation chaque fils avec son suivant.
	 * 
	 * @param child
	 *     Le sous-composant courant.
	 * 
	 * @param decalage
	 *      la relation qui lie les deux sous-composant.
	 * 
	 * @return
	 *      Le d&eacute;calage horizontal.
	 */
	public final int computeDecalage2D(
	    GlyphInterface      child ,
	    DecalageInterface decalage){ 

        // An empty-sized child contributes only the decalage. Otherwise the next child starts at
        // this child's exit x plus the decalage, for example 12 + 3 = 15.
        Dimension sz = child.getSize();
        if ( sz.isEmpty() ){
            return decalage.getValue();
        }
        return sz.getExitPointX() + decalage.getValue();
	}

	/**
	 * Indique la distances entre au niveau horizontale du fils pr&eacute;c&eacute;dent
	 * &agrave; gauche pour chaque fils compris l'origine du composant.
	 * Ainsi si la distance calcul&eacute;e pour un fils est n&eacute;gative, celle-ci
	 * depasse &agrave; gauche celle du fils de gauche courant &agrave; gauche.
	 *
	 * @param		distance
	 * 				Distance relative au fils de gauche.
	 * @param		decalage
	 *				The relation which links the children.
	 * @return		Distance relative & gauche.
	 */
	public final int computeDistance2D(
	    DistanceInterface distance ,
	    DecalageInterface decalage ){
	    
        // The distance is passed through unchanged whether or not the decalage has a brother.
        if ( decalage.hasBrother() ){
            return distance.getValue() ;
        }
        return distance.getValue();
	}
	
	/**
	 * Cette m&eacute;thode indique que le d&eacute;but de chaque ligne est
	 * &agrave; un d&eacute;calage vertical de 0 depuis l'origine du composant.
	 * Ainsi, le point d'entr&eacute;e de chaque ligne est exactement le m&ecirc;me
	 * que l'origine du composant.
	 *
	 * @param		decalage
	 * 				The relation which links the children.
	 * @return 		Zero
	 */
	public final int computeInitialDecalage2D(DecalageInterface decalage){
        return 0;
    }

	/**
     * Compute and return the estimated entry point, placed in the middle of the
     * font ascent/descent, centered on the interline below the numerator.
     *
     * @param interline
     *    Spacing between the numerator to the denominator of the quotient.
	 * @param info
	 *    Component size provider.
	 *
	 * @return
	 *    The entry point relative to the numerator's origin.
	 */
    protected final int computeMiddleEntryPoint(int interline,
        StrategyComputeSizeTill info) {

        // Sizes come from the strategy as exact or estimated, so this may run before the children
        // are fully formatted. There must be at least two children.
        int curr = 0;
        final GlyphInterface c1 = getChild(curr  );
        final GlyphInterface c2 = getChild(curr+1);

        final Dimension s1 = info.getExactOrEstimatedSize( c1 , curr   );
        final Dimension s2 = info.getExactOrEstimatedSize( c2 , curr+1 );

        int ret = 0;
        final int ly = s1.getBottomRightY() + s2.getUpperLeftY() + interline;

        // Bottom of the numerator, then shift so that the middle of the
        // ascent/descent falls on the middle of the interline.
        ret = s1.getBottomRightY() + _interlineAscent.getValueInPixel() -
                ( (_interlineAscent.getValueInPixel() + _interlineDescent.getValueInPixel()) / 2 )+
                _interline.getValueInPixel() / 2 ;
        return ret;
    }
	
	/**
     * Compute and return the estimated entry point relative to the origin: the
     * descent of the numerator plus the ascent of the denominator plus the
     * interline spacing.
     * 
     * @param interline
     *    Spacing between the numerator to the denominator of the quotient.
	 * @param info
	 *    Size member functions provider.
	 *
	 * @return The entry point relative to the numerator's origin.
	 */
    protected final int computeLastEntryPoint(int interline,
        StrategyComputeSizeTill info) {

        // There must be at least two children; sizes may still be estimates.
        int curr = 0;
        final GlyphInterface c1 = getChild(curr  );
        final GlyphInterface c2 = getChild(curr+1);

        final Dimension s1 = info.getExactOrEstimatedSize( c1 , curr   );
        final Dimension s2 = info.getExactOrEstimatedSize( c2 , curr+1 );

        int ret = 0;
        final int ly = s1.getBottomRightY() + s2.getUpperLeftY() + interline;
        // The numerator's descent, the interline and the denominator's ascent, giving the depth of
        // the denominator's reference line below the numerator's. For example 4 + 6 + 12 = 22.
        return s1.getBottomRightY() + s2.getUpperLeftY() + interline;
	}
	
	
	/**
	 * Calcule les attributs de la taille du composant. Utilise pour celaa les
	 * tailles et emplacements des sous composants.
	 * 
	 * @param ci
	 *      Le contexte du Terminal.
	 * 
	 * @param ke
	 *      The glyph's children are recursively estimated by this strategy.
	 * 
	 * @param kf
	 *      The glyph's children are positioned by this strategy.
	 * 
	 * @param kc
	 *      The size of slots are given by this strategy.
	 * 
	 * @return
	 *      La taille calcul&eacute; du composant.
	 */
	protected final Dimension computeSize(
	    ContextInterface              ci ,
	    StrategyImproveSizeEstimation ke ,
	    StrategySetOrigin             kf ,
	    StrategyComputeSizeTill       kc ){

        // Only children with a non-empty size are iterated. The numerator is child 0 and the
        // denominator is child 1, whether either is empty or not, so both children must exist.
        final IteratorInterface iter = new NonEmptySizeIterator(this);

        // Nothing to size without a non-empty child.
        if ( !iter.hasMoreElements() ){
            // Without any non-empty child the fraction has an empty size, and no child is
            // positioned.
            return new Size();
        }
        
        iter.advance();
        final Point p1 = ci.newPoint();
        final Point p2 = ci.newPoint();
        final Point p  = ci.newPoint();

        final Size s    = new Size();
        Size pSize      = null;
        Direction pD    = null;
        Dimension pSizeDecalage = null;

        int relationIndex = 1;

        PositionToFather   pos1 = ci.newPositionToFather();
        PositionToBrother pos2 = null;

        int index = 0;
        final int ilignSize = _interline.getValueInPixel();

        final GlyphInterface c1 = getChild(index   );
        final GlyphInterface c2 = getChild(index+1 );

        final Dimension s1 = kc.getExactOrEstimatedSize( c1 , index );
        final Dimension s2 = kc.getExactOrEstimatedSize( c2 , index+1 );

        switch (_entryPolicy.getEnum() ){
            case EntryExitPolicy.MIDDLE_ENUM:
                // The entry point is negated so that the fraction's origin sits at that depth
                // below the numerator's top. With the earlier example of 10, the numerator starts
                // at y = -10.
                p1.setY( -computeMiddleEntryPoint( ilignSize , kc ) );
                p1.setX( 0 );
                break;

            case EntryExitPolicy.LAST_ENUM:
                // With bottom 4, upper 12 and interline 6 the numerator starts at y = -22, which
                // puts the denominator's reference line on the origin (see the denominator's y
                // below).
                p1.setY(-computeLastEntryPoint( ilignSize , kc ) );
                p1.setX( 0 );
                break;

            default:
				// Any other entry policy value takes the start point from the father position
				// instead of a computed offset.
				pos1.movePointToPosition(p1,p);
				break;
        }

        // Both children are justified inside the wider of the two widths. The wider one gets no
        // shift.
        final int maxSize = Math.max( s1.getWidth() , s2.getWidth() );

        // Only two numerator justification values shift the start point; any other keeps it. With
        // maxSize 40 and a 30-wide numerator, the first case adds 5 and the second adds 10.
        switch ( _numeratorJustification.getEnum()  ){
            case Justification.CENTER_ENUM:
                p1.setX(p1.getX() + (maxSize - s1.getWidth()) / 2 );
                break;

            case Justification.RIGHT_ENUM:
                p1.setX(p1.getX() + maxSize - s1.getWidth() );
                break;
        }

        // p2 keeps the numerator's justified position, so the denominator's y can be computed from
        // it after p1 has been moved.
        p2.setLocation(p1);
        pos2 = ci.newPositionToBrother(pos1);

        kf.doAlgorithm(
            c1                  ,
            p1.getX()           ,
            p1.getY()           );

        kc.setFormatStatus( c1 , index );
        s.growToIncludeSizeAt( s1 , p1 );
        index++;
        // The dx is written against p1, which still carries the numerator's horizontal shift.
        // Subtracting p1.getX() removes that shift, so only the denominator's own justification
        // offset remains. With maxSize 40 and a 20-wide denominator, the two cases give 10 and 20.
        switch (_denominatorJustification.getEnum()  ){
            case Justification.CENTER_ENUM:
                pos2.setDx(-p1.getX() + (maxSize - s2.getWidth()) / 2);
                break;
                
            case Justification.RIGHT_ENUM:
                pos2.setDx(-p1.getX() + maxSize - s2.getWidth());
                break;
                
            default:
                pos2.setDx(-p1.getX() );
        }

        pos2.movePointToPosition(p1);
        
        // The denominator's reference line lies below the numerator's by the numerator's bottom,
        // the interline and the denominator's upper part. With a numerator at -22, bottom 4,
        // interline 6 and upper 12, this gives -22 + 22 = 0.
        p1.setY( p2.getY() +
                ilignSize + s1.getBottomRightY() + s2.getUpperLeftY() );
                
        p2.setLocation( p1 );

        kf.doAlgorithm(
            c2                  ,
            p1.getX()           ,
            p1.getY()           );

        kc.setFormatStatus( c2 , index );    
        s.growToIncludeSizeAt( s2 , p1 );

        // The exit y follows the denominator only when the exit policy's enum is 2. Every other
        // combination leaves the exit on the origin line.
        switch ( _entryPolicy.getEnum() ) {
            case EntryExitPolicy.FIRST_ENUM:
                if (_exitPolicy.getEnum() == EntryExitPolicy.LAST_ENUM){
                    // With entry enum 0 the exit y is the denominator's absolute position plus its
                    // own exit y.
                    s.setExitPointY( p1.getY() + s2.getExitPointY() );
                }
                else {
                    s.setExitPointY( 0 );
                }
                break;
            
            case EntryExitPolicy.LAST_ENUM:
                if (_exitPolicy.getEnum() == EntryExitPolicy.LAST_ENUM){
                    // With entry enum 2 the denominator already sits on the origin line (y = 0),
                    // so its own exit y is used as is.
                    s.setExitPointY( s2.getExitPointY() );
                }
                else {
                    s.setExitPointY( 0 );
                }
                break;

            default:
                // Le point de sortie est connu par sa position à l'origine.
                s.setExitPointY( 0 );
        }

        // Positionnement du point de sortie du composant.
        if ( s2 != null ){
			// For the first justification value the exit x is p1.x plus the midpoint of maxSize
			// and the denominator width. With 40 and 30 that is p1.x + 35. The second value ends
			// at the denominator's right edge, and any other value ends at p1.x + maxSize.
			switch ( _denominatorJustification.getEnum() ) {
                case Justification.CENTER_ENUM:
                    s.setExitPointX(p1.getX() + (maxSize + s2.getWidth()) / 2);
                    break;
                    
                case Justification.RIGHT_ENUM:
                    s.setExitPointX(p1.getX() + s2.getWidth());
                    break;
                
                default:
                    s.setExitPointX(p1.getX() + maxSize );
			}
		}

        // These points and positions come from the context and are handed back here. The returned
        // size s is built locally and stays with the caller.
        ci.disposePoint( p1 );
        ci.disposePoint( p  );
        ci.disposePositionToFather  ( pos1 );
        if ( pos2 != null ){
            ci.disposePositionToBrother( pos2 );
		}
        // The box's right edge is forced to the exit x, so anything to its right is cut from the
        // reported width.
        s.setBottomRightX(s.getExitPointX());
        
        return s;
	}

	/**
	 * Dessin de la zone r&eacute;affich&eacute;e du composant. Soit celle-ci
	 * est nette et sera affich&eacute; sans probleme si on utilise
	 * draw2DClean, soit celle-ci n'a pas &eacute;t&eacute; calcul&eacute; et
	 * les dessins doivent commencer maintenant avec un 2DProceed
	 *
	 * @param ci
	 *    The context of the Terminal.

	 * @param composite
	 *    The transformer to use by the asked renderer to draw the glyphs
	 *    hierarchy.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 * @param damage
	 *    The collected damage dimension or the size of the collected damaged
	 *    area until now in the clipping pipeline drawing action.
	 *
	 * @return True if the redrawing occurs and the area is now Clean, false
	 *    otherwise because the area is already Clean or it will be repaired
	 *    later from a ProceedDrawing action.
	 */
	protected boolean draw2D(
	    ContextInterface ci        ,
	    Transformer      composite ,
	    Rectangle        clip      ,
	    Rectangle        damage    ){
	    
        // A clean glyph repaints from its settled layout and reports success. A proceed glyph is
        // drawn while it is still being formatted and returns false, as does a glyph in neither
        // state, which draws nothing.
        if (isClean()){
//
// Zone d&eacute;finie selon l'&eacute;tat du composant.
//            
            draw2DClean(ci,composite,clip,damage);
            return true;
        }
        
        if (isProceed()){
            draw2DProceed(ci,composite,clip,damage);
        }
        
        return false;
    }

	/**
	 * Dessin de la zone r&eacute;affich&eacute;e du composant selon la zone de
	 * s&eacute;lection indiqu&eacute;. Soit celle-ci est nette et sera affich&eacute;
	 * sans probleme si on utilise draw2DClean, soit celle-ci n'a pas
	 * &eacute;t&eacute; calcul&eacute; et les dessins doivent commencer
	 * maintenant avec un 2DProceed
	 *
	 * @param ci
	 *    The context of the Terminal.
	 *
	 * @param composite
	 *    The transformer to use by the asked renderer to draw the glyphs
	 *    hierarchy.
	 * @param selection
	 *    The selection to be highlighted during the drawing action.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 * @param damage
	 *    The collected damage dimension or the size of the collected damaged
	 *    area until now in the clipping pipeline drawing action.
	 *
	 * @return True if the redrawing occurs and the area is now Clean, false
	 *    otherwise because the area is already Clean or it will be repaired
	 *    later from a ProceedDrawing action.
	 */
	public boolean draw2D(
	    ContextInterface         ci        ,
	    Transformer              composite ,
	    SelectionPathInterface   selection ,
	    Rectangle                clip      ,
	    Rectangle                damage    ){
	    
        // A clean glyph repaints with the selection and reports success. A proceed glyph is drawn
        // but returns false, and a glyph in neither state draws nothing.
        if (isClean()){
//
// Zone d&eacute;finie selon l'&eacute;tat du composant.
//
            draw2DClean(ci,composite,selection,clip,damage);
            return true;
        }
        
        if (isProceed()){
            draw2DProceed(ci,composite,selection,clip,damage);
        }
        
        return false;
    }

	/**
	 * Dessin de la zone r&eacute;affich&eacute;e du composant.
	 * Les sous-composants dans le m&ecirc;me &eacute;tats sont peints
	 *
     * @param ci
     *    The context of the Terminal.
     *
     * @param composite
     *    The transformer to use by the asked renderer to draw the glyphs
     *    hierarchy.
     *
     * @param clip
     *    The clipping area of the re-drawing action.  The whole list of glyphs
     *    that intersect its Clipping area is re-drawn.
     *
     * @param damage
     *    The collected damage dimension or the size of the collected damaged
     *    area until now in the clipping pipeline drawing action.
     *
	 */
	protected void draw2DClean(
	    ContextInterface ci        ,
	    Transformer      composite ,
	    Rectangle        clip      ,
	    Rectangle        damage    ){
	    
        final IteratorInterface it = new NonEmptySizeIterator( this );
        // Nothing to draw without a non-empty child.
        if ( !it.hasMoreElements() ){
            return;
        }
        
        it.advance();
        
        int a = it.currentIndex();
        it.atEnd();
        it.retreat();
        int b = it.currentIndex();

        Direction where;
        int index; GlyphInterface c;

        // The clip is moved into this glyph's local coordinates and composite forward by the
        // origin, so children are tested and drawn relative to the fraction. Both must be reversed
        // before returning.
        clip.translate(-getOriginX(),-getOriginY());
        composite.translate(  getOriginX(),  getOriginY());

        // Binary search over [a, b] for a child touching the damage. NORTH raises a to the probe,
        // SOUTH lowers b to it. When the bound already equals the probe, the range collapses once
        // onto the other bound, and a further miss leaves the loop. Each continue changes a or b,
        // so the loop ends.
        for (;;){
            it.between(a,b);
            index  = it.currentIndex();
            c      = it.currentGlyph();
            where  = c.checkRefreshZone(clip,damage);

            if ((where == Direction.CENTER) || (where == Direction.EAST_WEST)){
//
// +-----+   +--+      +-----+
// |     |   |  |<-    | C 0 |  Damaged Area.
// |     |   |  |      |     |
// |     |   |  |      |     |
// |/////|   |/ |      |/////|
// |/////|   |/ |      |/////|
// +-----+   +--+      +-----+
//
                c.draw2DClean(ci,composite,clip,damage);
//
// Happy extension in the left and right parts.
//
                it.resetIndex(index);

                while (it.currentIndex() < b){
                    it.advance();
                    c = getChild(it.currentIndex());
                    where = c.checkRefreshZone(clip,damage);

                    if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                        break;
                    }
                    
                    c.draw2DClean(ci,composite,clip,damage);
                }

                it.resetIndex(index);
                
                while (it.currentIndex() > a){
                    it.retreat();
                    c = getChild(it.currentIndex());
                    where = c.checkRefreshZone(clip,damage);

                    if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                        break;
                    }
                    c.draw2DClean(ci,composite,clip,damage);
                }
                break;
            }
//
// Dichotomic search.
//
            if (where == Direction.NORTH){
                if (a != index){
                    a = index; continue;
                }
                
                if (a != b){
                    a = b; continue;
                }
            }
            else {
                if (where == Direction.SOUTH){
                    if (b != index){
                        b = index; continue;
                    }
                    
                    if (b != a){
                        b = a; continue;
                    }
                }
                else {
                    // checkRefreshZone is expected to answer only CENTER, EAST_WEST, NORTH or
                    // SOUTH. Any other direction aborts drawing with an ImplementationError.
                    throw new ImplementationError("Unexpected");
                }
            }
            break;
        }
//
// Prints the fraction bar.
//
        composite.translate(  -getOriginX(),  -getOriginY());

        clip.translate(getOriginX(),getOriginY());
        
        // The bar is skipped only when the thickness kind's enum is 0 and its resolved pixel value
        // is also 0. Any other kind is drawn even if it resolves to 0 pixels.
        if ( _linethickness.getEnum() != TypeLineThickness.NUMBER_ENUM ||
            _linethickness.getValueThickness().getValueInPixel() != 0 ){
            drawFractionBar( ci,composite,clip );
        }
	}

	/**
	 * Dessin de la zone r&eacute;affich&eacute;e du composant selon la zone de
	 * s&eacute;lection indiqu&eacute;.
	 * Les sous-composants dans le m&ecirc;me &eacute;tats sont peints
	 *
	 * @param ci
	 *    The context of the Terminal.
	 *
	 * @param composite
	 *    The transformer to use by the asked renderer to draw the glyphs
	 *    hierarchy.
	 *
	 * @param selection
	 *    The selection to be highlighted during the drawing action.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 * @param damage
	 *    The collected damage dimension or the size of the collected damaged
	 *    area until now in the clipping pipeline drawing action.
	 *
	 */
	protected void draw2DClean(
	    ContextInterface       ci        ,
	    Transformer            composite ,
	    SelectionPathInterface selection ,
	    Rectangle              clip      ,
	    Rectangle              damage    ){

	    final IteratorInterface it = new NonEmptySizeIterator(this);
        // Nothing to draw without a non-empty child.
        if ( !it.hasMoreElements() ){
            return;
        }
        
        it.advance();

        int a = it.currentIndex();
        it.atEnd();
        it.retreat();
        int b = it.currentIndex();
        int n = numberOfChildren();

        ContextMementoInterface saved = null;

        Direction where;
        int index; GlyphInterface c; SelectionPathInterface zoomed;

        // The clip is moved to local coordinates before the highlighter runs, but composite is
        // only translated afterwards. The highlighter therefore still sees the composite in the
        // parent's coordinates.
        clip.translate(-getOriginX(),-getOriginY());

        HighlighterInterface highlight = getHighlighter(selection);
        // The clean-path hook draw2DBeforeClean is used here. The proceed path calls draw2DBefore
        // instead.
        saved   = highlight.draw2DBeforeClean(
            this      ,
            ci        ,
            composite ,
            selection );

        composite.translate(  getOriginX(),  getOriginY());

//
// Starts from index and search dichotomically for damaged zone.
//
        for (;;){
            it.between(a,b);

            index  = it.currentIndex();
            c      = it.currentGlyph();
            where  = c.checkRefreshZone(clip,damage);

            if ((where == Direction.CENTER) || (where == Direction.EAST_WEST)){
//
// +-----+   +--+      +-----+
// |     |   |  |<-    | C 0 |  Damaged Area.
// |     |   |  |      |     |
// |     |   |  |      |     |
// |/////|   |/ |      |/////|
// |/////|   |/ |      |/////|
// +-----+   +--+      +-----+
//
                zoomed = zoomInSelection(selection,index);

                // A null zoom means the child carries no part of the selection and is drawn
                // without it.
                if (zoomed == null) {
                    c.draw2DClean(ci,composite,clip,damage);
                }
                else {
                    c.draw2DClean(ci,composite,zoomed,clip,damage);
                }
//
// Happy extension in the left and right parts.
//
                it.resetIndex(index);

                while (it.currentIndex() > a){
                    it.retreat();
                    c = getChild(it.currentIndex());
                    where = c.checkRefreshZone(clip,damage);

                    if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                        break;
                    }
                    
                    zoomed = zoomInSelection(selection,it.currentIndex());
                    if (zoomed == null) {
                        c.draw2DClean(ci,composite,clip,damage);
                    }
                    else {
                        c.draw2DClean(ci,composite,zoomed,clip,damage);
                    }
                }

                it.resetIndex(index);

                while (it.currentIndex() < b){
                    it.advance();
                    c = getChild(it.currentIndex());
                    where = c.checkRefreshZone(clip,damage);

                    if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                        break;
                    }
                    
                    zoomed = zoomInSelection(selection,it.currentIndex());
                    if (zoomed == null) {
                        c.draw2DClean(ci,composite,clip,damage);
                    }
                    else {
                        c.draw2DClean(ci,composite,zoomed,clip,damage);
                    }
                }
                break;
            }
//
// Dichotomic search.
//
            if (where == Direction.NORTH){
                if (a != index){
                    a = index; continue;
                }
                
                if (a != b){
                    a = b; continue;
                }
            }
            else {
                if (where == Direction.SOUTH){
                    if (b != index){
                        b = index; continue;
                    }
                    
                    if (b != a){
                        b = a; continue;
                    }
                }
                else {
                    throw new ImplementationError("Unexpected");
                }
            }
            break;
        }

//
// Returns to the reference point coordinates system before drawing the
// fraction bar.
//
        composite.translate(  -getOriginX(),  -getOriginY());
        clip.translate(getOriginX(),getOriginY());

//
// If exists draws the composition context highlighting.
//
        if ( saved != null ){
            highlight.draw2DAfter(
                this            ,
                ci              ,
                composite       ,
                selection       );
            
            ci.setState(saved);
            ci.disposeMemento (saved);
        }

        if ( _linethickness.getEnum() != TypeLineThickness.NUMBER_ENUM ||
            _linethickness.getValueThickness().getValueInPixel() != 0 ){
            drawFractionBar( ci,composite,clip );
        }
	}


	/**
	 * Draw the glyph damaged zone which is dirty.  This strategy is
	 * selected through an intelligent dichotomic search in the glyph list that
	 * intersects this area.
	 *
	 * @param ci
	 *    The context of the Terminal.
	 *
	 * @param composite
	 *    The transformer to use by the asked renderer to draw the glyphs
	 *    hierarchy.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 * @param damage
	 *    The collected damage dimension or the size of the collected damaged
	 *    area until now in the clipping pipeline drawing action.
	 *
	 */
	private void draw2DProceed(
	    ContextInterface ci        ,
	    Transformer      composite ,
	    Rectangle        clip      ,
	    Rectangle        damage    ){

        int a = 0;
        // Indices here run over every child, empty or not, unlike the clean drawing, which skips
        // empty-sized children. b is -1 only when there are no children.
        int b = numberOfChildren() - 1;

        // No children: nothing to draw.
        if ( b == -1 ) {
            return;
        }

        Direction where;
        int index; GlyphInterface c;

        clip.translate(-getOriginX(),-getOriginY());

        composite.translate(  getOriginX(),  getOriginY());

//
// Starts from index and search dichotomically for damaged zone.
//
        for (;;){
            index  = ((a + b) / 2);
            c      = getChild(index);
            
            // An unlabeled break inside the search block leaves only this inner loop, so the outer
            // loop picks a new midpoint from the narrowed a and b. Falling off the end of the
            // block, or "break search", reaches the bar drawing below and returns. Every path
            // therefore ends with exactly one restore of clip and composite.
            for (;;){
                search: {
                    boolean clean;
                    
                    if (c.isClean()){
                        clean = true;
                    }
                    else {
                        if (c.isProceed()){
                            clean = false;
                        }
                        else {
//
// c is neither clean nor proceed: step back towards a.
//
                            if (a != index){
                                index--;
                                c = getChild(index);
                            }
                            else break search;
                            continue;
                        }
                    }
                        
                    where = c.checkRefreshZoneAgainstEstimation(clip,damage);

                    if ((where == Direction.CENTER) || (where == Direction.EAST_WEST)){
                        if (clean) {
                            c.draw2DClean(ci,composite,clip,damage);    
                        }
                        else {
                            c.draw2D(ci,composite,clip,damage);
                        }
//
// Happy extension in the left and right parts.
//
                        for (int k=index-1;k>=0;k--){
                            c = getChild(k);
//
// Determines the current status.
//
                            where = c.checkRefreshZone(clip,damage);

                            if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                                break;
                            }

                            c.draw2DClean(ci,composite,clip,damage);
                        }
          
                        // Rightward neighbours may still be unformatted, so they are tested
                        // against the estimation and drawn through draw2D, which picks clean or
                        // proceed drawing itself. The walk stops at the first child in neither
                        // state or outside the damage.
                        for (int k=index+1;k<numberOfChildren();k++){
                            c = getChild(k);

                            boolean printed;
                            
                            if (c.isClean()){
                                printed = true;
                            }
                            else {
                                if (c.isProceed()){
                                    printed = false;
                                }
                                else {
                                    break;
                                }
                            }
                                
                            where = c.checkRefreshZoneAgainstEstimation(clip,damage);
                            if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                                break;
                            }

                            c.draw2D(ci,composite,clip,damage);
                        }
                    }
//
// Dichotomic search.
//
                    else {
                        if (where == Direction.NORTH){
                            if (a != index){
                                a = index; break;
                            }
                            
                            if (a != b){
                                a = b; break;
                            }
                        }
                        else {
                            if (where == Direction.SOUTH){
                                // The upper bound is only narrowed when the probed child is clean.
                                // A proceed child lying south falls out of the block and ends the
                                // drawing.
                                if (clean){
                                    if (b != index){
                                        b = index; break;
                                    }
                                    
                                    if (b != a){
                                        b = a; break;
                                    }
                                }
                            }
                            else {
                                throw new ImplementationError("Unexpected");
                            }
                        }
                    }
                }
//
// Returns to the reference point coordinates system before drawing the
// fraction bar.
//
                composite.translate(  -getOriginX(),  -getOriginY());
                clip.translate(getOriginX(),getOriginY());

                if ( _linethickness.getEnum() != TypeLineThickness.NUMBER_ENUM ||
                    _linethickness.getValueThickness().getValueInPixel() != 0 ){
                    drawFractionBar( ci,composite,clip );
                }
                return;
            }
        }
    }

	/**
	 * Draw the glyph damaged zone which is dirty.  This strategy is
	 * selected through an intelligent dichotomic search in the glyph list that
	 * intersects this area.
	 *
	 * @param ci
	 *    The context of the Terminal.
	 *
	 * @param composite
	 *    The transformer to use by the asked renderer to draw the glyphs
	 *    hierarchy.
	 *
	 * @param selection
	 *    The selection to be highlighted during the drawing action.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 * @param damage
	 *    The collected damage dimension or the size of the collected damaged
	 *    area until now in the clipping pipeline drawing action.
	 *
	 */
	private void draw2DProceed(
	    ContextInterface         ci        ,
	    Transformer              composite ,
	    SelectionPathInterface   selection ,
	    Rectangle                clip      ,
	    Rectangle                damage    ){

        int a = 0;
        // Indices here run over every child, empty or not. b is -1 only when there are no
        // children.
        int b = numberOfChildren() - 1;

        // No children: nothing to draw.
        if ( b == -1 ) {
            return;
        }

        Direction where;
        int index; GlyphInterface c; SelectionPathInterface zoomed;

        ContextMementoInterface saved = null;

        // The clip is moved to local coordinates before the highlighter runs, but composite is
        // only translated afterwards. The highlighter therefore still sees the composite in the
        // parent's coordinates.
        clip.translate(-getOriginX(),-getOriginY());
        HighlighterInterface highlight = getHighlighter(selection);
        saved   = highlight.draw2DBefore(
            this      ,
            ci        ,
            composite ,
            selection );

        composite.translate(  getOriginX(),  getOriginY());
//
// Starts from index and search dichotomically for damaged zone.
//
        for (;;){
            index  = ((a + b) / 2);
            c      = getChild(index);
            
            // An unlabeled break inside the search block leaves only this inner loop, so the outer
            // loop picks a new midpoint from the narrowed a and b. Falling off the end of the
            // block, or "break search", reaches the bar drawing below and returns. Every path
            // therefore ends with exactly one restore of clip and composite.
            for (;;){
                search: {
                    boolean clean;
                    
                    if (c.isClean()){
                        clean = true;
                    }
                    else {
                        if (c.isProceed()){
                            clean = false;
                        }
                        else {
//
// c is neither clean nor proceed: step back towards a.
//
                            if (a != index){
                                index--;
                                c = getChild(index);
                            }
                            else break search;
                            continue;
                        }
                    }
                        
                    where = c.checkRefreshZoneAgainstEstimation(clip,damage);
//
// Happy extension in the left and right parts.
//
                    if ((where == Direction.CENTER) || (where == Direction.EAST_WEST)){
//
// Zoom in selection.
//
                        zoomed = zoomInSelection(selection,index);
	
	                    if (zoomed == null) {
	                        if (clean) {
	                            c.draw2DClean(ci,composite,clip,damage);    
	                        }
	                        else {
	                            c.draw2D(ci,composite,clip,damage);
	                        }
	                    }
	                    else {
	                        if (clean) {
	                            c.draw2DClean(ci,composite,zoomed,clip,damage);    
	                        }
	                        else {
	                            c.draw2D(ci,composite,zoomed,clip,damage);
	                        }
	                    }

                        // Leftward neighbours are tested with checkRefreshZone and drawn with
                        // draw2DClean, each with its own zoomed selection. The walk stops at the
                        // first child outside the damaged band.
                        for (int k=index-1;k>=0;k--){
                            c = getChild(k);
//
// Determines the current status.
//
                            where = c.checkRefreshZone(clip,damage);

                            if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                                break;
                            }

                            zoomed = zoomInSelection(selection,k);
	                        if (zoomed == null) {
	                            c.draw2DClean(ci,composite,clip,damage); 
	                        }
	                        else {
	                            c.draw2DClean(ci,composite,zoomed,clip,damage); 
	                        }
                        }

                        // Rightward neighbours may still be unformatted, so they are tested
                        // against the estimation and drawn through draw2D. The walk stops at the
                        // first child in neither state or outside the damage.
                        for (int k=index+1;k<numberOfChildren();k++){
                            c = getChild(k);
                            boolean printed;
                            
                            if (c.isClean()){
                                printed = true;
                            }
                            else {
                                if (c.isProceed()){
                                    printed = false;
                                }
                                else {
                                    break;
                                }
                            }

                            where = c.checkRefreshZoneAgainstEstimation(clip,damage);
                            if ((where != Direction.CENTER) && (where != Direction.EAST_WEST)){
                                break;
                            }
//
// If exists zooms in selection.
//
                            zoomed = zoomInSelection(selection,k);
                            if (zoomed == null) {
                                c.draw2D(ci,composite,clip,damage); 
                            }
                            else {
                                c.draw2D(ci,composite,zoomed,clip,damage); 
                            }
                        }
                    }
//
// Dichotomic search.
//
                    else {
                        if (where == Direction.NORTH){
                            if (a != index){
                                a = index; break;
                            }
                            
                            if (a != b){
                                a = b; break;
                            }
                        }
                        else {
                            if (where == Direction.SOUTH){
                                // The upper bound is only narrowed when the probed child is clean.
                                // A proceed child lying south falls out of the block and ends the
                                // drawing.
                                if (clean){
                                    if (b != index){
                                        b = index; break;
                                    }
                                    
                                    if (b != a){
                                        b = a; break;
                                    }
                                }
                            }
                            else {
                                throw new ImplementationError("Unexpected");
                            }
                        }
                    }
                }
//
// Stops after first draw.
//
                composite.translate(  -getOriginX(),  -getOriginY());
                clip.translate(getOriginX(),getOriginY());
//
// If exists draw composition context highlights.
//
                if ( saved != null ){
                    highlight.draw2DAfter(
                        this            ,
                        ci              ,
                        composite       ,
                        selection       );
                        
                    ci.setState(saved);
                    ci.disposeMemento (saved);
                }

                if ( _linethickness.getEnum() != TypeLineThickness.NUMBER_ENUM ||
                    _linethickness.getValueThickness().getValueInPixel() != 0 ){
                    drawFractionBar( ci,composite,clip );
                }
                return;
            }
        }
    }

	/**
	 * Draws the bounding boxes of the fraction, of its two children and of
	 * the interline, and prints the denominator's extents.
	 *
	 * @param ci
	 *    The context to pass to the rendering strategy.
	 *
	 * @param composite
	 *    The transformer to use by the asked renderer to drawPicture the glyphs
	 *    hierarchy.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 */
	public void drawBrackets(
	    ContextInterface ci        ,
	    Transformer      composite ,
	    Rectangle        clip      ){

        int x = composite.applyToX(getOriginX());
        int y = composite.applyToY(getOriginY());

		int j = x;
		int d = y - getSizeValue().getUpperLeftY() ;
		int b = d + y + getSizeValue().getBottomRightY();
		
		int bcx = 0;
		int bcy = b;
        int bch = getSizeValue().getWidth();

        // Draws the outline of the whole fraction, then one outline per child, with each top at
        // origin y minus upper-left y, then the interline band under the numerator. The three
        // lines below print the denominator's height and vertical extents to standard output.
        ci.drawRectangle(j , d , getSizeValue().getWidth() , getSizeValue().getHeight() , ci.getColor());
      	ci.drawRectangle((x + getChild(0).getOriginX()) , 
                        (y + getChild(0).getOriginY()) - getChild(0).getSizeValue().getUpperLeftY() ,
                        getChild(0).getSizeValue().getWidth() , getChild(0).getSizeValue().getHeight()
                        , ci.getColor());
      	
        ci.drawRectangle((x + getChild(1).getOriginX()) , 
                        (y + getChild(1).getOriginY()) - getChild(1).getSizeValue().getUpperLeftY() ,
                        getChild(1).getSizeValue().getWidth() , getChild(1).getSizeValue().getHeight()
                        , ci.getColor());

        ci.drawRectangle(x , y + getChild(0).getOriginY() + getChild(0).getSizeValue().getBottomRightY(),
        getSizeValue().getWidth(), _interline.getValueInPixel(), ci.getColor());
        
        System.out.println( new StringBuffer(" la valeur de la hauter du denominateur  = ")
                                .append( getChild(1).getSizeValue().getHeight() ).toString() );
        System.out.println( new StringBuffer(" la valeur du UpperY  = ")
                                .append( getChild(1).getSizeValue().getUpperLeftY() ).toString() );
        System.out.println( new StringBuffer(" la valeur du BottomY  = ")
                                .append( getChild(1).getSizeValue().getBottomRightY() ).toString() );
    }


	/**
	 * Draws the justification line of the fraction.
	 *
	 * @param ci
	 *    The context to pass to the rendering strategy.
	 *
	 * @param composite
	 *    The transformer to use by the asked renderer to drawPicture the glyphs
	 *    hierarchy.
	 *
	 * @param clip
	 *    The clipping area of the re-drawing action.  The whole list of glyphs
	 *    that intersect its Clipping area is re-drawn.
	 *
	 */
	public void drawFractionBar(
	    ContextInterface ci        ,
	    Transformer      composite ,
	    Rectangle        clip      ){
	    
	    int x = composite.applyToX(getOriginX());
        int y = composite.applyToY(getOriginY());

	    GlyphInterface c  = getChild(0);

		int j = x;
		// The bar sits halfway down the interline gap below the numerator. With origin y 100,
		// numerator origin y -10, numerator bottom 4 and interline 6, it lands at 100 - 10 + 4 + 3
		// = 97. It spans the fraction's full width from the fraction's x.
		int h = y + c.getOriginY() + c.getSizeValue().getBottomRightY() + _interline.getValueInPixel() / 2;
		ci.drawLine( j , h , j + getSizeValue().getWidth() , h , _linethickness.getValueThickness().getValueInPixel() );
    }

	/**
	 * Retourne le sous composant demand&eacute;.
	 * @param		i
	 * 				L'indice du sous composant.
	 * @return		Le sous composant demand&eacute;.
	 */
	public final GlyphInterface getChild(int i){
        return _children.elementAt(i);
	}

	/**
	 * Getter de la justfication du d&eacute;nominateur.
	 * @return	Alignement du d&eacute;nominateur.
	 */
    public final Justification getDenominatorJustification(){
        return _denominatorJustification;
    }

	/**
     * Returns the entry policy.
     *
     * @return The entry policy.
	 */
    public final EntryExitPolicy getEntryPolicy(){
        return _entryPolicy;
    }

	/**
     * Returns the exit Policy.
     *
     * @return The exit Policy.
	 */
    public final EntryExitPolicy getExitPolicy(){
        return _exitPolicy;
    }
	
	/**
	 * Getter de l'interligne objet.
	 * @return Interligne (objet).
	 */
    public final MeasureInterface getInterline(){
        return _interline;
	}

        
    /**
     * Returns the thickness of the quotient line
     *
     * @return 
     *     the thicknes of the quotient line
     */
    public final TypeLineThickness getLineThickness(){
        return _linethickness;
    }


	/**
	 * Retourne le nom xml balis&eacute; MathML par d&eacute;faut du
	 * composant.
	 * @return		Nom xml par d&eacute;faut.
	 */
	protected String getName(){
        // The same tag, "mfrac", is used for both MathML and XHTML output.
        return "mfrac";
    }

	/**
	 * Retourne la justification du num&eacute;rateur.
     * @return		Alignement du num&eacute;rateur.
	 */
    public final Justification getNumeratorJustification(){
        return _numeratorJustification;
    }

	/**
     * Returns the effective XHTML tag name of the glyph.  The returned
     * string is used to perform XHTML rendering.
     *
     * @return
     *     The tag name of this glyph.
     */
	public String getXHTMLName(){
        return "mfrac";
    }

	/**
	 * Ins&egrave;re un sous composant.
	 * @param		p
	 * 				L'endroit o&ugrave; se positionne le sous composant.
	 * @param		c
	 * 				Le sous composant.
	 */
	public final void insertChild(int p, GlyphInterface c){
	    // _children mirrors the superclass's child list at the same indices. Every insert, removal
	    // and replacement updates both, so getChild and numberOfChildren stay consistent with the
	    // parent class.
	    super.insertChild(p,c);
	    _children.insertElementAt(c,p);
	}
	
    /**
     * Returns the evaluation status of the target
     *
     * @return False since The subtree order is important.
     */
	protected boolean isFinalTarget(){
	    // Returns false for every fraction, regardless of its children.
	    return false;
	}

	/**
	 * Le glyphe est-il du MathML?
	 * @return		True.
	 */
	public final boolean isMathMlGlyph(){
        return true;
    }
	
	/**
	 * Retourne le nombre de sous composants.
	 * @return		Le nombre de sous composants.
	 */
	public final int numberOfChildren(){
        return _children.size();
    }

	/**
     * Calcule et mets en place les valeurs dans les attributs qui correspondent
     * aux carat&eacute;ristiques de l'&eacute;critures &agrave; utiliser.
	 *
	 * @param		ci
	 * 				Le contexte du Terminal.
	 *
     */
	protected final void preFormat2D( ContextInterface ci , FontMetricInterface fmi ){
 
        // The interline may be font-relative, so it is resolved against the current metrics before
        // any size is computed from its pixel value.
        _interline.setFontMetric( ci , fmi );
        // Only enum values 1 to 4 set a thickness here. Any other value keeps whatever thickness
        // the constructor or a setter stored.
        switch(_linethickness.getEnum()){
            case TypeLineThickness.AUTOMATIC_ENUM:
                // Thickness derived from the font size.
				int pointSize = fmi.getFont().getSize();
                // (int) truncates, so point sizes below 15 give 0 pixels, 15 to 34 give 1 pixel,
                // and 35 gives 2.
                _linethickness.setValueThicknessInPixel( (int) (0.25 + (0.05*pointSize ) ) );
                // The computed thickness is then bound to the same font metrics as the interline.
                _linethickness.getValueThickness().setFontMetric( ci,fmi );
                break;

            case TypeLineThickness.THIN_ENUM:
                _linethickness.setValueThickness( new Measure(1 , UnitInterface.PIXEL ) ) ;
                break;

            case TypeLineThickness.MEDIUM_ENUM:
                _linethickness.setValueThickness( new Measure(2 , UnitInterface.PIXEL ) ) ;
                break;

            case TypeLineThickness.THICK_ENUM:
                _linethickness.setValueThickness( new Measure(3 , UnitInterface.PIXEL ) ) ;
                break;
        }
        
        // These replace the 1-pixel defaults from the constructor. Until this runs,
        // computeMiddleEntryPoint centres on those defaults.
        _interlineAscent  = new Measure( fmi.getAscent()  , UnitInterface.PIXEL );
        _interlineDescent = new Measure( fmi.getDescent() , UnitInterface.PIXEL );
	}

	/**
	 * Supprime un sous composant.
	 * @param		i
	 * 				L'indice du sous composant &agrave; supprimer.
	 */
	public final void removeChild(int i){
	    super.removeChild(i);
	    // Removed at the same index as in the superclass, so the two lists stay aligned.
	    _children.removeElementAt(i);
	}

	/**
	 * Substitue un sous composant par un autre.
	 * @param		i
	 * 				L'indice du sous composant.
	 * @param		child
	 * 				Le nouveau sous composant.
	 */
	public final void replaceChild(int i, GlyphInterface child){
	    super.replaceChild(i,child);
	    // Replaced at the same index as in the superclass, so the two lists stay aligned.
	    _children.setElementAt(child,i);
	}
	
	/**
	 * Cette m&eacute;thode met &agrave; jour le positionnement du
	 * d&eacute;nominateur dans la liste de celle-ci.
	 * 
	 * @param alignement
	 *          Le nouveau alignement du d&eacute;nominateur.
	 */
	public final void setDenominatorJustification(Justification alignement){
        _denominatorJustification = alignement;
	}

	/**
	 * C'est une m&eacute;thod qui permet de red&eacute;finir la politique d'entr&eacute;e dans la formule.
	 * 
	 * @param eep
	 *          La politique d'entr&eacute;e dans la formule.
	 */
    public final void setEntryPolicy(EntryExitPolicy eep){
        _entryPolicy = eep;
	}

	/**
	 * C'est une m&eacute;thod qui permet de red&eacute;finir la politique de la sortie dans la formule.
	 * 
	 * @param eep
	 *          La politique de sortie dans la formule.
	 */
    public final void setExitPolicy(EntryExitPolicy eep){
        _exitPolicy = eep;
	}

	/**
	 * Setter de l'interligne (en pixel).
	 * @param i
	 * 			L'interligne.
	 */
    public final void setInterline(int i){
        setInterline(new Measure( i , UnitInterface.PIXEL ));
	}

	/**
	 * Setter de l'interligne objet.
	 * @param i
	 * 			L'interligne objet.
	 */
    public final void setInterline(MeasureInterface i){
        _interline = i;
	}

	/**
	 * Setter de la justification du num&eacute;rateur.
	 * @param		alignement
	 * 				L'alignement du num&eacute;rateur.
	 */
	public final void setNumeratorJustification(Justification alignement){
        _numeratorJustification = alignement;
	}

	/**
	 * Notification de l'&eacute;tat d'un de ses composants mettant en
	 * jeu a formatage du composant.
	 * 
	 * @param contraignant       The component which has to be reformated.
     * @param constraint         The booleanean status of the formatting which was modified.
     * @param ci                 The context to pass to AWT.
     * 
     * @return                   Always true.
	 */
	protected boolean sonModified(GlyphInterface contraignant,
                                  SonModificationStatus constraint,
                                  ContextInterface ci ){
	    // Reports true for every change, whichever child or constraint is involved.
	    return true;
	}
	
	/**
	 * Retourne le nom par d&eacute;faut du composant.
	 * 
	 * @return		Le nom par d&eacute;faut du composant.
	 */
	public final String toString(){
        return "Fraction";
	}
	
	/**
	 * Ecirc;criture des attributs internes du composant.
	 * @param		w
	 * 				Le stream qui ecrit le composant.
	 * @throws		IOException
	 * 				L'exception indique un problemme d'ecriture.
	 */
	protected final void writeIntrinsicState(Writer w) throws IOException {
        super.writeIntrinsicState(w);
        w.write(" denomalign=\"");
        // Justification names are lower-cased for the MathML denomalign and numalign attributes.
        w.write(_denominatorJustification.getName().toLowerCase());
        w.write('\"');
        w.write(" numalign=\"");
        w.write(_numeratorJustification.getName().toLowerCase());
        w.write('\"');

        w.write(" linethickness=\"");
        w.write(_linethickness.getNameXML());
        w.write('\"');


        w.write(" xmlns:my=\"http://www-sop.inria.fr/lemme/syrinor/MathML/extensions\" my:interline=\"");
        // The interline is written as its current pixel value, so a font-relative interline is
        // saved as a fixed pixel count.
        w.write(Integer.toString(_interline.getValueInPixel()));
        w.write('\"');
	}


	/**
	 * Balise de la super classe plus les spécifications d'impression de l'attribut thickness.
	 * @param		w
	 * 				Le "writer" concernant l'écriture dans un fichier1
	 * @param		ind
	 * 				Une chaine de caractere.
	 * @throws		IOException
	 * 				L'exception indique un problemme d'ecriture.
	 */
public void writeState(Writer w, String ind) throws IOException {
    // Outside a MathML parent the element is wrapped in a math target, opened here and closed at
    // the end. getParent() must be non-null.
    if (!getParent().isMathMlGlyph()){
      writeOpenMathTarget(w,ind);
    }
    if (ind != null){
      w.write(ind);
    }
    w.write("<"+getName());
    writeIntrinsicState( w );
    // A null indent writes everything on one line. Otherwise children are indented two spaces
    // deeper than this element.
    String childIndent = (ind == null) ? null : ind+"  ";
    // A true return means children were written, so a closing tag follows. A false return gives a
    // self-closing element.
    if (writeExtrinsicState(w,childIndent)){
      if (ind != null){
        w.write(ind);
      }
      w.write("</"+getName()+">");
    }
    else {
      w.write("/>");
    }
    if (ind != null){
      w.write("\n");
    }
    if (!getParent().isMathMlGlyph()){
      writeCloseMathTarget(w,ind);
    }
}


	/**
	 * Ecirc;criture des attributs XHTML internes du composant.
	 * @param		w
	 * 				Le stream qui ecrit le composant.
	 * @throws		IOException
	 * 				L'exception indique un problemme d'ecriture.
	 */
	public final void writeXHTMLIntrinsicState(Writer w) throws IOException {
        super.writeXHTMLIntrinsicState(w);
	}

	/**
	 * Balise XHTML de la super classe plus les sp&eacute;cifications
     * d'impressions de l'attribut xhtl.
	 * @param		w
	 * 				Le "writer" concernant l'&eacute;criture dans un fichier.
	 * @param		ind
	 * 				Une cha&icirc;ne de caract&egrave;res.
	 * @throws		IOException
	 * 				L'exception indique un probl&egrave;me d'&eacute;criture.
	 */
    public void writeXHTMLState(Writer w, String ind) throws IOException {
    // Outside a MathML parent the element is wrapped in a math target. getParent() must be
    // non-null.
    if (!getParent().isMathMlGlyph()){
      writeOpenMathTarget(w,ind);
    }
    if (ind != null){
      w.write(ind);
    }
    w.write("<"+getXHTMLName());
    writeXHTMLIntrinsicState( w );
    // Unlike writeState, children are written with the same indent as this element, not a deeper
    // one.
     if (writeXHTMLExtrinsicState(w,ind)){
      if (ind != null){
        w.write(ind);
      }
      w.write("</"+getXHTMLName()+">");
    }
    else {
      w.write("/>");
    }
    if (ind != null){
      w.write("\n");
    }
    if (!getParent().isMathMlGlyph()){
      writeCloseMathTarget(w,ind);
    }
    }
}
