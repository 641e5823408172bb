#!/usr/bin/env bash
# Makes, once per build folder, the TLS key pair of the stand-in backend (stubs/backend) for the app's
# API hosts, a trust store that holds its certificate, and a hosts file that points those hosts at
# this machine. Nothing here is committed; the JVM flags in pom.xml and run.sh use these files.
set -euo pipefail
T=${1:-target}
IP=${2:-127.0.0.1}
mkdir -p "$T"
HOSTS="api.school.example api.learning.example api.campus-learning.example"
if [ ! -f "$T/standin-server.jks" ]; then
  rm -f "$T/standin-trust.jks" "$T/standin.crt"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.school.example" -ext "SAN=dns:api.school.example,dns:api.learning.example,dns:api.campus-learning.example" \
    -keystore "$T/standin-server.jks" -storetype JKS -storepass standin -keypass standin -noprompt
  keytool -exportcert -alias standin -keystore "$T/standin-server.jks" -storepass standin -file "$T/standin.crt" -noprompt
  keytool -importcert -alias standin -file "$T/standin.crt" -keystore "$T/standin-trust.jks" -storetype JKS \
    -storepass standin -noprompt
fi
printf '127.0.0.1 localhost\n%s %s\n' "$IP" "$HOSTS" > "$T/standin-hosts"
