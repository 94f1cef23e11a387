#!/bin/sh
# Called by Maven at generate-sources with the AAR files (a class path) and Debian's framework-res.apk:
# unpacks each AAR, puts its classes in target/classes and has aapt make R and target/app.apk
# from the app's resources and those of the AARs.
set -e
gen=target/generated-sources/r
mkdir -p $gen target/classes
rm -rf target/aar
n=0; pkgs=; res=
for aar in $(echo "$1" | tr ':' ' '); do
  n=$((n + 1)); d=target/aar/$n
  mkdir -p $d; unzip -qo "$aar" -d $d
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'; fi
  if [ -s $d/R.txt ]; then pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1); fi
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I "$2" -J $gen -F target/app.apk
