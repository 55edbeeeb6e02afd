#!/usr/bin/env bash
# The part of Android's build that Maven lacks: unpacks the AARs onto the class path, writes
# assets/names.json, compiles the resources with Debian's aapt into R classes and resources.ap_,
# and makes the content host's certificate and the JVM hosts file that points its names here.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/unpacked $T/classes $T/generated-sources/r $T/assets
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/unpacked/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

# Skin ids are the array index: every pager item 0..10000 gets a row named "Skin <id>".
{ printf '['; sep=; for ((i = 0; i <= 10000; i++)); do printf '%s{"skinName":"Skin %d"}' "$sep" $i; sep=,; done; printf ']'; } > $T/assets/names.json

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A $T/assets \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_

if [ ! -f $T/content-host.p12 ]; then
  keytool -genkeypair -keyalg RSA -alias content-host -dname CN=content-host.example -validity 3650 \
    -ext "SAN=dns:content-host.example,dns:www.content-host.example" -storetype PKCS12 \
    -keystore $T/content-host.p12 -storepass "$1" -keypass "$1" >/dev/null 2>&1
fi
printf '127.0.0.1 localhost %s\n%s content-host.example www.content-host.example\n::1 localhost\n' \
  "$(hostname)" "${CONTENT_HOST_IP:-127.0.0.1}" > $T/hosts
