package syrinor.utility;

import static org.junit.Assert.*;

import applethost.AppletHost;
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;

/**
 * SwitchApplet started through the host stand-in as a user starts it;
 * the alert text is read from the AlertBox's components.
 */
public class SwitchAppletTest
{
	/** An applet to load by name: it records its life cycle and a parameter. */
	public static class Probe extends Applet
	{
		/**
		 * Static because the host builds Probe by its class name; start() empties it before each
		 * load.
		 */
		static String _calls;
		/**
		 * The host upper-cases parameter names, so "colour" finds "Colour=blue"; "init blue;"
		 * shows the lookup ignored case.
		 */
		public void init () { _calls += "init " + getParameter("colour") + ";"; }
		public void start () { _calls += "start;"; }
	}

	private Frame _host;
	private SwitchApplet _switch;

	/** Starts SwitchApplet with the given parameters; returns the text of the alert shown, or null. */
	private String start (String[] aParameters) throws Exception
	{
		String[] theArgs = new String[aParameters.length + 1];
		theArgs[0] = "syrinor.utility.SwitchApplet";
		// args[0] is the applet class name; the parameters follow it.
		System.arraycopy(aParameters, 0, theArgs, 1, aParameters.length);
		Probe._calls = "";
		AppletHost.main(theArgs);
		Frame[] theFrames = Frame.getFrames();
		for (int i = 0; i < theFrames.length; i++)
			if (theFrames[i].isVisible() && theFrames[i].getComponentCount() > 0
			    && theFrames[i].getComponent(0) instanceof SwitchApplet) {
				_host = theFrames[i];
				_switch = (SwitchApplet) _host.getComponent(0);
			}
		return alertText();
	}

	/** The alert box shown, or null. */
	private static AlertBox alert ()
	{
		Frame[] theFrames = Frame.getFrames();
		for (int i = 0; i < theFrames.length; i++)
			if (theFrames[i] instanceof AlertBox && theFrames[i].isVisible())
				return (AlertBox) theFrames[i];
		return null;
	}

	/** The text of the alert shown (its first label), or null when none is shown. */
	private static String alertText ()
	{
		return alert() == null ? null : labelText(alert());
	}

	private static String labelText (Container aContainer)
	{
		Component[] theComponents = aContainer.getComponents();
		for (int i = 0; i < theComponents.length; i++) {
			String theText = theComponents[i] instanceof Label ? ((Label) theComponents[i]).getText()
				: theComponents[i] instanceof Container ? labelText((Container) theComponents[i]) : null;
			if (theText != null)
				return theText;
		}
		return null;
	}

	@After
	public void close ()
	{
		// close() is called both from the test loops and by @After; clearing _switch makes the
		// second call do nothing.
		if (_switch != null) {
			_switch.stop();
			_switch.destroy();
			_host.dispose();
			_switch = null;
		}
	}

	@Test
	public void failuresShowACautionAlertAndLoadNothing () throws Exception
	{
		String[][] theCases = {
			{}, {"Nothing to load."},
			{"CLASS_TO_LOAD=no.such.Applet"}, {"Unknown class: no.such.Applet"},
			{"CLASS_TO_LOAD=java.lang.String"}, {"Not an applet: java.lang.String"},
			{"CLASS_TO_LOAD=syrinor.utility.DefaultApplet"}, {"Not an applet: syrinor.utility.DefaultApplet"}};
		// The entries come in pairs: the parameters, then the alert text expected for them.
		for (int i = 0; i < theCases.length; i += 2) {
			assertEquals(theCases[i + 1][0], start(theCases[i]));
			// A failed load must leave the switch with no component.
			assertEquals(0, _switch.getComponentCount());
			close();
		}
	}

	@Test
	public void loadsTheNamedAppletUnderEveryConfigurationThisJdkMeets () throws Exception
	{
		String[] theConfigs = {"1.1", "1.2", "SWING", "1.0"};
		for (int i = 0; i < theConfigs.length; i++) {
			assertNull(theConfigs[i], start(new String[] {"CLASS_TO_LOAD=" + Probe.class.getName(),
				"JAVA_CONFIG=" + theConfigs[i], "Colour=blue"}));
			assertEquals(theConfigs[i], "init blue;start;", Probe._calls);
			// AppletHost gives the applet 400 x 300 pixels, which is the size checked next.
			assertTrue(_switch.getComponent(0) instanceof Probe);
			// Laid out at the host's size, as a plug-in lays the panel out again after start.
			assertEquals(new Dimension(400, 300), _switch.getComponent(0).getSize());
			close();
		}
	}

	@Test
	public void wrongVersionNamesTheConfigurationAndOffersTheHelpPage () throws Exception
	{
		start(new String[] {"CLASS_TO_LOAD=" + Probe.class.getName()});
		// The box an interpreter without Swing gets: this JDK never takes that branch of start().
		_switch.showAlertVersion("a Swing enabled browser", Color.lightGray, null, "SWING");
		assertEquals("This applet needs a Swing enabled browser.", alertText());

		// The box's centre panel holds the icon, a spacer and the WrongVersion: its label, then its buttons.
		WrongVersion theWrong = (WrongVersion) ((Container) alert().getComponent(4)).getComponent(2);
		// These indexes follow the alert's layout, so changing that layout changes them.
		Container theButtons = (Container) theWrong.getComponent(1);
		assertEquals("Sample page", ((Button) theButtons.getComponent(0)).getLabel());
		Button theHelp = (Button) theButtons.getComponent(1);
		ByteArrayOutputStream theOut = new ByteArrayOutputStream();
		PrintStream theStdout = System.out;
		// The host prints showDocument to standard output. The stream is captured here and
		// restored in the finally block, even if postEvent throws.
		System.setOut(new PrintStream(theOut, true));
		try {
			// An old-model AWT Event is posted, because the button is handled through that model.
			theHelp.postEvent(new Event(theHelp, Event.ACTION_EVENT, theHelp.getLabel()));
		} finally {
			System.setOut(theStdout);
		}
		// The line printed is "showDocument <url> <target>", split on spaces, so the URL must
		// contain no space.
		String[] theShown = theOut.toString().trim().split(" ");
		assertEquals("showDocument", theShown[0]);
		assertEquals("_blank", theShown[2]);
		URL theUrl = new URL(theShown[1]);
		assertEquals("SWING", theUrl.getRef());
		// The help page is read as a local file; its anchor must match the URL's reference
		// "SWING".
		String thePage = new String(Files.readAllBytes(new File(theUrl.getPath()).toPath()), "UTF-8");
		assertTrue(thePage.contains("NAME=\"SWING\""));
	}
}
