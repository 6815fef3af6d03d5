/*
 * Checks that commands set in an external tools page are written to an OptionsStorage by apply and
 * shown again by a page initialised from the same storage, including when there are no commands at
 * all.
 */
package ro.dalvetec.exml.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ro.dalvetec.cmdline.CmdLineInfo;
import ro.dalvetec.cmdline.CmdLineToolsModel;
import ro.dalvetec.options.OptionsStorage;

/**
 * The external tools page stores its commands and reads them back.
 */
class ExternalToolsPaneTest {

  /**
   * Index 1 relies on the title label sitting at index 0, as OptionPage.init adds it before
   * createComponents; init also removes all components first, so re-initialising keeps the index.
   */
  static CmdLineToolsModel tools(ExternalToolsPane pane) {
    return (CmdLineToolsModel) pane.getComponent(1);
  }

  /**
   * Joins name, command line and working directory with '|' so that lists of commands compare as
   * strings, in order.
   */
  static List<String> describe(List<CmdLineInfo> commands) {
    List<String> list = new ArrayList<String>();
    for (CmdLineInfo info : commands) {
      list.add(info.getName() + "|" + info.getCmdLine() + "|" + info.getWorkingDir());
    }
    return list;
  }

  @Test
  void storesAndReadsBackCommands() {
    OptionsStorage storage = new OptionsStorage();
    ExternalToolsPane pane = new ExternalToolsPane();
    pane.init(storage);
    tools(pane).setCommands(List.of(new CmdLineInfo("List", "ls -l", "/tmp"), new CmdLineInfo("Count", "wc f", "/")));
    pane.apply();

    ExternalToolsPane reread = new ExternalToolsPane();
    reread.init(storage);
    assertEquals(List.of("List|ls -l|/tmp", "Count|wc f|/"), describe(tools(reread).getCommands()));
  }

  @Test
  void roundTripWithAnEmptyStore() {
    OptionsStorage storage = new OptionsStorage();
    ExternalToolsPane pane = new ExternalToolsPane();
    pane.init(storage);
    assertTrue(tools(pane).getCommands().isEmpty());
    pane.apply();
    // The cast holds because getObjectArrayProperty builds its copy as an array of the class
    // passed in.
    assertEquals(0, ((CmdLineInfo[]) storage.getObjectArrayProperty("external.tool.cmds", CmdLineInfo.class)).length);
    pane.init(storage);
    assertTrue(tools(pane).getCommands().isEmpty());
  }
}
