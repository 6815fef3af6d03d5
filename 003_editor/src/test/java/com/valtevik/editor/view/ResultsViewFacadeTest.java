/*
 * Checks when ResultsViewFacade.add brings up the results view, by overriding show so that it
 * records the requested mode.
 */
package com.valtevik.editor.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IWorkbenchPage;
import org.junit.jupiter.api.Test;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * The results of the editor core as they reach the results view.
 */
class ResultsViewFacadeTest {

  @Test
  void resultReadyToShowBringsUpTheViewAndSelectActivatesIt() {
    List<Integer> shown = new ArrayList<>();
    ResultsViewFacade facade = new ResultsViewFacade() {
      @Override
      void show(int mode) {
        shown.add(mode);
      }
    };
    DocumentPositionedInfo problem = new DocumentPositionedInfo(2, "Missing element", "http://h/a.xml", 3, 4);
    // The view comes up only when the third argument is true. The fourth argument then chooses
    // VIEW_ACTIVATE over VIEW_VISIBLE; with the third false, nothing is shown either way.
    facade.add("Find", problem, false, true);
    assertEquals(List.of(), shown, "not shown now");
    facade.add("Find", problem, true, false);
    assertEquals(List.of(IWorkbenchPage.VIEW_VISIBLE), shown, "shown without the focus");
    facade.add("Find", problem, true, true);
    assertEquals(List.of(IWorkbenchPage.VIEW_VISIBLE, IWorkbenchPage.VIEW_ACTIVATE), shown);
  }
}
