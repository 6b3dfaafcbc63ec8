#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has copied every AAR
# to target/aar (and target/aar-test): unpacks them, puts each AAR's classes on the class path (with the
# support-library names that some were compiled against jetified), then compiles
# src/main/res with the AARs' res/ into the resource APK that Robolectric loads, and writes R for the app's
# package and every other package that the code or a library reads R from.
set -euo pipefail
base=$1
target=$2
manifest=${3:-$base/src/main/AndroidManifest.xml} # -Dapp.manifest: the program whose manifest goes into the APK
case $manifest in /*) ;; *) manifest=$base/$manifest ;; esac
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports (com.ralrobex.room.R and com.ralrobex.sensorsdata.R are written by hand).
own="com.ralrobex.component:com.ralrobex.daily.english.common:com.ralrobex.personalcenter:com.ralrobex.player\
:com.ralrobex.displayui:com.ralrobex.base_mob:com.ralrobex.module.player:com.ralrobex.live:com.ralrobex.comment\
:com.norlavan.en.base_module:com.ralrobex.search:com.ralrobex.webview:com.ralrobex.daily.english.toolset\
:com.britenor.pdvideolibrary:cn.britenor.library.push:com.ralrobex.musicplayer:com.ralrobex.matisse\
:com.ralrobex.interact:com.ralrobex.daily.english.network:com.example.baseim:com.calnolor.wheat.ability\
:cn.britenor.library:cn.britenor.kernel.floating:com.ralrobex.speech"

mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # each AAR in $1 into a folder of its own, its classes.jar and libs/*.jar into $2
  for file in "$1"/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aar" "$target/classes"
python3 "$base/build/jetify.py" "$target/classes"
# ARouter finds no route table without dex files: register them in LogisticsCenter as its Gradle plugin does.
python3 "$base/build/arouter.py" "$base/src/main/java/com/alibaba/android/arouter/routes" "$target/classes"
if [ -d "$target/aar-test" ]; then unpack "$target/aar-test" "$target/test-classes"; fi

res=(-S "$base/src/main/res")
packages=$own
for aar in "$target"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # Debian's aapt rejects <id name=".."/> in values: the same resource as <item type="id" .../>.
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$aar/res")
    packages="$packages:$pkg"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.apk" --extra-packages "$packages"

