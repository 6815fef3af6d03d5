/*
 * Builds three Ant properties from one semicolon-separated list of CSS locations: CSS @import
 * rules, xml-stylesheet processing instructions and HTML link elements. execute first calls
 * createCssList, then turns each non-empty entry into a URL. It appends that URL to all three
 * builders, so every property lists the same stylesheets in the same order.
 */
package com.valtevik.dita.antextensions.pdf.css;

import java.io.File;
import java.net.MalformedURLException;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public final class SetCssListProperties extends Task {
public void execute() {
	
	String cssList = createCssList();
	// Empty entries, as in "a.css;;b.css", are skipped by the length check below.
	String[] entries = cssList.split(";");
	
	// Set 3 properties with the content from the css list
	
	// Create the main.css.content property
	StringBuilder imports = new StringBuilder();
	// Create the associate.css.pis
	StringBuilder pis = new StringBuilder();
	// Create the html5.css.links
	StringBuilder links = new StringBuilder();
	for (int i = 0; i < entries.length; i++) {
		if (entries[i].length() > 0) {
			imports = imports.append("@import '");
			pis = pis.append("<?xml-stylesheet type='text/css' href='");
			links = links.append("<link rel='stylesheet' type='text/css' href='");
			
			String url = entries[i];
			// Entries with neither ":/" nor a "file:" prefix count as local paths, so "css/x.css"
			// becomes an absolute file URL resolved against the working directory.
			if (!url.contains(":/") && !url.startsWith("file:")) {
				try {
					url = new File(url).toURI().toURL().toString();
				} catch (MalformedURLException e) {
					log("Cannot parse the URL " + url, Project.MSG_WARN);
					// Fallback keeps the raw entry behind a file:/ prefix rather than dropping the
					// stylesheet.
					url = "file:/".concat(entries[i]);
				}
			}
			// Replace '\' with '/' needed on Windows.
			url = url.replace("\\", "/");
			// Escape apostrophes, the URL is enclosed in single quotes
			url = url.replace("'", "%27");
			
			// The same escaped URL goes into all three outputs, each inside single quotes.
			imports = imports.append(url);
			imports = imports.append("';\n");
			
			pis = pis.append(url);
			pis = pis.append("'?>\n");
			
			links = links.append(url);
			links = links.append("' />\n");
		}
	}
	// If the list has no non-empty entries, all three properties are set to empty strings.
	getProject().setProperty("main.css.content", imports.toString());
	getProject().setProperty("associate.css.pis", pis.toString());
	getProject().setProperty("html5.css.links", links.toString());
	
}

/**
 * Levels are joined from head to param level, which puts later levels later in every output; the
 * param level gets no trailing separator.
 */
private String createCssList() {
	StringBuilder cssList = new StringBuilder();
	// Head level
	if (getProject().getProperty("html5-transtype") != null) {
		cssList.append(getProject().getProperty("webhelp.topic.css")).append(';');
	} else {
		cssList.append(getProject().getProperty("dita.css.list")).append(';');
	}
	// PDF level
	cssList.append(getProject().getProperty("dita.print.css")).append(';');
	// Extension level
	if (getProject().getProperty("extension.css") != null) {
		cssList.append(getProject().getProperty("extension.css")).append(';');
	}
	// Template level
	if (getProject().getProperty("template.css.list") != null) {
		cssList.append(getProject().getProperty("template.css.list")).append(';');
	} 
	
	// Param level
	cssList.append(getProject().getProperty("args.css"));
	return cssList.toString();
}

}
