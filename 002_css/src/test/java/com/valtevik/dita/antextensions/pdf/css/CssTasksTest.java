/*
 * Tests the Ant tasks SetCssListProperties and SetCssParamProperties, which read CSS-related
 * project properties and set derived ones. run sets name/value pairs on a fresh Project and
 * executes one task directly. One test instead declares both tasks with taskdef in a generated
 * build file and runs its target.
 */
package com.valtevik.dita.antextensions.pdf.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CssTasksTest {

  /**
   * Arguments are read as name, value pairs; an odd count fails with an index error.
   */
  private static Project run(Task task, String... properties) {
    Project project = new Project();
    project.init();
    for (int i = 0; i < properties.length; i += 2) {
      project.setProperty(properties[i], properties[i + 1]);
    }
    task.setProject(project);
    task.execute();
    return project;
  }

  /**
   * Gives the file URI of a path resolved against the working directory, as expected for relative
   * entries.
   */
  private static String file(String path) {
    return new File(path).toURI().toString();
  }

  @Test
  void buildFileDefinesAndRunsBothTasks(@TempDir Path dir) throws Exception {
    Path build = dir.resolve("build.xml");
    Files.writeString(build, "<project default='t'>"
        + "<taskdef name='list' classname='" + SetCssListProperties.class.getName() + "'/>"
        + "<taskdef name='params' classname='" + SetCssParamProperties.class.getName() + "'/>"
        + "<property name='dita.css.list' value='file:/h.css'/>"
        + "<property name='dita.print.css' value='file:/p.css'/>"
        + "<property name='args.css' value='file:/a.css'/>"
        + "<property name='args.css.param.color' value='red'/>"
        + "<target name='t'><list/><params/></target></project>");
    Project project = new Project();
    project.init();
    ProjectHelper.configureProject(project, build.toFile());
    project.executeTarget("t");
    // Each CSS source yields one line in each of three forms: an @import, an xml-stylesheet
    // instruction and an HTML link.
    assertEquals("@import 'file:/h.css';\n@import 'file:/p.css';\n@import 'file:/a.css';\n",
        project.getProperty("main.css.content"));
    assertEquals("<?xml-stylesheet type='text/css' href='file:/h.css'?>\n"
        + "<?xml-stylesheet type='text/css' href='file:/p.css'?>\n"
        + "<?xml-stylesheet type='text/css' href='file:/a.css'?>\n", project.getProperty("associate.css.pis"));
    assertTrue(project.getProperty("html5.css.links").startsWith(
        "<link rel='stylesheet' type='text/css' href='file:/h.css' />\n"));
    // Only properties named args.css.param.* feed css.params, one name=value line each.
    assertEquals("color=red\n", project.getProperty("css.params"));
  }

  @Test
  void levelsKeepTheirOrderAndUnsetOnesAreSkipped() {
    Project all = run(new SetCssListProperties(), "dita.css.list", "file:/h.css", "dita.print.css", "file:/p.css",
        "extension.css", "file:/e.css", "template.css.list", "file:/t1.css;file:/t2.css", "args.css", "file:/a.css");
    // Expected order: dita.css.list, dita.print.css, extension.css, each template.css.list entry
    // split at ';', then args.css.
    assertEquals("@import 'file:/h.css';\n@import 'file:/p.css';\n@import 'file:/e.css';\n@import 'file:/t1.css';\n"
        + "@import 'file:/t2.css';\n@import 'file:/a.css';\n", all.getProperty("main.css.content"));

    Project webhelp = run(new SetCssListProperties(), "html5-transtype", "yes", "webhelp.topic.css", "file:/w.css",
        "dita.css.list", "file:/h.css", "dita.print.css", "file:/p.css", "args.css", "file:/a.css");
    // With html5-transtype set, webhelp.topic.css takes the place of dita.css.list.
    assertEquals("@import 'file:/w.css';\n@import 'file:/p.css';\n@import 'file:/a.css';\n",
        webhelp.getProperty("main.css.content"));
  }

  @Test
  void entriesAreNormalized() {
    Project project = run(new SetCssListProperties(), "dita.css.list", ";;css/it's.css", "dita.print.css",
        "http://host/p.css", "args.css", "file:/a.css");
    // Empty entries between semicolons are skipped, and a relative path becomes a file URI with
    // its apostrophe encoded as %27. An http URL is kept as it is.
    assertEquals("@import '" + file("css/it's.css").replace("'", "%27") + "';\n@import 'http://host/p.css';\n"
        + "@import 'file:/a.css';\n", project.getProperty("main.css.content"));
  }

  @Test
  void cssParamsOnlyWhenGiven() {
    // args.css alone is no parameter, so css.params stays unset rather than empty.
    assertNull(run(new SetCssParamProperties(), "args.css", "x").getProperty("css.params"));
    String params = run(new SetCssParamProperties(), "args.css.param.a", "1", "args.css.param.b", "2")
        .getProperty("css.params");
    // The order of the parameters is not fixed, so both orders pass.
    assertTrue(params.equals("a=1\nb=2\n") || params.equals("b=2\na=1\n"), params);
  }
}
