package syrinor;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Listener of the vertical scrollbar of an AWTFacade: the viewer follows the bar.
 * The bar already shows the new value, so only the viewer offset changes.
 */
final class AWTFacadeVerticalClosure
    implements AdjustmentListener
{
  AWTFacadeVerticalClosure(AWTFacade.AWTScrollableComponent aComponent)
  {
    _scrollable = aComponent;
  }

  public final void adjustmentValueChanged(AdjustmentEvent e)
  {
    // The bar value is used as the viewer's vertical offset as it stands, with no scaling.
    _scrollable._component.setOffsetY(e.getValue());
    // The repaint is asked after the offset changes, so it draws with the new one.
    _scrollable._component.repaint(1L);
  }

  private AWTFacade.AWTScrollableComponent _scrollable;
}
