/*
 * Static factory that turns a bracket type, or its name, into the matching concrete glyph built
 * with the given height. The string form resolves the name through TypeBracket.valueOf and then
 * uses the same enum switch. The class holds no state, and its protected constructor limits
 * construction to the package and subclasses.
 */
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
    // One case for each enum value of TypeBracket.
    switch (bracket.getEnum()) {
      case TypeBracket.PARENTHESE_LEFT_ENUM: return new ParentheseLeft(height);
      case TypeBracket.PARENTHESE_RIGHT_ENUM: return new ParentheseRight(height);
      case TypeBracket.HOOK_LEFT_ENUM: return new HookLeft(height);
      case TypeBracket.HOOK_RIGHT_ENUM: return new HookRight(height);
      // Each case passes the int height on unchanged; for braces it becomes a measure in
      // BLANK_TENTH units.
      case TypeBracket.BRACE_LEFT_ENUM: return new BraceLeft(height);
      case TypeBracket.BRACE_RIGHT_ENUM: return new BraceRight(height);
      case TypeBracket.BAR_ENUM: return new Bar(height);
      case TypeBracket.UNDER_BRACE_ENUM: return new UnderBrace(height);
      case TypeBracket.UNDER_BAR_ENUM: return new UnderBar(height);
      case TypeBracket.UNDER_PARENTHESIS_ENUM: return new UnderParenthesis(height);
      case TypeBracket.UNDER_BRACKET_ENUM: return new UnderBracket(height);
      case TypeBracket.OVER_BRACE_ENUM: return new OverBrace(height);
      case TypeBracket.OVER_BAR_ENUM: return new OverBar(height);
      case TypeBracket.OVER_PARENTHESIS_ENUM: return new OverParenthesis(height);
      case TypeBracket.OVER_BRACKET_ENUM: return new OverBracket(height);
    }
    
    // An enum value with no case here falls through to a right brace instead of failing.
    return new BraceRight(height);
  }

  /** Create a new greted bracket built-in. */
  public final static BracketAbstract newBracket(String name, int height) {
    return newBracket(TypeBracket.valueOf(name), height);
  }

}
