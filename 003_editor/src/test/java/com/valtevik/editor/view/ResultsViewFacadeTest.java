package com.valtevik.editor.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * The results of the editor core as they reach the results view.
 */
class ResultsViewFacadeTest {

  @Test
  void resultAddedWithSelectShowsTheView() {
    int[] shown = {0};
    ResultsViewFacade facade = new ResultsViewFacade() {
      @Override
      public void show() {
        shown[0]++;
      }
    };
    DocumentPositionedInfo problem = new DocumentPositionedInfo(2, "Missing element", "http://h/a.xml", 3, 4);
    facade.add("Find", problem, true, false);
    assertEquals(0, shown[0], "not asked to select");
    facade.add("Find", problem, true, true);
    assertEquals(1, shown[0]);
  }
}
