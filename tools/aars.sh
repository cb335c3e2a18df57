#!/usr/bin/env bash
# Run by Maven (generate-sources, see pom.xml) from the project folder. Maven puts no AAR on a class
# path, so this unpacks the AARs it copied to target/aar, puts their classes.jar and libs/*.jar content
# in target/classes (test-only AARs in target/test-classes), runs Debian's aapt over src/main/res and
# every AAR's res (R.java for the app and each AAR package, and a resource apk), and writes the
# test_config.properties through which Robolectric finds the app's manifest and resources.
set -euo pipefail
t=$PWD/target a=$PWD/target/aar jar=$JAVA_HOME/bin/jar
# Up to date: nothing changed since the last run
if [ -e "$t/resources.ap_" ] && [ -e "$t/test-classes/com/android/tools/test_config.properties" ] &&
  [ -z "$(find pom.xml tools src/main/AndroidManifest.xml src/main/res "$a/all" -newer "$t/resources.ap_" | head -1)" ]
then exit 0; fi
rm -rf "$a/x" "$t/generated-sources/r"
mkdir -p "$a/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
res=() pkgs=()
for f in "$a"/all/*.aar; do
  n=$(basename "$f" .aar) d=$a/x/$n out=$t/test-classes
  mkdir -p "$d" && (cd "$d" && "$jar" xf "$f")
  if [ -e "$a/main/$n.aar" ]; then
    out=$t/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then (cd "$out" && "$jar" xf "$j"); fi
  done
done
# aapt 1 does not know aapt 2's short <id name=".."/> (savedstate, lifecycle)
{ grep -l '<id name=' "$a"/x/*/res/values*/*.xml || true; } | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.ixritro.photoframes.laptopphotoeffects
END
