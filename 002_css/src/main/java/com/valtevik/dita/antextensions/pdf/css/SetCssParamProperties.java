/*
 * Gathers every project property named args.css.param.key into one css.params property, writing
 * one key=value line per match.
 */
package com.valtevik.dita.antextensions.pdf.css;

import org.apache.tools.ant.Task;

public final class SetCssParamProperties extends Task {
public void execute() {
	// Turn each property of the form args.css.param.key=value
	// to the parameter key=value
	StringBuilder rootAttrs = new StringBuilder();
	
	for (String prop : getProject().getProperties().keySet()) {
		if (prop.startsWith("args.css.param.")) {
			// For example, args.css.param.color=red becomes the line "color=red".
			String attrName = prop.substring("args.css.param.".length());
			String attrValue = getProject().getProperty(prop);
			rootAttrs.append(attrName + "=" + attrValue + "\n");
		}
	}

	// When no property matches, css.params is left unset.
	if (rootAttrs.length() > 0) {
		getProject().setProperty("css.params", rootAttrs.toString());
	}
}
}
