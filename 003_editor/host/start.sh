#!/bin/bash
# Starts an Eclipse IDE workbench from the bundles of pom.xml (served on Maven Central).
# Usage: start.sh [plugin.jar ...]   each plug-in jar given is installed and started.
# HOST_TIMEOUT=<seconds> ends the run after that time (for checks); HOST_DATA=<dir> sets the workspace.
set -e
here=$(cd "$(dirname "$0")" && pwd)
t=$here/target; b=$t/bundles; cfg=$t/configuration

# 1-2. bundles, with the jars that have no OSGi headers wrapped by bnd (once; cached in target/)
if [ ! -f "$t/bundles.done" ]; then
  rm -rf "$b" "$t/raw"; mkdir -p "$t/raw" "$t/tools"
  mvn -B -q -f "$here/pom.xml" dependency:copy-dependencies -DoutputDirectory="$b"
  mv "$b"/biz.aQute.bnd-*.jar "$t/tools/bnd.jar"
  mv "$b"/org.eclipse.equinox.launcher-*.jar "$t/tools/launcher.jar"
  for j in "$b"/batik-*.jar "$b"/xmlgraphics-commons-*.jar "$b"/xml-apis-ext-*.jar; do
    f=$(basename "$j" .jar); n=${f%-*}; v=${f##*-}
    case $n in
      batik-*) bsn=org.apache.batik.${n#batik-}; bsn=${bsn//-/.} ;;
      xmlgraphics-commons) bsn=org.apache.xmlgraphics ;;
      *) bsn=org.apache.xml.apis.ext ;;
    esac
    printf 'Bundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: *;version=%s\nImport-Package: *;resolution:=optional\n' \
      "$bsn" "$v" "$v" > "$t/raw/$f.bnd"
    mv "$j" "$t/raw/"
    java -jar "$t/tools/bnd.jar" wrap -p "$t/raw/$f.bnd" -o "$b/$f.jar" "$t/raw/$f.jar"
  done
  touch "$t/bundles.done"
fi

# 3. configuration/config.ini, written anew each run in an emptied folder (its extension registry
# cache would outlive a change of the plug-in jars)
list=
for j in "$b"/*.jar; do
  case $(basename "$j") in
    org.eclipse.osgi-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) s=@2:start ;;
    org.eclipse.core.runtime-*) s=@start ;;
    *) s= ;;
  esac
  list="$list,\\"$'\n'"  reference:file:$j$s"
done
for j in "$@"; do
  list="$list,\\"$'\n'"  reference:file:$(realpath "$j")@start"
done
rm -rf "$cfg"; mkdir -p "$cfg"
cat > "$cfg/config.ini" <<EOF
osgi.bundles=${list#,}
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
EOF

# 4. the workbench, through the launcher, which ends the process when the workbench closes
cmd=(java -Dosgi.framework="file:$(ls "$b"/org.eclipse.osgi-*.jar)" -jar "$t/tools/launcher.jar" -configuration "file:$cfg" -data "${HOST_DATA:-$t/workspace}" -consoleLog -clean)
[ -n "$HOST_TIMEOUT" ] && cmd=(timeout "$HOST_TIMEOUT" "${cmd[@]}")
[ -z "$DISPLAY" ] && cmd=(xvfb-run -a "${cmd[@]}")
rc=0; "${cmd[@]}" || rc=$?
[ -n "$HOST_TIMEOUT" ] && [ $rc = 124 ] && rc=0
exit $rc
