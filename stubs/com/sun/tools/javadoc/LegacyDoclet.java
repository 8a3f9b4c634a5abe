/*
 * Stand-in for the JDK 1.2-12 javadoc tool's running of a doclet of the com.sun.javadoc API, which
 * JDK 13 dropped: a doclet of the JDK's own jdk.javadoc.doclet API that hands the packages named on
 * the command line to syrinor.doclet.Doclet through the com.sun.javadoc stand-in.
 *
 *   javadoc -doclet com.sun.tools.javadoc.LegacyDoclet -docletpath target/classes
 *           -d DIR -template PREFIX -level LEVEL -sourcepath src/main/java PACKAGES
 */
package com.sun.tools.javadoc;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.lang.model.SourceVersion;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class LegacyDoclet implements Doclet {
    /**
     * The option lines in the order given, each the option followed by its arguments.
     */
    private Vector _options = new Vector();

    public void init(Locale aLocale, Reporter aReporter) {
    }

    public String getName() {
        return "LegacyDoclet";
    }

    /**
     * The options syrinor.doclet.Doclet reads; their argument counts come from its optionLength.
     */
    public Set getSupportedOptions() {
        Set theOptions = new HashSet();
        theOptions.add(new LegacyOption("-d"));
        theOptions.add(new LegacyOption("-template"));
        theOptions.add(new LegacyOption("-level"));
        return theOptions;
    }

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    public boolean run(DocletEnvironment anEnvironment) {
        String[][] theOptions = new String[_options.size()][];
        _options.copyInto(theOptions);
        RootDocImpl theRoot = new RootDocImpl(anEnvironment);
        return syrinor.doclet.Doclet.validOptions(theOptions, theRoot)
            && syrinor.doclet.Doclet.start(theRoot);
    }

    private class LegacyOption implements Doclet.Option {
        private String _name;

        LegacyOption(String aName) {
            _name = aName;
        }

        public int getArgumentCount() {
            return syrinor.doclet.Doclet.optionLength(_name) - 1;
        }

        public String getDescription() {
            return "passed on to syrinor.doclet.Doclet";
        }

        public Doclet.Option.Kind getKind() {
            return Doclet.Option.Kind.STANDARD;
        }

        public List getNames() {
            return Collections.singletonList(_name);
        }

        public String getParameters() {
            return "<value>";
        }

        public boolean process(String anOption, List anArgumentList) {
            String[] theLine = new String[anArgumentList.size() + 1];
            theLine[0] = _name;
            for (int theRank = 1; theRank < theLine.length; theRank++) {
                theLine[theRank] = (String) anArgumentList.get(theRank - 1);
            }
            _options.addElement(theLine);
            return true;
        }
    }
}
