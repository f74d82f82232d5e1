#!/usr/bin/env bash
# Called by Maven in generate-sources with the build folder: unpacks the AARs that
# maven-dependency-plugin copied (classes into target/classes, test ones into target/test-classes)
# and runs Debian's aapt once to make R for the app and its libraries and the resource apk.
set -e
T=$1
cd "$T/aars"
for a in */*.aar; do
    d=$T/aars/x/$(basename "$a" .aar)
    o=$T/classes
    case $a in test/*) o=$T/test-classes ;; esac
    mkdir -p "$d" "$o"
    (cd "$d" && jar xf "$T/aars/$a")
    if [ -f "$d/classes.jar" ]; then (cd "$o" && jar xf "$d/classes.jar"); fi
done
# Debian's aapt (Android 10) reads no <id name="x"/> in values.
find x -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
cd - > /dev/null
res=""
libs=""
for l in fragment:androidx.fragment drawerlayout:androidx.drawerlayout core:androidx.core \
    lifecycle-runtime:androidx.lifecycle.runtime lifecycle-viewmodel:androidx.lifecycle.viewmodel \
    savedstate:androidx.savedstate; do
    res="$res -S $T/aars/x/${l%%:*}/res"
    libs="$libs:${l#*:}"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${libs#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
