package syrinor.box;

/** Factory to build built-in Bracket Glyph. */
public abstract class Bracket {

  //______________________________________________________________
  //
  // Constructors
  //______________________________________________________________

  /** Prepare the greted bracket built-in. */
  protected Bracket() {
  }

  //______________________________________________________________
  //
  // Access
  //______________________________________________________________

  /** Create a new greted bracket built-in. */
  public final static BracketAbstract newBracket(TypeBracket bracket, int height) {
    // The case numbers must match the enum values of TypeBracket. Reordering either side silently
    // changes which glyph is built.
    switch (bracket.getEnum()) {
      case 0: return new ParentheseLeft(height);
      case 1: return new ParentheseRight(height);
      case 2: return new HookLeft(height);
      case 3: return new HookRight(height);
      case 4: return new BraceLeft(height);
      case 5: return new BraceRight(height);
      case 6: return new Bar(height);
      case 7: return new UnderBrace(height);
      case 8: return new UnderBar(height);
      case 9: return new UnderParenthesis(height);
      case 10: return new UnderBracket(height);
      case 11: return new OverBrace(height);
      case 12: return new OverBar(height);
      case 13: return new OverParenthesis(height);
      case 14: return new OverBracket(height);
    }
    
    // Any enum value not listed falls back to a right brace rather than failing.
    return new BraceRight(height);
  }

  /** Create a new greted bracket built-in. */
  public final static BracketAbstract newBracket(String name, int height) {
    // The name goes through TypeBracket.valueOf, so its handling of unknown names applies here.
    return newBracket(TypeBracket.valueOf(name), height);
  }

}
