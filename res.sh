#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: classes.jar goes on the class path (target/classes),
# res/ goes to aapt, which builds R for the app and for each AAR package, and target/resources.ap_.
set -eu
cd "$(dirname "$0")"
t=target; mkdir -p $t/classes $t/generated-sources/r
S=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do n=$(basename "$a" .aar); d=$t/aar/$n; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qq -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)   # the app's assets (country list, ...) go into the apk
extra=$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
