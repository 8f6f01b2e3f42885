#!/usr/bin/env bash
# Runs in generate-sources: lays out the sources that are built, puts the AARs' classes on the
# class path and links the resources with Debian's aapt into R classes and an .ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. The sources that are built: src/main/java less build/excluded-sources.txt.
mkdir -p $T/aar $T/src $T/classes $T/test-classes/com/android/tools
mapfile -t excluded < <(grep -v '^\s*\(#\|$\)' build/excluded-sources.txt)
rm -rf $T/src && mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  for pattern in "${excluded[@]}"; do [[ $f == $pattern ]] && continue 2; done
  mkdir -p "$T/src/$(dirname "$f")" && cp -p "src/main/java/$f" "$T/src/$f"
done

# 2. Classes of each AAR: the app's on the main class path, androidx.test's on the test one only.
packages=(); resdirs=()
for file in $T/aar-files/*.aar; do
  aar=$T/aar/$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
done
for aar in $T/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  dest=$T/classes; case "$pkg" in androidx.test*) dest=$T/test-classes;; esac
  if [ ! -f "$aar/.unpacked" ]; then
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    # aapt 1 does not read <id name="x"/>.
    [ -d "$aar/res" ] && find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    # framework-res (API 29) has no android:lStar (API 31), which core 1.7 and later declare.
    [ -d "$aar/res" ] && find "$aar/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"\s*\/>/d' -e 's/ android:lStar="[^"]*"//g' {} +
    touch "$aar/.unpacked"
  fi
  [ "$dest" = $T/classes ] || continue
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] && resdirs+=(-S "$aar/res")
done

# 3. R for the app (com.uspehru.iptv) and for each library package, and the linked resources.
extra=$(printf '%s\n' "${packages[@]}" com.ixvoro.iptv | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK --custom-package com.uspehru.iptv \
  -S src/main/res "${resdirs[@]}" --extra-packages "$extra" \
  -J $T/src -F $T/app.ap_ > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }

# 4. What Robolectric reads to find them.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.uspehru.iptv
PROPS
