#!/bin/bash
# Compile check for helpers: javac against android-all, the dependency jars, AAR classes and all sources (lazy via -sourcepath).
cd /work/main
out=$(mktemp -d)
aj=$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar | head -1)
files=()
for a in "$@"; do if [ -d "$a" ]; then while IFS= read -r f; do files+=("$f"); done < <(find "$a" -name '*.java'); else files+=("$a"); fi; done
javac -nowarn -encoding UTF-8 -proc:none -d "$out" -Xmaxerrs 500 -cp "$aj:$(cat target/cp.txt):target/classes" \
  -sourcepath "stubs/java:src/main/java:target/generated-sources/r:src/test/java:stubs/server" "${files[@]}" 2>&1 | grep -v '^Note:'
rm -rf "$out"
