#!/usr/bin/env bash
# generate-sources: AARs copied to target/aar-files/<scope>/ -> classes into target/(test-)classes,
# aapt -> R.java for app + every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PACKAGE=com.zalrevex.ui; EXTRA_PACKAGES=com.zalrevex:com.xl.frame
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml; APP_RES=$BASEDIR/src/main/res
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
R_OUT=$TARGET/generated-sources/r; APK=$TARGET/resources.ap_
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] && command -v unzip >/dev/null \
  || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p "$TARGET/aar" "$R_OUT"; res_args=(); packages=()
for scope_dir in "$TARGET"/aar-files/*/; do
  scope=$(basename "$scope_dir")
  if [ "$scope" = test ]; then out=$TARGET/test-classes; else out=$TARGET/classes; fi
  mkdir -p "$out/.aar-stamps"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$TARGET/aar/$name; stamp=$out/.aar-stamps/$name; sig=$(stat -c '%s %Y' "$aar")
    if [ "$(cat "$stamp" 2>/dev/null)" != "$sig" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qq -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do   # exit 11: jar holds only META-INF
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]; fi
      done
      echo "$sig" > "$stamp"
    fi
    [ "$scope" = test ] && continue
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
if [ -f "$APK" ] && [ -n "$(find "$R_OUT" -name R.java -print -quit)" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$TARGET/classes/.aar-stamps" -newer "$APK" -print -quit)" ]; then exit 0; fi
extra=$EXTRA_PACKAGES; for p in $(printf '%s\n' "${packages[@]}" | sort -u); do extra=$extra:$p; done
tmp=$(mktemp -d "$TARGET/aapt.XXXXXX"); trap 'rm -rf "$tmp"' EXIT; mkdir -p "$tmp/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$tmp/r" --custom-package "$APP_PACKAGE" --extra-packages "$extra" -F "$tmp/resources.ap_"
(cd "$tmp/r" && find . -name R.java) | while read -r f; do   # rewrite only changed R.java: warm builds skip javac
  cmp -s "$tmp/r/$f" "$R_OUT/$f" || { mkdir -p "$(dirname "$R_OUT/$f")"; cp "$tmp/r/$f" "$R_OUT/$f"; }
done
mv -f "$tmp/resources.ap_" "$APK"
