#!/bin/sh
# Run by the build: unzips each AAR's classes into target/classes, then Debian's aapt builds R
# (target/r) and the resource apk Robolectric reads (target/app.apk).
set -e
cd target
rm -rf aar r && mkdir -p aar r classes
res="" pkgs=""
for a in dependency/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    if [ -d "$d/res/values" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    -A ../src/main/assets -J r -F app.apk --extra-packages "${pkgs#:}"
