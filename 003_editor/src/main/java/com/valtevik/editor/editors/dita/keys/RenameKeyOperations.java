package com.valtevik.editor.editors.dita.keys;

import com.valtevik.editor.editors.dita.keys.search.KeyReferencesSearcher;
import com.valtevik.editor.license.LicenseManager;
import com.valtevik.editor.refactoring.RenameKeyAction;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.exml.xmlrefactory.command.IXMLRefactoryOperation;

/**
 * Renaming of keys.
 */
public class RenameKeyOperations {

  /**
   * @param operation The rename key operation.
   * @param keyName The key.
   * @param resources The files to change, empty for those of the current map.
   * @return The action that renames the key.
   */
  public static RenameKeyAction createAction(IXMLRefactoryOperation operation, String keyName, List<URL> resources) {
    return new RenameKeyAction(operation, keyName, resources);
  }

  /**
   * Renames a key ("key" to "newKey") in the keys, keyref and conkeyref attributes of the given
   * files ("resources", one URL a line), else of the context map and the local files it refers to.
   * The files are written only when the licence allows saving.
   */
  public static class RenameKeyOperation implements IXMLRefactoryOperation {

    @Override
    public String getId() {
      return "dita.refactory.rename.key.operation";
    }

    @Override
    public String getName() {
      return "Rename_key";
    }

    @Override
    public void perform(Map<String, String> parameters) throws IOException {
      String key = Pattern.quote(parameters.get("key"));
      String newKey = Matcher.quoteReplacement(parameters.get("newKey"));
      Set<URL> files = new LinkedHashSet<URL>();
      if (parameters.get("resources") != null) {
        for (String url : parameters.get("resources").split("\n")) {
          files.add(new URL(url));
        }
      } else {
        KeyReferencesSearcher.collectFiles(DitaMapContext.getCurrentMapURL(), files);
      }
      Pattern keys = Pattern.compile("(\\skeys\\s*=\\s*([\"']))([^\"']*)(\\2)");
      Pattern refs = Pattern.compile("(\\s(?:keyref|conkeyref)\\s*=\\s*([\"']))" + key + "(?=\\2|/)");
      for (URL url : files) {
        if ("file".equals(url.getProtocol())) {
          File file;
          try {
            file = new File(url.toURI());
          } catch (URISyntaxException e) {
            throw new IOException(e.getMessage(), e);
          }
          String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
          Matcher m = keys.matcher(text);
          StringBuffer sb = new StringBuffer();
          while (m.find()) {
            String names = (" " + m.group(3) + " ").replaceAll("(?<=\\s)" + key + "(?=\\s)", newKey);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + names.substring(1, names.length() - 1) + m.group(4)));
          }
          m.appendTail(sb);
          String changed = refs.matcher(sb).replaceAll("$1" + newKey);
          if (!changed.equals(text) && LicenseManager.getInstance().isSaveAllowed()) {
            Files.write(file.toPath(), changed.getBytes(StandardCharsets.UTF_8));
          }
        }
      }
    }
  }
}
