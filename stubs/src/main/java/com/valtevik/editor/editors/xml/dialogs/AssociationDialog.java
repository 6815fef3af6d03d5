// Stand-in for the editor core's association dialogs (the engine cannot be had here): a plain
// dialog that asks for the URL of the file to associate.
package com.valtevik.editor.editors.xml.dialogs;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the URL of a file to associate with a document.
 */
public class AssociationDialog {

  private final Shell parent;
  private final String title;
  private URL editorLocation;
  private String initialURL = "";
  private String url;

  /**
   * Constructor.
   * 
   * @param parent The parent shell.
   * @param title The title.
   */
  protected AssociationDialog(Shell parent, String title) {
    this.parent = parent;
    this.title = title;
  }

  /**
   * @param editorLocation The location of the document, against which relative URLs resolve.
   */
  public void setEditorLocation(URL editorLocation) {
    this.editorLocation = editorLocation;
  }

  /**
   * @param initialURL The URL shown when the dialog opens.
   */
  protected void setInitialURL(String initialURL) {
    this.initialURL = initialURL;
  }

  /**
   * Shows the dialog and waits for it to close.
   * 
   * @return <code>true</code> if a URL was given and OK pressed.
   */
  public boolean showDialog() {
    Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    shell.setText(title);
    shell.setLayout(new GridLayout(2, false));
    new Label(shell, SWT.NONE).setText("URL:");
    Text text = new Text(shell, SWT.BORDER);
    text.setText(initialURL);
    text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    Button ok = new Button(shell, SWT.PUSH);
    ok.setText("OK");
    Button cancel = new Button(shell, SWT.PUSH);
    cancel.setText("Cancel");
    url = null;
    ok.addListener(SWT.Selection, e -> {
      url = text.getText().trim().isEmpty() ? null : text.getText().trim();
      shell.close();
    });
    cancel.addListener(SWT.Selection, e -> shell.close());
    shell.setDefaultButton(ok);
    shell.pack();
    shell.open();
    while (!shell.isDisposed()) {
      if (!shell.getDisplay().readAndDispatch()) {
        shell.getDisplay().sleep();
      }
    }
    return url != null;
  }

  /**
   * @return The URL given, resolved against the editor location.
   * @throws MalformedURLException When it is not a URL.
   */
  public URL getURL() throws MalformedURLException {
    return new URL(editorLocation, url);
  }
}
