package syrinor.io.xml;

import syrinor.FacadeInterface;
import syrinor.Measure;
import syrinor.Priority;
import syrinor.UnitInterface;
import syrinor.box.Above;
import syrinor.box.Atom;
import syrinor.box.Below;
import syrinor.box.ChangeGraphicalContextAnonymous;
import syrinor.box.ChangeGraphicalContextNamed;
import syrinor.box.Delimitor;
import syrinor.box.EntryExitPolicy;
import syrinor.box.Exp;
import syrinor.box.Fraction;
import syrinor.box.GlyphInterface;
import syrinor.box.Horizontal;
import syrinor.box.Hyperlink;
import syrinor.box.Ind;
import syrinor.box.IndExp;
import syrinor.box.Insets;
import syrinor.box.Justification;
import syrinor.box.LwComb;
import syrinor.box.NRoot;
import syrinor.box.Over;
import syrinor.box.Paragraph;
import syrinor.box.Row;
import syrinor.box.Sub;
import syrinor.box.SubSup;
import syrinor.box.Sup;
import syrinor.box.Table;
import syrinor.box.TableRow;
import syrinor.box.Under;
import syrinor.box.UnderStretche;
import syrinor.box.Vertical;
import syrinor.internal.VectorGlyph;
import syrinor.path.ExtendSelection;
import syrinor.path.LinearPath;
import syrinor.path.Path;
import syrinor.path.PathInterface;
import syrinor.path.PathOperationInterface;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontFamily;
import syrinor.resource.FontInterface;
import syrinor.resource.FontStyle;
import syrinor.resource.WrongResourceException;
import syrinor.selection.SelectionInterface;
import syrinor.selection.WrongSelectionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a Syrinor facade and/or glyph tree from an XML tree.
 *
 */
public final class XmlToSyrinor {
    public static final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/io/xml/XmlToSyrinor.java,v $ "
            + "$revision$ "
            + "$Date: 2000/02/08 14:02:31 $ "
            + "Copyright 1998 Example Institute.";	
    /**
     * internal constant indicating whether verbose messages are output or not
     */
    private static final boolean DEBUG = false;

    /**
     * Useful hash table to Association Glyph-Node
     */
    private static Hashtable _hashTable = new Hashtable();
    /**
     * Inverse of _hashTable: node to glyph.
     */
    private static Hashtable _hashTableNodeKey = new Hashtable();
    /**
     * The Generator facade
     */
    public static FacadeInterface _facade; 
    /**
     * Default constructor
     */
    private XmlToSyrinor() {
    }

    /**
     * Adds a glyph to the existing collection of children from the receiver.
     * Does nothing when <code>aChild</code> is <code>null</code>.
     *
     * @param aChild the new sub-glyph when not null
     */
    private static final void addChild(final GlyphInterface aGlyph,final GlyphInterface aChild) {
        if (aChild != null) {
            aGlyph.addChild(aChild);
        }
    }

    /**
     * Adds an array of glyphs to the children collection of the receiver.
     * Does nothing when <code>aList</code> is <code>null</code>.
     *
     * @param aList the list of sub-glyphs when not null
     */
    private static final void addChildren(final GlyphInterface aGlyph,final VectorGlyph aList) {
        if (aList != null) {
            int theSize;

            theSize = aList.size();
            for (int theRank = 0; theRank < theSize; theRank++)
            {
                aGlyph.addChild(aList.elementAt(theRank));
            }
        }
    }

    public static void buildFacade(FacadeInterface facade, Element elt) {
        String tagName;
        String name;
        String size;
        String style;
        String family;
        String underlined;
        String red;
        String green;
        String blue;
        String font;
        String foreground;
        String background;
        String priority;
        String visible;
        String width;

        tagName = elt.getTagName();
        // Tag names match case-insensitively. Elements with no case of their own are walked
        // through, so declarations may sit inside any wrapper element.
        if ( tagName.equalsIgnoreCase("Facade") ) {
            NodeList childNodes = elt.getChildNodes();
            width=getAttribute(elt, "Width");
            if (width != null) {
                // A non-integer Width throws NumberFormatException out of buildFacade.
                facade.setFormattingWidth(Integer.parseInt(width));
            }
            // Children are handled in document order. A Style resolves its Font and colors by name
            // when it is read, so those declarations should come earlier.
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node child = childNodes.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    buildFacade(facade, (Element) child);
                }
            }
        }
        else if ( tagName.equalsIgnoreCase("Root") ) {
            // _facade is assigned before buildGlyph runs, because building an mglyph reads font
            // data from it.
            _facade = facade;
            Node child = getFirstChildElement(elt);
            GlyphInterface _g = buildGlyph(child);
            // The two tables are kept as inverses, glyph to node and node to glyph, and the root
            // element is recorded in both.
            _hashTable.put(_g,child);
            _hashTableNodeKey.put(child,_g);
            GlyphInterface rg = facade.getRootGlyph();
            rg.addChild(_g);
        }
        else if ( tagName.equalsIgnoreCase("Font") ) {
            name=getAttribute(elt, "Name");
            size=getAttribute(elt, "Size");
            style=getAttribute(elt, "Style");
            family=getAttribute(elt, "Family");
            underlined=getAttribute(elt, "Underlined");
            newFont(facade,name,family,style,size,underlined);
        }
        else if ( tagName.equalsIgnoreCase("Color") ) {
            name=getAttribute(elt, "Name");
            red=getAttribute(elt, "Red");
            green=getAttribute(elt, "Green");
            blue=getAttribute(elt, "Blue");
            newColor(facade,name,red,green,blue);
        }
        else if ( tagName.equalsIgnoreCase("Style") ) {
            name=getAttribute(elt, "Name");
            font=getAttribute(elt, "Font");
            foreground=getAttribute(elt, "Foreground");
            background=getAttribute(elt, "Background");
            newStyle(facade,name,font,foreground,background);
        }
        else if ( tagName.equalsIgnoreCase("Selection") ) {
            name=getAttribute(elt, "Name");
            priority=getAttribute(elt, "Priority");
            foreground=getAttribute(elt, "Foreground");
            background=getAttribute(elt, "Background");
            visible=getAttribute(elt, "Visible");
            newSelection(facade,name,priority, foreground, background, visible);
        } 
        else {
            NodeList childNodes = elt.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node child = childNodes.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    buildFacade(facade, (Element) child);
                }
            }
        }

    }

    /**
     * reconstructs a glyph tree from its xml representation
     * @param node the root of the xml representation
     * @return the root of the reconstructed glyph tree
     */
    public static GlyphInterface buildGlyph(final Node node){
        GlyphInterface glyph=null;

        // Dispatch is by namespace. Any other namespace, or none, is reported and yields null, and
        // so does a missing node (an element with no child element to build).
        if (node == null) {
            return null;
        }
        if("http://www.w3.org/1998/Math/MathML".equalsIgnoreCase(node.getNamespaceURI())){
            glyph=buildGlyphMathML(node);
        }
        else {
            if("http://www-sop.inria.fr/lemme/syrinor".equalsIgnoreCase(node.getNamespaceURI())){
                glyph=buildGlyphSyrinorML(node);
            }
            else {
                System.err.println("Name space is incorrect");
            }
        }
        return glyph;
    }

    public static GlyphInterface buildGlyphSyrinorML(final Node node) {
        GlyphInterface glyph=null;
        String name;

        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE :
            Element elt = (Element) node;
            String tagName = elt.getLocalName();
            TagName _tagName = TagName.valueOf(tagName);
            switch(_tagName.getEnum()){
            case TagName.UNDER_ENUM: // under
                {
                    String stretchy=getAttribute(elt, "stretchy");
                    // Only the exact, case-sensitive value "false" gives a plain Under. Any other
                    // value, "False" included, builds an UnderStretche.
                    if (stretchy==null) { stretchy="false"; }
                    if(stretchy.equals("false")){
                        String basealign=getAttribute(elt, "basealign");
                        String underalign=getAttribute(elt, "underalign");
                        String interline=getAttribute(elt, "interline");
                        if (basealign==null) { basealign="center"; }
                        if (underalign==null) { underalign="center"; }
                        if (interline==null) { interline="0"; }
                        int intInterline=0;
                        try {
                            // A non-integer interline falls back to 0.
                            intInterline=Integer.parseInt(interline);
                        } catch (NumberFormatException e) {
                            intInterline=Integer.parseInt("0");
                        }
                        glyph=new Under(Justification.valueOf(basealign),Justification.valueOf(underalign),intInterline);
                    }
                    else {
                        String typebracket=getAttribute(elt, "typebracket");
                        if (typebracket==null) { typebracket="underbrace"; }
                        String interline=getAttribute(elt, "interline");
                        if (interline==null) { interline="0"; }
                        int intInterline=0;
                        try {
                            intInterline=Integer.parseInt(interline);
                        } catch (NumberFormatException e) {
                            intInterline=Integer.parseInt("0");
                        }
                        glyph=new UnderStretche(typebracket,intInterline);
                    }
                    VectorGlyph vGlyph=buildVectorGlyphAttribut(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.DELIMITOR_ENUM: // delimitor
                {
                    String typeDelimitor=getAttribute(elt, "type");
                    String typeLeftBracket=getAttribute(elt, "leftbracket");
                    String typeRightBracket=getAttribute(elt, "rightbracket");
                    if (typeDelimitor==null) { typeDelimitor="LEFT_RIGHT"; }
                    if (typeLeftBracket==null) { typeLeftBracket="{"; }
                    if (typeRightBracket==null) { typeRightBracket="}"; }
                    // LEFT uses only the left bracket and RIGHT only the right one. The bracket
                    // defaults are "{" and "}".
                    if (typeDelimitor.equals("LEFT_RIGHT")){
                        glyph=new Delimitor(typeDelimitor,typeLeftBracket,typeRightBracket);
                    }
                    if (typeDelimitor.equals("LEFT")){
                        glyph=new Delimitor(typeDelimitor,typeLeftBracket);
                    }
                    if (typeDelimitor.equals("RIGHT")){
                        glyph=new Delimitor(typeDelimitor,typeRightBracket);
                    }
                    VectorGlyph vGlyph=buildVectorGlyphAttribut(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.TABLEROW_ENUM: // table row
                {
                    glyph = new TableRow();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.TABLE_ENUM: // table
                {
                    glyph = new Table();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.SQRT_ENUM: // square root
                {
                    glyph = newSqrt();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.SUBSUP_ENUM: // subscript and superscript
                {
                    glyph = newSubSup();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.SUB_ENUM: // subscript
                {
                    glyph = newSub();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.SUP_ENUM: // superscript
                {
                    glyph = newSup();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.ROW_ENUM: // row
                {
                    // newRow parses this with Integer.parseInt and does not catch, so a
                    // non-integer Interword throws NumberFormatException out of the build.
                    String interword = getAttribute(elt, "Interword");
                    glyph = newRow(interword);
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.NROOT_ENUM: // n-th root
                {
                    glyph = newNRoot();
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.FRACTION_ENUM: // fraction
                {
                    String linethickness=getAttribute(elt,"linethickness");
                    String numalign=getAttribute(elt, "numalign");
                    String denomalign=getAttribute(elt, "denomalign");
                    String bevelled=getAttribute(elt, "bevelled");
                    glyph = newfraction(linethickness, numalign, denomalign, bevelled, null);
                    VectorGlyph vGlyph = buildVectorGlyphAttribut(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.ATOM_ENUM: // atom
                {
                    String style = getAttribute(elt, "Style");
                    String text = getAttribute(elt, "Value");
                    if (text==null) { text=""; }            
                    if (style == null) {
                        // Without Style, character references in Value are decoded. With Style,
                        // the text is passed on unchanged.
                        glyph = Atom.newAtom(parseUnicode(text),1);
                    } 
                    else {
                        glyph = newKeyWord(text, style,1);
                    }
                    break;
                }
            case TagName.COMB_ENUM: // glyph built by the "new" + Name factory method
                {
                    name = getAttribute(elt, "Name");
                    // Absent Args reads as an empty string here, not null, so the tokenizer yields
                    // no tokens and the no-argument factory "new" + Name is looked up.
                    // StringTokenizer drops empty fields, so "5,,Pixel" gives two arguments, not
                    // three, and the overload is picked by that count.
                    String argString = elt.getAttribute("Args");
                    StringTokenizer st = new StringTokenizer(argString, ",", false);
                    Class[] typeArgs = new Class[st.countTokens()];
                    Object[] args = new Object[st.countTokens()];
                    try {
                        int i = 0;
                        while (st.hasMoreTokens()) {
                            // Every parameter type is String, so only factories whose parameters
                            // are all String can be reached this way. Args="10,Pixel" with
                            // Name="H" calls newH(String,String).
                            typeArgs[i] = Class.forName("java.lang.String");
                            args[i++] = st.nextToken();
                        }
                    } catch (ClassNotFoundException e) {
                        System.err.println("Caught ClassNotFoundException : " + e.getMessage());
                    }

                    try {
                        Class c = Class.forName("syrinor.io.xml.XmlToSyrinor");
                        // getDeclaredMethod also finds the package-private factories of this
                        // class. An overload matches only if its arity equals the token count.
                        Method m = c.getDeclaredMethod("new" + name, typeArgs);
                        glyph = (GlyphInterface) m.invoke(null, args);
                        VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                        addChildren(glyph, vGlyph);
                    } 
                    catch (ClassNotFoundException e) {
                        System.err.println("Class 'syrinor.io.xml.XmlToSyrinor' not Found : " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        System.err.println("Method 'syrinor.io.xml.XmlToSyrinor." + "new" + name + "' not Found : " + e.getMessage());
                    } catch (SecurityException e) {
                        System.err.println("Caught SecurityException : " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        System.err.println("Caught IllegalAccessException : " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.err.println("Caught IllegalArgumentException : " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.err.println("Caught InvocationTargetException : " + e.getMessage());
                    }
                    break;
                }
            case TagName.H_ENUM: // horizontal
                {
                    String interword = getAttribute(elt, "Interword");
                    String unit = getAttribute(elt, "Unit");
                    String argString = getAttribute(elt, "Args");
                    // Args overrides the separate attributes by position: interword, then unit.
                    // Args="5" leaves unit null, so newH falls back to BLANK_TENTH.
                    if (argString != null) {
                        StringTokenizer st = new StringTokenizer(argString, ",", false);
                        String[] args = new String[2];
                        int i = 0;
                        while (st.hasMoreTokens()) {
                            args[i++] = st.nextToken();
                        }
                        interword = args[0];
                        unit = args[1];
                    }
                    glyph = newH(interword, unit);
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.V_ENUM: // vertical
            case TagName.ABOVE_ENUM: // above
            case TagName.BELOW_ENUM: // below
                {
                    String indent = getAttribute(elt, "Indent");
                    String interline = getAttribute(elt, "Interline");
                    String unit = getAttribute(elt, "Unit");
                    String justif = getAttribute(elt, "Justif");
                    String argString = getAttribute(elt, "Args");
                    // Args order is indent, interline, unit, justif. Missing trailing entries stay
                    // null and take the newV defaults: "20,5" gives unit BLANK_TENTH and
                    // justification Left.
                    if (argString != null) {
                        StringTokenizer st = new StringTokenizer(argString, ",", false);
                        String[] args = new String[4];
                        int i = 0;
                        while (st.hasMoreTokens()) {
                            args[i++] = st.nextToken();
                        }
                        indent = args[0];
                        interline = args[1];
                        unit = args[2];
                        justif = args[3];
                    }
                    // Above and Below take the vertical's attributes but Justif: they are centred.
                    if (_tagName.getEnum() == TagName.ABOVE_ENUM) {
                        glyph = newAbove(indent, interline, unit);
                    } else if (_tagName.getEnum() == TagName.BELOW_ENUM) {
                        glyph = newBelow(indent, interline, unit);
                    } else {
                        glyph = newV(indent, interline, unit, justif);
                    }
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.P_ENUM: // paragraph
                {
                    String interword = getAttribute(elt, "Interword");
                    String indent = getAttribute(elt, "Indent");
                    String interline = getAttribute(elt, "Interline");
                    String unit = getAttribute(elt, "Unit");
                    String argString = getAttribute(elt, "Args");
                    // Args order is interword, indent, interline, unit. Trailing entries left null
                    // take the newP defaults.
                    if (argString != null) {
                        StringTokenizer st = new StringTokenizer(argString, ",", false);
                        String[] args = new String[4];
                        int i = 0;

                        while (st.hasMoreTokens()) {
                            args[i++] = st.nextToken();
                        }
                        interword = args[0];
                        indent = args[1];
                        interline = args[2];
                        unit = args[3];
                    }
                    glyph = newP(interword, indent, interline, unit);
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            case TagName.CONTEXT_ENUM: // graphical context change
                {
                    String style = getAttribute(elt, "Style");
                    String font = getAttribute(elt, "Font");
                    String foreground = getAttribute(elt, "Foreground");
                    String background = getAttribute(elt, "Background");
                    if (style != null) {
                        glyph = newChangeContext(null, style);
                    }
                    else {
                        glyph = newChangeContext(null,font, foreground, background);
                    }
                    addChildren(glyph, buildVectorGlyph(elt.getChildNodes()));
                    break;
                }
            case TagName.INSETS_ENUM: // insets
                {
                    String sb = getAttribute(elt, "SpaceBefore");
                    String sa = getAttribute(elt, "SpaceAfter");
                    String stl = getAttribute(elt, "SpaceToLeft");
                    String spaceToRight = getAttribute(elt, "SpaceToRight");
                    String unit = getAttribute(elt, "Unit");
                    GlyphInterface g=buildGlyph (getFirstChildElement(elt));
                    // One Unit applies to all four sides, in the order before, after, left, right.
                    glyph = newInsets(g,sb, unit, sa, unit, stl, unit, spaceToRight, unit);
                    break;
                }
            case TagName.HYPERLINK_ENUM: // hyperlink
                {
                    String acolor = getAttribute(elt, "Color");
                    String vcolor = getAttribute(elt, "VisitedColor");
                    String scolor = getAttribute(elt, "SelectedColor");
                    String font = getAttribute(elt, "Font");
                    // The first two Hyperlink arguments are always null here.
                    glyph = newHyperlink(null,acolor, vcolor, scolor, font);
                    addChildren(glyph, buildVectorGlyph(elt.getChildNodes()));
                    break;
                }
            case TagName.OBJECT_ENUM: // LwComb
                {
                    String className=getAttribute(elt,"Class");
                    String sCount=getAttribute(elt,"Count");
                    glyph=newLwComb(className,sCount);
                    VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph, vGlyph);
                    break;
                }
            default:
                {

                    name = tagName;
                    // The element's own local name picks the factory. This includes TagName codes
                    // that have no case above, such as 18 and the MathML codes.
                    String argString = elt.getAttribute("Args");
                    StringTokenizer st = new StringTokenizer(argString, ",", false);
                    Class[] typeArgs = new Class[st.countTokens()];
                    Object[] args = new Object[st.countTokens()];
                    try {
                        int i = 0;
                        while (st.hasMoreTokens()) {
                            typeArgs[i] = Class.forName("java.lang.String");
                            args[i++] = st.nextToken();
                        }
                    } catch (ClassNotFoundException e) {
                        System.err.println("Caught ClassNotFoundException : " + e.getMessage());
                    }

                    try {
                        Class c = Class.forName("syrinor.io.xml.XmlToSyrinor");
                        Method m = c.getDeclaredMethod("new" + name, typeArgs);
                        glyph = (GlyphInterface) m.invoke(null, args);
                        VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                        addChildren(glyph, vGlyph);
                    } 
                    catch (ClassNotFoundException e) {
                        System.err.println("Class 'syrinor.io.xml.XmlToSyrinor' not Found : " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        System.err.println("Method 'syrinor.io.xml.XmlToSyrinor." + "new" + name + "' not Found : " + e.getMessage());
                    } catch (SecurityException e) {
                        System.err.println("Caught SecurityException : " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        System.err.println("Caught IllegalAccessException : " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.err.println("Caught IllegalArgumentException : " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.err.println("Caught InvocationTargetException : " + e.getMessage());
                    }
                }

            } /* switch(_tagName) */
            // Nodes that are not elements produce no glyph.
            break;
        }
        // Hashtable rejects null keys and values
        if (glyph != null) {
            _hashTable.put(glyph,node);
            _hashTableNodeKey.put(node,glyph);
        }
        return glyph;
    }

    public static GlyphInterface buildGlyphMathML(final Node node) {
        GlyphInterface glyph=null;
        String name;
        VectorGlyph vGlyph;
        String argString;
        StringTokenizer st;
        Class[] typeArgs;
        Object[] args;


        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE :
            Element elt = (Element) node;
            String tagName = elt.getLocalName();
            TagName _tagName = TagName.valueOf(tagName);
            switch(_tagName.getEnum()){
            case TagName.MFRAC_ENUM: // mfrac
                {
                    String linethickness=getAttribute(elt,"linethickness");
                    String numalign=getAttribute(elt, "numalign");
                    String denomalign=getAttribute(elt, "denomalign");
                    String bevelled=getAttribute(elt, "bevelled");
                    // interline is read only from the extension namespace. DOM returns "" when it
                    // is absent, and newmfrac turns both "" and null into 4.
                    String myinterline = elt.getAttributeNS("http://www-sop.inria.fr/lemme/syrinor/MathML/extensions","interline");
                    // Args order is linethickness, numalign, denomalign, bevelled. It replaces the
                    // four MathML attributes read just above.
                    argString = getAttribute(elt, "Args");
                    if (argString != null) {
                        StringTokenizer st2 = new StringTokenizer(argString, ",", false);
                        String[] args2 = new String[4];
                        int i = 0;
                        while (st2.hasMoreTokens()) {
                            args2[i++] = st2.nextToken();
                        }
                        linethickness=args2[0];
                        numalign=args2[1];
                        denomalign=args2[2];
                        bevelled=args2[3];
                    }
                    glyph =newmfrac(linethickness,numalign,denomalign,bevelled, myinterline);
                    vGlyph=buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph,vGlyph);
                    break;
                }
            case TagName.MSUB_ENUM : // msub
                {
                    String subscriptshift = getAttribute(elt, "subscriptshift");
                    argString = getAttribute(elt, "Args");
                    if (argString != null) {
                        StringTokenizer st2 = new StringTokenizer(argString, ",", false);
                        String[] args2 = new String[1];
                        int i = 0;
                        while (st2.hasMoreTokens()) {
                            args2[i++] = st2.nextToken();
                        }
                        subscriptshift=args2[0];
                    }
                    glyph=newmsub(subscriptshift);
                    vGlyph=buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph,vGlyph);
                    break;
                }
            case TagName.MSUP_ENUM : // msup
                {
                    String supscriptshift = getAttribute(elt, "superscriptshift");
                    argString = getAttribute(elt, "Args");
                    if (argString != null) {
                        StringTokenizer st2 = new StringTokenizer(argString, ",", false);
                        String[] args2 = new String[1];
                        int i = 0;
                        while (st2.hasMoreTokens()) {
                            args2[i++] = st2.nextToken();
                        }
                        supscriptshift=args2[0];
                    }
                    glyph=newmsup(supscriptshift);
                    vGlyph=buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph,vGlyph);
                    break;
                }
            case TagName.MSUBSUP_ENUM : // msubsup
                {
                    String subscriptshift = getAttribute(elt, "subscriptshift");
                    String supscriptshift = getAttribute(elt, "superscriptshift");
                    argString = getAttribute(elt, "Args");
                    if (argString != null) {
                        StringTokenizer st2 = new StringTokenizer(argString, ",", false);
                        String[] args2 = new String[2];
                        int i = 0;
                        while (st2.hasMoreTokens()) {
                            args2[i++] = st2.nextToken();
                        }
                        subscriptshift=args2[0];
                        supscriptshift=args2[1];
                    }
                    glyph=newmsubsup(subscriptshift,supscriptshift);
                    vGlyph=buildVectorGlyph(elt.getChildNodes());
                    addChildren(glyph,vGlyph);
                    break;
                }
            case TagName.MI_ENUM : // character content, possibly with an mglyph
                if(elt.hasChildNodes()){
                    if(elt.getChildNodes().getLength()==1){
                        Node child=elt.getFirstChild();
                        // Compared by node name, which includes any namespace prefix.
                        if(child.getNodeName().equals("mglyph")){
                            glyph=getNodeMglyphValue(child);
                        }
                        else {
                            glyph=Atom.newAtom(getNodeValue(child).trim(),2);
                        }
                    }
                    else {

                        // Several children: their values are concatenated up to the first mglyph.
                        // If an mglyph is met, the text before it is discarded and the mglyph
                        // alone gives the glyph. "a", mglyph, "b" yields the mglyph's glyph.
                        String atomValue="";
                        int i;
                        for(i=0;i<(elt.getChildNodes()).getLength() &&
                            !(elt.getChildNodes()).item(i).getNodeName().equals("mglyph")
                            ;i++){
                            atomValue+=getNodeValue((elt.getChildNodes()).item(i));
                        }
                        if(i==(elt.getChildNodes()).getLength()){
                            // no mglyph was met
                            glyph=Atom.newAtom(atomValue.trim(),2);
                        }
                        else {
                            glyph=getNodeMglyphValue((elt.getChildNodes()).item(i));
                        }
                    }
                }
                else {
                    // An empty element gives an empty atom of type 2.
                    glyph = Atom.newAtom("",2);
                }
                break;
            // Only the first child counts. An entity reference contributes its first child's
            // value, and any other node kind becomes "???". Atoms here have type 3.
            case TagName.MN_ENUM: // identifier
                if(elt.hasChildNodes()){
                    Node child=elt.getFirstChild();
                    if(child.getNodeType()==Node.TEXT_NODE){
                        glyph=Atom.newAtom(child.getNodeValue(),3);
                    }
                    else {
                        if(child.getNodeType()==Node.ENTITY_REFERENCE_NODE){
                            glyph=Atom.newAtom(child.getFirstChild().getNodeValue(),3);
                        }
                        else{
                            glyph=Atom.newAtom("???",3);
                        }
                    }
                }
                else{
                    glyph = Atom.newAtom("",3);
                }

                break;
            case TagName.MO_ENUM: // operator
                if(elt.hasChildNodes()){
                    Node child=elt.getFirstChild();
                    if(child.getNodeType()==Node.TEXT_NODE){
                        glyph=Atom.newAtom(child.getNodeValue(),3);
                    }
                    else {
                        // Invisible operators are matched by both long and short entity names.
                        if(child.getNodeType()==Node.ENTITY_REFERENCE_NODE){
                            // invisible operators are rendered as empty atoms
                            if(child.getNodeName().equals("ApplyFunction") ||
                               child.getNodeName().equals("af") ||
                               child.getNodeName().equals("InvisibleTimes")||
                               child.getNodeName().equals("it") ||
                               child.getNodeName().equals("InvisibleComma") ||
                               child.getNodeName().equals("ic")){

                                glyph=Atom.newAtom("",3);
                            }
                            else {
                                glyph=Atom.newAtom(child.getFirstChild().getNodeValue(),3);
                            }
                        }
                        else{
                            glyph=Atom.newAtom("???",3);
                        }
                    }
                }
                else{
                    glyph = Atom.newAtom("",3);
                }
                break;
            case TagName.MROW_ENUM: // mrow
                glyph=newmrow();
                vGlyph=buildVectorGlyph(elt.getChildNodes());
                addChildren(glyph,vGlyph);
                break;
            default:
                {
                    name = tagName;
                    // Same reflective dispatch as in the SyrinorML builder: local name plus "new",
                    // with all-String arguments taken from Args.
                    argString = elt.getAttribute("Args");
                    st = new StringTokenizer(argString, ",", false);
                    typeArgs = new Class[st.countTokens()];
                    args = new Object[st.countTokens()];
                    try {
                        int i = 0;
                        while (st.hasMoreTokens()) {
                            typeArgs[i] = Class.forName("java.lang.String");
                            args[i++] = st.nextToken();
                        }
                    } catch (ClassNotFoundException e) {
                        System.err.println("Caught ClassNotFoundException : " + e.getMessage());
                    }

                    try {
                        Class c2 = Class.forName("syrinor.io.xml.XmlToSyrinor");
                        Method m2 = c2.getDeclaredMethod("new" + name, typeArgs);
                        glyph = (GlyphInterface) m2.invoke(null, args);
                        VectorGlyph vGlyph2 = buildVectorGlyph(elt.getChildNodes());
                        addChildren(glyph, vGlyph2);
                    } 
                    catch (ClassNotFoundException e) {
                        System.err.println("Class 'syrinor.io.xml.XmlToSyrinor' not Found : " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        System.err.println("Method 'syrinor.io.xml.XmlToSyrinor." + "new" + name + "' not Found : " + e.getMessage());
                    } catch (SecurityException e) {
                        System.err.println("Caught SecurityException : " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        System.err.println("Caught IllegalAccessException : " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.err.println("Caught IllegalArgumentException : " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.err.println("Caught InvocationTargetException : " + e.getMessage());
                    }
                }

            } /* switch(_tagName) */
            break;
        }
        // Unlike buildGlyphSyrinorML, this does not record the glyph in the two tables.
        return glyph;
    }

    /**
     * FACADE CONSTRUCTION FROM AN XML FORMAT
     * reconstructs a path tree from its xml representation
     * @param node the root of the xml representation
     * @param selTable a selection hash table (keyed by selection names) where each 
	 * entry is a selection (interface <code>SelectionInterface</code>). 
     * @return the root of the reconstructed path tree
     */
    public static PathInterface buildPath(final Node node, final Hashtable selTable) throws Exception {
        Element elt;
        Node childNode;
        Element childElt;
        PathInterface path;
        PathOperationInterface childOperation;
        PathInterface childPath;
        Integer n;
        final String nodeName;

        if (node == null) return null;
        if (node.getNodeType() != Node.ELEMENT_NODE) return null;
        elt = (Element)node;
        nodeName = elt.getTagName();
        // Tag names are case-sensitive here, unlike in buildFacade. A root that is not "Path"
        // yields null.
        if (nodeName.equals("Path")) {        
            NodeList nodeList = elt.getChildNodes();
            int numberOfChildren = 0;
            for (int i=0; i<nodeList.getLength(); i++) { 
                if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    if (((Element)nodeList.item(i)).getTagName().equals("Path")) numberOfChildren += 1; 
                }                            
            }
            // Only Path child elements count. Two or more give a branching Path; zero or one gives
            // a LinearPath.
            if (numberOfChildren > 1) 
                path = new Path();
            else 
                path = new LinearPath();

            String sRank = getAttribute(elt, "Rank");
            if (sRank!=null) {
				try {
					n = new Integer(sRank);
				}
				catch (NumberFormatException e) {
					// A non-integer Rank aborts the whole path build.
					throw new Exception("the 'Rank' attribute of a 'Path' element must be an integer");					
				}
                path.setRank(n);
            }             
            for (int i=0; i<nodeList.getLength(); i++) {
                childNode = nodeList.item(i);
                if (childNode.getNodeType() != Node.ELEMENT_NODE) continue;
                childElt = (Element)childNode;
                if (childElt.getTagName().equals("Path")) {
                    childPath = buildPath(childElt, selTable);
                    path.addChild(childPath);
                }
                else { 
                    childOperation = buildPathOperation(childElt, selTable);                    
                    path.addOperation(childOperation);
                }
            }
            return path;
        }
        else {
            return null;
        }
    }

    /**
	 * PATH CONSTRUCTION FROM AN XML FORMAT
     * Reconstructs a path operation from its xml representation
     * @param node the xml representation (an element)
     * @return Null if the parameter is <code>null</code> or is not an element, 
	 * the resulting operation otherwise 
     */
    public static PathOperationInterface buildPathOperation(final Node node, final Hashtable selTable) throws Exception {
        Element elt;
        PathOperationInterface pathOperation;
        String nodeName;
        String eSelName;
        SelectionInterface sel;
        
		if (node == null) return null;
		if (node.getNodeType() != Node.ELEMENT_NODE) return null;
		elt = (Element)node;
		nodeName = elt.getTagName();

        pathOperation = null;

        if (nodeName.equals("ExtendSelection")) {            
            eSelName = elt.getAttribute("Name");
            // The selection must already be in selTable under this Name, or
            // WrongSelectionException is thrown.
            sel = (SelectionInterface)selTable.get(eSelName);
            if (sel == null) throw new WrongSelectionException("Unknown selection: " + eSelName);
            pathOperation = new ExtendSelection(sel);
            return pathOperation;
        }
        else {
            throw new Exception("unexpected element: " + elt.getTagName());
        }
    }

    /**
     * builds a vector of sub-glyphs from a children list
     * @param nodes the children sequence
     * @return the resulting vector
     */
    public static VectorGlyph buildVectorGlyph(final NodeList nodes) {
        String tagName;
        TagName _tagName;
        Element elt;

        VectorGlyph vGlyph = new VectorGlyph();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            // Text, comment and other non-element nodes, including whitespace between elements,
            // are skipped.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                elt = (Element) child;
                tagName = elt.getLocalName();
                _tagName=TagName.valueOf(tagName);
                switch(_tagName.getEnum()){
                // A math element adds no level of its own. Its children are spliced into this list
                // in order.
                case TagName.MATH_ENUM: // math: its children are inlined
                    VectorGlyph vMathGlyph=buildVectorGlyph(child.getChildNodes());
                    for (int j = 0; j < vMathGlyph.size(); j++) {
                        vGlyph.addElement(vMathGlyph.elementAt(j));
                    }
                    break;
                default:
                    vGlyph.addElement(buildGlyph(child));
                }
            }
        }
        return vGlyph;
    }

    public static VectorGlyph buildVectorGlyphAttribut(final NodeList nodes) {
        String tagName;
        TagName _tagName;
        Element elt;

        VectorGlyph vGlyph = new VectorGlyph();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            // Elements named "attribut" carry settings, not content, and are left out of the
            // children list.
            if (child.getNodeType() == Node.ELEMENT_NODE && !child.getLocalName().equals("attribut") ) {
                elt = (Element) child;
                tagName = elt.getLocalName();
                _tagName=TagName.valueOf(tagName);
                switch(_tagName.getEnum()){
                case TagName.MATH_ENUM: // math: its children are inlined
                    VectorGlyph vMathGlyph=buildVectorGlyph(child.getChildNodes());
                    for (int j = 0; j < vMathGlyph.size(); j++) {
                        vGlyph.addElement(vMathGlyph.elementAt(j));
                    }
                    break;
                default:
                    vGlyph.addElement(buildGlyph(child));
                }
            }
        }
        return vGlyph;
    }

    /**
     * Returns an unit value instance from a string. The <code>name</code>
     * parameter must respect one of the <code>Unit</code> names. When
     * the parameter is <code>null</code> a default value is returned.
     *
     * @param aName the unit name
     * @return the unit value
     * @exception Throwable when the unit name is wrong
     */
    private static final UnitInterface decodeUnit(final String aName,final UnitInterface aDefault)
    throws Throwable
    {
        if (aName == null) {
            return aDefault;
        }
        // Unit names match case-insensitively against the three known units. Null gives the
        // default, and any other name throws a plain Throwable, which the factories catch and turn
        // into null.
        if (aName.equalsIgnoreCase(UnitInterface.PIXEL.getName())) {
            return UnitInterface.PIXEL;
        }
        if (aName.equalsIgnoreCase(UnitInterface.BLANK_TENTH.getName())) {
            return UnitInterface.BLANK_TENTH;
        }
        if (aName.equalsIgnoreCase(UnitInterface.LINE_TENTH.getName())) {
            return UnitInterface.LINE_TENTH;
        }
        throw new Throwable();
    }

    /**
     * Returns a value instance from a string. When the parameter is
     * <code>null</code> <code>aDefault</code> is returned.
     *
     * @param aValue a string containing an integer
     * @param aDefault the default value
     * @return the decoded value
     * @exception NumberFormatException when the value is not an integer
     * @see java.lang.Integer
     */
    private static final int decodeValue(final String aValue,final int aDefault)
    throws NumberFormatException
    {
        // A null value gives the default; any other non-integer throws NumberFormatException.
        if (aValue == null) {
            return aDefault;
        }
        return Integer.parseInt(aValue);
    }

    /**
     * Maps a glyph instance to its xml representant.
     *
     * @param source a Syrinor glyph tree (<code>GlyphInterface</code>).
     * @param hashtable a hashtable keyed by glyphs
	 * @return the corresponding xml node or <code>null</code> if something
	 * went wrong with the mapping mechanism.
     */
    public static Node syrinor2xml(final GlyphInterface source, final Hashtable hashtable)
    {
        // Returns null when the glyph has no entry.
        return(Node)hashtable.get(source);
    }

    /**
     * Extracts an attribute value <code>value</code> from an attribute name 
     * <code>Name</code>. As some non-case-sensitive XML parsers write the 
     * attributes in lowercase, this method will look for the lowercase name
     * if the original name does not return any value.
     *
     * @param elt the XML element
     * @param attName the attribute name
     * @return the attribute value or <code>null</code> if the value is empty
     * or unavailable.
     */ 
    public static String getAttribute(Element elt, String attName) {
        String attValueLowerCase;
        String attValue;

		// The exact-case name wins. The lowercase form is used only when the exact one is empty.
		// DOM returns "" for a missing attribute, so an attribute that is present but empty also
		// comes back as null. With no "Width" but width="300", this returns "300".
		attValueLowerCase = elt.getAttribute(attName.toLowerCase());
		attValue = elt.getAttribute(attName);
		if (attValue.length() == 0) {
			if (attValueLowerCase.length() != 0) {
				return attValueLowerCase;
			} else {
				return null;
			}
		} else {
			return attValue;
		}
    }
    
	/**
	 * Returns the first child element of <code>elt</code>
	 * @param elt the element containing the child
	 * @return the first child element  
	 */ 
	public static Element getFirstChildElement(Element elt) {
		// Skips text and comment nodes. Returns null when elt has no child element.
		Node child = elt.getFirstChild();
		while (child != null) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) child;
			}
			child = child.getNextSibling();
		}
		return (Element) child;
	}
	
	public static Hashtable getHashTable(){
		return _hashTable;
	}

	public static Hashtable getHashTableNodeKey(){
		return _hashTableNodeKey;
	}
    
	/**
	 * Returns the glyph described by an <code>mglyph</code> node
	 * @param child the <code>mglyph</code> element
	 * @return the resulting glyph
	 */ 
	static final GlyphInterface getNodeMglyphValue(Node child){
        String afontFamily;
        String anIndex;
        String aName;
        GlyphInterface theResult;

        afontFamily=XmlToSyrinor.getAttribute((Element)child,"fontfamily");
        anIndex=XmlToSyrinor.getAttribute((Element)child,"index");
        aName=XmlToSyrinor.getAttribute((Element)child,"alt");
        // The atom's text is the mglyph's index attribute, shown in the font set up below.
        GlyphInterface g=Atom.newAtom(anIndex);
        // This reads _facade, so buildFacade's Root branch must have set it before any mglyph is
        // built.
        int sizeFont=_facade.getContext().getFont().getSize();
        String styleFont=_facade.getContext().getFont().getStyle().toString();
        // The font is registered as "font2" followed by the family. newFont skips a name that is
        // already defined, so the mglyphs of one family share one font. Size and style come from
        // the current facade context, so only the family differs.
        if(XmlToSyrinor.newFont(XmlToSyrinor._facade,"font2"+afontFamily,afontFamily,styleFont,Integer.toString(sizeFont),"false")){
            theResult=XmlToSyrinor.newChangeContext(g,"font2"+afontFamily,"SyrinorDefaultColor","SyrinorDefaultBackground");
        }
        else {
            System.out.println(" !!!! FONT ERREUR: fontfamily do not exist ");
            // Fallback when the font cannot be created. alt "int" gets a fixed character; other
            // alt names are mapped through ArrayUnicode.
            if ("int".equals(aName)){
                theResult=Atom.newAtom('\u222b');
            }
            else{
                theResult=Atom.newAtom(ArrayUnicode.unicodeCharOf(aName));                          
            }
        }
        return theResult;
    }

	/**
	 * Returns the string value of node <code>child</code>
	 * @param child the node containing the value
	 * @return the value of the node
	 */
	static final String getNodeValue(Node child){
        String theResult;
        String aName;

        // Text nodes give their value and entity references their first child's value. An mchar
        // element is mapped by its name through ArrayUnicode, and any other node gives "".
        theResult="";
        if(child.getNodeType()==Node.TEXT_NODE){
            theResult=child.getNodeValue();
        }
        else {
            if(child.getNodeType()==Node.ENTITY_REFERENCE_NODE){
                theResult=child.getFirstChild().getNodeValue();
            }
            else{
                if("mchar".equals(child.getLocalName())){
                    aName=XmlToSyrinor.getAttribute((Element)child,"name");
                    theResult=ArrayUnicode.unicodeOf(aName);
                }
            }
        }
        return theResult;
    }
	
    /**
     * Creates an above glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newAbove()
    {
        return newAbove(null, null, null);
    }

    /**
     * Creates an above glyph wih default attributes values and a given
     * indent.  
     * @param indent the glyph's indent
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newAbove(final String indent)
    {
        return newAbove(indent, null, null);
    }

    /**
     * Creates an above glyph wih default attributes values and given
     * indent and interline. 
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newAbove(final String indent,final String interline)
    {
        return newAbove(indent, interline, null);
    }

    /**
     * Creates an above glyph wih default attributes values and given
     * indent, interline and unit.
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newAbove(final String indent,final String interline,
    final String unit)
    {
        try {
            // Both measures share one unit, BLANK_TENTH by default. Any bad value gives null.
            GlyphInterface theResult = new Above(
                new Measure(decodeValue(indent, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                new Measure(decodeValue(interline, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)));
                return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    /**
     * Creates a below glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newBelow()
    {
        return newBelow(null, null, null);
    }

    /**
     * Creates a below glyph wih default attributes values and a given
     * indent.  
     * @param indent the glyph's indent
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newBelow(final String indent)
    {
        return newBelow(indent, null, null);
    }

    /**
     * Creates a below glyph wih default attributes values and given
     * indent and interline. 
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newBelow(final String indent,final String interline)
    {
        return newBelow(indent, interline, null);
    }

    /**
     * Creates a below glyph wih default attributes values and given
     * indent, interline and unit.
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newBelow(final String indent,final String interline,
    final String unit)
    {
        try {
            // Both measures share one unit, BLANK_TENTH by default. Any bad value gives null.
            GlyphInterface theResult = new Below(
                new Measure(decodeValue(indent, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                new Measure(decodeValue(interline, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)));
                return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    /**
     * Creates a glyph whose ancestor's graphical context is changed
     */
    static final GlyphInterface newChangeContext(final GlyphInterface aGlyph,final String aName)
    {
        GlyphInterface theResult;
        theResult = new ChangeGraphicalContextNamed(aName);
        addChild(theResult,aGlyph);
        return theResult;
    }

    /**
     * Creates a glyph whose ancestor's graphical context is changed
     */
    static final GlyphInterface newChangeContext(final GlyphInterface aGlyph,final String aName1,
    final String aName2,final String aName3)
    {
        GlyphInterface theResult;
        theResult = new ChangeGraphicalContextAnonymous(aName1,aName2,aName3);
        addChild(theResult,aGlyph);
        return theResult;
    }

    /**
     * Creates a new color in the resource table
     */
    public static final boolean newColor(final FacadeInterface aFacade,
    final String aName,final String aRed,final String aGreen,final String aBlue)
    {
        try {
            // A Color without Name is ignored and reports false.
            if (aName != null) {
                if (! aFacade.isColorDefined(aName)) {
                    // A name already defined is kept unchanged and still reports success, so the
                    // first definition wins. A null or non-integer component makes parseInt throw
                    // NumberFormatException, which gives false.
                    aFacade.doGetColor(aName,Integer.parseInt(aRed),
                    Integer.parseInt(aGreen),Integer.parseInt(aBlue));
                }    
                return true;
            }
        }    
        catch (final NumberFormatException anException) { }
        catch (final WrongResourceException anException) { }    
        return false;
    }

    /**
     * Creates a delimitor glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newDelimitor()
    {
        GlyphInterface theResult;
        theResult = new Delimitor();
        return theResult;
    }

    /**
     * Creates a delimitor glyph wih given attributes
     * @param aTypeDelimitor the style of delimitor
     * @param aType the delimitor's wrist
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newDelimitor(String aTypeDelimitor,String aType)
    {
        GlyphInterface theResult;
        theResult = new Delimitor(aTypeDelimitor,aType);
        return theResult;
    }

    /**
     * Creates an exponent  glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newExp()
    {
        GlyphInterface theResult;
        theResult = new Exp();
        return theResult;
    }

    /**
     * Creates a new font in the resource table
     */
    public static final boolean newFont(final FacadeInterface aFacade,
    final String aName,final String aFamily,final String aStyle,
    final String aSize,final String anUnderlinedFlag)
    {
        try {
            boolean theFlag;
            // Underlined must be "true" or "false", in any case. Any other value, or none, rejects
            // the font.
            if ("true".equalsIgnoreCase(anUnderlinedFlag)) {
                theFlag = true;
            }    
            else {
                if ("false".equalsIgnoreCase(anUnderlinedFlag)) {
                    theFlag = false;
                }    
                else {
                    return false;
                }    
            }    
            FontFamily theFamily = FontFamily.valueOf(aFamily);
            FontStyle theStyle = FontStyle.valueOf(aStyle);
            if ((aName != null) && (theFamily != null) && (theStyle != null)) {
                // A duplicate name keeps the first definition and still returns true. A
                // non-integer Size gives false.
                if (! aFacade.isFontDefined(aName)) {
                    aFacade.doGetFont(aName,theFamily,theStyle,Integer.parseInt(aSize),theFlag);
                }    
                return true;
            }
        }    
        catch (final NumberFormatException anException) {

        }    
        catch (final WrongResourceException anException) {
            // do nothing
        }    
        return false;
    }

    /**
     * Creates an horizontal glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newH()
    {
        return newH(null, null);
    }

    /**
     * Creates an horizontal glyph wih default attributes values and a given
     * interword.  
     * @param interword the glyph's interword
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newH(final String interword)
    {
        return newH(interword, null);
    }

    /**
     * Creates an horizontal glyph wih default attributes values and given
     * interword and unit. 
     * @param interword the glyph's interword 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newH(final String interword,final String unit)
    {
        try {
            GlyphInterface theResult = new Horizontal(
                new Measure(decodeValue(interword, 10),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)));
                return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    /**
     * Creates an hyperlink glyph around a given glyph with the given
     * colors and font.
     * @param aGlyph the linked glyph
     * @return the newly created glyph
     */
    static final GlyphInterface newHyperlink(final GlyphInterface aGlyph,final String aValue0,
    final String aValue1,final String aValue2,final String aValue3)
    {
        GlyphInterface theResult;
        theResult = new Hyperlink(null,null,aValue0,aValue1,aValue2, aValue3);
        addChild(theResult,aGlyph);
        return theResult;
    }

    /**
     * Creates an ind  glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newInd()
    {
        GlyphInterface theResult;
        theResult = new Ind();
        return theResult;
    }

    /**
     * Creates an indexed exponent  glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newIndExp()
    {
        GlyphInterface theResult = new IndExp();
        return theResult;
    }

    /**
     * Creates an insets glyph around a given glyph
     */
    static final GlyphInterface newInsets(final GlyphInterface aGlyph,final String aValue0,final String anUnit0,
    final String aValue1,final String anUnit1,final String aValue2,final String anUnit2,
    final String aValue3,final String anUnit3)
    {
        try {
            GlyphInterface theResult;
            theResult = new Insets(new Measure(decodeValue(aValue0, 0),
            decodeUnit(anUnit0, UnitInterface.BLANK_TENTH)), new Measure(decodeValue(aValue1, 0),
                decodeUnit(anUnit1, UnitInterface.BLANK_TENTH)),
                new Measure(decodeValue(aValue2, 0),
                decodeUnit(anUnit2, UnitInterface.BLANK_TENTH)), new Measure(decodeValue(aValue3, 0),
                decodeUnit(anUnit3, UnitInterface.BLANK_TENTH)));
                addChild(theResult,aGlyph);
                return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    /**
     * Creates a key word
     * @param aText the glyph's text
     * @param aName the glyph's graphical style
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newKeyWord(final String aText,final String aName)
    {
        return Atom.newAtom(aText, aName);
    }

    /**
     * Creates a key word
     * @param aText the glyph's text
     * @param aName the glyph's graphical style
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newKeyWord(final String aText,final String aName,final int aTypeAtom)
    {
        return Atom.newAtom(aText, aName, aTypeAtom);
    }

	/**
	 * Creates a LwComb glyph from a class name and a count
	 */
    static final GlyphInterface newLwComb(final String className,final String sCount)
    {
        return new LwComb(className, sCount);
    }

    static final GlyphInterface newNRoot()
    {
        GlyphInterface theResult;
        theResult = new NRoot();
        return theResult;
    }

    /**
     * Creates an over glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newOver()
    {
        return newOver(null, null, null);
    }

    /**
     * Creates an over glyph wih default attributes values and a given
     * indent.  
     * @param indent the glyph's indent
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newOver(final String indent)
    {
        return newOver(indent, null, null);
    }

    /**
     * Creates an over glyph wih default attributes values and given
     * indent and interline. 
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newOver(final String indent,final String interline)
    {
        return newOver(indent, interline, null);
    }

    /**
     * Creates an over glyph wih default attributes values and given
     * indent, interline and unit.
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newOver(final String indent,final String interline,
    final String unit)
    {
        try {
            GlyphInterface theResult = new Over();
            return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    /**
     * Creates an paragraph glyph with default attributes values 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newP()
    {
        return newP(null, null, null, null);
    }

    /**
     * Creates an paragraph glyph with default attributes values and a given
     * interword.  
     * @param interword the glyph's interword
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newP(final String interword)
    {
        return newP(interword, null, null, null);
    }

    /**
     * Creates an paragraph glyph with default attributes values and given
     * interword and indent. 
     * @param interword the glyph's interword 
     * @param indent the glyph's indent 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newP(final String interword,final String indent)
    {
        return newP(interword, indent, null, null);
    }

    /**
     * Creates an paragraph glyph wih default attributes values and given
     * interword, indent, interline 
     * @param interword the glyph's interword
     * @param indent the glyph's indent
     * @param interline the glyph's interline
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newP(final String interword,final String indent,
    final String interline)
    {
        return newP(interword, indent, interline, null);
    }

    /**
     * Creates an paragraph glyph with default attributes values and given
     * interword, indent, interline and unit.
     * @param interword the glyph's interword
     * @param indent the glyph's indent
     * @param interline the glyph's interline
     * @param unit the glyph's unit
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newP(final String interword,final String indent,
    final String interline,final String unit)
    {
        try {
            // Defaults are interword 10, indent 0 and interline 0. One unit covers all three, and
            // any bad value gives null.
            GlyphInterface theResult = new Paragraph(
                new Measure(decodeValue(interword, 10),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                new Measure(decodeValue(indent, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                new Measure(decodeValue(interline, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)));
                return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    /**
     * Creates a row glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newRow(final String interword)
    {
        GlyphInterface theResult;
        if (interword == null)
        {
            theResult = new Row();
        }
        else
        {
            // The interword is the first Row argument; the other two are always 0 here.
            theResult = new Row(Integer.parseInt(interword), 0, 0);
        }
        return theResult;
    }

    /**
     * Creates a selection in the selection table
     */
    static final boolean newSelection(final FacadeInterface aFacade,
    final String aName,final String aPriority,final String aColor,final String aBackground,
    final String aVisibleFlag)
    {
        try {
            if (aName != null) {
                boolean theFlag;
                // Visible must be "true" or "false", in any case; otherwise, or without it, the
                // selection is rejected.
                if ("true".equalsIgnoreCase(aVisibleFlag)) {
                    theFlag = true;
                }
                else {
                    if ("false".equalsIgnoreCase(aVisibleFlag)) {
                        theFlag = false;
                    }
                    else {
                        return false;
                    }
                }
                ColorInterface theColor;
                if (aColor != null) {
                    theColor = aFacade.getColor(aColor);
                }
                else {
                    theColor = null;
                }
                ColorInterface theBackground;
                if (aBackground != null) {
                    theBackground = aFacade.getColor(aBackground);
                }
                else {
                    theBackground = null;
                }
                Priority thePriority = Priority.valueOf(aPriority);
                // Unlike fonts, colors and styles, a duplicate selection name returns false.
                if ((thePriority != null) && (! aFacade.isSelectionDefined(aName))) {
                    aFacade.doGetSelection(aName,thePriority,theColor,theBackground).setVisible(theFlag);
                    return true;
                }
            }
        }
        catch (final WrongResourceException anException) {

        }
        catch (final WrongSelectionException anException) {

        }
        return false;
    }

    static final GlyphInterface newSqrt()
    {
        GlyphInterface theResult;
        theResult = new NRoot();
        return theResult;
    }

    /**
     * Creates a new style in the resource table
     */
    public static final boolean newStyle(final FacadeInterface aFacade,
    final String aName,
    final String aFont,
    final String aColor,final String aBackground)
    {
        try {
            if (aName != null) {
                // A duplicate name keeps the first style and returns true. A missing Font,
                // Foreground or Background is passed as null.
                if (! aFacade.isStyleDefined(aName)) {
                    FontInterface theFont;
                    if (aFont != null) {
                        theFont = aFacade.getFont(aFont);
                    }
                    else {
                        theFont = null;
                    }
                    ColorInterface theColor;
                    if (aColor != null) {
                        theColor = aFacade.getColor(aColor);
                    }
                    else {
                        theColor = null;
                    }
                    ColorInterface theBackground;
                    if (aBackground != null) {
                        theBackground = aFacade.getColor(aBackground);
                    }
                    else {
                        theBackground = null;
                    }
                    aFacade.doGetStyle(aName,theFont,theColor,theBackground);
                }
                return true;
            }
        }
        catch (final WrongResourceException anException) {
            anException.printStackTrace();
        }
        return false;
    }

    static final GlyphInterface newSub()
    {
        GlyphInterface theResult;
        theResult = new Sub();
        return theResult;
    }

    static final GlyphInterface newSubSup()
    {
        GlyphInterface theResult;
        theResult = new SubSup();
        return theResult;
    }

    static final GlyphInterface newSup()
    {
        GlyphInterface theResult;
        theResult = new Sup();
        return theResult;
    }

    /**
     * Creates a vertival glyph wih default attributes values
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newV()
    {
        return newV(null, null, null, null);
    }

    /**
     * Creates a vertival glyph wih default attributes values and a given
     * indent.  
     * @param indent the glyph's indent
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newV(final String indent)
    {
        return newV(indent, null, null, null);
    }

    /**
     * Creates a vertival glyph wih default attributes values and given
     * indent and interline. 
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newV(final String indent,final String interline)
    {
        return newV(indent, interline, null, null);
    }

    /**
     * Creates a vertival glyph wih default attributes values and given
     * indent, interline and unit.
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newV(final String indent,final String interline,
    final String unit)
    {
        return newV(indent, interline, unit, null);
    }

    /**
     * Creates a vertival glyph wih default attributes values
     * @param indent the glyph's indent
     * @param interline the glyph's interline 
     * @param unit the glyph's unit 
     * @param justif the glyph's justify
     * @return the newly created glyph or <code>null</code>
     */
    static final GlyphInterface newV(final String indent,final String interline,
    final String unit,final String justif)
    {
        try {
            String LeftString;
            if (justif == null) {
                LeftString="Left";
            }
            else { 
                LeftString = justif;
            }
            // Justif defaults to Left. If valueOf yields null, Left is used.
            Justification j=Justification.valueOf(LeftString);
            if (j==null) {
                j=Justification.valueOf("Left");
            }
            // Indent and interline default to 0 with a shared unit. A bad number or unit gives
            // null.
            GlyphInterface theResult = new Vertical(
                new Measure(decodeValue(indent, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                new Measure(decodeValue(interline, 0),
                decodeUnit(unit, UnitInterface.BLANK_TENTH)),j
                );
                return theResult;
        }
        catch (final NumberFormatException anException) {
            // do nothing
        }
        catch (final Throwable anException) {
            // do nothing
        }
        return null;
    }

    static final GlyphInterface newfraction(final String alinethickness,final String anumalign,final String adenomalign,final String bevelled, final String myInterline)
    {
        return newmfrac(alinethickness,anumalign,adenomalign,bevelled, myInterline);
    }

    static final GlyphInterface newmfrac(String alinethickness,String anumalign,
    String adenomalign,String bevelled, String myInterline)
    {
        // Defaults are thickness "Automatic", both alignments CENTER, bevelled "false" and
        // interline 4.
        if(alinethickness==null){
            alinethickness="Automatic";
        }
        if(anumalign==null){
            anumalign="CENTER";
        }
        if(adenomalign==null){
            adenomalign="CENTER";
        }
        if(bevelled==null){
            bevelled="false";
        }
        if (myInterline==null) { 
            myInterline="4"; 
        }
        GlyphInterface theResult;
        int interline;
        try {
            // A non-integer interline, including "", falls back to 4.
            interline=Integer.parseInt(myInterline);
        } catch (NumberFormatException e) {
            interline=Integer.parseInt("4");
        }
        Justification anumJustification=Justification.valueOf(anumalign);
        Justification adenomJustification=Justification.valueOf(adenomalign);
        // An alignment that valueOf cannot map becomes CENTER.
        if (anumJustification==null) { anumJustification=Justification.valueOf("CENTER");}
        if (adenomJustification==null) { adenomJustification=Justification.valueOf("CENTER");}
        try {
            // A numeric thickness takes the int constructor. Names such as "Automatic" fail here
            // and go to the string constructor below.
            int i=Integer.parseInt(alinethickness);
            if(bevelled.equalsIgnoreCase("true")){
                theResult = new Horizontal();
                }
            else {
                theResult = new Fraction(i,anumJustification,adenomJustification,interline,EntryExitPolicy.MIDDLE,EntryExitPolicy.MIDDLE);
                        }
        }
        catch (NumberFormatException e) {
            // a non-numeric thickness is passed on by name
            theResult = new Fraction(alinethickness,anumJustification,adenomJustification,interline,EntryExitPolicy.MIDDLE,EntryExitPolicy.MIDDLE);
        }
        return theResult;
    }

    static final GlyphInterface newmroot()
    {
        GlyphInterface theResult;
        theResult = new NRoot();
        return theResult;
    }

    static final GlyphInterface newmrow()
    {
        GlyphInterface theResult;
        theResult = new Row();
        return theResult;
    }

    static final GlyphInterface newmsqrt()
    {
        GlyphInterface theResult;
        theResult = new NRoot();
        return theResult;
    }

    static final GlyphInterface newmsub(final String asubscriptshift)
    {
        GlyphInterface theResult;
        // A null or non-integer shift gives the default Sub.
        if (asubscriptshift==null) { theResult=new Sub(); }
        else {
            try {
                int aIntsubscriptshift=Integer.parseInt(asubscriptshift);
                theResult=new Sub(aIntsubscriptshift);
            } catch (NumberFormatException e) {
                theResult=new Sub();
            }
        }
        return theResult;
    }

    static final GlyphInterface newmsubsup(final String asubscriptshift, final String asupscriptshift)
    {
        GlyphInterface theResult;
        // The shifts are used only when both are present and both parse. Otherwise the default
        // SubSup is built.
        if (asubscriptshift==null || asupscriptshift==null) { theResult=new SubSup(); }
        else {
            int aIntsupscriptshift;
            int aIntsubscriptshift;
            try {
                aIntsupscriptshift=Integer.parseInt(asupscriptshift);
                aIntsubscriptshift=Integer.parseInt(asubscriptshift);
                theResult=new SubSup(aIntsubscriptshift,aIntsupscriptshift);
            } catch (NumberFormatException e) {
                theResult=new SubSup();
            }
        }
        return theResult;
    }

    static final GlyphInterface newmsup(final String asupscriptshift)
    {
        GlyphInterface theResult;
        // A null or non-integer shift gives the default Sup.
        if (asupscriptshift==null) { theResult=new Sup(); }
        else {
            try {
                int aIntsupscriptshift=Integer.parseInt(asupscriptshift);
                theResult=new Sup(aIntsupscriptshift);
            } catch (NumberFormatException e) {
                theResult=new Sup();
            }
        }
        return theResult;
    }

    /**
     * Replaces the <code>&amp;#x...;</code> character references of a text
     * by the characters they denote.
     */
    private static String parseUnicode(String text) {
    	// The empty text returns at once. This is also where the recursion stops after a trailing
    	// reference.
    	if (text.length() == 0) {
    		return "";
    	}

    	String result;
    	if ((text.indexOf("&#x") != -1) && (text.indexOf(";", text.indexOf("&#x")) != -1)) {
    		result=text.substring(0,text.indexOf("&#x"));
    		text=text.substring(text.indexOf("&#x"));
    		// The code runs from after "&#x" up to the first ";" that follows, read as
    		// hexadecimal. "a&#x263A;b" becomes "a", the character with code 0x263A, then "b". An
    		// "&#x" with no ";" after it is kept as it is.
    		String unicode=text.substring(3,text.indexOf(";"));
    		result += (char)(Integer.decode("0x"+unicode).intValue());
    		// Recurses on the rest, so several references in one text are all replaced.
    		result += parseUnicode(text.substring(text.indexOf(";")+1));
    	}
    	else {
    		result=text;
    	}
    	return result;
    }
    

    /**
     * Maps an xml node to its glyph.
     *
     * @param source the xml node
     * @param hashtable a hashtable keyed by xml nodes
     * @return the corresponding glyph or <code>null</code>
     */
	public static GlyphInterface xml2figue(final Node source, final Hashtable hashtable)
	{
		// Returns null when the node has no entry.
		GlyphInterface result = (GlyphInterface) hashtable.get(source);
		return result;
	}
	
}
