#!/usr/bin/env bash
# Developer aid: compiles the given .java files (and what they reference from src/main/java and
# stubs/) against the build's class path, without Maven. Needs one `mvn generate-sources` first.
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
out=$(mktemp -d)
javac -encoding UTF-8 -nowarn -Xmaxerrs 2000 -d "$out" -cp "$(cat target/cp.txt):target/classes" \
  -sourcepath src/main/java:stubs:target/generated-sources/r -implicit:none "$@"
rc=$?; rm -rf "$out"; exit $rc
