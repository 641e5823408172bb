#!/usr/bin/env bash
# Starts the app under Robolectric as a phone would, on the stand-in backend, and reads plain
# commands from standard input: show, tap <id-or-text>, type <id> <text>, back, wait <ms>,
# shot <file.png>, quit.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=target/standin-hosts \
  -Djavax.net.ssl.trustStore=target/standin-trust.jks -Djavax.net.ssl.trustStorePassword=standin \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore org.beltavio.wanmenuni.PhoneRunner
