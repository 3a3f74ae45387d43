#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar and target/test-aar,
# puts their classes where the compile and test class paths see them, makes R with Debian's aapt and
# writes Robolectric's test_config.properties.
set -euo pipefail
kok=$(cd "$(dirname "$0")/.." && pwd)
hedef=$kok/target
mkdir -p "$hedef/classes" "$hedef/test-classes/com/android/tools" "$hedef/generated-sources/r"
kaynaklar=(-S "$kok/src/main/res")
paketler=()

ac() { # $1: aar, $2: sınıfların gideceği klasör
  local d=$hedef/aar-acik/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'
  done
  if [ -d "$d/res" ]; then
    kaynaklar+=(-S "$d/res")
    paketler+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
}

for a in "$hedef"/aar/*.aar; do ac "$a" "$hedef/classes"; done
for a in "$hedef"/test-aar/*.aar; do [ -f "$a" ] && ac "$a" "$hedef/test-classes"; done

aapt package -f -m --auto-add-overlay -M "$kok/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${kaynaklar[@]}" \
  --extra-packages "$(IFS=:; echo "${paketler[*]}")" \
  -J "$hedef/generated-sources/r" -F "$hedef/resources.ap_"

cat > "$hedef/test-classes/com/android/tools/test_config.properties" <<SON
android_merged_manifest=$kok/src/main/AndroidManifest.xml
android_resource_apk=$hedef/resources.ap_
android_custom_package=com.galberia.tips
SON
