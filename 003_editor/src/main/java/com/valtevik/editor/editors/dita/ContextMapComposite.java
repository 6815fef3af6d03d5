package com.valtevik.editor.editors.dita;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.Translators;

/**
 * Chooses the map that gives the keys: the current map, or one of the maps opened before.
 */
public class ContextMapComposite extends Composite {

  private static final Translator translator = Translators.getDefault();
  private final DitaMapsManagerEditor editor;
  private final Combo combo;
  private final List<URL> choices = new ArrayList<URL>();

  /**
   * @param parent The parent.
   * @param editor The maps manager editor.
   * @param showLabel <code>true</code> to show a label before the choice.
   * @param history <code>true</code> to offer the maps opened before.
   */
  public ContextMapComposite(Composite parent, DitaMapsManagerEditor editor, boolean showLabel, boolean history) {
    super(parent, SWT.NONE);
    this.editor = editor;
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    setLayout(layout);
    if (showLabel) {
      new Label(this, SWT.NONE).setText(translator.getString("Context") + ":");
    }
    combo = new Combo(this, SWT.READ_ONLY);
    combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    combo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        int i = combo.getSelectionIndex();
        DitaMapContext.setCurrentMapURL(i <= 0 ? null : choices.get(i));
      }
    });
    refresh();
  }

  /** Shows the context map chosen. */
  public void updateContext() {
    refresh();
  }

  /** Fills the choices again from the history and shows the context map chosen. */
  public void refresh() {
    if (isDisposed()) {
      return;
    }
    choices.clear();
    choices.add(null);
    combo.removeAll();
    combo.add(translator.getString("Current_map"));
    for (String entry : editor.getOpenedFileHistory()) {
      try {
        URL url = new URL(entry);
        choices.add(url);
        combo.add(URLUtil.extractFileName(url));
      } catch (MalformedURLException e) {
        // Not a map location.
      }
    }
    URL current = DitaMapContext.getCurrentMapURL();
    if (current != null && !choices.contains(current)) {
      choices.add(current);
      combo.add(URLUtil.extractFileName(current));
    }
    combo.select(Math.max(0, choices.indexOf(current)));
  }
}
