package com.valtevik.editor.hierarchy.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.swtutil.Icons;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

import ro.dalvetec.exml.UserMessages;
import ro.dalvetec.exml.modules.hierarchy.HierarchyPresenter;

/**
 * Writes the tree to a text file: a node a line, indented by its depth.
 */
public class ExportAction extends DitaMapAction {

  /**
   * The view.
   */
  private final HierarchyPresenter<TreeViewer> presenter;

  /**
   * Constructor.
   * 
   * @param presenter The view.
   */
  public ExportAction(HierarchyPresenter<TreeViewer> presenter) {
    super("Export", null, Icons.BLANK);
    this.presenter = presenter;
  }

  @Override
  protected void perform() {
    FileDialog dialog = new FileDialog(ColorUtil.getShell(), SWT.SAVE);
    dialog.setFilterExtensions(new String[] {"*.txt", "*"});
    dialog.setOverwrite(true);
    String file = dialog.open();
    if (file != null) {
      try {
        export(Path.of(file));
      } catch (IOException e) {
        UserMessages.getInstance().showErrorMessage(e);
      }
    }
  }

  /**
   * @param file The file written.
   * @throws IOException When it cannot be written.
   */
  public void export(Path file) throws IOException {
    TreeViewer viewer = presenter.getViewer();
    StringBuilder text = new StringBuilder();
    ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
    for (Object root : content.getElements(viewer.getInput())) {
      append(text, viewer, root, 0);
    }
    Files.writeString(file, text, StandardCharsets.UTF_8);
  }

  /**
   * Adds a node and its descendants.
   * 
   * @param text The text.
   * @param viewer The viewer.
   * @param node The node.
   * @param depth Its depth.
   */
  private void append(StringBuilder text, TreeViewer viewer, Object node, int depth) {
    text.append("  ".repeat(depth)).append(((ILabelProvider) viewer.getLabelProvider()).getText(node)).append('\n');
    for (Object child : ((ITreeContentProvider) viewer.getContentProvider()).getChildren(node)) {
      append(text, viewer, child, depth + 1);
    }
  }
}
