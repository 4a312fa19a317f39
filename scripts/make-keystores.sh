#!/usr/bin/env bash
# Makes one PKCS12 keystore + truststore pair with keytool under DIR (default /tmp/transporter-keystores):
# DIR/client.keystore.p12 (a self-signed client key) and DIR/int.truststore.p12 (its certificate), password
# $STORE_PASSWORD (default changeit). These are the file names commonlib's CredentialConfigService derives from
# credential.directory.path for the kafkasecurity.* and apicuriorequest.* stores. Idempotent.
# Usage: scripts/make-keystores.sh [DIR]
set -euo pipefail

DIR=${1:-/tmp/transporter-keystores}
PASS=${STORE_PASSWORD:-changeit}
KEYSTORE=$DIR/client.keystore.p12
TRUSTSTORE=$DIR/int.truststore.p12

mkdir -p "$DIR"
if [ ! -f "$KEYSTORE" ]; then
    keytool -genkeypair -alias client -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
        -storetype PKCS12 -keystore "$KEYSTORE" -storepass "$PASS" -keypass "$PASS" -noprompt
fi
if [ ! -f "$TRUSTSTORE" ]; then
    keytool -exportcert -alias client -keystore "$KEYSTORE" -storetype PKCS12 -storepass "$PASS" -rfc \
        -file "$DIR/client.crt"
    keytool -importcert -alias client -file "$DIR/client.crt" -storetype PKCS12 -keystore "$TRUSTSTORE" \
        -storepass "$PASS" -noprompt
fi
echo "$KEYSTORE $TRUSTSTORE"
