#!/usr/bin/env bash
# Starts a single-node Kafka broker (org.apache.kafka:kafka_2.13:4.1.1, KRaft, broker+controller) in the background:
# PLAINTEXT://127.0.0.1:9092, controller 127.0.0.1:9093, topics auto-created. Jars fetched through Maven
# (scripts/kafka/pom.xml). Data, config and log under $KAFKA_HOME_DIR (default /tmp/transporter-kafka).
# Idempotent: does nothing when the broker already answers; otherwise starts on an empty, newly formatted log dir. Stop: kill $(cat $KAFKA_HOME_DIR/kafka.pid)
set -euo pipefail

DIR=$(cd "$(dirname "$0")" && pwd)
WORK=${KAFKA_HOME_DIR:-/tmp/transporter-kafka}
LIBS=$DIR/kafka/target/libs

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if port_open 9092; then
    echo "Kafka already answers on 127.0.0.1:9092"
    exit 0
fi

if [ ! -f "$LIBS/kafka_2.13-4.1.1.jar" ]; then
    mvn -q -B -f "$DIR/kafka/pom.xml" dependency:copy-dependencies
fi

mkdir -p "$WORK"
cat > "$WORK/server.properties" <<PROPS
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@127.0.0.1:9093
listeners=PLAINTEXT://127.0.0.1:9092,CONTROLLER://127.0.0.1:9093
advertised.listeners=PLAINTEXT://127.0.0.1:9092
controller.listener.names=CONTROLLER
inter.broker.listener.name=PLAINTEXT
listener.security.protocol.map=CONTROLLER:PLAINTEXT,PLAINTEXT:PLAINTEXT
log.dirs=$WORK/data
num.partitions=1
auto.create.topics.enable=true
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
share.coordinator.state.topic.replication.factor=1
share.coordinator.state.topic.min.isr=1
group.initial.rebalance.delay.ms=0
PROPS

JAVA_OPTS=(-Xms256m -Xmx1g -Dlog4j2.configurationFile="$DIR/kafka/log4j2.properties")
CP="$LIBS/*"

# a fresh, empty broker on each start
rm -rf "$WORK/data"
CLUSTER_ID=$(java -cp "$CP" "${JAVA_OPTS[@]}" kafka.tools.StorageTool random-uuid | tail -1)
java -cp "$CP" "${JAVA_OPTS[@]}" kafka.tools.StorageTool format -t "$CLUSTER_ID" -c "$WORK/server.properties" > "$WORK/format.log" 2>&1 \
    || { tail -20 "$WORK/format.log"; exit 1; }

nohup java -cp "$CP" "${JAVA_OPTS[@]}" kafka.Kafka "$WORK/server.properties" > "$WORK/kafka.log" 2>&1 &
echo $! > "$WORK/kafka.pid"

for i in $(seq 1 60); do
    if port_open 9092 && grep -q "Kafka Server started" "$WORK/kafka.log"; then
        echo "Kafka is up on 127.0.0.1:9092 (pid $(cat "$WORK/kafka.pid"), log $WORK/kafka.log)"
        exit 0
    fi
    if ! kill -0 "$(cat "$WORK/kafka.pid")" 2>/dev/null; then
        tail -50 "$WORK/kafka.log"; echo "Kafka failed to start" >&2; exit 1
    fi
    sleep 1
done
tail -50 "$WORK/kafka.log"; echo "Kafka did not answer on 127.0.0.1:9092" >&2; exit 1
