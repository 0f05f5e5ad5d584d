#!/usr/bin/env bash
# Readies the Android libraries for a JVM build (Maven runs it in generate-sources):
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
# packages the app's and the libraries' resources with Debian's aapt, makes R for every library
# package (the app's own R is checked in), and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/aapt"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
res=()
pkgs=()
for aar in "$t"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  x="$t/aar/$name"
  mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  dest="$t/test-classes"
  [ -f "$t/aars/main/$name.aar" ] && dest="$t/classes"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  if [ -d "$x/res" ]; then
    # aapt 1 knows neither the <id name=".."/> shorthand nor android:lStar (API 31).
    find "$x/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    res+=(-S "$x/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_"
rm "$t/generated-sources/aapt/com/jalnobex/lagerregal/R.java"
# androidx.core reads ColorStateListItem_android_lStar: it points at the library's own lStar.
sed -i -E 's#(public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \3;#' \
  "$t/generated-sources/aapt/androidx/core/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.jalnobex.lagerregal
PROPS
