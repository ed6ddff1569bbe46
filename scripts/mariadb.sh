#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it (as root, without systemd)
# with lower_case_table_names=1, and creates the database and user that application.yml names.
set -euo pipefail
DB=${FILEFLOW_DB:-fileflow}
DB_USER=${FILEFLOW_DB_USER:-fileflow}
DB_PASS=${FILEFLOW_DB_PASSWORD:-fileflow}

if ! command -v mariadbd >/dev/null 2>&1; then
    # the setting must be in place before the server's first start
    mkdir -p /etc/mysql/mariadb.conf.d
    printf '[mysqld]\nlower_case_table_names=1\n' > /etc/mysql/mariadb.conf.d/90-fileflow.cnf
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if [ ! -f /etc/mysql/mariadb.conf.d/90-fileflow.cnf ]; then
    printf '[mysqld]\nlower_case_table_names=1\n' > /etc/mysql/mariadb.conf.d/90-fileflow.cnf
fi

if ! mariadb-admin -uroot ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe --user=mysql >/tmp/mysqld_safe.out 2>&1 &)
    for _ in $(seq 1 120); do
        mariadb-admin -uroot ping >/dev/null 2>&1 && break
        sleep 0.5
    done
fi
mariadb-admin -uroot ping >/dev/null

mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO '$DB_USER'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "MariaDB is up: database $DB on 127.0.0.1:3306"
