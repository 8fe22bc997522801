#!/bin/bash
# Stand-in for the unit's installed tools and folders: puts stubs/bin into /usr/local/bin and lays out
# /var/etc/config, /var/run/om_faults, /var/state/omnia and /usr/local/share; then starts the unit's servers
# (UnitStandIn.java, log in /tmp/unit-standin.log) and its RDS server where they are not running yet.
# Run as root from anywhere.
set -e
cd "$(dirname "$0")/.."
install -d /usr/local/bin /var/etc/config /var/run/om_faults /var/state/omnia /usr/local/share
install -m 755 stubs/bin/auth_pwd stubs/bin/apgroup stubs/bin/reboot stubs/bin/bl stubs/bin/rds_server /usr/local/bin/
install -m 600 stubs/accounts /var/etc/config/accounts
if [ ! -f /var/etc/config/network.conf ]; then
	printf 'IPADDR 192.168.2.199\nNETMASK 255.255.255.0\nGATEWAY 192.168.2.1\n' > /var/etc/config/network.conf
fi
if [ -f src/main/resources/fm-5b6b_helptext ]; then
	cp src/main/resources/fm-5b6b_helptext /usr/local/share/
fi
echo "installed the unit's tools into /usr/local/bin and its folders"

if ! kill -0 "$(cat /var/run/rds_server.pid 2>/dev/null)" 2>/dev/null; then
	setsid /usr/local/bin/rds_server > /tmp/rds_server.log 2>&1 < /dev/null &
fi
if ! (echo > /dev/tcp/127.0.0.1/4545) 2>/dev/null; then
	setsid java stubs/UnitStandIn.java > /tmp/unit-standin.log 2>&1 < /dev/null &
	for i in $(seq 60); do
		grep -q ready /tmp/unit-standin.log 2>/dev/null && break
		sleep 1
	done
fi
echo "the unit's stand-in runs on 127.0.0.1 (ports 80, 4545, 4546, 93)"
