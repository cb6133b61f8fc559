#!/bin/bash
# Starts the workstation: Equinox on the platform bundles copied by `mvn package` (target/platform)
# plus the built bundle, with a generated config.ini and the product ru.quarara.fss.eln.product.
#   FSS_HOME   settings and data folder (default ~/.fss-eln): settings.properties, workspace, config
# Extra arguments go to Equinox (for example -consoleLog).
set -e
ROOT="$(cd "$(dirname "$0")" && pwd)"
FSS_HOME="${FSS_HOME:-$HOME/.fss-eln}"
BUNDLE="$(ls "$ROOT"/target/ru.quarara.fss.eln-*.jar 2>/dev/null | head -1)"
[ -n "$BUNDLE" ] || { echo "build first: mvn -B package -DskipTests" >&2; exit 1; }
OSGI="$(ls "$ROOT"/target/platform/org.eclipse.osgi-[0-9]*.jar)"
# the launcher ends the JVM with the application's exit code once the workbench has stopped
LAUNCHER="$(ls "$ROOT"/target/org.eclipse.equinox.launcher-*.jar)"
CONF="$FSS_HOME/configuration"
mkdir -p "$CONF" "$FSS_HOME/workspace"
bundles=""
for jar in "$ROOT"/target/platform/*.jar; do
  case "$(basename "$jar")" in
    org.eclipse.osgi-[0-9]*) continue ;;
    org.apache.felix.scr-*) start="@1:start" ;;
    org.eclipse.equinox.common-*) start="@2:start" ;;
    org.eclipse.equinox.event-*|org.eclipse.core.runtime-*) start="@start" ;;
    *) start="" ;;
  esac
  bundles="$bundles,reference:file:$jar$start"
done
cat > "$CONF/config.ini" <<INI
osgi.bundles=${bundles#,},reference:file:$BUNDLE@start
osgi.bundles.defaultStartLevel=4
osgi.framework=file:$OSGI
eclipse.product=ru.quarara.fss.eln.product
osgi.clean=true
INI
while true; do
  set +e
  # Orika (common.util.CloneUtils) builds its mappers with reflection into java.lang
  java --add-opens java.base/java.lang=ALL-UNNAMED -Dfss.settings="$FSS_HOME/settings.properties" -jar "$LAUNCHER" \
    -configuration "$CONF" -data "$FSS_HOME/workspace" -clearPersistedState "$@"
  code=$?
  set -e
  # 23 is the application's request to restart (ELNE4Application.setRestart)
  [ $code -eq 23 ] || exit $code
done
