#!/bin/bash
# Usage: build/fixpoint.sh [DIR] [--fresh]   (DIR: the project root; BUILD_DIR=... for its own build folder)
# Recomputes DIR/build/excluded-sources.txt: with --fresh it starts from the files that must stay out
# (numbered A.N files; build/older-copies.txt stays out too),
# else from the current list; then each
# round runs `mvn -o compile` and adds the files that have errors, until the build passes.
DIR=$(cd "${1:-$(dirname "$0")/..}" && pwd); cd "$DIR" || exit 1
EX=build/excluded-sources.txt; LOG=/tmp/fp.$(echo "$DIR" | tr / _).log; BD=${BUILD_DIR:-$DIR/target}
if [ "$2" = "--fresh" ]; then
  { find src/main/java -name "*.[0-9]*.java" -o -name "*.[0-9]*.kt" | sed 's#src/main/java/##'
    true; } | sort -u | comm -23 - <(sort build/older-copies.txt) > $EX
fi
for i in $(seq 1 60); do
  mvn -o -B compile -Dbuild.dir=$BD > $LOG 2>&1
  if grep -q "BUILD SUCCESS" $LOG; then echo "round $i: BUILD SUCCESS, $(wc -l < $EX) excluded"; exit 0; fi
  new=$(grep -oE "^\[ERROR\] (file://)?$BD/generated-sources/included/[^:]+\.(kt|java)" $LOG | sed -E "s#^\[ERROR\] (file://)?$BD/generated-sources/included/##" | sort -u)
  if [ -z "$new" ]; then echo "round $i: errors outside src/main/java (see $LOG)"; grep -E "^\[ERROR\]" $LOG | head -20; exit 1; fi
  { cat $EX; echo "$new"; } | sort -u > $EX.tmp && mv $EX.tmp $EX
  echo "round $i: +$(echo "$new" | wc -l), $(wc -l < $EX) excluded"
done
