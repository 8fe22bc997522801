#!/bin/bash
# Stand-in for the unit's installed tools and folders: puts stubs/bin into /usr/local/bin and lays out
# /var/etc/config, /var/run/om_faults, /var/state/omnia and /usr/local/share. Run as root from the repository root.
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
