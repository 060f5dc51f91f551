#!/usr/bin/env bash
# Run by Maven before compiling, with the compile class path as $1. Unpacks the AARs copied to
# target/aars, puts their classes in target/aar-classes, makes R (target/r) and the resources apk
# (target/resources.ap_) with aapt from src/main/res and the AARs' res/, and compiles R and stubs/
# into target/stub-classes, which stay out of the library's jar.
set -euo pipefail
rm -rf target/aar target/aar-classes target/r target/stub-classes
mkdir -p target/aar target/aar-classes target/r target/stub-classes
res=()
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/aar-classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.google.android.gms.common:com.google.android.gms.base \
  -J target/r -F target/resources.ap_
javac -nowarn -Xlint:-options -source 8 -target 8 -cp "$1:target/aar-classes" -d target/stub-classes \
  $(find stubs target/r -name '*.java')
