/*
 * Shows a list of checkboxes, one per completion value passed in the context arguments, in a
 * scrollable popup, and serialises the checked values into one string. buildEditor reads the
 * values, labels, styles, separator, sort mode, font and initial value, and creates the widgets.
 * getEditorComponent then sizes the popup and returns the scroll pane. Key, focus, traversal and
 * close-link listeners route user actions into the commit, stop, cancel and navigation events of
 * the base class, and getValue turns the checked boxes into text. The `values` list is kept
 * index-aligned with `checkboxes`, which getValue and refresh rely on. SWT fonts and colors
 * created here are released in disposeResources.
 */
package com.valtevik.editor.editors.author.checkbox;

import com.valtevik.editor.swtutil.CloseLinkPanel;
import com.valtevik.editor.swtutil.ColorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ro.dalvetec.contentcompletion.xml.CIValue;
import ro.dalvetec.contentcompletion.xml.GroupedCIValue;
import ro.dalvetec.ecss.component.editor.CIValueComparator;
import ro.dalvetec.ecss.component.editor.DefaultInitialValueParser;
import ro.dalvetec.ecss.component.editor.InitialValueParser;
import ro.dalvetec.ecss.component.editor.InplaceEditorUtil;
import ro.dalvetec.ecss.conditions.style.ConditionStyle;
import ro.dalvetec.ecss.dita.CILevelValue;
import ro.dalvetec.ecss.extensions.api.editor.AbstractInplaceEditor;
import ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.dalvetec.ecss.extensions.api.editor.EditingEvent;
import ro.dalvetec.exml.UIThreadInvoker;
import ro.dalvetec.exml.view.graphics.Point;
import ro.dalvetec.exml.view.graphics.Rectangle;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.TranslatorManager;

/**
 * Inplace editor that displays a list of checkboxes
 */
public class CheckboxInplaceEditor extends AbstractInplaceEditor {
  
  /**
   * Translator.
   */
  protected static final Translator translator = TranslatorManager.getTranslator();

  private static final Logger logger = LoggerFactory.getLogger(CheckboxInplaceEditor.class.getName());
  
  /**
   * Used to sort the CIValue arrays.
   */
  private CIValueComparator valueComparator = new CIValueComparator();
  
  /**
   * Reverse sorting for descending sort mode.
   */
  private Comparator<CIValue> reverseComparator = new Comparator<CIValue> (){
    // Negates the shared comparator's result, so descending order is the exact reverse of
    // ascending order.
    @Override
    public int compare(CIValue o1, CIValue o2) {
      return -valueComparator.compareValues(o1, o2);
    }
  };
  
  /**
   * The panel used for built the editor.
   */
  private Composite checkboxPanel;
  
  /**
   * The checkbox buttons.
   */
  private List<Button> checkboxes;
  
  /**
   * The values for the checkboxes.
   */
  private List<CIValue> values;
  
  /**
   * The separator used between the selected values.
   */
  private String resultSeparator;
  
  /**
   * The scroll pane.
   */
  private ScrolledComposite scrollPane;
  
  /**
   * The base font.
   */
  private Font baseFont;
  
  /**
   * Labels
   */
  private List<String> labels;
  
  /**
   * Derived fonts cached by styledFont, one per style combination, so labels with the same style
   * share one instance; disposed in disposeResources.
   */
  private Font boldFont;
  private Font italicFont;
  private Font boldItalicFont;
  /**
   * Every Color built by foregroundColor or backgroundColor is added here so disposeResources can
   * release it.
   */
  private final List<Color> allocatedColors = new ArrayList<Color>();
  
  
  /**
   * Build the editor UI.
   */
  private void buildEditor(final AuthorInplaceContext context) {
    // Releases the fonts, colors and scroll pane of a previous build, so calling buildEditor again
    // does not leak SWT resources.
    disposeResources();
    
    // Shared by every checkbox. Escape cancels, and a confirm key finishes with moveToNext set,
    // which requests the next edit location instead of firing an editing-stopped event; doit=false
    // keeps the key from reaching the checkbox.
    KeyAdapter keyListener = new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.character == SWT.ESC) {
          e.doit = false;
          cancelEditing();
        } else if (ColorUtil.isConfirmKey(e.keyCode)) {
          e.doit = false;
          finishEditing(false, true);
        }
      }
    };
    FocusAdapter focusListener = new FocusAdapter() {
      public void focusLost(final FocusEvent e) {
        // Deferred with invokeLater so the check runs after focus has moved to its new control;
        // checking inside focusLost would still see the old state.
        Runnable r = new Runnable() {
          public void run() {
            if (checkboxPanel.isDisposed()) {
              return;
            }
            
            // Stays true, and so commits, only when no checkbox is disposed and none holds focus,
            // meaning focus has left the editor entirely; moving between checkboxes commits
            // nothing.
            boolean hasFocus = true;
            for (Button checkbox : checkboxes) {
              if (checkbox.isDisposed()
                  || (checkbox.isFocusControl())) {
                // A checkbox was disposed or still has the focus
                hasFocus = false;
                break;
              }
            }
            if (hasFocus) {
              fireCommitValue(new EditingEvent((String) getValue()));
            }
          }
        };
        UIThreadInvoker.getInstance().invokeLater(r);
      }
    };
    // Any toggle, by mouse or keyboard, reports an edit in progress without committing it.
    SelectionListener selectionListener = new SelectionListener() {
      public void widgetSelected(SelectionEvent e) {
        fireEditingOccured();
      }
      public void widgetDefaultSelected(SelectionEvent e) {
        fireEditingOccured();
      }
    };
    
    // Edit component
    scrollPane = new ScrolledComposite((Composite) context.getParentHost(), SWT.V_SCROLL | SWT.BORDER);
    // Scrolls a checkbox into view when it gets keyboard focus in a list taller than the visible
    // area.
    scrollPane.setShowFocusedControl(true);
    checkboxPanel = ColorUtil.createGridComposite(scrollPane, 1, SWT.NONE);
    scrollPane.setContent(checkboxPanel);
    checkboxes = new ArrayList<Button>();
    
    // The "values_for_editing" argument takes precedence, and "values" is the fallback.
    values = (List<CIValue>) context.getArguments().get("values_for_editing");
    if (values == null) {
      values = (List<CIValue>) context.getArguments().get("values");
    }

    labels = (List<String>) context.getArguments().get("labels");

    // Styles pair with values by index; if the styles list is shorter, the extra values get a null
    // style. The map is keyed by the value object, so the pairing survives the sort below.
    List<ConditionStyle> styles = (List<ConditionStyle>) context.getArguments().get("styles");
    Map<CIValue, ConditionStyle> map = null;
    if (styles != null) {
      map = new HashMap<CIValue, ConditionStyle>();
      for (int i = 0; i < values.size(); i++) {
        ConditionStyle toPut = null;
        if (i < styles.size()) {
          toPut = styles.get(i);
        }
        map.put( values.get(i), toPut);
      }
      // With styles present, the panel is rebuilt with two columns: the checkbox goes in the first
      // and its text label in the second.
      checkboxPanel = ColorUtil.createGridComposite(scrollPane, 2, SWT.NONE);
      scrollPane.setContent(checkboxPanel);
    }
    // Needed both to split the initial value into selected items and to join the result in
    // getValue.
    resultSeparator = (String) context.getArguments().get("resultSeparator");
    if (resultSeparator == null) {
      resultSeparator = " ";
    }
    // The initial value decides which boxes start checked; if it is null, "default_value" is
    // parsed instead.
    String initialValue = (String) context.getArguments()
        .get("initial_value");
    if (logger.isDebugEnabled()) {
      logger.debug("initialValue " + initialValue);
    }
    InitialValueParser parser = (InitialValueParser) context.getArguments().get("initial_value_parser_impl");
    if (parser == null) {
      parser = new DefaultInitialValueParser();
    }
    if(initialValue != null) {
      parser.parse(initialValue, resultSeparator);
    } else {
      String defaultValue = (String)context.getArguments().get("default_value");
      if (logger.isDebugEnabled()) {
        logger.debug("defaultValue " + defaultValue);
      }
      parser.parse(defaultValue, resultSeparator);
    }

    // Only "ascending" and "descending" sort. Any other value, including null, keeps the given
    // order and turns on level indentation.
    Object sortMode = context.getArguments().get("editorSort");
    
    // Prepare the comparator with the values and labels.
    valueComparator.setValues(values);
    valueComparator.setLabels(labels);

    boolean useGrouping = false;
    // Sort the values and labels.
    if ("ascending".equals(sortMode)) {
      Collections.sort(values, valueComparator);
      if(labels != null) {
        Collections.sort(labels, InplaceEditorUtil.ASCENDING_COMPARATOR);
      }
    } else if ("descending".equals(sortMode)) {
      // Values and labels are sorted each by its own comparator; they are not sorted as pairs.
      Collections.sort(values, reverseComparator);
      if(labels != null) {
        Collections.sort(labels, InplaceEditorUtil.DESCENDING_COMPARATOR);
      }
    } else {
      // Indentation only makes sense when the values stay in their original, hierarchical order.
      useGrouping = true;
    }
    
    // Set the font used in renderer
    ro.dalvetec.exml.view.graphics.Font rendererFont = (ro.dalvetec.exml.view.graphics.Font) context.getArguments().get("font");
    // The renderer's font is copied by name and size with normal style; this editor owns the copy
    // and disposes it. Without it, the shared JFace dialog font is used and is not disposed here.
    if(rendererFont != null) {
      baseFont = new Font(Display.getDefault(), new FontData(rendererFont.getName(), rendererFont.getSize(), SWT.NORMAL));
    }

    // The loop adds one checkbox per value that has visible text.
    for (int i = 0; i < values.size(); i++) {
      CIValue value = values.get(i);
      
      // A level value may have a presentation name to display instead of the insert string
      String toDisplay = value.getInsertString();
      // A CILevelValue with a non-empty presentation name shows that name instead of its insert
      // string.
      if(value instanceof CILevelValue) {
        final String presentationName = ((CILevelValue)value).getPresentationName();
        if(presentationName != null && !presentationName.isEmpty()) {
          toDisplay = presentationName;
        }
      }
      
      // A non-empty labels list replaces the shown text with the label at the same index, but only
      // when the value's own text is non-empty.
      if (labels != null && !labels.isEmpty()) {
        if (toDisplay.length() > 0) {
          toDisplay = labels.get(i);
        } else {
          labels.remove(i);
        }
      }
      final String text = toDisplay;
      // Empty text creates no checkbox; see the else branch at the end of the loop.
      if (text.length() > 0) {
        Button checkbox;

        
        // Takes the styled path only when this value has a non-null style. Values without one take
        // the plain branch below.
        if (map != null && map.get(value)!=null) {
          final ConditionStyle style = map.get(value);
          // A checkbox with a separate styled label.
          final Button checkboxFin = new Button(checkboxPanel, SWT.CHECK | SWT.LEFT);
          checkbox = checkboxFin;

          // update layout data for level
          if(useGrouping && value instanceof CILevelValue) {
            final int level = ((CILevelValue) value).getLevel();
            if(level > 0) {
              // indent by level
              final GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
              // Each level adds 15 pixels of indent; for example, level 2 gives 30 pixels.
              gd.horizontalIndent = level * 15;
              checkbox.setLayoutData(gd);
            }
          }

          if (baseFont != null) {
            checkbox.setFont(baseFont);
          } else {
            checkbox.setFont(JFaceResources.getDialogFont());
          }

          // Click on label selects the checkbox
          Label l = ColorUtil.createLabel(checkboxPanel, text);
          // The label sits beside the checkbox instead of being its text, so clicking it toggles
          // the box by hand. setSelection fires no SWT selection event, so the edit is reported
          // explicitly.
          l.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseDown(MouseEvent e) {
              checkboxFin.setSelection(!checkboxFin.getSelection());
              fireEditingOccured();
            }
          });

          if (baseFont != null) {
            l.setFont(styledFont(style, baseFont));
          } else {
            l.setFont(styledFont(style, JFaceResources.getDialogFont()));
          }

          // The label's final font is derived from the checkbox's font, which is the base font or
          // the dialog font set above.
          Font fnt = styledFont(style, checkbox.getFont());
          if (fnt != null) {
            l.setFont(fnt);
          }

          if (style != null) {
            // The style's colors are made once per label, not on every paint.
            final Color styleBg = backgroundColor(style);
            // Either color may be null; the paint code then falls back to the label's own colors.
            final Color styleFg = foregroundColor(style);
            // Paint the label text with the style.
            l.addPaintListener(new PaintListener() {

              public void paintControl(PaintEvent e) {
                Label label = (Label) e.widget;

                // A new TextLayout is built on every paint and disposed at the end of
                // paintControl.
                TextLayout textLayout = new TextLayout(e.display);
                textLayout.setText(text);

                // determine text background color
                Color bg = styleBg;
                if (bg == null) {
                  // text has no background color - use the background of the label
                  bg = label.getBackground();
                }

                Color fg = styleFg;
                if (fg == null) {
                  // text has no foreground color - use the foreground of the label
                  fg = label.getForeground();
                }

                Font bFnt = null;
                if(baseFont != null) {
                  bFnt = baseFont;
                } else {
                  bFnt = JFaceResources.getDialogFont();
                }
                // Font, foreground and background apply to the whole text range, from 0 to
                // text.length().
                textLayout.setStyle(new TextStyle(styledFont(style, bFnt), fg, bg), 0, text.length());

                // Fill the background with the background color of the label.
                e.gc.setBackground(label.getBackground());
                // Only the damaged area (e.x, e.y, e.width, e.height) is cleared before the text
                // is drawn over it.
                e.gc.fillRectangle(e.x, e.y, e.width, e.height);

                // Draw the label text at the label's origin, whatever part of it is repainted.
                textLayout.draw(e.gc, 0, 0);

                // Decorations are measured from the laid-out text bounds, so the lines span
                // exactly the text width.
                if (fg != null) {
                  int textWidth =  textLayout.getBounds().width;
                  int textHeight =  textLayout.getBounds().height;
                  e.gc.setForeground(fg);

                  // overline and underline
                  if (style.isOverline()) {
                    // The overline runs along the top pixel row, y=0.
                    e.gc.drawLine(0, 0, textWidth, 0);
                  }
                  if (style.isUnderline()) {
                    // The underline sits on the last pixel row. The double underline adds a second
                    // line two pixels higher; for a height of 17, the lines are at y=16 and y=14.
                    e.gc.drawLine(0, textHeight - 1, textWidth, textHeight - 1);
                  }

                  // double underline
                  if (style.isDoubleUnderline()) {
                    e.gc.drawLine(0, textHeight - 1, textWidth, textHeight - 1);
                    e.gc.drawLine(0, textHeight - 3, textWidth, textHeight - 3);
                  }
                }

                // Frees the native layout created for this paint.
                textLayout.dispose();
              }
            });
          }

        } else {
          // The plain path handles values with no style. Without any styles the checkbox carries
          // its own text; with a styles list it gets a separate, unstyled label in the second
          // column.
          final Button toAddFin = new Button(checkboxPanel, SWT.CHECK | SWT.LEFT);
          checkbox = toAddFin;
          GridData layoutData = new GridData(SWT.FILL, SWT.NONE, true, false);
          // With no styles list the text goes on the checkbox itself, and the horizontal span is
          // set to 2.
          if (map == null) {
            checkbox.setText(text);
            layoutData.horizontalSpan = 2;
          } else {
            // Same click-to-toggle behavior as the styled label above, but without custom
            // painting.
            ColorUtil.createLabel(checkboxPanel, text).addMouseListener(new MouseAdapter() {

              @Override
              public void mouseDown(MouseEvent e) {
                toAddFin.setSelection(!toAddFin.getSelection());
                fireEditingOccured();
              }
            });
          }

          // update layout data for level
          if(useGrouping && value instanceof CILevelValue) {
            final int level = ((CILevelValue) value).getLevel();
            if(level > 0) {
              // set horizontal indent
              layoutData.horizontalIndent = level * 15;
            }
          }

          // The layout data is set once here, after any level indent has been added to it.
          checkbox.setLayoutData(layoutData);

          if (baseFont != null) {
            checkbox.setFont(baseFont);
          } else {
            checkbox.setFont(JFaceResources.getDialogFont());
          }
        }
        // The value's annotation becomes the checkbox tooltip.
        checkbox.setToolTipText(value.getAnnotation());
        // The parser, fed the initial or default value above, decides the starting check state.
        if( parser.isSelected(value)){
          checkbox.setSelection(true);
        }
        checkbox.addKeyListener(keyListener);
        checkbox.addFocusListener(focusListener);
        checkbox.addSelectionListener(selectionListener);

        // Tab on the last checkbox and Shift+Tab on the first leave the editor for the next or
        // previous edit location. doit=false stops SWT from also moving focus; in between, normal
        // traversal applies.
        checkbox.addTraverseListener(new TraverseListener() {

          @Override
          public void keyTraversed(final TraverseEvent e) {
            // The first and last checkboxes are looked up when the key is pressed, after the whole
            // list has been built.
            if( e.detail == SWT.TRAVERSE_TAB_NEXT && checkbox == checkboxes.get(checkboxes.size() -1 )){
              fireNextEditLocationRequested();
              e.doit = false;
            }
            else if( e.detail == SWT.TRAVERSE_TAB_PREVIOUS && checkbox == checkboxes.get(0)){
              firePreviousEditLocationRequested();
              e.doit = false;
            }
          }
        });
        
        // Adding a checkbox only here keeps checkboxes.get(i) paired with values.get(i).
        checkboxes.add(checkbox);
      } else {
        // Removing the value and stepping i back keeps the two lists aligned and makes the loop
        // revisit the index now held by the next value.
        values.remove(i);
        i--;
      }
    }
    
    // The Close link stops editing and commits the current value.
    CloseLinkPanel closeLinkPanel = new CloseLinkPanel(checkboxPanel, translator.getString("Close"), false) {
      @Override
      protected void linkActivated() {
        stopEditing();
      }
    };
    GridData gd = new GridData(SWT.TRAIL, SWT.NONE, true, false);
    // Spans both columns in the two-column styled layout and aligns to the trailing edge.
    gd.horizontalSpan = styles != null ? 2 : 1;
    closeLinkPanel.setLayoutData(gd);
    // Each scroll-arrow step moves the view by 5 pixels.
    scrollPane.getVerticalBar().setIncrement(5);
  }
  
  /*
   * (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceEditor#getEditorComponent(ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceContext, ro.dalvetec.exml.view.graphics.Rectangle, ro.dalvetec.exml.view.graphics.Point)
   */
  public Object getEditorComponent(AuthorInplaceContext context, Rectangle proposedSize, Point locationHint) {
    // The widgets are rebuilt on every call, so any earlier component is disposed first.
    buildEditor(context);
    // A positive row count caps the popup's height; 0 or less leaves it at the panel's natural
    // size.
    int visibleRowCount = InplaceEditorUtil.getVisibleRowCount(context);
    org.eclipse.swt.graphics.Point computeSize = checkboxPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    GridLayout gridLayout = (GridLayout) checkboxPanel.getLayout();
    // Only when there are more checkboxes than the cap is the height shrunk and scrolling turned
    // on.
    if (visibleRowCount > 0 && checkboxes.size() > visibleRowCount) {
      // The total number of row to be displayed in dropdown is restricted by a property.
      // Compute the height.
      org.eclipse.swt.graphics.Point buttonSize = checkboxes.get(0).computeSize(SWT.DEFAULT, SWT.DEFAULT);
      // Uses the first checkbox's height for every row. For example, a 20-pixel row, 5 visible
      // rows and 5-pixel spacing give 100 + 4*5 = 120 pixels.
      computeSize.y = buttonSize.y * visibleRowCount;
      computeSize.y += (visibleRowCount - 1) *  gridLayout.verticalSpacing;
      
      // Widen for the vertical scroll bar.
      computeSize.x += scrollPane.getVerticalBar().getSize().x;
      
      // Fix scrolledComposite resize.
      scrollPane.setExpandHorizontal(true);
      // The minimum size is the full panel size, so the scrolled composite shows a scroll bar
      // instead of squeezing the checkboxes.
      scrollPane.setExpandVertical(true);
      scrollPane.setMinSize(checkboxPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    
    }
    
    // Add the top and bottom margin
    computeSize.y += 2 * gridLayout.marginHeight;
    // Refresh the checkbox panel size
    checkboxPanel.setSize(checkboxPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    // The popup starts at the hint's x and just below the proposed rectangle (y + height), and
    // takes the computed width and height.
    if (locationHint != null) {
      proposedSize.x = locationHint.x;
    }
    proposedSize.y += proposedSize.height;
    proposedSize.width = computeSize.x;
    proposedSize.height = computeSize.y;
    // The scroll pane, not the inner panel, is the component hosted by the caller.
    return scrollPane;
  }

  /*
   * (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AbstractInplaceEditor#requestFocus()
   */
  public void requestFocus() {
    // Focus goes to the first checkbox; an empty list is left unfocused.
    if(!checkboxes.isEmpty()) {
      checkboxes.get(0).setFocus();
    }
  }

  /*
   * (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceEditor#getValue()
   */
  public Object getValue() {
    // Builds the result in two passes. Checked ungrouped values come first, joined by the
    // separator; then each group is written as name(member sep member). For example, with
    // separator " ", checked ungrouped a and b, and group g with x and y, the result is "a b g(x
    // y)". With nothing checked, it is "".
    StringBuilder result = new StringBuilder();

    // Linked collections keep the order in which groups and members are first seen and drop
    // duplicate insert strings.
    Map<String, Set<String>> requiredCheckBoxes = new LinkedHashMap<>();
    Set<String> checkboxesWithoutGroup = new  LinkedHashSet<>();

    String requiredGroup = null;
    int i = 0; 
    while (i < checkboxes.size()){

      if( (checkboxes.get(i)).getSelection()){
        // Relies on values and checkboxes sharing indices, as kept by buildEditor.
        final CIValue ciValue = values.get(i);
        final String defaultInsertion  = ciValue.getInsertString();
        // A GroupedCIValue is collected under its group name instead of being listed on its own.
        if(ciValue instanceof GroupedCIValue) {
          requiredGroup = ((GroupedCIValue) ciValue).getGroupName();
          // Was this group encountered before?
          if(requiredCheckBoxes.containsKey(requiredGroup)) {
            Set<String> requiredCheckBoxSet = requiredCheckBoxes.get(requiredGroup);
            requiredCheckBoxSet.add(defaultInsertion);
          } else {
            Set<String> requiredCheckBoxSet = new LinkedHashSet<>();
            requiredCheckBoxSet.add(defaultInsertion);
            requiredCheckBoxes.put(requiredGroup, requiredCheckBoxSet);
          }
        } else {
          checkboxesWithoutGroup.add(defaultInsertion);
        }
      }
      i++;
    }

    // The separator goes before each item except the first item of the whole result.
    for (String req : checkboxesWithoutGroup) {
      if (result.length() > 0) {
        result.append(resultSeparator);
      }
      result.append(req);
    }

    // Groups follow all ungrouped values, in the order each group was first checked.
    for (String groupReq : requiredCheckBoxes.keySet()) {
      if (result.length() > 0) {
        result.append(resultSeparator);
      }
      result.append(groupReq).append('(');
      boolean first = true;
      Set<String> groupMembers = requiredCheckBoxes.get(groupReq);
      // Inside parentheses, the separator only goes between members.
      for (String member : groupMembers) {
        if (!first) {
          result.append(resultSeparator);
        } else {
          first = false;
        }
        result.append(member);
      }
      result.append(')');
    }

    return result.toString();
  }

  /*
   * (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceEditor#stopEditing()
   */
  public void stopEditing() {
    // Commits the current value and ends editing; it does not move on to the next location.
    finishEditing(true, false);
    
  }

  /* (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceEditor#commitValue()
   */
  public void commitValue() {
    // Sends the current value without ending the editing session.
    fireCommitValue(new EditingEvent((String) getValue()));
  }
  
  /**
   * Helper finish editing method.
   * 
   * @param commit <code>true</code> to commit value.
   * @param moveToNext <code>true</code> to try to edit next item.
   */
  private void finishEditing(boolean commit, boolean moveToNext) {
    // The value is read before disposeResources, which disposes the scroll pane and the checkboxes
    // inside it.
    final String newValue = (String) getValue();
    // Moving to the next location fires only that request, not an editing-stopped event.
    if (moveToNext) {
      fireNextEditLocationRequested();
    } else {
      fireEditingStopped(new EditingEvent(newValue, commit));
    }
    // Widgets and resources are released after the event has been fired.
    disposeResources();
  }

  /*
   * (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceEditor#cancelEditing()
   */
  public void cancelEditing() {
    // Widgets are disposed before listeners hear of the cancel, and no value is read.
    disposeResources();
    fireEditingCanceled();
  }

  /*
   * (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceEditor#getScrollRectangle()
   */
  public Rectangle getScrollRectangle() {
    // This editor supplies no scroll rectangle.
    return null;
  }
  
  
  /**
   * Used to free the allocated resources.
   */
  private void disposeResources() {
    // Fonts and colors created here are disposed one by one; disposing the scroll pane also
    // disposes its child widgets.
    if (baseFont != null) {
      baseFont.dispose();
      baseFont = null;
    }

    // The scroll pane field is not cleared after disposal.
    if (scrollPane != null) {
      scrollPane.dispose();
    }

    if (boldFont != null) {
      boldFont.dispose();
      boldFont = null;
    }
    if (boldItalicFont != null) {
      boldItalicFont.dispose();
      boldItalicFont = null;
    }
    if (italicFont != null) {
      italicFont.dispose();
      italicFont = null;
    }

    // Colors are disposed and the list is cleared, so a later build starts with an empty list.
    for (Color tempColor : allocatedColors) {
      tempColor.dispose();
    }
    allocatedColors.clear();
  }
  

  /**
   * Apply the default to the given font and tries to reuse the same font.
   *
   * @param style style to apply - can be null
   * @param defaultFont default font of the label
   * @return appropriate font
   */
  private Font styledFont(ConditionStyle style, Font defaultFont) {
    // With a null style, or one that is neither bold nor italic, the default font is returned
    // unchanged.
    Font font = defaultFont;

    if (style != null) {
      boolean bold = style.isBold();
      boolean italic = style.isItalic();

      // Only the first FontData is changed and used to create the derived font.
      FontData[] fd = defaultFont.getFontData();

      // Reuse the same font for the same styles.
      if (bold && italic) {
        // A cached font is reused even if a later call passes a different default font, because it
        // was derived from the font given when it was first created.
        if (boldItalicFont == null) {
          fd[0].setStyle(SWT.BOLD | SWT.ITALIC);
          boldItalicFont = new Font(Display.getDefault(), fd[0]);
        }
        font = boldItalicFont;
      } else {
        // This branch is reached only when bold and italic are not both set, so at most one of the
        // two blocks below runs.
        if (bold) {
          if (boldFont == null) {
            fd[0].setStyle(SWT.BOLD);
            boldFont = new Font(Display.getDefault(), fd[0]);
          }
          font = boldFont;
        }
        if (italic) {
          if (italicFont == null) {
            fd[0].setStyle(SWT.ITALIC);
            italicFont = new Font(Display.getDefault(), fd[0]);
          }
          font = italicFont;
        }
      }

    }
    // Fonts returned from the cache belong to this editor and must not be disposed by callers.
    return font;
  }
  
  /**
   * Create the foreground color of the style.
   * @param style the style
   * @return the new color, or <code>null</code> if the style has no foreground color
   */
  private Color foregroundColor(ConditionStyle style) {
    // A new SWT Color is built from the style's RGB and tracked so it can be disposed later.
    ro.dalvetec.exml.view.graphics.Color foregroundColor = style.getForegroundColor();
    if (foregroundColor != null) {
      Color tempColor = new Color(
          Display.getDefault(),
          foregroundColor.getRed(),
          foregroundColor.getGreen(),
          foregroundColor.getBlue());
      // Tracking the color here hands its disposal to disposeResources.
      allocatedColors.add(tempColor);
      return tempColor;
    }
    return null;
  }

  /**
   * Create the background color of the style.
   * @param style the style
   * @return the new color, or <code>null</code> if the style has no background color
   */
  private Color backgroundColor(ConditionStyle style) {
    // Built the same way as the foreground color, and disposed with it.
    ro.dalvetec.exml.view.graphics.Color backgroundColor = style.getBackgroundColor();
    if (backgroundColor != null) {
      Color tempColor = new Color(
          Display.getDefault(),
          backgroundColor.getRed(),
          backgroundColor.getGreen(),
          backgroundColor.getBlue());
      allocatedColors.add(tempColor);
      return tempColor;
    }
    return null;
  }
  

  /**
   * Update the selection of an existing editor. The API call is only made for
   * already instantiated editors.
   * @see ro.dalvetec.ecss.extensions.api.editor.AbstractInplaceEditor#refresh(ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceContext)
   */
  @Override
  public void refresh(AuthorInplaceContext context) {
      // Re-parses the initial or default value with the separator from the last build and
      // re-applies the check state of each existing checkbox, without rebuilding widgets.
      String initialValue = (String) context.getArguments().get("initial_value");
      InitialValueParser parser = (InitialValueParser) context.getArguments().get("initial_value_parser_impl");
      if (parser == null) {
        parser = new DefaultInitialValueParser();
      }
      // As in buildEditor, default_value is used only when initial_value is null.
      if(initialValue != null) {
        parser.parse(initialValue, resultSeparator);
      } else {
        String defaultValue = (String)context.getArguments().get("default_value");
        if (logger.isDebugEnabled()) {
          logger.debug("defaultValue " + defaultValue);
        }
        parser.parse(defaultValue, resultSeparator);
      }
      // Walks values by index and updates the checkbox with the same index, relying on the
      // alignment set up by buildEditor.
      for (int i = 0; i < values.size(); i++) {
        CIValue value = values.get(i);
        checkboxes.get(i).setSelection(parser.isSelected(value));
      }
   
  }

  /* (non-Javadoc)
   * @see ro.dalvetec.ecss.extensions.api.AuthorExtension#getDescription()
   */
  public String getDescription() {
    // The text is a fixed description returned by getDescription.
    return "A renderer that uses checkboxes to allow multiple selection."; //$NON-NLS-1$
  }

}
