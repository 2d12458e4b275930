#!/usr/bin/env bash
# Run by Maven (initialize): fetches the AndroidX graph listed in android-deps.txt, puts the
# classes of each AAR and jar on the class path (target/classes, test-only ones in
# target/test-classes), builds the R classes and the resource table with aapt, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
D=$T/deps
mkdir -p "$D" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

if [ ! -f "$D/.fetched" ] || [ android-deps.txt -nt "$D/.fetched" ]; then
  {
    echo '<project><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>deps</groupId><artifactId>deps</artifactId><version>1</version>'
    echo '<packaging>pom</packaging><dependencies>'
    grep -v '^#' android-deps.txt | while read -r gav type scope; do
      IFS=: read -r g a v <<<"$gav"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version>" \
        "<type>$type</type><scope>${scope:-compile}</scope>" \
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'
  } > "$D/pom.xml"
  rm -rf "$D/compile" "$D/test"
  mvn -q -B -f "$D/pom.xml" dependency:copy-dependencies -DoutputDirectory="$D" -Dmdep.useSubDirectoryPerScope=true
  touch "$D/.fetched"
fi

# Classes: each jar, and each AAR's classes.jar and libs/*.jar, unzipped on the class path.
# unzip says 11 when all that an archive holds is left out (META-INF only).
unz() { unzip -qqo "$@" || [ $? -eq 11 ]; }
if [ ! -f "$D/.unpacked" ] || [ "$D/.fetched" -nt "$D/.unpacked" ]; then
  rm -rf "$D/aar"
  for scope in compile test; do
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for f in "$D/$scope"/*; do
      case "$f" in
        *.jar) unz "$f" -x 'META-INF/MANIFEST.MF' '*module-info.class' -d "$out" ;;
        *.aar)
          x=$D/aar/$(basename "$f" .aar); mkdir -p "$x"; unzip -qo "$f" -d "$x"
          [ -f "$x/classes.jar" ] && unz "$x/classes.jar" -x 'META-INF/MANIFEST.MF' '*module-info.class' -d "$out"
          for j in "$x"/libs/*.jar; do
            [ -f "$j" ] && unz "$j" -x 'META-INF/MANIFEST.MF' '*module-info.class' -d "$out"
          done
          # aapt (v1) reads neither <id name=".."/> nor android:lStar (API 31).
          [ -d "$x/res" ] && find "$x/res" -name '*.xml' \
            -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} + ;;
      esac
    done
  done
  touch "$D/.unpacked"
fi

# R classes and the resource table.
res=() pkgs=()
for x in "$D"/aar/*; do
  [ -d "$x/res" ] && res+=(-S "$x/res")
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# framework-res here is API 29: aapt gets the manifest without the API 31 attribute.
sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own R.java is committed; aapt's copy of it would be the same class twice.
rm "$T/generated-sources/r/com/velberen/app/R.java"
lstar_alias='        public static final int ColorStateListItem_android_lStar=\1;'
sed -i "s/public static final int ColorStateListItem_lStar *= *\(.*\);/&\n$lstar_alias/" \
  "$T/generated-sources/r/androidx/core/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.velberen.app
EOF
