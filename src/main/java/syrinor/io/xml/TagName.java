package syrinor.io.xml;

/**
 * Constants denoting all the names to be found in an
 * XML-encoded {@link syrinor.Facade} instance.
 *
 *
 */

public final class TagName {

  // ========================================================================
  // MEMBERS
  // ========================================================================

  /** The current instance's enumerated value. */
    
  private int _enum;
    
  /** The current instance's name. */
    
  private String _name;
    
  // ========================================================================
  // CONSTANTS: UNDERLYING ENUMERATION
  // ========================================================================

  static final int UNDER_ENUM       = 0;
  /**
   * These values are compile-time constants, so code in this package can use them as switch labels
   * on getEnum(); every label in one switch must differ.
   */
  static final int DELIMITOR_ENUM   = 1;
  static final int TABLEROW_ENUM    = 2;
  static final int TABLE_ENUM       = 3;
  static final int SQRT_ENUM        = 4;
  static final int SUBSUP_ENUM      = 5;
  static final int SUB_ENUM         = 6;
  static final int SUP_ENUM         = 7;
  static final int ROW_ENUM         = 8;
  static final int NROOT_ENUM       = 9;
  static final int FRACTION_ENUM    = 10;
  static final int ATOM_ENUM        = 11;
  static final int COMB_ENUM        = 12;
  static final int H_ENUM           = 13;
  static final int V_ENUM           = 14;
  static final int P_ENUM           = 15;
  /**
   * HV shares 15 with P, so HV.getEnum() == P.getEnum() and valueOf(15) returns P, yet the two are
   * different objects and HV != P.
   */
  static final int HV_ENUM          = 15;
  static final int ABOVE_ENUM       = 16;
  static final int BELOW_ENUM       = 17;
  static final int OVER_ENUM        = 18;
  static final int CONTEXT_ENUM     = 19;
  static final int INSETS_ENUM      = 20;
  static final int HYPERLINK_ENUM   = 21;
  static final int OBJECT_ENUM      = 22;
  /**
   * The M constants below reuse the names of FRACTION, SUB, SUP, SUBSUP and ROW. getName() and
   * toString() therefore cannot tell MFRAC from FRACTION, so compare by getEnum() or identity.
   */
  static final int MFRAC_ENUM       = 23;
  static final int MSUB_ENUM        = 24;
  static final int MSUP_ENUM        = 25;
  static final int MSUBSUP_ENUM     = 26;
  static final int MATH_ENUM        = 27;
  static final int MI_ENUM          = 28;
  static final int MN_ENUM          = 29;
  static final int MO_ENUM          = 30;
  static final int MROW_ENUM        = 31;
  /**
   * The gap after 31 is free; valueOf(int) maps 100, and every number without a case such as 32 or
   * -1, to REMAINDER.
   */
  static final int REMAINDER_ENUM   = 100;

  // ========================================================================
  // CONSTANTS: AVAILABLE TAG NAMES
  // ========================================================================

  /** The Under tag name. */
    
  public static final TagName UNDER
    = new TagName(UNDER_ENUM, "Under");

  /** The Delimitor tag name. */
    
  public static final TagName DELIMITOR
    = new TagName(DELIMITOR_ENUM, "Delimitor");

  /** The TableRow tag name. */
    
  public static final TagName TABLEROW
    = new TagName(TABLEROW_ENUM, "TableRow");

  /** The Table tag name. */
    
  public static final TagName TABLE
    = new TagName(TABLE_ENUM, "Table");

  /** The Sqrt tag name. */
    
  public static final TagName SQRT
    = new TagName(SQRT_ENUM, "Sqrt");

  /** The SubSup tag name. */
    
  public static final TagName SUBSUP
    = new TagName(SUBSUP_ENUM, "SubSup");
    
  /** The Sub tag name. */
    
  public static final TagName SUB
    = new TagName(SUB_ENUM, "Sub");
    
  /** The Sup tag name. */
    
  public static final TagName SUP
    = new TagName(SUP_ENUM, "Sup");
    
  /** The Row tag name. */
    
  public static final TagName ROW
    = new TagName(ROW_ENUM, "Row");
    
  /** The NRoot tag name. */
    
  public static final TagName NROOT
    = new TagName(NROOT_ENUM, "NRoot");
    
  /** The Fraction tag name. */
    
  public static final TagName FRACTION
    = new TagName(FRACTION_ENUM, "Fraction");
    
  /** The Atom tag name. */
    
  public static final TagName ATOM
    = new TagName(ATOM_ENUM, "Atom");
    
  /** The Combinator tag name. */
    
  public static final TagName COMB
    = new TagName(COMB_ENUM, "Combinator");
    
  /** The Horizontal tag name. */
    
  public static final TagName H
    = new TagName(H_ENUM, "Horizontal");
    
  /** The Vertical tag name. */
    
  public static final TagName V
    = new TagName(V_ENUM, "Vertical");
    
  /** The Paragraph tag name. */
    
  public static final TagName P
    = new TagName(P_ENUM, "Paragraph");
    
  /** The Paragraph tag name. */
    
  public static final TagName HV
    = new TagName(HV_ENUM, "Paragraph");
    
  /** The Above tag name. */
    
  public static final TagName ABOVE
    = new TagName(ABOVE_ENUM, "Above");
    
  /** The Below tag name. */
    
  public static final TagName BELOW
    = new TagName(BELOW_ENUM, "Below");
    
  /** The Over tag name. */
    
  public static final TagName OVER
    = new TagName(OVER_ENUM, "Over");
    
  /** The Context tag name. */
    
  public static final TagName CONTEXT
    = new TagName(CONTEXT_ENUM, "Context");
    
  /** The Intests tag name. */
    
  public static final TagName INSETS
    = new TagName(INSETS_ENUM, "Intests");
    
  /** The HyperLink tag name. */
    
  public static final TagName HYPERLINK
    = new TagName(HYPERLINK_ENUM, "HyperLink");
    
  /** The Object tag name. */
    
  public static final TagName OBJECT
    = new TagName(OBJECT_ENUM, "Object");
    
  /** The mfrac tag name. */
    
  public static final TagName MFRAC
    = new TagName(MFRAC_ENUM, "Fraction");
    
  /** The msub tag name. */
    
  public static final TagName MSUB
    = new TagName(MSUB_ENUM, "Sub");
    
  /** The msup tag name. */
    
  public static final TagName MSUP
    = new TagName(MSUP_ENUM, "Sup");
    
  /** The msubsup tag name. */
    
  public static final TagName MSUBSUP
    = new TagName(MSUBSUP_ENUM, "SubSup");
    
  /** The math tag name. */
    
  public static final TagName MATH
    = new TagName(MATH_ENUM, "Math");
    
  /** The mi tag name. */
    
  public static final TagName MI
    = new TagName(MI_ENUM, "Mi");
    
  /** The mn tag name. */
    
  public static final TagName MN
    = new TagName(MN_ENUM, "Mn");
    
  /** The mo tag name. */
    
  public static final TagName MO
    = new TagName(MO_ENUM, "Mo");
    
  /** The mrow tag name. */
    
  public static final TagName MROW
    = new TagName(MROW_ENUM, "Row");
    
  /** A remainder tag name, for this default XML version,
   * will be ignored.
   */
    
  public final static TagName REMAINDER
    = new TagName(REMAINDER_ENUM, "Remainder");

  // ========================================================================
  // CONSTRUCTORS
  // ========================================================================

  /** 
   * Builds an instance from its name and enumeration index.
   */
    
  private TagName(int anEnum, String aName) {
    // The constructor is private, so the constants declared here are the only instances; neither
    // valueOf builds new ones, and neither ever returns HV.
    _enum = anEnum;
    _name = aName;
  }
    
  // ========================================================================
  // IMPLEMENTATION
  // ========================================================================

  /** The enumerated value of the current instance. */
    
  public final int getEnum() { return _enum; }
    
  /** The name of the current instance. */

  public String getName() { return _name; }
  
  // ========================================================================
  // METHODS
  // ========================================================================

  /** Convenience... the name of the variable is barely for debugging... */
    
  public final String toString() {
    // This is built from the name only: MFRAC prints as TagName<Fraction> just like FRACTION, and
    // HV as TagName<Paragraph> like P.
    StringBuffer theResult = new StringBuffer("TagName<");
    theResult.append(_name).append('>');
    return theResult.toString();
  }
    
  /** Converts an enumeration value to the corresponding symbol. */
    
  public final static TagName valueOf(int aNum) {
    // Each case returns the constant that owns that number; 15 resolves to P because HV has no
    // case of its own.
    switch (aNum) {
    case UNDER_ENUM  :       return UNDER;
    case DELIMITOR_ENUM:     return DELIMITOR;
    case TABLEROW_ENUM:      return TABLEROW;
    case TABLE_ENUM  :       return TABLE;
    case SQRT_ENUM   :       return SQRT;
    case SUBSUP_ENUM :       return SUBSUP;
    case SUB_ENUM    :       return SUB;
    case SUP_ENUM    :       return SUP;
    case ROW_ENUM    :       return ROW;
    case NROOT_ENUM  :       return NROOT;
    case FRACTION_ENUM    :  return FRACTION;
    case ATOM_ENUM   :       return ATOM;
    case COMB_ENUM   :       return COMB;
    case H_ENUM      :       return H;
    case V_ENUM      :       return V;
    // This label also covers HV_ENUM. Adding a separate case for HV_ENUM would make a duplicate
    // label and would not compile.
    case P_ENUM      :       return P;
    case ABOVE_ENUM  :       return ABOVE;
    case BELOW_ENUM  :       return BELOW;
    case OVER_ENUM   :       return OVER;
    case CONTEXT_ENUM:       return CONTEXT;
    case INSETS_ENUM :       return INSETS;
    case HYPERLINK_ENUM:     return HYPERLINK;
    case OBJECT_ENUM  :      return OBJECT;
    case MFRAC_ENUM  :       return MFRAC;
    case MSUB_ENUM   :       return MSUB;
    case MSUP_ENUM   :       return MSUP;
    case MSUBSUP_ENUM:       return MSUBSUP;
    case MATH_ENUM   :       return MATH;
    case MI_ENUM     :       return MI;
    case MN_ENUM     :       return MN;
    case MO_ENUM     :       return MO;
    case MROW_ENUM   :       return MROW;
    // A constant added above without a case here still compiles, but its number comes back as
    // REMAINDER.
    default          :       return REMAINDER;
      
      // WARNING: MODIFY IF TAGNAME MODIFIED
    }
  }
    
  /** Converts a text symbol, i.e. a {@link String}, to the corresponding
   * enumeration value.
   *
   * @param aName the name to convert
   * @return the appropriate enumeration value, or {@link TagName#REMAINDER}
   *   if none was found.
   */
    
  public final static TagName valueOf(String aName) {
    // Each test compares the whole string ignoring case, so order does not matter: "SUB", "sub"
    // and "Sub" all give SUB, while "msub" gives MSUB. A null name throws NullPointerException.
    // The accepted spellings are the tag forms, not getName(). "Comb", "H", "V", "P" and "HV"
    // match, whereas "Combinator", "Horizontal", "Vertical" and "Paragraph" fall through to
    // REMAINDER like any other unmatched string.
    if       (aName.equalsIgnoreCase("Under"))       { return UNDER;
    } else if(aName.equalsIgnoreCase("Delimitor"))   { return DELIMITOR;
    } else if(aName.equalsIgnoreCase("TableRow"))    { return TABLEROW;
    } else if(aName.equalsIgnoreCase("Table"))       { return TABLE;
    } else if(aName.equalsIgnoreCase("Sqrt"))        { return SQRT;
    } else if(aName.equalsIgnoreCase("SubSup"))      { return SUBSUP;
    } else if(aName.equalsIgnoreCase("Sub"))         { return SUB;
    } else if(aName.equalsIgnoreCase("Sup"))         { return SUP;
    } else if(aName.equalsIgnoreCase("Row"))         { return ROW;
    } else if(aName.equalsIgnoreCase("NRoot"))       { return NROOT;
    } else if(aName.equalsIgnoreCase("Fraction"))    { return FRACTION;
    } else if(aName.equalsIgnoreCase("Atom"))        { return ATOM;
    } else if(aName.equalsIgnoreCase("Comb"))        { return COMB;
    } else if(aName.equalsIgnoreCase("H"))           { return H;
    } else if(aName.equalsIgnoreCase("V"))           { return V;
    } else if(aName.equalsIgnoreCase("P")
              || aName.equalsIgnoreCase("HV"))       { return P;
    } else if(aName.equalsIgnoreCase("Above"))       { return ABOVE;
    } else if(aName.equalsIgnoreCase("Below"))       { return BELOW;
    } else if(aName.equalsIgnoreCase("Over"))        { return OVER;
    } else if(aName.equalsIgnoreCase("Context"))     { return CONTEXT;
    } else if(aName.equalsIgnoreCase("Insets"))      { return INSETS;
    } else if(aName.equalsIgnoreCase("Hyperlink"))   { return HYPERLINK;
    } else if(aName.equalsIgnoreCase("Object"))      { return OBJECT;
    } else if(aName.equalsIgnoreCase("mfrac"))       { return MFRAC;
    } else if(aName.equalsIgnoreCase("msub"))        { return MSUB;
    } else if(aName.equalsIgnoreCase("msup"))        { return MSUP;
    } else if(aName.equalsIgnoreCase("msubsup"))     { return MSUBSUP;
    } else if(aName.equalsIgnoreCase("math"))        { return MATH;
    } else if(aName.equalsIgnoreCase("mi"))          { return MI;
    } else if(aName.equalsIgnoreCase("mn"))          { return MN;
    } else if(aName.equalsIgnoreCase("mo"))          { return MO;
    } else if(aName.equalsIgnoreCase("mrow"))        { return MROW;
    } else {                                           return REMAINDER;
    }
  }
    
}
