/*
 * Reads a DOM tree and turns it into a facade's resources, its glyph tree and selection paths.
 * buildFacade walks the tree recursively and registers fonts, colours, styles and selections
 * through newFont, newColor, newStyle and newSelection. It hands the element under Root to
 * buildGlyph, which dispatches on namespace to the syrinor or MathML builder. Each builder maps a
 * local tag name through TagName to a code and calls a new... factory, either directly or by
 * reflection on this class, then attaches the glyphs of the child elements built by
 * buildVectorGlyph. The static _facade is set by the Root branch before glyph building and read
 * later when an mglyph needs the current context font; buildPath and buildPathOperation separately
 * turn nested Path elements into path objects, resolving selection names through a caller-supplied
 * table.
 */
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
 * Holds only static members, and the private constructor prevents instances, so every builder and
 * factory is reached through the class itself, including by reflection from the tag builders.
 */
public final class Utility
{
   public static final String VERSION_ID =
      "@(#) $Source: /net/repo/CVSROOT//syrinor/java/io/xml/Utility.java,v $ $revision$ $Date: 2000/02/08 14:02:31 $ Copyright 1998 Example Institute.";

   private static final boolean DEBUG = false;


   // --- INSTANCE MEMBERS ----------------------------------------------

   private Utility()
   {
   }


   // --- CLASS MEMBERS -------------------------------------------------

   public static FacadeInterface _facade;

   /**
    * Attaches aChild only when it is not null, so the wrapping factories (change context,
    * hyperlink, insets) still return an empty wrapper when the child element was missing or could
    * not be built.
    */
   private static final void addChild(GlyphInterface aGlyph,
                                      GlyphInterface aChild)
   {
      if (aChild != null)
      {
         aGlyph.addChild(aChild);
      }
   }


    /**
     * Appends each glyph of aList to aGlyph in list order, and a null list adds nothing; unlike
     * addChild, the elements themselves are passed on without a null check.
     */
    private static final void addChildren(GlyphInterface aGlyph, VectorGlyph aList)
    {
        if (aList != null)
        {
            int theSize = aList.size();

            for (int theRank = 0; theRank < theSize; theRank++)
                aGlyph.addChild(aList.elementAt(theRank));
        }
    }

    /**
     * Recognises six tag names, ignoring case: Facade, Root, Font, Color, Style and Selection.
     * Facade and any unrecognised element are transparent, and their element children are visited
     * in document order, so definitions can sit inside wrapper elements. Text and comment nodes
     * are skipped. Resources are registered in the order the walk meets them, and the boolean
     * results of the helper methods are ignored, so a rejected definition is dropped without
     * notice.
     */
    public static void buildFacade(FacadeInterface facade, Element elt)
    {
        NodeList childNodes;
        String tagName = elt.getTagName();

        if (tagName.equalsIgnoreCase("Facade"))
        {
            childNodes = elt.getChildNodes();

            // Width is parsed with Integer.parseInt, so a non-integer Width throws
            // NumberFormatException out of buildFacade; an absent or empty one leaves the
            // formatting width unchanged.
            String width = getAttribute(elt, "Width");
            if (width != null)
            {
                facade.setFormattingWidth(Integer.parseInt(width));
            }
            // The element children are visited recursively, so a Facade nested in a Facade is
            // handled the same way and may set the width again.
            for(int i = 0; i < childNodes.getLength(); i++)
            {
                Node child = childNodes.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element e = (Element)child;
                    buildFacade(facade, e);
                }
            }
        }
        else if (tagName.equalsIgnoreCase("Root"))
        {
            // _facade has to be set before buildGlyph runs, because getNodeMglyphValue reads the
            // current context font from it while building mglyph elements.
            _facade = facade;
            // Only the first element child of Root is built; leading whitespace or comments are
            // skipped and any further element children are ignored.
            Element child = getFirstChildElement(elt);
            GlyphInterface g = buildGlyph(child);
            facade = _facade;
            // The built glyph is appended to the facade's existing root glyph, so each Root
            // element the walk meets adds one more child there.
            GlyphInterface rg = facade.getRootGlyph();

            rg.addChild(g);
        }
        else if (tagName.equalsIgnoreCase("Font"))
        {
            // getAttribute finds each attribute under the name as written or in lower case; all
            // values are passed on as strings and parsed inside newFont.
            String name   = getAttribute(elt, "Name");
            String size   = getAttribute(elt, "Size");
            String style  = getAttribute(elt, "Style");
            String family = getAttribute(elt, "Family");
            String underlined = getAttribute(elt, "Underlined");

            // newFont gives false when Underlined is neither "true" nor "false", when
            // FontFamily.valueOf or FontStyle.valueOf yields null, or when Size is not an integer
            // for a new name; the result is ignored, so such a Font element is silently dropped.
            newFont(facade, name, family, style, size, underlined);
        }
        else if (tagName.equalsIgnoreCase("Color"))
        {
            String name  = getAttribute(elt, "Name");
            String red   = getAttribute(elt, "Red");
            String green = getAttribute(elt, "Green");
            String blue  = getAttribute(elt, "Blue");

            // The three components are parsed only when the name is not yet defined, so a colour
            // name the facade already knows keeps its first definition.
            newColor(facade, name, red, green, blue);
        }
        else if (tagName.equalsIgnoreCase("Style"))
        {
            String name = getAttribute(elt, "Name");
            String font = getAttribute(elt, "Font");
            String foreground = getAttribute(elt, "Foreground");
            String background = getAttribute(elt, "Background");

            // The font and colour names are looked up through the facade at the moment the Style
            // element is met, not after the whole walk.
            newStyle(facade, name, font, foreground, background);
        }
        else if (tagName.equalsIgnoreCase("Selection"))
        {
            String name = getAttribute(elt, "Name");
            String priority = getAttribute(elt, "Priority");
            String foreground = getAttribute(elt, "Foreground");
            String background = getAttribute(elt, "Background");
            String visible = getAttribute(elt, "Visible");

            // A selection is created only when the name is new, Priority is known and Visible is
            // "true" or "false"; its colours are looked up by name like those of a Style.
            newSelection(facade, name, priority, foreground, background,
                         visible);
        }
        else
        {
            // Any other tag is transparent: its element children are walked with the same facade,
            // so wrapper elements of any name are allowed.
            childNodes = elt.getChildNodes();
            for(int i = 0; i < childNodes.getLength(); i++)
            {
                Node child = childNodes.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element e = (Element)child;
                    buildFacade(facade, e);
                }
            }
        }
    }

    /**
     * Dispatches on the element namespace: the MathML namespace goes to buildGlyphMathML, the
     * syrinor namespace to buildGlyphSyrinorML. Any other namespace, including none, prints a message
     * and returns null. A missing node (an element with no child element to build) returns null.
     */
    public static GlyphInterface buildGlyph(Node node)
    {
        GlyphInterface glyph = null;
    if (node == null)
       return null;

    // Both namespace tests ignore case, and a null namespace URI fails both, so elements reach
    // either builder only from a namespace-aware DOM; getLocalName in the builders relies on the
    // same.
    if ("http://www.w3.org/1998/Math/MathML".equalsIgnoreCase(node.getNamespaceURI()))
       glyph = buildGlyphMathML(node);
    else
        if ("http://www-sop.inria.fr/lemme/syrinor".equalsIgnoreCase(node.getNamespaceURI()))
           glyph = buildGlyphSyrinorML(node);
        else
           System.err.println("Name space is incorrect");
    return glyph;
    }

    /**
     * Builds one glyph from a syrinor element. Non-element nodes yield null. Tag names map through
     * TagName to integer codes; codes with no case fall to the default, which reflectively calls a
     * "new" + tag name factory of this class.
     */
    public static GlyphInterface buildGlyphSyrinorML(Node node)
    {
        GlyphInterface glyph = null;

      // Only element nodes are built; for text, comment or other node types no case matches and
      // the method returns null.
      switch (node.getNodeType())
      {
        case Node.ELEMENT_NODE:
                Element elt = (Element) node;
                // The local name, without any prefix, selects the case, so a tag works under any
                // prefix bound to the namespace.
                String  tagName = elt.getLocalName();

               // The integer labels below must match the codes TagName returns for each tag name;
               // a code without a label goes to the reflective default.
               TagName _tagName = TagName.valueOf(tagName);
               switch (_tagName.getEnum())
                  {
                    case 10 :
                        System.out.println(" TESSSSSSSSSSSSSSSSSSS ");
                        // Builds a fraction with integer thickness 3 and both parts centred, then
                        // adds the glyphs of all child elements as its parts in document order.
                        glyph = newfraction("3","CENTER","CENTER");
                        // vGlyph is declared here and reassigned by later cases; a switch body is
                        // a single scope, so this declaration has to stay ahead of those cases.
                        VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                        addChildren(glyph, vGlyph);

                      break;

                      case 11:
                          // Without Value the atom text is empty. With Style the text and style
                          // name go through newKeyWord, otherwise a plain atom is made; both pass
                          // atom type 1.
                          String style = getAttribute(elt, "Style");
                          String text  = getAttribute(elt, "Value");

                          if (text == null)
                          {
                           text = "";
                          }

                          if (style == null)
                              glyph = Atom.newAtom(text, 1);
                          else
                              glyph = newKeyWord(text, style, 1);
                          break;

                      case 12:
                              // Name completes the factory name "new" + Name looked up on this
                              // class; for example Name "Below" with Args "2,5" calls
                              // newBelow(String, String).
                              String name = getAttribute(elt, "Name");
                              // every argument is passed as a String to the
                              // matching "new" + name method
                              String argString =  elt.getAttribute("Args");
                              // Element.getAttribute yields no text for an absent Args, so the
                              // tokenizer has no tokens and the zero-argument overload is looked
                              // up. StringTokenizer drops empty items between commas, so "2,,5"
                              // still passes two arguments. st is declared here and reused by
                              // later cases.
                              StringTokenizer st =
                                 new StringTokenizer(argString, ",", false);


                              // countTokens is read before any token is consumed, so both arrays
                              // get one slot per argument; every parameter type is String, so
                              // overloads are told apart only by argument count.
                              Class[] typeArgs = new Class[st.countTokens()];
                              Object[] args = new Object[st.countTokens()];

                              try
                              {
                                  for (int i = 0; st.hasMoreTokens(); )
                                 {
                                 typeArgs[i] = Class.forName("java.lang.String");
                                 args[i++] = st.nextToken();
                                 }
                              } catch (ClassNotFoundException e)
                              {
                                  System.err.println("Caught ClassNotFoundException : " +
                                                     e.getMessage());
                              }

                              try
                              {

                                 // getDeclaredMethod also finds the package-private factories of
                                 // this class; the name match is case-sensitive, so Name must
                                 // match the factory's spelling exactly.
                                 Class c = Class.forName("syrinor.io.xml.Utility");
                                 Method m = c.getDeclaredMethod("new" + name, typeArgs);


                                 // invoke gets null as receiver because every factory is static.
                                 // The children are added only after a successful call; a
                                 // reflective failure is printed to standard error and glyph is
                                 // not assigned from it.
                                 glyph = (GlyphInterface)m.invoke(null, args);

                                 vGlyph = buildVectorGlyph(elt.getChildNodes());

                                 addChildren(glyph, vGlyph);
                              } catch (ClassNotFoundException e)
                              {
                                  System.err.println(
                                     "Class 'syrinor.io.xml.Utility' not Found : " +
                                     e.getMessage());
                              } catch (NoSuchMethodException e)
                              {
                                  System.err.println("Method 'syrinor.io.xml.Utility.new" +
                                      name + "' not Found : " + e.getMessage());
                              } catch (SecurityException e)
                              {
                                  System.err.println("Caught SecurityException : " +
                                                     e.getMessage());
                              } catch (IllegalAccessException e)
                              {
                                  System.err.println(
                                      "Caught IllegalAccessException : " +
                                      e.getMessage());
                              } catch (IllegalArgumentException e)
                              {
                                  System.err.println(
                                      "Caught IllegalArgumentException : " +
                                      e.getMessage());
                              } catch (InvocationTargetException
                                       e) {
                                  System.err.println(
                                     "Caught InvocationTargetException : " +
                                     e.getMessage());
                              }
                              break;

                         case 13:

                        // Args, when present, replaces both attributes, its first item being the
                        // interword and its second the unit, and it may hold at most two items.
                        // With Args "20" the unit slot stays null, so newH uses its default unit.
                        String interword = getAttribute(elt, "Interword");
                        String unit      = getAttribute(elt, "Unit");
                        argString = getAttribute(elt, "Args");

                        if (argString != null)
                        {
                            // argString and st are the variables declared in the Name case above;
                            // only their values are new here.
                            st = new StringTokenizer(argString, ",", false);
                            String[] args2 = new String[2];

                            for (int i = 0; st.hasMoreTokens(); )
                            {
                             args2[i++] = st.nextToken();
                            }
                            interword  = args2[0];
                            unit = args2[1];
                        }

                        // newH builds a Horizontal; a missing interword becomes 10 and a missing
                        // unit BLANK_TENTH, while a non-integer value or unknown unit name makes
                        // it return null.
                        glyph = newH(interword, unit);

                        vGlyph = buildVectorGlyph(elt.getChildNodes());

                        addChildren(glyph, vGlyph);
                        break;

                      case 14 :

                        // For this Vertical, Args holds up to four items in the order indent,
                        // interline, unit, justification, and replaces all four attributes even
                        // when it is shorter.
                        String indent = getAttribute(elt, "Indent");
                        String interline = getAttribute(elt, "Interline");
                        unit = getAttribute(elt, "Unit");
                        String justif = getAttribute(elt, "Justif");
                        argString = getAttribute(elt, "Args");

                        if (argString != null)
                        {
                            st = new StringTokenizer(argString, ",", false);
                            String[] args2 = new String[4];

                            for (int i = 0; st.hasMoreTokens(); )
                            {
                             args2[i++] = st.nextToken();
                            }
                            indent = args2[0];
                            interline = args2[1];
                            unit = args2[2];
                            justif  = args2[3];
                        }

                        // newV defaults indent and interline to 0 and the justification to Left;
                        // an unrecognised justification name also becomes Left.
                        glyph = newV(indent, interline, unit, justif);
                        vGlyph = buildVectorGlyph(elt.getChildNodes());
                        addChildren(glyph, vGlyph);
                        break;

                    case 15 :

                        // For the Paragraph, Args holds up to four items in the order interword,
                        // indent, interline, unit; one unit serves all three measures.
                        interword = getAttribute(elt, "Interword");
                        indent = getAttribute(elt, "Indent");
                        interline = getAttribute(elt, "Interline");
                        unit = getAttribute(elt, "Unit");
                        argString = getAttribute(elt, "Args");

                        if (argString != null)
                        {
                            st = new StringTokenizer(argString, ",", false);
                            String[] args2 = new String[4];

                            for (int i = 0; st.hasMoreTokens(); )
                            {
                             args2[i++] = st.nextToken();
                            }
                            interword = args2[0];
		            indent = args2[1];
		            interline = args2[2];
                            unit = args2[3];
                        }

                        // newP defaults the interword to 10 and the indent and interline to 0.
                        glyph = newP(interword, indent, interline, unit);

                        vGlyph = buildVectorGlyph(elt.getChildNodes());

                        addChildren(glyph, vGlyph);
                       break;

                case 19:
                    System.out.println(" TXXXXXXXXXXXXXXXXX ");


                    // Only the first child element is wrapped. A Style attribute takes precedence,
                    // and Font, Foreground and Background are then ignored; otherwise those three
                    // names go to an anonymous context, any of them possibly null.
                    String style2 = getAttribute(elt, "Style");
                    String font  = getAttribute(elt, "Font");
                    String foreground  = getAttribute(elt, "Foreground");
                    String background  = getAttribute(elt, "Background");

                // g is declared here and reused by the Insets and hyperlink cases further down,
                // which share this switch scope.
                GlyphInterface g = buildGlyph(getFirstChildElement(elt));
                if (style2 != null) {
                glyph = newChangeContext(g, style2);
                }
                else {glyph = newChangeContext(g, font, foreground, background );}
                break;

              case 22:

                // Class and Count are passed to LwComb unparsed, and all child elements become its
                // parts.
                String className = getAttribute(elt, "Class");
                String sCount = getAttribute(elt, "Count");

                glyph = newLwComb(className, sCount);

                vGlyph = buildVectorGlyph(elt.getChildNodes());

                addChildren(glyph, vGlyph);
                break;

                case 25:
                System.out.println(" TESSSSSSSSSSSSSSSSSSS ");

                // Builds a Sup with its default shift, since no shift attribute is read here, then
                // adds every child element's glyph to it.
                glyph = newmsup(null);
                vGlyph = buildVectorGlyph(elt.getChildNodes());
                addChildren(glyph, vGlyph);
                break;

                case 20:      // balise insets

        // One Unit attribute applies to all four spacings, which are passed in the order before,
        // after, left, right, each defaulting to 0; a bad number or unit name makes newInsets
        // return null.
        String sb = getAttribute(elt, "SpaceBefore");
        String sa = getAttribute(elt, "SpaceAfter");
        String stl = getAttribute(elt, "SpaceToLeft");
        String str = getAttribute(elt, "SpaceToRight");
        unit = getAttribute(elt, "Unit");

                g = buildGlyph(getFirstChildElement(elt));

        glyph = newInsets(g,sb, unit, sa, unit, stl, unit, str, unit);
                    break;
                case 21:            //hyperlink



                // The three colour names and the font name are passed unchanged to Hyperlink; only
                // the first child element is shown inside the link.
                String acolor   = getAttribute(elt, "Color");
                String vcolor  = getAttribute(elt, "VisitedColor");
                String scolor  = getAttribute(elt, "SelectedColor");
                font =  getAttribute(elt, "Font");

                g = buildGlyph(getFirstChildElement(elt));

                glyph = newHyperlink(g, acolor, vcolor, scolor, font);
                    break;

                default :
                  // The tag name itself names the factory, so a syrinor tag with no case of its own
                  // resolves to "new" + tag name; an unmatched tag is reported on stderr and
                  // yields null.
                  String name2 = tagName;

                   // every argument is passed as a String to the
                   // matching "new" + tag name method
                   String argString2 =  elt.getAttribute("Args");
                   // As in the Name case, an absent Args gives no tokens and the zero-argument
                   // factory is chosen; here the tag's own local name, with its exact case,
                   // completes the method name.
                   StringTokenizer st2 =
                      new StringTokenizer(argString2, ",", false);


                   Class[] typeArgs2 = new Class[st2.countTokens()];
                   Object[] args2 = new Object[st2.countTokens()];

                   try
                   {
                       for (int i = 0; st2.hasMoreTokens(); )
                      {
                       typeArgs2[i] = Class.forName("java.lang.String");
                       args2[i++] = st2.nextToken();
                      }
                   } catch (ClassNotFoundException e)
                   {
                       System.err.println("Caught ClassNotFoundException : " +
                                          e.getMessage());
                   }

                   try
                   {

                      Class c = Class.forName("syrinor.io.xml.Utility");
                      Method m = c.getDeclaredMethod("new" + name2, typeArgs2);


                      glyph = (GlyphInterface)m.invoke(null,args2);

                      VectorGlyph vGlyph2 = buildVectorGlyph(elt.getChildNodes());

                      addChildren(glyph, vGlyph2);
                   } catch (ClassNotFoundException e)
                   {
                       System.err.println(
                          "Class 'syrinor.io.xml.Utility' not Found : " +
                          e.getMessage());
                   } catch (NoSuchMethodException e)
                   {
                       System.err.println("Method 'syrinor.io.xml.Utility.new" +
                           name2 + "' not Found : " + e.getMessage());
                   } catch (SecurityException e)
                   {
                       System.err.println("Caught SecurityException : " +
                                          e.getMessage());
                   } catch (IllegalAccessException e)
                   {
                       System.err.println(
                           "Caught IllegalAccessException : " +
                           e.getMessage());
                   } catch (IllegalArgumentException e)
                   {
                       System.err.println(
                           "Caught IllegalArgumentException : " +
                           e.getMessage());
                   } catch (InvocationTargetException
                            e) {
                       System.err.println(
                          "Caught InvocationTargetException : " +
                          e.getMessage());
                   }
                   break;


                  }
            // This break ends the element case; glyph holds whatever the inner case produced, or
            // null.
            break;
        }

        return glyph;
    }

    /**
     * Builds one glyph from a MathML element. It works the same way as the syrinor builder: codes
     * with no case go reflectively to "new" + tag name, which is how tags such as mroot and msqrt
     * reach their lower-case factories.
     */
    public static GlyphInterface buildGlyphMathML(Node node)
    {
        GlyphInterface glyph = null;

      switch (node.getNodeType())
      {
        case Node.ELEMENT_NODE:
                Element elt = (Element) node;
                String  tagName = elt.getLocalName();

               // The same TagName codes serve both builders, but a code may be handled differently
               // here than in the syrinor builder.
               TagName _tagName = TagName.valueOf(tagName);
               switch (_tagName.getEnum())
                  {
           case 23:
                     // Without a linethickness attribute or Args, the thickness is 1.
                     String linethickness = getAttribute(elt, "linethickness");
                     String numalign = getAttribute(elt, "numalign");
                     String denomalign = getAttribute(elt, "denomalign");
                     String bevelled = getAttribute(elt, "bevelled");
                     if (linethickness == null) linethickness = "1";
                     System.out.println("aaaaaaaaaaaaaaa" + elt.getAttributeNS("www.extensions","Interline"));
                     // The interline comes from an extension-namespace attribute named in lower
                     // case; getAttributeNS yields no text when it is absent, which newmfrac
                     // cannot parse and replaces by 4.
                     String myinterline = elt.getAttributeNS("http://www-sop.inria.fr/lemme/syrinor/MathML/extensions", "interline");

                     // Args replaces all four standard attributes, in the order linethickness,
                     // numalign, denomalign, bevelled. With Args "2" the other three slots stay
                     // null, so newmfrac centres both parts and draws no bevel; the interline
                     // never comes from Args.
                     String argString = getAttribute(elt, "Args");
		     if (argString != null)
		    	{
	 	       	    StringTokenizer st = new StringTokenizer(argString, ",", false);
		            String[] args = new String[4];

		       	    for (int i = 0; st.hasMoreTokens(); )
		            {
	        		     args[i++] = st.nextToken();
		            }
        		    linethickness = args[0];
            		    numalign = args[1];
            		    denomalign = args[2];
	  	      	    bevelled = args[3];
             		}
                     // newmfrac returns a Horizontal instead when bevelled is "true" and the
                     // thickness parses as an integer; the children are added to whichever glyph
                     // it made.
                     glyph = newmfrac(linethickness, numalign, denomalign,bevelled,myinterline);
                     VectorGlyph vGlyph = buildVectorGlyph(elt.getChildNodes());
                     addChildren(glyph, vGlyph);
                     break;
           case 24:                   // SUB
                     // The shift is parsed in newmsub, where a missing or non-integer value gives
                     // a Sub with its default shift; Args, when present, holds only this one item.
                     String subscriptshift = getAttribute(elt, "subscriptshift");


                     argString = getAttribute(elt, "Args");
		     if (argString != null)
		    	{
	 	       	    StringTokenizer st = new StringTokenizer(argString, ",", false);
		            String[] args = new String[1];

		       	    for (int i = 0; st.hasMoreTokens(); )
		            {
	        		     args[i++] = st.nextToken();
		            }
        		    subscriptshift = args[0];
             	    }
                     glyph = newmsub(subscriptshift);
                     vGlyph = buildVectorGlyph(elt.getChildNodes());
                     addChildren(glyph, vGlyph);
                     break;
           // Code 25 is also handled by the syrinor builder, which always builds a Sup with its
           // default shift; here the superscriptshift attribute or Args sets it.
           case 25:                   // SUP
                     String supscriptshift = getAttribute(elt, "superscriptshift");


                     argString = getAttribute(elt, "Args");
		     if (argString != null)
		    	{
	 	       	    StringTokenizer st = new StringTokenizer(argString, ",", false);
		            String[] args = new String[1];

		       	    for (int i = 0; st.hasMoreTokens(); )
		            {
	        		     args[i++] = st.nextToken();
		            }
        		    supscriptshift = args[0];
             	    }
                     glyph = newmsup(supscriptshift);
                     vGlyph = buildVectorGlyph(elt.getChildNodes());
                     addChildren(glyph, vGlyph);
                     break;
           case 26:                   // SUBSUP
                     // Args gives the subscript shift first and the superscript shift second, the
                     // reverse of the attribute reads above; newmsubsup keeps its default shifts
                     // unless both values are integers.
                     supscriptshift = getAttribute(elt, "superscriptshift");
                     subscriptshift = getAttribute(elt, "subscriptshift");

                     argString = getAttribute(elt, "Args");
		     if (argString != null)
		    	{
	 	       	    StringTokenizer st = new StringTokenizer(argString, ",", false);
		            String[] args = new String[2];

		       	    for (int i = 0; st.hasMoreTokens(); )
		            {
	        		     args[i++] = st.nextToken();
		            }
        		    subscriptshift = args[0];
                   supscriptshift = args[1];
             	    }
                     glyph = newmsubsup(subscriptshift,supscriptshift);
                     vGlyph = buildVectorGlyph(elt.getChildNodes());
                     addChildren(glyph, vGlyph);
                    break;
           case 31:                   //  MROW == implicit mrow
                     // The Row takes all child element glyphs; nested code 27 elements are
                     // flattened into it by buildVectorGlyph.
                     glyph = newmrow();
                     vGlyph = buildVectorGlyph(elt.getChildNodes());
                     addChildren(glyph, vGlyph);
                    break;
           case 29:
                 // Only the first child node is read: text gives its value, an entity reference
                 // gives the value of its own first child, anything else shows "???", and an
                 // element without children gives an empty atom. All use atom type 3.
                 if (elt.hasChildNodes())
                 {
                          Node child = elt.getFirstChild();

                         if (child.getNodeType() == Node.TEXT_NODE)
                                 glyph = Atom.newAtom(child.getNodeValue(),3);
                         else
                           if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
                                 glyph =  Atom.newAtom(child.getFirstChild().getNodeValue(),3);
                           else glyph = Atom.newAtom("???",3);
                 }
                 else glyph = Atom.newAtom("",3);
                 break;
           case 30:
                 // Reads the first child like the case above, except that the entity references
                 // for function application, invisible times and invisible comma, by full or short
                 // name, give an empty atom.
                 if (elt.hasChildNodes())
                 {
                         Node child = elt.getFirstChild();

                         if (child.getNodeType() == Node.TEXT_NODE)
                                 glyph = Atom.newAtom(child.getNodeValue(),3);
                         else
                         if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
                                 // invisible operators produce an empty atom
                                 if (child.getNodeName().equals("ApplyFunction") | child.getNodeName().equals("af")
                                     | child.getNodeName().equals("InvisibleTimes") | child.getNodeName().equals("it")
                                     | child.getNodeName().equals("InvisibleComma") | child.getNodeName().equals("ic"))
                             glyph = Atom.newAtom("",3);
                         else glyph =  Atom.newAtom(child.getFirstChild().getNodeValue(),3);
                         else glyph = Atom.newAtom("???",3);
                 }
                 else glyph = Atom.newAtom("",3);
                 break;
           case 28:
                 // Atom type 2. A single child node named mglyph becomes a font glyph through
                 // getNodeMglyphValue; any other single child has its text, entity value or mchar
                 // character trimmed into the atom.
                 if (elt.hasChildNodes())
                   if (elt.getChildNodes().getLength() == 1)
                   {
                         Node child = elt.getFirstChild();
                         if (child.getNodeName().equals("mglyph") )
                              glyph = getNodeMglyphValue(child);
                         else
                              glyph = Atom.newAtom(getNodeValue(child).trim() ,2);
                   }
                   else
                   {
                           // concatenate the children up to the first mglyph
                           int i=0;
                           String atomValue = "";
                           // The test uses getNodeName, the qualified name, so only an mglyph
                           // written without a prefix stops the loop, here and in the single-child
                           // test above.
                           while (i<elt.getChildNodes().getLength() && !elt.getChildNodes().item(i).getNodeName().equals("mglyph"))
                           {
                                    atomValue += getNodeValue(elt.getChildNodes().item(i)) ;
                                    i++;
                           }
                           // When the loop stopped at an mglyph, the text gathered before it is
                           // not used: text "x" followed by an mglyph gives the mglyph glyph
                           // alone.
                           if (i == elt.getChildNodes().getLength())
                              glyph = Atom.newAtom(atomValue.trim() ,2);
                           else
                           glyph = getNodeMglyphValue(elt.getChildNodes().item(i));

                   }

                 else glyph = Atom.newAtom("" ,2);
                 break;

                  default:

                    // Apart from Args, no attribute is read on this path, and with no Args the
                    // zero-argument factory is chosen.
                    String name = tagName;

                   // every argument is passed as a String to the
                   // matching "new" + tag name method
                   String argString2 =  elt.getAttribute("Args");
                   StringTokenizer st2 =
                      new StringTokenizer(argString2, ",", false);


                   Class[] typeArgs = new Class[st2.countTokens()];
                   Object[] args = new Object[st2.countTokens()];

                   try
                   {
                       for (int i = 0; st2.hasMoreTokens(); )
                      {
                       typeArgs[i] = Class.forName("java.lang.String");
                       args[i++] = st2.nextToken();
                      }
                   } catch (ClassNotFoundException e)
                   {
                       System.err.println("Caught ClassNotFoundException : " +
                                          e.getMessage());
                   }

                   try
                   {

                      Class c = Class.forName("syrinor.io.xml.Utility");
                      Method m = c.getDeclaredMethod("new" + name, typeArgs);


                      glyph = (GlyphInterface)m.invoke(null, args);

                     vGlyph = buildVectorGlyph(elt.getChildNodes());

                      addChildren(glyph, vGlyph);
                   } catch (ClassNotFoundException e)
                   {
                       System.err.println(
                          "Class 'syrinor.io.xml.Utility' not Found : " +
                          e.getMessage());
                   } catch (NoSuchMethodException e)
                   {
                       System.err.println("Method 'syrinor.io.xml.Utility.new" +
                           name + "' not Found : " + e.getMessage());
                   } catch (SecurityException e)
                   {
                       System.err.println("Caught SecurityException : " +
                                          e.getMessage());
                   } catch (IllegalAccessException e)
                   {
                       System.err.println(
                           "Caught IllegalAccessException : " +
                           e.getMessage());
                   } catch (IllegalArgumentException e)
                   {
                       System.err.println(
                           "Caught IllegalArgumentException : " +
                           e.getMessage());
                   } catch (InvocationTargetException
                            e) {
                       System.err.println(
                          "Caught InvocationTargetException : " +
                          e.getMessage());
                   }
                   break;


                  }
            break;
        }

        return glyph;
    }


    /**
     * Returns null for a null node, a non-element node or a tag other than Path (matched with
     * exact case). Child Path elements become sub-paths, built recursively, and every other child
     * element becomes an operation; both keep document order. selTable maps selection names to
     * SelectionInterface objects for the operations.
     */
    public static PathInterface buildPath(Node node, Hashtable selTable)
        throws Exception
    {
        if (node == null)
            return null;
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return null;
        Element elt = (Element)node;
        if (!elt.getTagName().equals("Path"))
            return null;
        NodeList nodeList = elt.getChildNodes();
        // The path type depends only on the number of child Path elements: two or more give a
        // Path, zero or one a LinearPath; operations are not counted.
        int numberOfChildren = 0;
        for(int i = 0; i<nodeList.getLength(); i++)
            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE
                && ((Element)nodeList.item(i)).getTagName().equals("Path"))
                    numberOfChildren++;
        PathInterface path = null;
        if (numberOfChildren > 1)
            path = new Path();
        else
            path = new LinearPath();
        // Rank is optional, but when present it must parse as an integer: Rank "2" sets rank 2,
        // while Rank "two" throws a plain Exception and aborts the whole build.
        String sRank = getAttribute(elt, "Rank");
        if (sRank != null)
        {
            Integer n;
            try
                {n = new Integer(sRank);}
            catch (NumberFormatException e)
                {throw new Exception(
                  "the 'Rank' attribute of a 'Path' element must be an integer");}
            path.setRank(n);
        }
        for(int i = 0; i<nodeList.getLength(); i++)
        {
            Node childNode = nodeList.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                Element childElt = (Element) childNode;
                if (childElt.getTagName().equals("Path"))
                {
                    PathInterface childPath = buildPath(childElt, selTable);
                    path.addChild(childPath);
                }
                else
                {
                    // Every child element other than Path must be a supported operation;
                    // buildPathOperation throws for unknown tags, so one stray element fails the
                    // whole path.
                    PathOperationInterface childOperation =
                            buildPathOperation(childElt, selTable);
                    path.addOperation(childOperation);
                }
            }
        }
        return path;
    }
    /**
     * Supports only ExtendSelection, and any other element tag throws; null and non-element nodes
     * give null.
     */
    public static PathOperationInterface buildPathOperation(
                                           Node node, Hashtable selTable)
        throws Exception
    {
        if (node == null)
            return null;
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return null;
        Element elt = (Element)node;
        PathOperationInterface pathOperation = null;
        if (elt.getTagName().equals("ExtendSelection"))
        {
            // The selection must already be in selTable under the Name attribute, or
            // WrongSelectionException is thrown; Name is read with the plain DOM call, so unlike
            // getAttribute it has no lower-case fallback.
            String eSelName = elt.getAttribute("Name");
            SelectionInterface sel = (SelectionInterface)selTable.get(eSelName);
            if (sel == null)
                throw new WrongSelectionException(
                                         "Unknown selection: "+eSelName);
            pathOperation = new ExtendSelection(sel);
            return pathOperation;
        }
        else
            throw new Exception(
                             "unexpected element: "+elt.getTagName());
    }

    /**
     * Builds the glyphs of each element in nodes, in document order, skipping other node types. A
     * code 27 element adds its children's glyphs instead of one of its own, recursively, so nested
     * wrappers of that kind flatten to one level.
     */
    public static VectorGlyph buildVectorGlyph(NodeList nodes)
    {
    VectorGlyph vGlyph = new VectorGlyph();
    for (int i = 0; i < nodes.getLength(); i++) {
        Node child = nodes.item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE) {
        Element elt = (Element) child;
        // TagName is consulted for elements of any namespace, before buildGlyph checks the
        // namespace.
        String  tagName = elt.getLocalName();

            TagName _tagName = TagName.valueOf(tagName);

            switch (_tagName.getEnum())
            {
            case 27:
                // the children are flattened into the enclosing list
                VectorGlyph vGlyph2 = buildVectorGlyph(child.getChildNodes() );

                for (int j = 0; j < vGlyph2.size(); j++)
                    vGlyph.addElement(vGlyph2.elementAt(j)) ;

                break;
            default:
                // buildGlyph can yield null, for an element in an unknown namespace or a failed
                // factory, and that result is passed to addElement as well.
                vGlyph.addElement(buildGlyph(child)) ;

            }
        }
    }
        return vGlyph ;
    }

  /**
   * Maps a unit name, ignoring case, to one of three UnitInterface constants, and null gives
   * aDefault. Any other name throws a bare Throwable, which each Measure-building factory catches,
   * so the whole glyph becomes null.
   */
  private static final UnitInterface decodeUnit(String aName,
                                                UnitInterface aDefault)
                                                throws java.lang.Throwable
  {
      if (aName == null)
      {
      return aDefault;
      }
      else
         if (aName.equalsIgnoreCase(UnitInterface.PIXEL.getName()))
         {
            return UnitInterface.PIXEL;
         }
         else if (aName.equalsIgnoreCase(UnitInterface.BLANK_TENTH.getName()))
              {
                 return UnitInterface.BLANK_TENTH;
              }
              else if (aName.equalsIgnoreCase(UnitInterface.LINE_TENTH.getName()))
              {
                return UnitInterface.LINE_TENTH;
              }
              else throw new java.lang.Throwable();
   }

   /**
    * Null gives aDefault; otherwise the text must be a decimal integer or NumberFormatException
    * propagates. The factories pass 0 as default for indents, interlines and insets and 10 for
    * interwords.
    */
   private static final int decodeValue(String aValue, int aDefault)
      throws NumberFormatException

   {
      if (aValue == null)
      {
         return aDefault;
      }
      else
       {
         // Integer.parseInt accepts a leading sign, so "-5" gives a negative measure rather than
         // an error.
         return Integer.parseInt(aValue);
       }
   }

    /**
     * Looks the attribute up under the given name first and falls back to its lower-case form, and
     * an empty value counts as absent. For "Width", width="80" is returned when Width is missing,
     * and null comes back when both are missing or empty.
     */
    public static String getAttribute(Element elt, String attName)
    {
        // the Element.getAttribute method does not recognize on lower or
        // upper case.
        String attValueLowerCase = elt.getAttribute(attName.toLowerCase());
        String attValue = elt.getAttribute(attName);

        // A missing attribute also gives a zero-length value from DOM getAttribute, so this single
        // test covers both absent and empty attributes.
        if (attValue.length() == 0)
        {
            if (attValueLowerCase.length() != 0)
                return attValueLowerCase;
            else
                attValue = null;
        }

        return attValue;
    }

    /**
     * Returns the first child that is an element, skipping text, comments and other nodes, or null
     * when there is none.
     */
    public static Element getFirstChildElement(Element elt)
    {
        Node child = elt.getFirstChild();
        while (child != null && child.getNodeType() != Node.ELEMENT_NODE)
            child = child.getNextSibling();

        return (Element) child;
    }



  /**
   * The index attribute becomes the atom text, shown in a font built from the fontfamily attribute
   * with the current context size and style, named "font2" followed by the family. newFont skips
   * names the facade already knows, so the mglyphs of one family share one font.
   */
  static final GlyphInterface getNodeMglyphValue(Node child)

  {
    String afontFamily = getAttribute( (Element) child, "fontfamily");
    String anIndex     = getAttribute( (Element) child, "index");
    String aName       = getAttribute( (Element) child, "alt");

   // The index text becomes the atom wrapped in the font context; it is used only when the font
   // can be made.
   GlyphInterface g = Atom.newAtom(anIndex);
   GlyphInterface theResult;
   // _facade must have been set by buildFacade's Root branch; the size and style of the context's
   // current font are copied into the new font.
   int sizeFont = _facade.getContext().getFont().getSize();
   String styleFont = _facade.getContext().getFont().getStyle().toString();

   // newFont gets underline flag "false" and returns false when FontFamily.valueOf yields null for
   // the family, which leads to the alt-text branch; on success the context uses the colour names
   // SyrinorDefaultColor and SyrinorDefaultBackground.
   if (newFont(_facade,"font2" + afontFamily, afontFamily, styleFont, (Integer.toString(sizeFont)), "false" ))
         theResult = newChangeContext(g, "font2" + afontFamily, "SyrinorDefaultColor", "SyrinorDefaultBackground");
   else  { System.out.println(" !!!! FONT ERREUR: fontfamily do not exist ");
   // When the font cannot be made, the alt text is shown instead, and "int" is mapped to the
   // integral sign. Without an alt attribute, '?' is shown.
   if ("int".equals(aName)) theResult = Atom.newAtom('\u222b');
   else if (aName == null) theResult = Atom.newAtom('?');
   else theResult = Atom.newAtom(aName);
   }



   return theResult;
  }

  /**
   * Returns the text a child node stands for: a text node's value, the value of an entity
   * reference's first child, or, for an mchar element, the character ArrayUnicode gives for its
   * name attribute. Any other node gives an empty string, so the MathML builder's concatenation
   * skips it.
   */
  static final String getNodeValue(Node child)
  {
    String theResult= "";
    if (child.getNodeType() == Node.TEXT_NODE)  theResult = child.getNodeValue();
                  else
                  if (child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
                  theResult = child.getFirstChild().getNodeValue();
                   else {
                        // getLocalName is null for a comment, or on a DOM that is not
                        // namespace-aware; such a node gives "".
                        if ("mchar".equals(child.getLocalName())) {

                        String aName = getAttribute((Element) child, "name");

                        theResult = ArrayUnicode.unicodeOf(aName);


                      }
                  }
   return theResult;
  }

   /**
    * Each shorter overload passes null for the missing trailing arguments, so reflection finds one
    * overload for each Args count from zero to three, all ending in the three-argument form.
    */
   static final GlyphInterface newAbove()
   {
      return newAbove(null,null,null);
   }

   static final GlyphInterface newAbove(String indent)
   {
      return newAbove(indent,null,null);
   }

   static final GlyphInterface newAbove(String indent,
                                        String interline)
   {
      return newAbove(indent,interline,null);
   }

   /**
    * Both measures share one unit, and missing values give 0 and a missing unit BLANK_TENTH: ("4",
    * "8", null) gives measures 4 and 8 in BLANK_TENTH. A non-integer value or unknown unit name
    * returns null.
    */
   static final GlyphInterface newAbove(String indent,
                                        String interline,
                                        String unit)
   {
      try
      {
         GlyphInterface theResult =
            new Above(new Measure(decodeValue(indent,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                      new Measure(decodeValue(interline,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)));
         return theResult;
      }
      catch(NumberFormatException e)
      {}
      catch( java.lang.Throwable e) {}
      return null;
   }

   /**
    * The overloads mirror those of newAbove, one for each Args count up to three.
    */
   static final GlyphInterface newBelow() {
      return newBelow(null,null,null);
   }

   static final GlyphInterface newBelow(String indent)
   {
      return newBelow(indent,null,null);
   }

   static final GlyphInterface newBelow(String indent, String interline)
   {
      return newBelow(indent,interline,null);
   }

   /**
    * Decodes like newAbove but builds a Below: ("2", null, null) gives indent 2 and interline 0,
    * both in BLANK_TENTH, and any decoding failure returns null.
    */
   static final GlyphInterface newBelow(String indent,
                                        String interline,
                                        String unit)
   {
      try
      {
         GlyphInterface theResult =
            new Below(new Measure(decodeValue(indent,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                      new Measure(decodeValue(interline,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)));
         return theResult;
      }
      catch(NumberFormatException e)
      {}
      catch( java.lang.Throwable e)
      {}
      return null;
   }

   /**
    * Wraps aGlyph in a context named by a style; a null glyph leaves the context without a child.
    */
   static final GlyphInterface newChangeContext(GlyphInterface aGlyph,
                                                String aName)
   {
      GlyphInterface theResult = new ChangeGraphicalContextNamed(aName);

      addChild(theResult,aGlyph);

      return theResult;
   }

   /**
    * Wraps aGlyph in a context given by a font name and a foreground and background colour name,
    * in that order, each possibly null.
    */
   static final GlyphInterface newChangeContext (GlyphInterface aGlyph,
                                                 String aName1,
                                                 String aName2,
                                                 String aName3)
   {
    GlyphInterface theResult = new ChangeGraphicalContextAnonymous(aName1,
                                                                   aName2,
                                                                   aName3);

      addChild(theResult, aGlyph);

      return theResult;
   }

   /**
    * Registers a colour only when aName is set and not yet defined, and returns true for any
    * non-null name, new or known. A missing or non-integer component makes Integer.parseInt throw
    * before doGetColor is called, so nothing is defined and the result is false.
    */
   static final boolean newColor(FacadeInterface aFacade,
                                 String aName,
                                 String aRed,
                                 String aGreen,
                                 String aBlue)
   {
      try
      {
        if (aName != null)
         {
            if (!aFacade.isColorDefined(aName))
            {
               aFacade.doGetColor(aName, Integer.parseInt(aRed),
                                         Integer.parseInt(aGreen),
                                         Integer.parseInt(aBlue));
            }
            return true;
         }
      }
    catch (NumberFormatException e) {}
    catch (WrongResourceException e) {}
      return  false;
   }

    static final GlyphInterface newDelimitor(){
        GlyphInterface theResult = new Delimitor();

        return theResult;
    }

    /**
     * The two strings go to Delimitor unchanged; Args with two items makes reflection pick this
     * overload rather than the empty one.
     */
    static final GlyphInterface newDelimitor(String aTypeDelimitor,
                          String aType){
        GlyphInterface theResult = new Delimitor(aTypeDelimitor,aType);

        return theResult;

    }

   /**
    * This factory, like the other no-argument ones, lets reflection reach the glyph by tag name or
    * Name attribute with no Args.
    */
   static final GlyphInterface newExp() {
      GlyphInterface theResult = new Exp();
      return theResult;
   }

   /**
    * The underline flag must be "true" or "false", ignoring case; anything else, or none, returns
    * false. An existing font name is left unchanged and still returns true.
    */
   static final boolean newFont(FacadeInterface aFacade,
                                String aName,
                                String aFamily,
                                String aStyle,
                                String aSize,
                                String anUnderlinedFlag)
   {
      try
      {
         boolean theFlag;
         if ("true".equalsIgnoreCase(anUnderlinedFlag))
         {
            theFlag = true;
         }
         else if ("false".equalsIgnoreCase(anUnderlinedFlag))
              {
                 theFlag = false;
              }
              else return false;
         // A null name, or a null family or style from valueOf, skips creation and returns false.
         FontFamily theFamily = FontFamily.valueOf(aFamily);
         FontStyle theStyle = FontStyle.valueOf(aStyle);
         if (aName != null && theFamily != null && theStyle != null)
         {
            // The size is parsed only when the name is new, so a missing Size fails only when the
            // font is actually created.
            if (!aFacade.isFontDefined(aName))
            {

               aFacade.doGetFont(aName,
                                 theFamily,
                                 theStyle,
                                 Integer.parseInt(aSize),
                                 theFlag);
            }
              return true;
         }
      }
    catch (NumberFormatException e) {}
    catch (WrongResourceException e) {}
      return  false;
   }

   /**
    * The overloads give reflection one entry for each Args count up to two, all ending in the
    * two-argument form.
    */
   static final GlyphInterface newH()
   {
      return newH(null,null);
   }

   static final GlyphInterface newH(String interword)
   {
      return newH(interword,null);
   }

   /**
    * Builds a Horizontal with one interword measure, 10 and BLANK_TENTH by default: newH("20",
    * null) gives 20 in BLANK_TENTH, while an unknown unit name returns null.
    */
   static final GlyphInterface newH(String interword, String unit)
   {
      try
      {
         GlyphInterface theResult =
            new Horizontal(new Measure(decodeValue(interword,10),decodeUnit(unit, UnitInterface.BLANK_TENTH)));
         return theResult;
      }
      catch(NumberFormatException e)
      {}
      catch( java.lang.Throwable e)
      {}
      return null;
   }

   /**
    * The two leading Hyperlink arguments are passed as null; the hyperlink tag case supplies the
    * four strings as the colour, visited colour, selected colour and font names.
    */
   static final GlyphInterface newHyperlink(GlyphInterface aGlyph,
                                            String aValue0,
                                            String aValue1,
                                            String aValue2,
                                            String aValue3)

   {
        GlyphInterface theResult = new Hyperlink(null, null,
                                                 aValue0, aValue1,
                                                 aValue2, aValue3);
      addChild(theResult,aGlyph);
      return theResult;
   }

    /**
     * Like the other empty factories, this makes the glyph reachable by name through reflection
     * when no Args is given.
     */
    static final GlyphInterface newInd(){
        GlyphInterface theResult = new Ind();
        return theResult;
    }

    static final GlyphInterface newIndExp(){
        GlyphInterface theResult = new IndExp();
        return theResult;
    }


   /**
    * Each side has its own value and unit, defaulting to 0 and BLANK_TENTH; if any one fails to
    * decode, no Insets is made, the method returns null and aGlyph stays unattached.
    */
   static final GlyphInterface newInsets(GlyphInterface aGlyph,
                                         String aValue0,
                                         String anUnit0,
                                         String aValue1,
                                         String anUnit1,
                                         String aValue2,
                                         String anUnit2,
                                         String aValue3 ,
                                         String anUnit3 )

   {
      try
      {
         GlyphInterface theResult =
            new Insets(new Measure(decodeValue(aValue0,0),decodeUnit(anUnit0, UnitInterface.BLANK_TENTH)),
                       new Measure(decodeValue(aValue1,0),decodeUnit(anUnit1, UnitInterface.BLANK_TENTH)),
		               new Measure(decodeValue(aValue2,0),decodeUnit(anUnit2, UnitInterface.BLANK_TENTH)),
		               new Measure(decodeValue(aValue3,0),decodeUnit(anUnit3, UnitInterface.BLANK_TENTH)));

         addChild(theResult,aGlyph);
         return theResult;
      }
      catch(NumberFormatException e)
      {}
      catch( java.lang.Throwable e)
      {}
      return null;
   }

    /**
     * Passes the text and style name to Atom; the second overload also passes an atom type, which
     * the syrinor atom case sets to 1.
     */
    static final GlyphInterface newKeyWord(String aText, String aName){
		return Atom.newAtom(aText,aName);
    }

    static final GlyphInterface newKeyWord(String aText, String aName, int aTypeAtom){
       return Atom.newAtom(aText, aName, aTypeAtom);
    }


    /**
     * The class name and count are passed to LwComb as strings, without parsing.
     */
    static final GlyphInterface newLwComb(String className , String sCount){
	   return new LwComb(className, sCount);
    }



    /**
     * No-argument factory through which reflection reaches an NRoot; newmroot and newmsqrt build
     * the same glyph type.
     */
    static final GlyphInterface newNRoot()
   {
      GlyphInterface theResult = new NRoot();
      return theResult;
   }

    /**
     * As in the other families, the overloads give reflection one entry per Args count, here zero
     * to three, all ending in the three-argument form, which builds a plain Over.
     */
    static final GlyphInterface newOver()
   {
      return newOver(null,null,null);
   }

   static final GlyphInterface newOver(String indent)
   {
      return newOver(indent,null,null);
   }

   static final GlyphInterface newOver(String indent,
                                        String interline)
   {
      return newOver(indent,interline,null);
   }

   static final GlyphInterface newOver(String indent,
                                        String interline,
                                        String unit)
   {
      try
      {
         GlyphInterface theResult = new Over();

         return theResult;
      }
      catch(NumberFormatException e)
      {}
      catch( java.lang.Throwable e) {}
      return null;
   }

   /**
    * The overloads give reflection one entry for each Args count from zero to four, each passing
    * null for the rest.
    */
   static final GlyphInterface newP()
   {
      return newP(null,null,null,null);
   }

   static final GlyphInterface newP(String interword)
   {
      return newP(interword,null,null,null);
   }

   static final GlyphInterface newP(String interword, String indent)
   {
      return newP(interword,indent,null,null);
   }

   static final GlyphInterface newP(String interword, String indent,
				    String interline)
   {
      return newP(interword,indent,interline,null);
   }

   /**
    * All three measures share one unit: newP("15", null, "3", null) gives interword 15, indent 0
    * and interline 3, all in BLANK_TENTH; a decoding failure returns null.
    */
   static final GlyphInterface newP(String interword, String indent,
                                            String interline, String unit)
   {
      try
      {

         GlyphInterface theResult =
            new Paragraph(new Measure(decodeValue(interword,10),decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                             new Measure(decodeValue(indent,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                             new Measure(decodeValue(interline,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)));
         return theResult;
      }
      catch(NumberFormatException e)
      {}
      catch( java.lang.Throwable e)
      {}
      return null;
    }

   /**
    * Unlike newColor and newStyle, returns true only when the selection is actually created; a
    * null name, a visible flag other than "true" or "false", an unknown priority or an existing
    * name returns false. The colour names are looked up first, and a WrongResourceException from
    * those lookups also gives false.
    */
   static final boolean newSelection(FacadeInterface aFacade,
                                     String aName,
                                     String aPriority,
                                     String aColor,
                                     String aBackground,
                                     String aVisibleFlag)
   {
  try
      {
                if (aName != null)
         {
             boolean theFlag;
                    if ("true".equalsIgnoreCase(aVisibleFlag))
                        theFlag = true;
                    else if ("false".equalsIgnoreCase(aVisibleFlag))
                      theFlag = false;
                    else return false;
                 ColorInterface theColor;
                             if (aColor != null)
                         theColor = aFacade.getColor(aColor);
                             else theColor = null;
                 ColorInterface theBackground;
                             if (aBackground != null)
                         theBackground = aFacade.getColor(aBackground);
                             else theBackground = null;
                 Priority thePriority = Priority.valueOf(aPriority);
                             // Creation needs a non-null Priority from valueOf and a name the
                             // facade does not yet define.
                             if (thePriority != null && !aFacade.isSelectionDefined(aName))
                  {
                         // The visibility is set on the selection doGetSelection returns, right
                         // after creation.
                         aFacade.doGetSelection(aName,
                                                thePriority,
                                                theColor,
                                                theBackground).setVisible(theFlag);
                         return true;
          }
         }
      }
    catch (WrongResourceException e) {}
    catch (WrongSelectionException e) {}
     return false;
   }

   /**
    * Defines a style only when the name is new; fonts and colours are looked up by name and left
    * null when not given. Returns true for any non-null name, defined now or before, and false for
    * a null name or after a WrongResourceException, whose stack trace is printed.
    */
   static final boolean newStyle(FacadeInterface aFacade,
                                 String aName,
                                 String aFont,
                                 String aColor,
                                 String aBackground)
   {
       try
       {
             if (aName != null)
          {
      if (!aFacade.isStyleDefined(aName))
               {
                   FontInterface theFont;
                           if (aFont != null)
                       theFont = aFacade.getFont(aFont);
                           else theFont = null;
    ColorInterface theColor;
                           if (aColor != null)
                      theColor = aFacade.getColor(aColor);
                           else theColor = null;
                   ColorInterface theBackground;
                           if (aBackground != null)
                       theBackground = aFacade.getColor(aBackground);
                           else theBackground = null;
                   aFacade.doGetStyle(aName, theFont, theColor, theBackground);
                 }
          return true;
             }
       }
     catch (WrongResourceException anException)
     {
        anException.printStackTrace();
      }
    return  false;
   }

   /**
    * The overloads give reflection one entry for each Args count from zero to four, each passing
    * null for the rest.
    */
   static final GlyphInterface newV()
   {
      return newV(null,null,null,null);
   }

   static final GlyphInterface newV(String indent)
   {
      return newV(indent,null,null,null);
   }

   static final GlyphInterface newV(String indent,
                                    String interline)
   {
      return newV(indent,interline,null,null);
   }

   static final GlyphInterface newV(String indent,
                                    String interline,
                                    String unit)
   {
      return newV(indent,interline,unit,null);
   }

   /**
    * Indent and interline default to 0 in one shared unit, and a null justification becomes Left:
    * newV("2", "6", null, null) gives a Left-justified Vertical with measures 2 and 6 in
    * BLANK_TENTH. A decoding failure returns null.
    */
   static final GlyphInterface newV(String indent, String interline,
                                            String unit , String justif)
   {
        try
      {
                if (justif == null) {justif = "Left";} ;
                Justification j;
               j = Justification.valueOf(justif);
               // When valueOf yields null for an unrecognised name, Left is used instead.
               if (j == null)
                    j = Justification.valueOf("Left");
	         GlyphInterface theResult =
		           new Vertical(new Measure(decodeValue(indent,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)),
                                              new Measure(decodeValue(interline,0),decodeUnit(unit, UnitInterface.BLANK_TENTH)),j);
		 return theResult;
      }
	   catch(NumberFormatException e) {}
	   catch( java.lang.Throwable e){}
	   return null;
   }

// MATHML TAGNAME
 static final GlyphInterface newfraction(String alinethickness, String anumalign,
		                         String adenomalign)
  {
    // Only the syrinor fraction case calls this, with thickness "3"; the thickness must be an
    // integer string because Integer.parseInt reads it, and the alignments go straight to
    // Justification.valueOf.
    GlyphInterface theResult;
    if (alinethickness==null) {alinethickness="Automatic";}
    if (anumalign==null) {anumalign="CENTER";}
    if (adenomalign==null) {adenomalign="CENTER";}
    int i = Integer.parseInt(alinethickness);
	    	theResult = new Fraction(i,
                                 Justification.valueOf(anumalign),
				                         Justification.valueOf(adenomalign));
      return theResult;
   }

 static final GlyphInterface newmfrac(String alinethickness, String anumalign,
		                         String adenomalign, String bevelled,
		    			 String myInterline)
  {
    GlyphInterface theResult;
    Justification anumJustification, adenomJustification;
    // Nulls are replaced before parsing: the thickness becomes "Automatic", both alignments
    // CENTER, bevelled "false" and the interline "4". All nulls therefore give a Fraction built by
    // name with "Automatic", CENTER, CENTER and interline 4.
    if (alinethickness==null) {alinethickness="Automatic";}
    if (anumalign==null) {anumalign="CENTER";}
    if (adenomalign==null) {adenomalign="CENTER";}
    if (bevelled==null) {bevelled="false";}
    if (myInterline==null) {myInterline="4";};
    int interline;
    // A non-integer interline, including an empty extension attribute, falls back to 4.
    try {interline = Integer.parseInt(myInterline);} catch (NumberFormatException e) {interline = Integer.parseInt("4");};
    anumJustification = Justification.valueOf(anumalign) ;
    adenomJustification = Justification.valueOf(adenomalign);
    // Alignment names for which valueOf yields null are replaced by CENTER.
    if (anumJustification == null) {anumJustification=Justification.valueOf("CENTER");}
    if (adenomJustification == null) {adenomJustification=Justification.valueOf("CENTER");}
    try {
    // bevelled is tested only after the thickness parses, so a non-numeric thickness always gives
    // a Fraction by name, even when bevelled is "true"; thickness "2" with no bevel gives
    // Fraction(2, CENTER, CENTER, 4, MIDDLE, MIDDLE).
    int i = Integer.parseInt(alinethickness);
     if (bevelled.equalsIgnoreCase("true")) theResult = new Horizontal();
     else
            theResult = new Fraction(i,	anumJustification ,	adenomJustification,
                                     interline, EntryExitPolicy.MIDDLE, EntryExitPolicy.MIDDLE);
    }
    catch (NumberFormatException e)
    {
     	// a non numeric thickness is passed on by name
     	theResult = new Fraction(alinethickness, anumJustification ,
	                           adenomJustification, interline,
                                   EntryExitPolicy.MIDDLE, EntryExitPolicy.MIDDLE);
    }
  return theResult;
  }

 static final GlyphInterface newmroot()
  {
    GlyphInterface theResult = new NRoot();
	return theResult;
  }

 /**
  * Builds an empty Row; the MathML row case fills it with the children.
  */
 static final GlyphInterface newmrow()
  {
     GlyphInterface theResult = new Row();
     return theResult;
  }

 static final GlyphInterface newmsqrt()
  {
    GlyphInterface theResult = new  NRoot();
	return theResult;
  }

 static final GlyphInterface newmsub(String asubscriptshift)

   {

    // A null or non-integer shift builds Sub with its default shift, while "3" gives Sub(3).
    GlyphInterface theResult ;
    if (asubscriptshift == null)
        theResult = new Sub();

    else
    try
     { int aIntsubscriptshift = Integer.parseInt(asubscriptshift);
       theResult = new Sub(aIntsubscriptshift);
     }
    catch(NumberFormatException e)
     { theResult = new Sub();
     }

     return theResult;
  }



  static final GlyphInterface newmsubsup(String asubscriptshift, String asupscriptshift)
   {
    // Both shifts are needed: if either is null or not an integer, SubSup keeps its default
    // shifts; ("2", "5") gives SubSup(2, 5), subscript first.
    GlyphInterface theResult ;
    if ( (asubscriptshift == null) || (asupscriptshift == null ))
        theResult = new SubSup();
    else
    try
     {
       int aIntsupscriptshift = Integer.parseInt(asupscriptshift);
       int aIntsubscriptshift = Integer.parseInt(asubscriptshift);
       theResult = new SubSup(aIntsubscriptshift,aIntsupscriptshift);
     }
    catch(NumberFormatException e)
     { theResult = new SubSup();
     }

     return theResult;
  }

 static final GlyphInterface newmsup(String asupscriptshift)
   {
    // Mirrors newmsub for superscripts: "4" gives Sup(4), while null or anything unparsable gives
    // Sup().
    GlyphInterface theResult ;
    if (asupscriptshift == null)
        theResult = new Sup();
    else
    try
     { int aIntsupscriptshift = Integer.parseInt(asupscriptshift);
       theResult = new Sup(aIntsupscriptshift);
     }
    catch(NumberFormatException e)
     { theResult = new Sup();
     }

     return theResult;
  }

}
