#!/usr/bin/env bash
# Starts the program: MariaDB first (installed and set up by scripts/mariadb.sh when needed), then
# builds the jar and runs it. Pages and REST on http://127.0.0.1:8080, Motan on 127.0.0.1:18002.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/mariadb.sh
mvn -B -q -DskipTests package
exec java -jar target/fileflow-0.1.0-SNAPSHOT.jar "$@"
