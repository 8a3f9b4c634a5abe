package syrinor.box;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A lightweight AWT component drawn inside the box tree by a
 * LightweightComponentAdapter. The methods are those of java.awt.Component,
 * so a lightweight component implements it as it is.
 */
public interface LightweightInterface {

  public void setFont(Font font);

  public void setForeground(Color color);

  public void setBackground(Color color);

  public void setLocation(int x, int y);

  /**
   * The adapter calls it with the preferred size at each format.
   */
  public void setSize(int width, int height);

  /** The preferred size gives the size of the glyph. */
  public java.awt.Dimension getPreferredSize();

  /**
   * The part of the component above the baseline: 0 puts its top on the baseline, 1 its bottom.
   */
  public float getAlignmentY();

  public void update(Graphics graphics);

  /**
   * Receives mouse events the adapter has moved into the component's own coordinates.
   */
  public void dispatchEvent(AWTEvent event);

}
