package syrinor.various;

import syrinor.box.LightweightInterface;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * A round button, a lightweight component embedded in a glyph tree through a
 * LightweightComponentAdapter. It is drawn in the colours the context gives it, and each press
 * toggles it: pressed in, it is filled with its foreground colour.
 * <p>
 * Its alignments place it on the baseline: with an alignment Y of 0 its top lies on the
 * baseline, with 0.5 its middle, with 1 its bottom.
 */
public class RoundButton extends Component implements LightweightInterface {

  /*----------------------------------------------------------------------
   LIFECYCLE PART
   ----------------------------------------------------------------------*/

  /**
   * Constructor of a button whose middle lies on the baseline, as an Object element of a
   * document builds it.
   */
  public RoundButton() {
    // Alignment X 0 puts the left edge at the alignment point.
    this(0.0F, 0.5F);
  }

  /**
   * Constructor.
   *
   * @param anAlignmentX the horizontal alignment, 0 to 1.
   * @param anAlignmentY the vertical alignment, 0 to 1: the part of the button above the
   *   baseline.
   */
  public RoundButton(float anAlignmentX, float anAlignmentY) {
    _alignmentX = anAlignmentX;
    _alignmentY = anAlignmentY;
    _pressed = false;
    // Mouse events must be enabled, or processMouseEvent is never called when no listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  /*----------------------------------------------------------------------
   PUBLIC INTERFACE PART
   ----------------------------------------------------------------------*/

  public float getAlignmentX() {
    return _alignmentX;
  }

  public float getAlignmentY() {
    return _alignmentY;
  }

  public Dimension getPreferredSize() {
    return new Dimension(DIAMETER, DIAMETER);
  }

  /**
   * Draws a disc in the background colour, ringed with the foreground colour, or filled with it
   * when the button is pressed in.
   */
  public void paint(Graphics g) {
    g.setColor(_pressed ? getForeground() : getBackground());
    // Width and height are DIAMETER - 1 because an oval covers one pixel more than its size: 0 to
    // 19 fills the 20 pixels.
    g.fillOval(0, 0, DIAMETER - 1, DIAMETER - 1);
    g.setColor(getForeground());
    g.drawOval(0, 0, DIAMETER - 1, DIAMETER - 1);
    // The inner ring is inset 3 pixels on each side: with DIAMETER 20 it spans pixels 3 to 16.
    g.drawOval(3, 3, DIAMETER - 7, DIAMETER - 7);
  }

  /*----------------------------------------------------------------------
   PRIVATE INTERFACE PART
   ----------------------------------------------------------------------*/

  /**
   * A press toggles the button; it shows at the next drawing of its glyph.
   */
  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      // A press toggles the state, whether or not a release or click follows.
      _pressed = ! _pressed;
    }
    // Passing the event on keeps any mouse listeners informed.
    super.processMouseEvent(e);
  }

  private static final int DIAMETER = 20;

  private float _alignmentX;
  private float _alignmentY;
  private boolean _pressed;

}
