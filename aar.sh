#!/bin/sh
# Run by Maven with the AARs (':'-separated): their classes into target/classes, then one resource table
# (target/resources.ap_) with R for the app and each library package.
set -e
rm -rf target/aar target/gen; mkdir -p target/aar target/gen target/classes
i=0; res=""; pkgs=""
IFS=:
for a in $1; do
    case "$a" in */versionedparcelable/*) continue ;; esac
    i=$((i + 1)); d=target/aar/$i
    unzip -qo "$a" -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
    # androidx core and appcompat resources clash with the support library's; their R comes from the rest.
    case "$a" in */androidx/core/*|*/androidx/appcompat/*) ;; *) [ -d $d/res ] && res="$res-S:$d/res:" ;; esac
    [ -s $d/R.txt ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/resources.ap_ --extra-packages "${pkgs#:}"
unset IFS
javac -nowarn -d target/classes $(find target/gen -name '*.java')
