#!/usr/bin/env bash
# Starts s3proxy (org.gaul:s3proxy 4.1.0, an S3-compatible server) in the background on http://127.0.0.1:9000 with a
# filesystem backend under $S3PROXY_HOME_DIR (default /tmp/transporter-s3proxy), for the bucket and keys of the
# stand-in RW service's input file (discovery.bucketName, credential.accessKeyId/secretAccessKey; default
# stubs/rw-service/example-input.json). Requests are checked against those keys (AWS signature V2 or V4).
# Also HTTPS on https://127.0.0.1:9443 with a self-signed certificate for 127.0.0.1, whose PEM
# ($S3PROXY_HOME_DIR/s3proxy-ca.pem) is a CA bundle for AWS_CA_BUNDLE.
# Jars fetched through Maven (scripts/s3proxy/pom.xml).
# Usage: scripts/s3proxy.sh [INPUT.json]   Idempotent: does nothing when 127.0.0.1:9000 already answers.
# Stop: kill $(cat $S3PROXY_HOME_DIR/s3proxy.pid)
set -euo pipefail

DIR=$(cd "$(dirname "$0")" && pwd)
WORK=${S3PROXY_HOME_DIR:-/tmp/transporter-s3proxy}
INPUT=$(realpath "${1:-$DIR/../stubs/rw-service/example-input.json}")
LIBS=$DIR/s3proxy/target/libs

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if port_open 9000; then
    echo "s3proxy already answers on 127.0.0.1:9000"
    exit 0
fi

if [ ! -f "$LIBS/s3proxy-4.1.0.jar" ]; then
    mvn -q -B -f "$DIR/s3proxy/pom.xml" dependency:copy-dependencies
fi

read -r BUCKET ACCESS_KEY SECRET_KEY < <(python3 -c '
import json, sys
i = json.load(open(sys.argv[1]))
print(i["discovery"]["bucketName"], i["credential"]["accessKeyId"], i["credential"]["secretAccessKey"])' "$INPUT")

# a bucket is a folder of the filesystem backend; objects already there are kept
mkdir -p "$WORK/data/$BUCKET"
if [ ! -f "$WORK/s3proxy.p12" ]; then
    keytool -genkeypair -alias s3proxy -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=127.0.0.1" \
        -ext san=ip:127.0.0.1 -storetype PKCS12 -keystore "$WORK/s3proxy.p12" -storepass changeit -noprompt
    keytool -exportcert -rfc -alias s3proxy -keystore "$WORK/s3proxy.p12" -storepass changeit \
        -file "$WORK/s3proxy-ca.pem"
fi
cat > "$WORK/s3proxy.properties" <<PROPS
s3proxy.endpoint=http://127.0.0.1:9000
s3proxy.secure-endpoint=https://127.0.0.1:9443
s3proxy.keystore-path=$WORK/s3proxy.p12
s3proxy.keystore-password=changeit
s3proxy.authorization=aws-v2-or-v4
s3proxy.identity=$ACCESS_KEY
s3proxy.credential=$SECRET_KEY
jclouds.provider=filesystem-nio2
jclouds.filesystem.basedir=$WORK/data
jclouds.identity=$ACCESS_KEY
jclouds.credential=$SECRET_KEY
PROPS

nohup java -Xmx512m -Dlogback.configurationFile="$DIR/s3proxy/logback.xml" -cp "$LIBS/*" org.gaul.s3proxy.Main --properties "$WORK/s3proxy.properties" \
    > "$WORK/s3proxy.log" 2>&1 &
echo $! > "$WORK/s3proxy.pid"

for i in $(seq 1 60); do
    if port_open 9000; then
        echo "s3proxy is up on http://127.0.0.1:9000 (bucket $BUCKET, data $WORK/data, log $WORK/s3proxy.log)"
        exit 0
    fi
    if ! kill -0 "$(cat "$WORK/s3proxy.pid")" 2>/dev/null; then
        tail -50 "$WORK/s3proxy.log"; echo "s3proxy failed to start" >&2; exit 1
    fi
    sleep 1
done
tail -50 "$WORK/s3proxy.log"; echo "s3proxy did not answer on 127.0.0.1:9000" >&2; exit 1
