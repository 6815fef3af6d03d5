package com.valtevik.editor.editors.author.checkbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.dalvetec.contentcompletion.xml.CIValue;
import ro.dalvetec.contentcompletion.xml.GroupedCIValue;
import ro.dalvetec.ecss.conditions.style.ConditionStyle;
import ro.dalvetec.ecss.dita.CILevelValue;
import ro.dalvetec.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.dalvetec.ecss.extensions.api.editor.EditingEvent;
import ro.dalvetec.ecss.extensions.api.editor.InplaceEditingListener;
import ro.dalvetec.exml.view.graphics.Color;
import ro.dalvetec.exml.view.graphics.Rectangle;

/**
 * The check-box in-place editor, built in a shell as the visual editor core would build it.
 */
class CheckboxInplaceEditorTest {

  private Display display;
  private Shell shell;
  private CheckboxInplaceEditor editor;
  /** The events fired by the editor, as "name:value". */
  private final List<String> events = new ArrayList<>();

  @BeforeEach
  void setUp() {
    display = Display.getDefault();
    shell = new Shell(display);
    editor = new CheckboxInplaceEditor();
    editor.addEditingListener(new InplaceEditingListener() {
      public void editingStopped(EditingEvent e) { events.add("stopped:" + e.getNewValue() + ":" + e.isCommit()); }
      public void editingCanceled() { events.add("canceled"); }
      public void commitValue(EditingEvent e) { events.add("commit:" + e.getNewValue()); }
      public void editingOccured() { events.add("occured"); }
      public void nextEditLocationRequested() { events.add("next"); }
      public void previousEditLocationRequested() { events.add("previous"); }
    });
  }

  @AfterEach
  void tearDown() {
    shell.dispose();
  }

  private Map<String, Object> args(Object... keysAndValues) {
    Map<String, Object> args = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      args.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return args;
  }

  private Composite build(Map<String, Object> args, Rectangle bounds) {
    return (Composite) editor.getEditorComponent(new AuthorInplaceContext(shell, args), bounds, null);
  }

  private static <T extends Control> List<T> find(Control c, Class<T> type, List<T> found) {
    if (type.isInstance(c)) {
      found.add(type.cast(c));
    }
    if (c instanceof Composite) {
      for (Control child : ((Composite) c).getChildren()) {
        find(child, type, found);
      }
    }
    return found;
  }

  private static List<Button> boxes(Control c) {
    return find(c, Button.class, new ArrayList<>());
  }

  private static List<String> texts(List<Button> boxes) {
    List<String> texts = new ArrayList<>();
    boxes.forEach(b -> texts.add(b.getText()));
    return texts;
  }

  @Test
  void givesTheTickedValuesOfAnAttribute() {
    List<CIValue> values = new ArrayList<>(Arrays.asList(new CIValue("a", "First"), new CIValue("b", null),
        new GroupedCIValue("g", "p", null), new GroupedCIValue("g", "q", null)));
    ConditionStyle bold = new ConditionStyle(true, false, true, false, false, new Color(200, 0, 0), null);
    Rectangle bounds = new Rectangle(10, 20, 100, 15);
    Composite pane = build(args("values", values, "styles", Arrays.asList(null, bold), "initial_value", "a g(q)"), bounds);

    assertTrue(pane instanceof ScrolledComposite);
    assertEquals(35, bounds.y);
    assertTrue(bounds.width > 0 && bounds.height > 0);
    List<Button> boxes = boxes(pane);
    assertEquals(4, boxes.size());
    assertEquals("First", boxes.get(0).getToolTipText());
    assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(boxes.get(0).getSelection(),
        boxes.get(1).getSelection(), boxes.get(2).getSelection(), boxes.get(3).getSelection()));
    // The styled value shows its text in a bold label beside an empty checkbox.
    Label styled = find(pane, Label.class, new ArrayList<>()).get(1);
    assertEquals("b", styled.getText());
    assertEquals("", boxes.get(1).getText());
    FontData fd = styled.getFont().getFontData()[0];
    assertTrue((fd.getStyle() & SWT.BOLD) != 0);

    boxes.get(1).setSelection(true);
    boxes.get(2).setSelection(true);
    assertEquals("a b g(p q)", editor.getValue());
    editor.commitValue();
    assertEquals(Arrays.asList("commit:a b g(p q)"), events);
  }

  @Test
  void styledLabelIsPaintedAtItsOriginWhenPartlyRepainted() {
    ConditionStyle red = new ConditionStyle(true, false, false, false, false, new Color(200, 0, 0), null);
    Composite pane = build(args("values", new ArrayList<>(Arrays.asList(new CIValue("wwww", null))),
        "styles", Arrays.asList(red)), new Rectangle(0, 0, 100, 15));
    Label styled = find(pane, Label.class, new ArrayList<>()).stream().filter(l -> "wwww".equals(l.getText())).findFirst().get();
    Image image = new Image(display, 60, 30);
    GC gc = new GC(image);
    Event paint = new Event();
    paint.gc = gc;
    paint.x = 20;
    paint.y = 10;
    paint.width = 40;
    paint.height = 20;
    styled.notifyListeners(SWT.Paint, paint);
    gc.dispose();
    ImageData data = image.getImageData();
    image.dispose();
    boolean redLeftOfTheRepaint = false;
    for (int x = 0; x < 20; x++) {
      for (int y = 0; y < 30; y++) {
        RGB rgb = data.palette.getRGB(data.getPixel(x, y));
        redLeftOfTheRepaint |= rgb.red > 120 && rgb.green < 80;
      }
    }
    assertTrue(redLeftOfTheRepaint);
  }

  @Test
  void ordersValuesWithTheirLabels() {
    List<CIValue> values = new ArrayList<>(Arrays.asList(new CIValue("c", null), new CIValue("a", null), new CIValue("b", null)));
    List<Button> boxes = boxes(build(args("values", values, "labels", new ArrayList<>(Arrays.asList("Gamma", "alpha", "Beta")),
        "editorSort", "ascending"), new Rectangle(0, 0, 10, 10)));
    assertEquals(Arrays.asList("alpha", "Beta", "Gamma"), texts(boxes));
    boxes.get(1).setSelection(true);
    assertEquals("b", editor.getValue());

    values = new ArrayList<>(Arrays.asList(new CIValue("c", null), new CIValue("a", null), new CIValue("b", null)));
    boxes = boxes(build(args("values", values, "labels", new ArrayList<>(Arrays.asList("Gamma", "alpha", "Beta")),
        "editorSort", "descending"), new Rectangle(0, 0, 10, 10)));
    assertEquals(Arrays.asList("Gamma", "Beta", "alpha"), texts(boxes));
    boxes.get(0).setSelection(true);
    assertEquals("c", editor.getValue());

    // No sort: the given order, indented by level, with presentation names.
    values = new ArrayList<>(Arrays.asList(new CILevelValue("root", null, 0, "Root"), new CILevelValue("leaf", null, 2, null)));
    boxes = boxes(build(args("values", values), new Rectangle(0, 0, 10, 10)));
    assertEquals(Arrays.asList("Root", "leaf"), texts(boxes));
    assertEquals(30, ((GridData) boxes.get(1).getLayoutData()).horizontalIndent);
    boxes.get(0).setSelection(true);
    assertEquals("root", editor.getValue());
  }

  @Test
  void ticksFromTheInitialOrDefaultValue() {
    List<CIValue> values = new ArrayList<>(Arrays.asList(new CIValue("a", null), new CIValue("b", null),
        new GroupedCIValue("g", "p", null), new GroupedCIValue("h", "p", null)));
    build(args("values", values, "resultSeparator", ",", "default_value", "b,h(p)"), new Rectangle(0, 0, 10, 10));
    assertEquals("b,h(p)", editor.getValue());

    values = new ArrayList<>(values);
    build(args("values", values, "resultSeparator", ",", "initial_value", "a,g(p)", "default_value", "b"),
        new Rectangle(0, 0, 10, 10));
    assertEquals("a,g(p)", editor.getValue());
  }

  @Test
  void keysFocusAndCloseLinkFireTheirEvents() {
    List<CIValue> values = Arrays.asList(new CIValue("a", null), new CIValue("b", null));
    Composite pane = build(args("values", new ArrayList<>(values), "initial_value", "b"), new Rectangle(0, 0, 10, 10));
    List<Button> boxes = boxes(pane);
    traverse(boxes.get(0), SWT.TRAVERSE_TAB_NEXT);
    traverse(boxes.get(1), SWT.TRAVERSE_TAB_NEXT);
    traverse(boxes.get(0), SWT.TRAVERSE_TAB_PREVIOUS);
    boxes.get(0).notifyListeners(SWT.Selection, new Event());
    boxes.get(0).notifyListeners(SWT.FocusOut, new Event());
    while (display.readAndDispatch()) {
      // Runs the deferred focus check.
    }
    assertEquals(Arrays.asList("next", "previous", "occured", "commit:b"), events);

    events.clear();
    find(pane, Link.class, new ArrayList<>()).get(0).notifyListeners(SWT.Selection, new Event());
    assertEquals(Arrays.asList("stopped:b:true"), events);
    assertTrue(pane.isDisposed());

    events.clear();
    pane = build(args("values", new ArrayList<>(values), "initial_value", "a"), new Rectangle(0, 0, 10, 10));
    key(boxes(pane).get(1), SWT.CR, '\r');
    assertEquals(Arrays.asList("next"), events);
    assertTrue(pane.isDisposed());

    events.clear();
    pane = build(args("values", new ArrayList<>(values)), new Rectangle(0, 0, 10, 10));
    key(boxes(pane).get(0), SWT.ESC, SWT.ESC);
    assertEquals(Arrays.asList("canceled"), events);
    assertTrue(pane.isDisposed());
  }

  private static void traverse(Button box, int detail) {
    Event e = new Event();
    e.detail = detail;
    e.doit = true;
    box.notifyListeners(SWT.Traverse, e);
  }

  private static void key(Button box, int keyCode, char character) {
    Event e = new Event();
    e.keyCode = keyCode;
    e.character = character;
    box.notifyListeners(SWT.KeyDown, e);
  }

  @Test
  void refreshTicksFromANewContext() {
    List<CIValue> values = new ArrayList<>(Arrays.asList(new CIValue("a", null), new CIValue("b", null)));
    List<Button> boxes = boxes(build(args("values", values, "resultSeparator", ";", "initial_value", "a"),
        new Rectangle(0, 0, 10, 10)));
    editor.refresh(new AuthorInplaceContext(shell, args("initial_value", "b;x")));
    assertEquals(Arrays.asList(false, true), Arrays.asList(boxes.get(0).getSelection(), boxes.get(1).getSelection()));
    editor.refresh(new AuthorInplaceContext(shell, args("default_value", "a")));
    assertEquals("a", editor.getValue());
  }
}
