#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) from the project directory.
# Input: target/aars.txt, the AAR paths that maven-dependency-plugin:build-classpath wrote (declared order).
# Output: AAR classes in target/classes (run mvn clean after changing an AAR version), R.java for the app and
# each library package that needs one in target/generated-sources/r, the resource apk target/app.ap_,
# and Robolectric's test_config.properties.
set -eu
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian: android-framework-res (API 29)
command -v aapt >/dev/null || { echo "aapt.sh: install Debian's aapt and android-framework-res" >&2; exit 1; }
T=$PWD/target; A=$T/aar; R=$T/generated-sources/r
rm -rf "$A" "$R"; mkdir -p "$A" "$R" "$T/classes" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$A/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  # an R class for each package whose library code or our src uses one (AAR classes.jar ships none)
  { unzip -p "$d/classes.jar" 2>/dev/null | grep -aqF "$(echo "$pkg" | tr . /)/R$" || grep -rqsF "$pkg.R" src; } && PKGS="$PKGS:$pkg"
  [ -d "$d/res" ] && RES="$RES -S $d/res"
done
# aapt 10 reads aapt2-era library XML with three differences: <id name=x/>, a format on an android: attr
# inside declare-styleable, and @id/ forward references in layouts. Rewrite them in the unpacked copies.
find "$A" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$A" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS -I $FRAMEWORK \
  --extra-packages "${PKGS#:}" -J "$R" -F "$T/app.ap_"
# Robolectric (binary resources) reads the manifest, resources and assets from this apk alone
echo "android_resource_apk=$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
