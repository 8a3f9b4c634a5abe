package syrinor.format;

import syrinor.box.GlyphInterface;

/**
 * The alternative handed down by the formatting entry. An offer is kept when the glyph accepts
 * the action (for a new line: an ancestor of the glyph is complient) and when it is the first one,
 * or cheaper than the one kept: offers come from the innermost father first, so on equal costs the
 * break nearest to the overflow wins. Shrinking costs nothing.
 * <br>$Id$
 */
public final class Alternative
	implements AlternativeInterface
{

	private GlyphInterface _glyph = null;
	private GlyphInterface _executer = null;
	private ActionNewLine _newLine = null;
	private boolean _shrinkSon = false;
	private int _cost = 0;

	public Alternative() { }

	public final void execute() throws StopFormattingSonsException {
		// The offers are forgotten first: the action may throw to stop the formatting of sons.
		GlyphInterface theGlyph = _glyph;
		GlyphInterface theExecuter = _executer;
		ActionNewLine theNewLine = _newLine;
		boolean theShrinkSon = _shrinkSon;
		// _cost and _shrinkSon are left as they are. With _glyph null, isBetter accepts the next
		// offer whatever its cost.
		_glyph = null;
		_executer = null;
		_newLine = null;
		// Nothing was kept since the last execution, so there is nothing to execute.
		if (theGlyph == null) {
			return;
		}
		// _newLine is only set together with _executer, so theExecuter is not null here.
		if (theNewLine != null) {
			theExecuter.executeActionNewLine(theGlyph);
		}
		else {
			if (theShrinkSon) {
				theGlyph.executeActionShrinkSon();
			}
			else {
				theGlyph.executeActionShrink();
			}
		}
	}

	/**
	 * Nothing asks for the costs of cutting at a row, so none are kept.
	 */
	public final void preComputeActionCostNewLine(ActionNewLine anAction) {
	}

	/**
	 * The break is executed by the nearest ancestor of aGlyph that accepts a new line (a
	 * paragraph).
	 */
	public final void tryBetter(ActionNewLine anAction,GlyphInterface aGlyph,DecalageInterface aDecalage) {
		// The search starts at the parent, so aGlyph itself never executes its own break.
		GlyphInterface theExecuter = aGlyph.getParent();
		while ((theExecuter != null) && !theExecuter.isActionNewLineComplient(anAction)) {
			theExecuter = theExecuter.getParent();
		}
		// With no compliant ancestor the offer is dropped.
		if ((theExecuter != null) && isBetter(anAction.getCost())) {
			// keep clears _newLine and _executer, so they must be set after it.
			keep(aGlyph,anAction.getCost(),false);
			_executer = theExecuter;
			_newLine = anAction;
		}
	}

	public final void tryBetter(ActionShrink anAction,GlyphInterface aGlyph,DecalageInterface aDecalage) {
		// Cost 0 beats any positive new-line cost already kept. It does not beat an earlier
		// shrink, because isBetter needs a strictly lower cost.
		if (aGlyph.isActionShrinkComplient() && isBetter(0)) {
			keep(aGlyph,0,false);
		}
	}

	public final void tryBetter(ActionShrinkSon anAction,GlyphInterface aGlyph,DecalageInterface aDecalage) {
		if (aGlyph.isActionShrinkSonComplient() && isBetter(0)) {
			keep(aGlyph,0,true);
		}
	}

	private final boolean isBetter(int aCost) {
		// The cost must be strictly lower, so on equal cost the earlier offer stays. Example: with
		// cost 3 kept, an offer of 3 is refused and an offer of 2 is kept.
		return (_glyph == null) || (aCost < _cost);
	}

	private final void keep(GlyphInterface aGlyph,int aCost,boolean isShrinkSon) {
		_glyph = aGlyph;
		_cost = aCost;
		_shrinkSon = isShrinkSon;
		_newLine = null;
		_executer = null;
	}

	public final String toString() {
		return new StringBuffer("alternative<").append(_glyph).append(", ").append(_newLine).append(">").toString();
	}

}
