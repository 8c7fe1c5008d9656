#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Does, with Debian's aapt, what the
# Android Gradle plugin does before compiling and unit-testing an app:
#  1. unzips every AAR that maven-dependency-plugin listed in target/aars-main.txt and
#     target/aars-test.txt (absolute paths in the local repository, ':'-separated)
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-scoped AARs such as androidx.test:monitor), where javac and
#     Surefire find them
#  3. runs aapt once: src/main/res + every AAR's res -> target/resources.ap_, and R.java for the
#     app package, for every AAR package whose R is read by some AAR's classes, and for the
#     extra packages given as 3rd argument (':'-separated)
# Usage: prepare-android.sh <project.basedir> <project.build.directory> [extra:packages]
set -euo pipefail
BASE=$1
T=$2
EXTRA=${3:-}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "prepare-android: needs Debian's aapt, android-framework-res and unzip:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

res_args=()
aar_packages=()
n=0
unpack() { # <list file> <class output dir>
  local list=$1 out=$2 f d j files=()
  [ -s "$list" ] || return 0
  IFS=: read -r -a files < "$list" || true   # (the list has no final newline: read returns 1)
  for f in "${files[@]}"; do
    n=$((n + 1))
    # numbered dirs: android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar
    d="$T/aar/$(printf %02d "$n")-$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -q -o "$d/classes.jar" -d "$out"
      unzip -p "$d/classes.jar" '*.class' >> "$T/aar/all-classes.bin" || true
    fi
    for j in "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    aar_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  done
}
: > "$T/aar/all-classes.bin"
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

# R classes needed at run time: those of AAR packages that some AAR's bytecode refers to (pkg/R$...)
packages=()
for p in "${aar_packages[@]}"; do
  if [ -n "$p" ] && grep -aqF "${p//.//}/R\$" "$T/aar/all-classes.bin"; then packages+=("$p"); fi
done
if [ -n "$EXTRA" ]; then packages+=(${EXTRA//:/ }); fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

# The app's res comes first: of several -S, the leftmost wins; the AARs' res are overlays.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/aapt" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
echo "prepare-android: $n AARs unpacked; R.java for the app package and $extra"
