/*
 * Builds trees of test glyphs and hands them to a facade supplied by a subclass, picking one of
 * three scenarios from static flags. If ALPHABET_TEST_FLAG is set, run uses the alphabet scenario.
 * Otherwise it uses a large incremental scenario unless MINI_TEST_FLAG is set, and else an
 * all-in-one scenario covering font symbols, components, hyperlinks and insets. Each scenario
 * passes a root Path with an InsertGlyph operation to buildInit, may send more Paths to build that
 * insert glyphs under indexed children, and ends with buildComplete. If no exception escapes,
 * endOfTest is called last.
 */
package syrinor.various;

import syrinor.FacadeInterface;
import syrinor.Measure;
import syrinor.Priority;
import syrinor.UnitInterface;
import syrinor.box.Atom;
import syrinor.box.ChangeGraphicalContextAnonymous;
import syrinor.box.ChangeGraphicalContextNamed;
import syrinor.box.DebugRefreshZone;
import syrinor.box.GlyphInterface;
import syrinor.box.Horizontal;
import syrinor.box.Hyperlink;
import syrinor.box.HyperlinkHistoryInterface;
import syrinor.box.Insets;
import syrinor.box.LightweightComponentAdapter;
import syrinor.box.Paragraph;
import syrinor.box.Symbol;
import syrinor.box.Vertical;
import syrinor.path.InsertGlyph;
import syrinor.path.Path;
import syrinor.path.PathInterface;
import syrinor.resource.PortableFontInterface;
import syrinor.resource.WrongResourceException;
import syrinor.selection.WrongSelectionException;

import java.util.Hashtable;

/**
 * A test.
 *
 */
abstract class TestThread extends Thread {

  public static final String VERSION_ID =
    "@(#) $Source: /net/cvsserver/CVSROOT//syrinor/java/various/Test.java,v $ $revision$ $Date: 1999/03/18 12:41:21 $ Copyright 1998 Example Institute.";
  
/*----------------------------------------------------------------------
 LIFECYCLE PART
 ----------------------------------------------------------------------*/

  /**
   * Constructor.
   */
  public TestThread() {
    // Sets normal priority explicitly, so the test thread does not simply inherit the priority of
    // the thread that creates it.
    setPriority(NORM_PRIORITY);
  }

  
/*----------------------------------------------------------------------
 PUBLIC INTERFACE PART
 ----------------------------------------------------------------------*/
  
  /**
   * Cleaning.
   */
  public void dispose() {
    // The collection request comes first so that objects found unreachable are queued before
    // runFinalization runs their pending finalizers; both calls are requests to the JVM.
    System.gc();
    System.runFinalization();
  }

  /**
   * To be called at the end of the test.
   */
  public abstract void endOfTest();
  
  /**
   * To get the facade.
   */
  public abstract FacadeInterface getFacade();


  /*----------------------------------------------------------------------
   PRIVATE INTERFACE PART
   ----------------------------------------------------------------------*/

  /**
   * {@inheritDoc}
   */
  public void run() {

    // Only the two checked exceptions below are caught; any other exception ends the thread
    // without reaching endOfTest.
    try {
      // The facade is fetched once and used for every build call, so the subclass must return a
      // usable facade before run starts.
      FacadeInterface theFacade = getFacade();
      
      // The flags are tested in this order, so ALPHABET_TEST_FLAG wins when both it and
      // MINI_TEST_FLAG are set.
      if (ALPHABET_TEST_FLAG) {
        // A single paragraph with the alphabet, and changes of contexts.        
        GlyphInterface theBigV =
          new Vertical(new Measure(0, UnitInterface.BLANK_TENTH),
                       new Measure(0, UnitInterface.LINE_TENTH));
        // The root path has no index; its single operation inserts theBigV at position 0 and
        // becomes child 0 of the built tree, which the later Path(0) children address.
        PathInterface theRoot =
          new Path();
        GlyphInterface theFirst =
          new Horizontal(new Measure(30, UnitInterface.BLANK_TENTH));
        theFirst.addChild(Atom.newAtom("***"));
        theFirst.addChild(Atom.newAtom("TEST"));
        theFirst.addChild(Atom.newAtom("***"));
        theFirst.addChild(Atom.newAtom("***"));
        // The same three measures, 0, 75 and 0 in BLANK_TENTH, are used for every Paragraph built
        // in this class.
        Paragraph TEMPO = new Paragraph(new Measure(0, UnitInterface.BLANK_TENTH),
                                        new Measure(75, UnitInterface.BLANK_TENTH),
                                        new Measure(0, UnitInterface.BLANK_TENTH));
        // Adds the atoms "<0>" through "<9>" before the nested Vertical, so the Vertical becomes
        // child 10 of the paragraph.
        for (int i = 0; i < 10; i++) {
          TEMPO.addChild(Atom.newAtom(new StringBuffer("<").append(Integer.toString(i)).append(">").toString()));
        }
        GlyphInterface theV =
          new Vertical(new Measure(0, UnitInterface.BLANK_TENTH),
                       new Measure(0, UnitInterface.LINE_TENTH));
        // The Vertical gets its three atoms after it is attached; this works because the tree is
        // handed to the facade only at buildInit.
        TEMPO.addChild(theV);
        theV.addChild(Atom.newAtom("*1*"));
        theV.addChild(Atom.newAtom("*2*"));
        theV.addChild(Atom.newAtom("*3*"));
        // Each pass adds a numbered atom and an '@' atom, giving 1300 more children and 1311 in
        // the paragraph in total.
        for (int i = 0; i < 650; i++) {
          TEMPO.addChild(Atom.newAtom(new StringBuffer("<").append(Integer.toString(i)).append(">").toString()));
          TEMPO.addChild(Atom.newAtom('@'));
        }
        
        theFirst.addChild(TEMPO);
        theBigV.addChild(theFirst);
        theRoot.addOperation(new InsertGlyph(theBigV, 0));
        theFacade.buildInit(theRoot);
        
        // With the default ITERATIONS of 1000000, MAX is 50, so the loop below inserts paragraphs
        // for ii = 1 to 49.
        final int MAX = Math.min(50, ITERATIONS);
        
        for (int ii = 1; ii < MAX; ii++) {
          // Yields before each build so other threads can run between the incremental updates.
          yield();
          
          // the0Path is the root and the1Path, with index 0, addresses theBigV, which receives the
          // new paragraph.
          PathInterface the0Path = new Path();
          PathInterface the1Path = new Path(0);
          the0Path.addChild(the1Path);
          GlyphInterface theH = new Paragraph(new Measure(0, UnitInterface.BLANK_TENTH),
                                              new Measure(75, UnitInterface.BLANK_TENTH),
                                              new Measure(0, UnitInterface.BLANK_TENTH));
          
          // Each pass adds one dot, one context holding "->", three two-argument atoms and the 26
          // letters, so 31 children; three passes give 93.
          for (int xx = 0; xx < 3; xx++) {
            theH.addChild(Atom.newAtom('.'));
            GlyphInterface theNewContext =
              new ChangeGraphicalContextAnonymous(null, "rouge", "jaune");
            theNewContext.addChild(Atom.newAtom("->"));
            theH.addChild(theNewContext);
            theH.addChild(Atom.newAtom("Foo", "foo"));
            theH.addChild(Atom.newAtom("Bar", "bar"));
            theH.addChild(Atom.newAtom("Gee", "gee"));
            theH.addChild(Atom.newAtom('a'));
            theH.addChild(Atom.newAtom('b'));
            theH.addChild(Atom.newAtom('c'));
            theH.addChild(Atom.newAtom('d'));
            theH.addChild(Atom.newAtom('e'));
            theH.addChild(Atom.newAtom('f'));
            theH.addChild(Atom.newAtom('g'));
            theH.addChild(Atom.newAtom('h'));
            theH.addChild(Atom.newAtom('i'));
            theH.addChild(Atom.newAtom('j'));
            theH.addChild(Atom.newAtom('k'));
            theH.addChild(Atom.newAtom('l'));
            theH.addChild(Atom.newAtom('m'));
            theH.addChild(Atom.newAtom('n'));
            theH.addChild(Atom.newAtom('o'));
            theH.addChild(Atom.newAtom('p'));
            theH.addChild(Atom.newAtom('q'));
            theH.addChild(Atom.newAtom('r'));
            theH.addChild(Atom.newAtom('s'));
            theH.addChild(Atom.newAtom('t'));
            theH.addChild(Atom.newAtom('u'));
            theH.addChild(Atom.newAtom('v'));
            theH.addChild(Atom.newAtom('w'));
            theH.addChild(Atom.newAtom('x'));
            theH.addChild(Atom.newAtom('y'));
            theH.addChild(Atom.newAtom('z'));
            
          }
          // theFirst holds index 0 of theBigV, so inserting at ii appends after the paragraph
          // added in the previous pass; for example, ii = 1 lands at 1 and ii = 2 at 2.
          the1Path.addOperation(new InsertGlyph(theH, ii));
          // Adds a child path with index ii - 1, the sibling just before the insertion point, to
          // the same build call.
          PathInterface the1BPath = new Path(ii - 1);
          the1Path.addChild(the1BPath);
          theFacade.build(the0Path);
        }
        // A last build carries no operation and only addresses index MAX - 1, the last paragraph
        // inserted, 49 with the default settings.
        PathInterface the00Path = new Path();
        PathInterface the01Path = new Path(0);
        the00Path.addChild(the01Path);
        PathInterface the02Path = new Path(MAX - 1);
        the01Path.addChild(the02Path);
        theFacade.build(the00Path);
        
        // buildComplete is called only after the last build of this scenario.
        theFacade.buildComplete();
          
      } else if (! MINI_TEST_FLAG) {
        // theObject0 ends with children object1, object2, theObject6, theObject3, theObject4 and
        // theBigBackground, so theBigBackground sits at index 5, as the later Path(5) expects.
        GlyphInterface theObject0 =
          new Vertical(new Measure(15, UnitInterface.BLANK_TENTH),
                       new Measure(0, UnitInterface.LINE_TENTH));
        GlyphInterface theObject1 = Atom.newAtom("{houba}");
        GlyphInterface theObject2 = Atom.newAtom("{pas glop}");
        GlyphInterface theObject3 = Atom.newAtom("{pim pam poum}");
        GlyphInterface theObject4 = Atom.newAtom("{hop}");
        theObject0.addChild(theObject1);
        theObject0.addChild(theObject2);
        GlyphInterface theObject6 =
          new ChangeGraphicalContextAnonymous("gros italique", "noir", "jaune");
        GlyphInterface theObject5 =
          new Horizontal(new Measure(5, UnitInterface.BLANK_TENTH));
        theObject5.addChild(Atom.newAtom("{Nouveau}"));
        GlyphInterface theObject50 =
          new ChangeGraphicalContextAnonymous("tres gros gras", "bleu", "rose");
        GlyphInterface theObject500 =
          new Vertical(new Measure(3, UnitInterface.BLANK_TENTH),
                       new Measure(5, UnitInterface.LINE_TENTH));
        theObject500.addChild(Atom.newAtom("{Un}"));
        theObject500.addChild(Atom.newAtom("{Premier}"));
        theObject500.addChild(Atom.newAtom("{Petit}"));
        theObject500.addChild(Atom.newAtom("{Test}"));
        theObject5.addChild(theObject500);
        theObject50.addChild(Atom.newAtom("{New}"));
        theObject5.addChild(theObject50);
        theObject5.addChild(Atom.newAtom("{Neuf}"));
        theObject6.addChild(theObject5);
        theObject0.addChild(theObject6);
        theObject0.addChild(theObject3);
        theObject0.addChild(theObject4);
        GlyphInterface theBigBackground =
          new ChangeGraphicalContextAnonymous(null, "bleu", "blanc");
        theObject0.addChild(theBigBackground);
        GlyphInterface theBigV =
          new Vertical(new Measure(30, UnitInterface.BLANK_TENTH),
                       new Measure(0, UnitInterface.LINE_TENTH));
        // theBigV is the only child of theBigBackground, which makes it index 0 under index 5 in
        // the incremental paths.
        theBigBackground.addChild(theBigV);
        GlyphInterface theHObjects =
          null;
        GlyphInterface theVObjects =
          null;
        // Builds the 30 initial paragraphs at indices 0 to 29 of theBigV. Each one holds one named
        // context and 15 groups of a context plus two atoms, so 46 children.
        for (int ii = 0; ii < 30; ii++) {
          String the1Val = String.valueOf(ii);
          theHObjects = new Paragraph(new Measure(0, UnitInterface.BLANK_TENTH),
                                      new Measure(75, UnitInterface.BLANK_TENTH),
                                      new Measure(0, UnitInterface.BLANK_TENTH));
          GlyphInterface forTheFirstShared = 
            new ChangeGraphicalContextNamed("sheetos");
          forTheFirstShared.addChild(Atom.newAtom("{Nouveau}"));
          theHObjects.addChild(forTheFirstShared);
          
          for (int jj = 0; jj < 15; jj++) {
            GlyphInterface forTheOtherShared;
            // Groups 1 and 5 get the "petit italique" and "rouge" context; every other group gets
            // "moyen" and "noir".
            if ((jj == 1) || (jj == 5)) {
              forTheOtherShared =
                new ChangeGraphicalContextAnonymous("petit italique", "rouge", null);
              forTheOtherShared.addChild(Atom.newAtom("{Nouveau}"));
              theHObjects.addChild(forTheOtherShared);
            } else {
              forTheOtherShared =
                new ChangeGraphicalContextAnonymous("moyen", "noir", null);
              forTheOtherShared.addChild(Atom.newAtom("{Nouveau}"));
              theHObjects.addChild(forTheOtherShared);
            }
            theHObjects.addChild(Atom.newAtom("un"));
            theHObjects.addChild(Atom.newAtom("test"));
          }
          theBigV.addChild(theHObjects);
        }
        PathInterface theRoot = new Path();
        theRoot.addOperation(new InsertGlyph(theObject0, 0));
        // The whole tree, including the 30 initial paragraphs, goes to the facade in one buildInit
        // before any selection or incremental build.
        theFacade.buildInit(theRoot);
        // Two selections are requested, with MEDIUM and HIGH priority; the first sets only the
        // third argument and the second only the fourth.
        theFacade.doGetSelection("SELECTION 1", Priority.MEDIUM, "gris leger", null);
        theFacade.doGetSelection("SELECTION 2", Priority.HIGH, null, "cyan");
        GlyphInterface theLetters = null;
        GlyphInterface theOtherLetters = null;
        GlyphInterface theOtherOtherLetters = null;

        // Incremental inserts run for ii = 30 to 499, so 470 paragraphs are added after the
        // initial 30.
        final int MAX = 500;
        
        for (int ii = 30; ii < MAX; ii++) {
          yield();
          theHObjects = new Paragraph(new Measure(0, UnitInterface.BLANK_TENTH),
                                      new Measure(75, UnitInterface.BLANK_TENTH),
                                      new Measure(0, UnitInterface.BLANK_TENTH));
          GlyphInterface forTheFirstShared =
            new ChangeGraphicalContextNamed("sheetos");
          forTheFirstShared.addChild(Atom.newAtom("{Nouveau}"));
          theHObjects.addChild(forTheFirstShared);
          for (int jj = 0; jj < 15; jj++) {
            GlyphInterface forTheOtherShared;
            // Group 2 is replaced by a Vertical of three "Des atomes" atoms with no context or
            // atom pair, so each paragraph has 1 + 14 × 3 + 1 = 44 children.
            if (jj == 2) {
              theVObjects = new Vertical(new Measure(50, UnitInterface.BLANK_TENTH),
                                         new Measure(0, UnitInterface.LINE_TENTH));
              for (int kk = 0; kk < 3; kk++) {
                theVObjects.addChild(Atom.newAtom("Des atomes"));
              }
              theHObjects.addChild(theVObjects);
            } else {
              // Here groups 1 and 4 get the "petit italique" context, whereas groups 1 and 5 got
              // it in the initial paragraphs.
              if ((jj == 1) || (jj == 4)) {
                forTheOtherShared =
                  new ChangeGraphicalContextAnonymous("petit italique", "rouge", null);
                forTheOtherShared.addChild(Atom.newAtom("{Nouveau}"));
                theHObjects.addChild(forTheOtherShared);
              } else {
                forTheOtherShared =
                  new ChangeGraphicalContextAnonymous("moyen", "noir", null);
                forTheOtherShared.addChild(Atom.newAtom("{Nouveau}"));
                theHObjects.addChild(forTheOtherShared);
              }
              theHObjects.addChild(Atom.newAtom("un"));
              theHObjects.addChild(Atom.newAtom("test"));
            }
          }
          // The path runs root, then 0 for theObject0, then 5 for theBigBackground, then 0 for
          // theBigV. The insertion at ii therefore appends after the existing ii paragraphs, and
          // the child ii - 1 addresses the previous last one.
          PathInterface the0Path = new Path();
          PathInterface the1Path = new Path(0);
          the0Path.addChild(the1Path);
          PathInterface the2Path = new Path(5);
          the1Path.addChild(the2Path);
          PathInterface the3Path = new Path(0);
          the3Path.addOperation(new InsertGlyph(theHObjects, ii));
          the2Path.addChild(the3Path);
          PathInterface the4Path = new Path(ii - 1);
          the3Path.addChild(the4Path);
          theFacade.build(the0Path);
        }
        // The closing build follows the same 0, 5, 0 route to index MAX - 1 = 499, the last
        // paragraph inserted, with no operation.
        PathInterface the00Path = new Path();
        PathInterface the01Path = new Path(0);
        the00Path.addChild(the01Path);
        PathInterface the02Path = new Path(5);
        the01Path.addChild(the02Path);
        PathInterface the03Path = new Path(0);
        the02Path.addChild(the03Path);
        PathInterface the04Path = new Path(MAX - 1);
        the03Path.addChild(the04Path);
        theFacade.build(the00Path);
        
        theFacade.buildComplete();
          
      }

      else {

        // All-in-one test
        final PortableFontInterface theFont =
          theFacade.doGetPortableFont(null, "laurass12", 600, 1.5);
        // Here the Vertical is built from two int arguments instead of Measure objects.
        GlyphInterface theObject0 =
          new Vertical(0, 0);

        // BEGIN tests of resources
        GlyphInterface theFirstExpr = Atom.newAtom("1");
        theObject0.addChild(theFirstExpr);
        // This atom and the one at 347 carry text in numeric character reference form, decimal
        // here and hexadecimal there, passed to Atom unchanged.
        theObject0.addChild(Atom.newAtom("xxx&#169;yyy"));
        theObject0.addChild(new Paragraph());
        theObject0.addChild(Atom.newAtom("test"));

        // The four Symbols cover character codes 128–191, 192–255, 0–63 and 64–127, each headed by
        // a label. They are added in the order 3, 4, 1, 2 and all use theFont.
        theObject0.addChild(new Symbol(showFace("3: ", 128, 192), theFont));
        theObject0.addChild(new Symbol(showFace("4: ", 192, 256), theFont));
        theObject0.addChild(new Symbol(showFace("1: ", 0, 64), theFont));
        theObject0.addChild(new Symbol(showFace("2: ", 64, 128), theFont));
        theObject0.addChild(Atom.newAtom("zzz&#xA9;www"));
        GlyphInterface theThirdExpr = new Horizontal(0);
        theThirdExpr.addChild(Atom.newAtom("2"));
        theObject0.addChild(theThirdExpr);
        // END tests of resources


        
        GlyphInterface theObject1 = Atom.newAtom("{houba}");
        GlyphInterface theObject2 = Atom.newAtom("{pas glop}");

        GlyphInterface theObject3 =
          new Vertical(0, 0);
        theObject3.addChild(Atom.newAtom("pim"));
        theObject3.addChild(new Vertical());
        theObject3.addChild(new Horizontal());
        // theButton is reassigned before each wrap, so each LightweightComponentAdapter receives
        // its own button instance.
        RoundButton theButton = new RoundButton(0.0F, 0.5F);
        theObject3.addChild(new LightweightComponentAdapter(theButton));
        theObject3.addChild(Atom.newAtom("you know what i'm happy", "nega"));
        // A named context with no children is added between plain atoms, as in the other childless
        // "sheetos" contexts below.
        theObject3.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject3.addChild(Atom.newAtom("pam"));
        theButton = new RoundButton(0.0F, 1.0F);
        theObject3.addChild(new LightweightComponentAdapter(theButton));
        theObject3.addChild(Atom.newAtom("poum"));
        theButton = new RoundButton(0.0F, 0.0F);
        theObject3.addChild(new LightweightComponentAdapter(theButton));
        
        GlyphInterface theObject4 = Atom.newAtom("{hop}");

        theObject0.addChild(theObject1);
        theObject0.addChild(theObject2);
        GlyphInterface theObject6 =
          new ChangeGraphicalContextAnonymous("gros italique", "noir", "jaune");
        GlyphInterface theObject5 =
          new Horizontal(new Measure(5, UnitInterface.BLANK_TENTH));
        theObject5.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject5.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject5.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject5.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject5.addChild(Atom.newAtom("{Nouveau}"));
        GlyphInterface theObject50 =
          new ChangeGraphicalContextAnonymous("tres gros gras", "bleu", "rose");
        GlyphInterface theObject500 =
          new Vertical(new Measure(3, UnitInterface.BLANK_TENTH),
                       new Measure(5, UnitInterface.LINE_TENTH));
        theObject500.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject500.addChild(Atom.newAtom("{Un}"));
        theObject500.addChild(Atom.newAtom("{Premier}"));
        theObject500.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject500.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject500.addChild(Atom.newAtom("{Petit}"));
        theObject500.addChild(new Horizontal());
        theObject500.addChild(Atom.newAtom("{Test}"));
        theObject5.addChild(theObject500);
        theObject50.addChild(Atom.newAtom("{New}"));
        theObject5.addChild(theObject50);

        // A paragraph
        GlyphInterface theObject501 =
          new Horizontal(new Measure(20, UnitInterface.BLANK_TENTH));
        Paragraph thePara =
          new Paragraph(new Measure(0, UnitInterface.BLANK_TENTH),
                        new Measure(75, UnitInterface.BLANK_TENTH),
                        new Measure(0, UnitInterface.BLANK_TENTH));
        thePara.addChild(Atom.newAtom('X'));
        // showFace with an empty prefix and a range of one code yields a one-character string;
        // codes 128 to 131 are spread through the paragraph between letters and other glyphs.
        thePara.addChild(new Symbol(showFace("", 128, 129), theFont));
        thePara.addChild(Atom.newAtom('Y'));
        thePara.addChild(new Vertical());
        thePara.addChild(new Symbol(showFace("", 129, 130), theFont));
        thePara.addChild(new Symbol(showFace("", 130, 131), theFont));
        thePara.addChild(Atom.newAtom('Z'));
        thePara.addChild(new Symbol("g", theFont));
        theButton = new RoundButton(0.0F, 0.5F);
        thePara.addChild(new LightweightComponentAdapter(theButton));
        thePara.addChild(new Symbol(showFace("", 131, 132), theFont));
        thePara.addChild(Atom.newAtom('W'));

        // The anonymous history keeps visited links in a Hashtable keyed by the link's info cast
        // to String. isVisited only tests the key, so the stored value, the history object itself,
        // is never read. A null info makes Hashtable throw NullPointerException, and info that is
        // not a String throws ClassCastException.
        GlyphInterface theLink = new Hyperlink("dummy link", new HyperlinkHistoryInterface() {
            public final void clear() {
              _followedLinks.clear();
            }
            public final boolean isVisited(Hyperlink aLink) {
              return _followedLinks.containsKey((String) aLink.getInfo());
            }
            public final void setVisited(Hyperlink aLink) {
              _followedLinks.put((String) aLink.getInfo(), this);
            }
            private Hashtable _followedLinks = new Hashtable();
          });
        theLink.addChild(Atom.newAtom("Click"));
        theLink.addChild(Atom.newAtom("on"));
        theLink.addChild(Atom.newAtom("me"));
        thePara.addChild(theLink);
        thePara.addChild(Atom.newAtom('Z'));
        // The paragraph is wrapped in a Horizontal together with a trailing named context before
        // it is added to theObject5.
        theObject501.addChild(thePara);
        theObject501.addChild(new ChangeGraphicalContextNamed("sheetos"));
        theObject5.addChild(theObject501);

        theObject5.addChild(Atom.newAtom("{Neuf}"));
        theObject6.addChild(theObject5);
        theObject0.addChild(theObject6);
        theObject0.addChild(theObject3);

        theObject0.addChild(Atom.newAtom("*********************"));
        
        // A test for insets
        GlyphInterface theLineForInset = new Horizontal();
        theLineForInset.addChild(Atom.newAtom('<'));
        // The four int arguments 80, 160, 30 and 70 go to Insets as given; theFrame becomes its
        // only child further down.
        GlyphInterface theInsets = new Insets(80, 160, 30, 70);
        theLineForInset.addChild(theInsets);
        theLineForInset.addChild(Atom.newAtom('>'));
        GlyphInterface theFrame = new Horizontal();
        theFrame.addChild(Atom.newAtom("XXX"));
        theFrame.addChild(Atom.newAtom("YYY"));
        // theGreekLine gets its atoms after it has been attached to the "grec" context and the
        // context to theFrame; this is fine because nothing is built before buildInit.
        GlyphInterface theGreekContext = new ChangeGraphicalContextNamed("grec");
        GlyphInterface theGreekLine = new Horizontal(new Measure(5, UnitInterface.BLANK_TENTH));
        theGreekContext.addChild(theGreekLine);
        theFrame.addChild(theGreekContext);
        theGreekLine.addChild(Atom.newAtom("Pas"));
        theGreekLine.addChild(Atom.newAtom("Glop"));
        theGreekLine.addChild(Atom.newAtom("Pas"));
        theGreekLine.addChild(Atom.newAtom("Glop"));
        theFrame.addChild(Atom.newAtom("ZZZ"));
        theInsets.addChild(theFrame);
        theObject0.addChild(theLineForInset);

        theObject0.addChild(Atom.newAtom("*********************"));
        // End test for insets

        // Root glyph given by the test, if any
        if (Test.ROOT_GLYPH != null) {
          // When Test.ROOT_GLYPH is set, it replaces the whole tree built above, which is then
          // discarded; the replacement is still wrapped in the refresh zone below.
          theObject0 = Test.ROOT_GLYPH;
        }

        PathInterface theRoot = new Path();

        // Controlled refresh zone
        GlyphInterface theDebugGlyph =
           new DebugRefreshZone(theObject0, "rouge");
        theRoot.addOperation(new InsertGlyph(theDebugGlyph, 0));

        
        // This scenario makes no incremental build, so buildComplete follows buildInit at once.
        theFacade.buildInit(theRoot);
        theFacade.buildComplete();
      
      }
      
      // Reached only when every build and selection call above returned without a caught
      // exception.
      endOfTest();
    } catch (WrongResourceException anException) {
      // A resource failure prints its trace and ends the whole JVM with status -1, so endOfTest is
      // skipped.
      anException.printStackTrace();
      System.exit(-1);
    } catch (WrongSelectionException anException) {
      // A selection failure is handled the same way, printing its trace and exiting the JVM with
      // status -1.
      anException.printStackTrace();
      System.exit(-1);
      
    }

    // Yield before terminating
    yield();
    
  }


  /**
   * Returns aPrefix followed by one char for each code from aStart up to anEnd - 1; each int is
   * narrowed by the cast. An empty or reversed range returns just the prefix. For example, ("3: ",
   * 128, 192) gives 3 + 64 = 67 characters.
   */
  private final String showFace(String aPrefix, int aStart, int anEnd) {
    StringBuffer theResult = new StringBuffer(aPrefix);
    for (int i = aStart; i < anEnd; i++) {
      theResult.append((char) i);
    }
    return theResult.toString();
  }
  
  
  // Some application-level data related to tests
  static int TYPE_TEST = 0;
  /**
   * These flags are static, non-final and package-visible, so code in the same package can set
   * them before the thread starts; run reads them once to choose its scenario.
   */
  static boolean ALPHABET_TEST_FLAG = false;
  static boolean MINI_TEST_FLAG = false;
  static boolean XML_TEST_FLAG = false;
  /**
   * Used only by the alphabet scenario, where Math.min caps it at 50 paragraph positions.
   */
  static int ITERATIONS = 1000000;
  
  // Types for the tests
  static final int ASCII = 1;
  /**
   * Together with ASCII these give four distinct codes, 1 to 4; TYPE_TEST starts at 0, which
   * matches none of them.
   */
  static final int AWT = 2;
  static final int PS = 3;
  static final int SWING = 4;
  
}
