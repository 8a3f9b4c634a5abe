/*
 * Stand-in for a browser's Java plug-in or the old appletviewer: hosts one applet.
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stand-in for a browser's Java plug-in or the appletviewer of the
 * old JDKs, none of which is on these machines: it hosts one applet
 * in a Frame, as its stub and context. <P>
 *
 * <TT>java applethost.AppletHost &lt;applet class&gt; [NAME=value ...]</TT><P>
 *
 * The NAME=value pairs are the applet parameters, looked up without
 * regard to case. The applet is 400 x 300 pixels. The code base and the document base are the folder the
 * classes were compiled to. Documents and status lines are printed
 * to standard output. Closing the window stops and destroys the
 * applet, then ends the virtual machine.
 */
public final class AppletHost extends WindowAdapter
                              implements AppletStub, AppletContext {
  /**
   * Builds the applet, puts it in a frame, inits it, shows the frame,
   * starts the applet and lays the frame out again.
   *
   * @param args the applet class name, then NAME=value parameters.
   * @exception Exception if the applet class cannot be instantiated.
   */
  public static void main(final String[] args) throws Exception {
    final AppletHost theHost = new AppletHost() ;
    for (int i = 1; i < args.length; i++) {
      final int theEqual = args[i].indexOf('=') ;
      theHost._parameters.put(args[i].substring(0, theEqual).toUpperCase(),
                              args[i].substring(theEqual + 1)) ;
    }
    theHost._codeBase =
      AppletHost.class.getProtectionDomain().getCodeSource().getLocation() ;
    theHost._applet = (Applet)Class.forName(args[0]).newInstance() ;
    theHost._applet.setStub(theHost) ;

    // The applet is in the frame before init, as in a browser page: a splash screen looks up
    // the frame through the applet's parents.
    theHost._frame = new Frame(args[0]) ;
    theHost._frame.add("Center", theHost._applet) ;
    theHost._frame.addWindowListener(theHost) ;
    theHost._frame.addNotify() ;
    theHost.appletResize(400, 300) ;
    theHost._applet.init() ;
    theHost._frame.show() ;
    theHost._active = true ;
    theHost._applet.start() ;
    // As a plug-in does, the panel is laid out again after start: an applet may add components
    // there.
    theHost._frame.validate() ;
  } // main(...)

  /**
   * Stops and destroys the applet, then exits.
   *
   * @param anEvent the closing event.
   */
  public void windowClosing(final WindowEvent anEvent) {
    _active = false ;
    _applet.stop() ;
    _applet.destroy() ;
    System.exit(0) ;
  } // windowClosing(...)

  //
  // -- AppletStub ------------------------------------------------------
  //

  public boolean isActive() {
    return _active ;
  }

  public URL getDocumentBase() {
    // The document base here is the code base, unlike a browser, where it is the URL of the page
    // that holds the applet.
    return _codeBase ;
  }

  public URL getCodeBase() {
    return _codeBase ;
  }

  public String getParameter(final String aName) {
    return (String)_parameters.get(aName.toUpperCase()) ;
  }

  public AppletContext getAppletContext() {
    return this ;
  }

  public void appletResize(final int aWidth, final int anHeight) {
    final Insets theInsets = _frame.getInsets() ;
    _frame.setSize(aWidth + theInsets.left + theInsets.right,
                   anHeight + theInsets.top + theInsets.bottom) ;
    _frame.validate() ;
  }

  //
  // -- AppletContext ---------------------------------------------------
  //

  public AudioClip getAudioClip(final URL anUrl) {
    return Applet.newAudioClip(anUrl) ;
  }

  public Image getImage(final URL anUrl) {
    return Toolkit.getDefaultToolkit().getImage(anUrl) ;
  }

  public Applet getApplet(final String aName) {
    return aName.equals(getParameter("NAME")) ? _applet : null ;
  }

  public Enumeration getApplets() {
    final Vector theApplets = new Vector() ;
    theApplets.addElement(_applet) ;
    return theApplets.elements() ;
  }

  public void showDocument(final URL anUrl) {
    showDocument(anUrl, "_self") ;
  }

  public void showDocument(final URL anUrl, final String aTarget) {
    // A browser shows the page; this stub only prints the URL and the target to standard output.
    System.out.println("showDocument " + anUrl + " " + aTarget) ;
  }

  public void showStatus(final String aStatus) {
    System.out.println("showStatus " + aStatus) ;
  }

  public void setStream(final String aKey, final InputStream aStream) {
    if (aStream == null) {
      _streams.remove(aKey) ;
    } else {
      _streams.put(aKey, aStream) ;
    }
  }

  public InputStream getStream(final String aKey) {
    return (InputStream)_streams.get(aKey) ;
  }

  public Iterator getStreamKeys() {
    return _streams.keySet().iterator() ;
  }

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  private final Hashtable _parameters = new Hashtable() ;
  private final Hashtable _streams = new Hashtable() ;
  private Applet _applet ;
  private Frame _frame ;
  private URL _codeBase ;
  private boolean _active = false ;
} // AppletHost
