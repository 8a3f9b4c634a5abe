/*
 * Shows a MathML document loaded from the URL in the "source" applet parameter in four views: the
 * parsed DOM tree, a Swing tree mirroring the syrinor glyph tree, the raw text and the rendered
 * output. A box-tree selection is turned into a rank path that extends the "current selection" in
 * the facade. A click in the rendered output highlights that box and selects the matching box-tree
 * node. The static _lastPath/_lastTreeNode pair records the tree-driven highlight and
 * _previousPath the click-driven one, so each new highlight first shrinks the old one.
 */
package syrinor.tmp;

import syrinor.AWTFacade;
import syrinor.Priority;
import syrinor.box.GlyphInterface;
import syrinor.event.PointingEvent;
import syrinor.event.PointingListenerInterface;
import syrinor.io.xml.XmlToSyrinor;
import syrinor.path.ExtendSelection;
import syrinor.path.Path;
import syrinor.path.PathInterface;
import syrinor.path.ShrinkSelection;
import syrinor.resource.BasicColor;
import syrinor.resource.ColorInterface;
import syrinor.resource.FontFamily;
import syrinor.resource.FontInterface;
import syrinor.resource.FontStyle;
import syrinor.resource.WrongResourceException;
import syrinor.selection.SelectionInterface;
import syrinor.selection.WrongSelectionException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import ui.DOMTree;
import ui.DefaultImages;

/**
 * This file is an example for the syrinor framework to create a MathML viewer only.
 *
 */
@SuppressWarnings("all")
public class SelectionMathML extends JApplet {
	/**
	 * Created by readFormatXMLFile, so it is null until that method runs; init wraps it in a
	 * scroll pane only afterwards.
	 */
	JTextArea fileXML = null;
	/**
	 * Character offset at which each text line starts, filled by readFormatXMLFile; lines "ab" and
	 * "c" give offsets 0 and 3.
	 */
	Vector textLine;
	/**
	 * Set by readParseXMLFile and left unchanged when parsing throws; init reads its document
	 * element right after parsing.
	 */
	Document doc = null;
	private String source = null;
	DOMTree domTree;
	JTree boxTree;
	/**
	 * Root of the Swing copy of the glyph tree; the click handler walks it by syrinor child ranks.
	 */
	DefaultMutableTreeNode boxTop = null;

	/**
	 * Icons drawn by XMLTreeCellRenderer for DOM nodes, created in init from DefaultImages.
	 */
	Image leafImage;
	Image openFolder;
	Image closedFolder;

	// for Styles
	public static AWTFacade _facade;
	/**
	 * Symbol-family font of size 40, made in initResources.
	 */
	public static FontInterface _essaiFont;

	/**
	 * Color resources registered under the names "blue", "red" and "yellow"; "blue" is backed by
	 * BasicColor.CYAN.
	 */
	public static ColorInterface _blue;
	public static ColorInterface _red;
	public static ColorInterface _yellow;
	public static boolean _selectFlag=false;
	/**
	 * Box-tree path last highlighted from the tree listener, with _lastTreeNode as its final node;
	 * shrinkSelectionOnFacade needs the node to rebuild the rank path.
	 */
	public static TreePath _lastPath = null;
	public static TreeNode _lastTreeNode;
	public static boolean _isBoxSelection = true;
	
	/**
	 * Needs a path of at least two components: with only the root, indices is empty and p stays
	 * null, so the tree listener checks the count first. A WrongSelectionException is swallowed
	 * and nothing is drawn.
	 */
	private void applySelectionOnFacade(TreePath tp, TreeNode node) {
		try{
			SelectionInterface sel = _facade.getSelection("current selection");
			
			// Computes the indices of the path
			int len = tp.getPathCount() - 1;
			int [] indices = new int[len];	
			TreeNode parent = node.getParent(); 
			TreeNode computedNode = node;
			// Example: root, then child 2, then its child 0 gives a count of 3 and len 2; i=1
			// stores 0 (the node's index in its parent), and i=0 stores 2 (the parent's index in
			// the root), so indices is {2, 0}.
			for(int i=len-1; i>=0; i--) {
				indices[i] = parent.getIndex(computedNode);
				computedNode = parent;
				parent = computedNode.getParent();
			}
			
			// creates the syrinor path
			PathInterface fullPath = new Path(); 
			Path p = null;
			Path lastPath = null;
			// Nests one Path per index under the previous one, so the syrinor path mirrors the tree
			// path; the operation must sit on the deepest element.
			for(int i=0; i<indices.length; i++) {
				p = new Path(indices[i]);				
				if (lastPath == null)
					fullPath.addChild(p);
				else
					lastPath.addChild(p);
				lastPath = p; 
			}
			
			// Adds the syrinor operation
			p.addOperation(new ExtendSelection(sel));
			
			// Does the selection
			_facade.updateSelectionAndRedisplay(fullPath);
			
	
		}catch(WrongSelectionException e){
		
		}
	}
	
	/**
	 * Builds a Swing tree node for each glyph, recursively, keeping child order so tree indices
	 * equal syrinor child ranks. Only "mrow" and "mfrac" get readable labels; other strings are
	 * shown unchanged.
	 */
	private DefaultMutableTreeNode createNodes(GlyphInterface glyph) {
		String label = glyph.getString();
		if (label.equals("mrow")) {
			label = "Row";
		}
		if (label.equals("mfrac")) {
			label = "Fraction";
		}
		DefaultMutableTreeNode gly = new DefaultMutableTreeNode(label);
		// Recursion depth equals the glyph tree's depth, and children are added in rank order.
		for (int i=0; i< glyph.numberOfChildren(); i++) {
			gly.add(createNodes(glyph.getChild(i)));
		}
		return gly;
	
	}
	
	/**
	 * Each of the five passes reads the row count again, because expanding a row inserts its
	 * children as new rows that the next pass can expand.
	 */
	void expandTree() {
		int m= 0;
		for (int n= 0; n <= 4; ++n){
			int count = domTree.getRowCount();
			for (m= 0; m < count; ++m)
				domTree.expandRow(m);
		}
	}
	
	/**
	 * Chooses leaf, open or closed folder icons for values that DOMTree maps to a DOM node. A
	 * "gender" attribute of "male" or "female" replaces that icon with an image loaded from a
	 * file.
	 */
	static class XMLTreeCellRenderer
		extends DefaultTreeCellRenderer
		{
			private final SelectionMathML applet;
			XMLTreeCellRenderer(SelectionMathML app)
			{
				this.applet = app;
			}
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				// When getNode gives null, the default renderer icons are kept.
				Node node = ((DOMTree) tree).getNode(value);
				Component ret = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (sel)
				{
					ret.setBackground(Color.blue);
				}
				if (node != null)
				{
					if (leaf)
					{
						setIcon(new ImageIcon(applet.leafImage));
					}
					else if (expanded)
					{
						setIcon(new ImageIcon(applet.openFolder));
					}
					else
					{
						setIcon(new ImageIcon(applet.closedFolder));
					}
				}
				// Checked after the folder icons, so a matching attribute value wins over them.
				if ((node != null) && (node instanceof Element))
				{
					Attr attr = ((Element) node).getAttributeNode("gender");
					if (attr != null)
					{
						if (attr.getValue().equals("male")) 
							setIcon(new ImageIcon("male.gif"));
						else if (attr.getValue().equals("female")) 
							setIcon(new ImageIcon("female.gif"));
					}
				}
				return ret;
			}
		}
	
/**
 * Order matters here: the facade and its resources first, then parsing, then building the facade
 * from the root element. The trees and listeners come after that, because the box tree is copied
 * from the built glyph tree.
 */
public final void init() {
		_facade = new AWTFacade();
		initResources();
		
		System.out.println ("&&&&&&&&&& TEST %%%%%%%%%%% ############ ");
		URL url = null;
		// getParameter permet de récupérer directement les informations
		// lors de l'importation d'un applet par une balise
		// <param name="source" value="monsite/source.xml">
		source = getParameter("source");
		// When the parameter is missing or malformed, the exception is printed and url stays null.
		try {
			url = new URL(source);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
		readParseXMLFile(url);
		Element rootMath = doc.getDocumentElement();
		// buildInit and then buildComplete are called only after the facade has been filled from
		// the DOM.
		XmlToSyrinor.buildFacade(_facade, rootMath);
		_facade.buildInit(null);
		_facade.buildComplete();

		// The same URL is opened a second time, this time only to show its raw text.
		readFormatXMLFile(url);
		leafImage = DefaultImages.createLeafImage();
		openFolder = DefaultImages.createOpenFolderImage();
		closedFolder = DefaultImages.createClosedFolderImage();
		
		JScrollPane scroller1, scroller2, 
				scroller3, scroller4;

		domTree = new DOMTree(doc);
		domTree.setCellRenderer(new XMLTreeCellRenderer(this));
		// 1 = permet de sélectionner qu'un noeud à la fois dans l'arbre DOM
		domTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		domTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath tp = e.getPath();			
				TreeNode ddd = (TreeNode)tp.getLastPathComponent();
			}
		});
		domTree.setRowHeight(18);
		domTree.setFont(new Font("dialog", Font.PLAIN, 12));
		if (domTree != null) {
			expandTree();
		}
		// Built from the finished facade, so each tree index equals a glyph child rank, which both
		// selection directions rely on.
		boxTop = createNodes(_facade.getRootGlyph());
		
		boxTree = new JTree(boxTop);
		// 1 = permet de sélectionner qu'un noeud à la fois dans l'arbre des boîtes
		boxTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		boxTree.setRowHeight(18);
		boxTree.setFont(new Font("dialog", Font.PLAIN, 16));
		boxTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath tp = e.getPath();			
				TreeNode node = (TreeNode)tp.getLastPathComponent();

				// False only when the selection was set by a click in the syrinor view; that click
				// has already highlighted the box, so the listener skips it once and rearms the
				// flag.
				if (_isBoxSelection == true) {
					// Undoes the previous tree-driven highlight before a new one is applied.
					if (_lastPath != null) {
						shrinkSelectionOnFacade(_lastPath, _lastTreeNode);
						_lastPath = null;
					}
					// Undoes a click-driven highlight. It follows the first-child chain to the
					// deepest Path, adds a shrink there and resends the stored root path, just as
					// hightlightBox does.
					if (_previousPath != null) {
						try {
							SelectionInterface sel = _facade.getSelection("current selection");
							PathInterface currentPath = _previousPath;
							
							while (currentPath.numberOfChildren() > 0)
								currentPath = currentPath.getChild(0);
							currentPath.addOperation(new ShrinkSelection(sel));
							_facade.updateSelectionAndRedisplay(_previousPath);
							_previousPath = null;	
						}catch(WrongSelectionException ex){}
					}
					// A root-only selection has no rank path, so nothing is highlighted and
					// _lastPath stays null.
					if(tp.getPathCount() > 1) {
						applySelectionOnFacade(tp, node); 
						_lastPath = tp;
						_lastTreeNode = node;
					}
				}
				else {
					_isBoxSelection = true;
				}
			}
		});
		
		
		scroller1 = new JScrollPane(domTree);
		scroller2 = new JScrollPane(boxTree);
		scroller3 = new JScrollPane(fileXML);
		scroller4 = new JScrollPane(_facade.getAwtComponent());
		
		
		
		scroller1.setColumnHeaderView(new JLabel(
				"XML DOM Tree (Document Object Model)"));
		scroller2.setColumnHeaderView(new JLabel("Syrinor box Tree"));
		scroller3.setColumnHeaderView(new JLabel("XML File including MathML"));
		scroller4.setColumnHeaderView(new JLabel("Syrinor output: Display the formatted box-tree"));

		// The horizontal split, with the box tree and the rendered output, is put in as the bottom
		// of the vertical split.
		JSplitPane leftSplitPanel =  new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		JSplitPane rightSplitPanel =  new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		
		rightSplitPanel.setTopComponent(scroller2);
		rightSplitPanel.setBottomComponent(scroller4);
		
		leftSplitPanel.setBottomComponent(rightSplitPanel);
		
		scroller2.setMinimumSize(new Dimension(300, 50));
		leftSplitPanel.setDividerLocation(400);
		leftSplitPanel.setPreferredSize(new Dimension(600, 800));
		rightSplitPanel.setDividerLocation(200);
		rightSplitPanel.setPreferredSize(new Dimension(600, 400));

		// Ajout au contentPane !!
		getContentPane().add(leftSplitPanel , BorderLayout.CENTER);

		setSize(new Dimension(600, 800));
		_facade.addPointingListener(new PointingListenerInterface() {
			public final void mousePressed(PointingEvent e) {}

			public final void mouseReleased(PointingEvent e) {}

			public final void mouseClicked(PointingEvent e) {
				if (e.getPath() != null) {
 					hightlightBox(e.getPath());
 					TreeNode node = (TreeNode) boxTop;
 					TreePath tp = new TreePath(node);
 					PathInterface pathMouse = e.getPath();
 					// Turns the clicked syrinor path into a box-tree path by following the ranks;
 					// this relies on boxTop having been built from the same glyph tree in the same
 					// child order.
 					while (pathMouse != null) {
 						// Each level takes the child named by the rank and then follows the first
 						// child, so the loop ends when getChild(0) gives null.
 						node = node.getChildAt(pathMouse.getRank());
 						tp = tp.pathByAddingChild(node);
 						pathMouse = pathMouse.getChild(0);
 					}
 					boxTree.expandPath(tp);
 					// Must be set before setSelectionPath, since that call fires the box-tree
 					// listener synchronously; it fires none when tp is already selected, so the
 					// flag is rearmed after it.
 					_isBoxSelection = false;
 					boxTree.setSelectionPath(tp);
 					_isBoxSelection = true;
 				}
			}

			public final void mouseEntered(PointingEvent e) {}

			public final void mouseExited(PointingEvent e) {}
		});
		
		try {
			// Registers the two named selections drawn with the "blue" and "red" colors; every
			// highlight in this class goes through "current selection".
			_facade.doGetSelection("current selection", Priority.MEDIUM, null, "blue");
			_facade.doGetSelection("last selection", Priority.MEDIUM, null, "red");
		}catch (WrongSelectionException e) {}
	}

	/**
	 * Uses the static _facade, so that field must be set first, as init does. A
	 * WrongResourceException skips the remaining lookups and leaves their fields null.
	 */
	public static void initResources() {
		try {
			// Fonts
			_essaiFont = _facade.doGetFont(null, FontFamily.SYMBOL, FontStyle.PLAIN, 40, false);
			
			// Colors
			_blue = _facade.doGetColor("blue", BasicColor.CYAN);
			_red = _facade.doGetColor("red", BasicColor.RED);
			_yellow = _facade.doGetColor("yellow", BasicColor.YELLOW);
			
			// Styles
			_facade.doGetStyle("style hot", _facade.getFont("big font"), _facade.getColor("red"), _facade.getColor("yellow"));
			_facade.doGetStyle("flashy", null, _red, null);
		}catch(WrongResourceException e) {
		}
	}


	/**
	 * Reads the URL line by line as UTF-8 into a new read-only text area and records each line's
	 * start offset in textLine. If UTF-8 is unsupported, the platform default charset is used.
	 */
	synchronized void readFormatXMLFile(URL url) {
		fileXML = new JTextArea();
		fileXML.setFont(new Font("monospaced", 0, 12));
		fileXML.setBackground(Color.white);
		fileXML.setForeground(Color.black);
		fileXML.setSelectedTextColor(Color.black);
		fileXML.setSelectionColor(Color.red);
		fileXML.setEditable(false);
		fileXML.selectAll();
		// Selecting all and cutting empties the new area before text is appended.
		fileXML.cut();

		InputStream input = null;
		String encoding = null;
		BufferedReader reader;

		try {
			input = url.openStream();
			encoding = "UTF-8";
		} catch (IOException ioe) {
			System.err.println("ERROR: readXMLFile: " + ioe);
			// When opening fails, the area stays empty and textLine keeps its earlier value.
			return;
		} 
		try {
			reader = new BufferedReader(new InputStreamReader(input, encoding));
		} catch (UnsupportedEncodingException uee) {
			reader = new BufferedReader(new InputStreamReader(input));
		}

		int lineNumber = 0;
		int totalSize = 0;
		String line = null;
		textLine = new Vector();
		String EOL = "\n";
		int EOLLen = EOL.length();
		StringBuffer buffer = new StringBuffer();
		try {
			while ((line = reader.readLine()) != null) {
				buffer.append(line + EOL);
				// The offset is recorded before the length is added. Every line ending counts as
				// one character, since readLine strips the original ending and "\n" is appended
				// instead.
				textLine.addElement(new Integer(totalSize));
				totalSize += line.length() + EOLLen;
				++lineNumber;
			}
			// The whole text is appended in one call, after all lines have been read.
			fileXML.append(buffer.toString());
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
	}

	/**
	 * Parses with Xerces, with DTD validation and namespaces on and external entities off. Errors
	 * are printed, and doc then keeps its previous value.
	 */
	void readParseXMLFile(URL url) {
		try {
			DOMParser parser = new DOMParser();
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://xml.org/sax/features/namespaces", true);
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.parse(url.toString());
			doc = parser.getDocument();
		} catch (FileNotFoundException fnf) {
			fnf.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}
	
	/**
	 * Root path of the last click highlight; its deepest Path already carries the ExtendSelection
	 * added by hightlightBox.
	 */
	private PathInterface _previousPath = null;

	/**
	 * Shrinks any earlier click or tree highlight, then extends "current selection" on the deepest
	 * element of the clicked path and stores the wrapped path for the next undo.
	 */
	private final void hightlightBox(PathInterface pathMouse) {
		try {
			SelectionInterface sel = _facade.getSelection("current selection");

			if (_previousPath != null) {
				PathInterface currentPath = _previousPath;
				
				while (currentPath.numberOfChildren() > 0)
					currentPath = currentPath.getChild(0);
				currentPath.addOperation(new ShrinkSelection(sel));
				_facade.updateSelectionAndRedisplay(_previousPath);
				_previousPath = null;
			}
			
			// Shrinks a tree-driven highlight too; _lastPath is not reset here, so the box-tree
			// listener may shrink it again later.
			if (_lastPath != null) {
				shrinkSelectionOnFacade(_lastPath, _lastTreeNode);
			}
			PathInterface currentPath = pathMouse;
			
			// Walks the first-child chain, since a pointing path holds one child per level.
			while (currentPath.numberOfChildren() > 0)
				currentPath = currentPath.getChild(0);
			currentPath.addOperation(new ExtendSelection(sel));
			PathInterface fullPath = new Path(); 
			fullPath.addChild(pathMouse);			
			_facade.updateSelectionAndRedisplay(fullPath);
			_previousPath = fullPath;
		}catch(WrongSelectionException wse){
		
		}
	}
	
	/**
	 * Same rank-path construction as applySelectionOnFacade, but with a ShrinkSelection, so the
	 * highlight stored in _lastPath can be undone from the tree node alone.
	 */
	private void shrinkSelectionOnFacade(TreePath tp, TreeNode node) {
		try{
			SelectionInterface sel = _facade.getSelection("current selection");
			
			// Computes the indices of the path
			int len = tp.getPathCount() - 1;
			int [] indices = new int[len];	
			TreeNode parent = node.getParent(); 
			TreeNode computedNode = node;
			for(int i=len-1; i>=0; i--) {
				indices[i] = parent.getIndex(computedNode);
				computedNode = parent;
				parent = computedNode.getParent();
			}
			
			// creates the syrinor path
			PathInterface fullPath = new Path(); 
			Path p = null;
			Path lastPath = null;
			for(int i=0; i<indices.length; i++) {
				p = new Path(indices[i]);				
				if (lastPath == null)
					fullPath.addChild(p);
				else
					lastPath.addChild(p);
				lastPath = p; 
			}
			
			// Adds the syrinor operation
			p.addOperation(new ShrinkSelection(sel));
			
			// Does the selection
			_facade.updateSelectionAndRedisplay(fullPath);
			
	
		}catch(WrongSelectionException e){
		
		}
	}


}
