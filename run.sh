#!/usr/bin/env bash
# Starts the app under Robolectric as a phone would, on the stand-in backend, and reads plain
# commands from standard input: show, tap <id-or-text>, touch <id-or-text>, type <id> <text>, back, wait <ms>,
# shot <file.png>, quit.
# BUILD_DIR and STANDIN_IP (a 127.x.x.x address) may be set to run beside another build.
set -euo pipefail
cd "$(dirname "$0")"
B=${BUILD_DIR:-$PWD/target}
IP=${STANDIN_IP:-127.0.0.1}
mvn -B -q test-compile -DbuildDir="$B" -Dstandin.ip="$IP"
mvn -B -q dependency:build-classpath -DbuildDir="$B" -Dmdep.includeScope=test -Dmdep.outputFile="$B/classpath.txt"
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dstandin.ip="$IP" \
  -Dstandin.keystore="$B/standin-server.jks" -Dstandin.log="$B/standin-backend.log" \
  -Djdk.net.hosts.file="$B/standin-hosts" \
  -Djavax.net.ssl.trustStore="$B/standin-trust.jks" -Djavax.net.ssl.trustStorePassword=standin \
  -cp "$B/test-classes:$B/classes:$(cat "$B/classpath.txt")" \
  org.junit.runner.JUnitCore org.beltavio.wanmenuni.PhoneRunner
