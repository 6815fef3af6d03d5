package com.valtevik.editor.util;

import com.valtevik.editor.document.DocumentAdaptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * Puts the problems found in workspace files on them as markers, shown in the Problems view and
 * in the editors.
 */
public class ProblemReporter {

  /**
   * The type of the plug-in's problem markers (declared in plugin.xml).
   */
  public static final String MARKER_TYPE = "com.valtevik.editor.problem";

  /**
   * Removes the plug-in's problem markers from files about to be validated again.
   *
   * @param files The workspace files.
   * @param severity The severity given to the problems about to be reported when they have none.
   */
  public static void reportProblemFiles(Set files, int severity) {
    for (Object file : files) {
      try {
        ((IFile) file).deleteMarkers(MARKER_TYPE, true, IResource.DEPTH_ZERO);
      } catch (CoreException e) {
        // The file is gone or closed: it has no markers to remove.
      }
    }
  }

  /**
   * Puts a problem on its file as a marker.
   *
   * @param editor The document of the editor open on the file, <code>null</code> if none; with it
   * the marker covers the problem's characters.
   * @param resource The file of the problem.
   * @param fileToValidate The file whose validation found the problem, may be <code>null</code>.
   * @param dpi The problem.
   * @param defaultSeverity The marker severity of a problem whose own severity is not one of info
   * (0), warning (1) and error (2).
   * @throws CoreException When the marker cannot be made.
   */
  public static void reportProblem(DocumentAdaptor editor, IFile resource, IFile fileToValidate,
      DocumentPositionedInfo dpi, int defaultSeverity) throws CoreException {
    Map<String, Object> attributes = new HashMap<String, Object>();
    attributes.put(IMarker.MESSAGE, dpi.getMessage());
    int severity = dpi.getSeverity();
    attributes.put(IMarker.SEVERITY, severity >= IMarker.SEVERITY_INFO && severity <= IMarker.SEVERITY_ERROR
        ? severity : defaultSeverity);
    if (dpi.getLine() > 0) {
      attributes.put(IMarker.LINE_NUMBER, dpi.getLine());
      attributes.put(IMarker.LOCATION, "line " + dpi.getLine());
    }
    if (fileToValidate != null && !fileToValidate.equals(resource)) {
      attributes.put(IMarker.SOURCE_ID, fileToValidate.getFullPath().toString());
    }
    IDocument document = editor != null ? editor.getDocument() : null;
    if (document != null && dpi.getLine() > 0) {
      try {
        int start = document.getLineOffset(dpi.getLine() - 1) + Math.max(dpi.getColumn() - 1, 0);
        int end = dpi.getEndLine() > 0
            ? document.getLineOffset(dpi.getEndLine() - 1) + Math.max(dpi.getEndColumn() - 1, 0)
            : document.getLineOffset(dpi.getLine() - 1) + document.getLineLength(dpi.getLine() - 1);
        attributes.put(IMarker.CHAR_START, start);
        attributes.put(IMarker.CHAR_END, Math.max(end, start));
      } catch (BadLocationException e) {
        // The document changed since: the marker keeps its line only.
      }
    }
    resource.createMarker(MARKER_TYPE, attributes);
  }
}
