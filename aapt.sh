#!/usr/bin/env bash
# Run by Maven (generate-sources): puts each AAR's classes in target/classes, then makes R for the
# app and every library package with Debian's aapt, and the resource file that Robolectric reads.
set -eu
cd "$(dirname "$0")/target"
rm -rf aar-x r && mkdir -p aar-x r classes
res=() pkgs=()
for a in aar/*.aar; do
    d=aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d classes -x 'META-INF/*'
    if [ -d "$d/res" ]; then
        # aapt v1 does not know the <id> tag of newer AARs.
        find "$d/res" -name '*.xml' -exec sed -i 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
javac -nowarn -d classes $(find r -name R.java)
