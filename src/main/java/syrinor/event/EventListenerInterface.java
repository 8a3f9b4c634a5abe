package syrinor.event;

/** The common ancestor of the listeners of a facade; EventMulticaster chains them.
 *  <H1> A conceptual interface named EventListenerInterface.</H1>
 *  <HR>
 */

public interface EventListenerInterface extends java.util.EventListener
{
}
