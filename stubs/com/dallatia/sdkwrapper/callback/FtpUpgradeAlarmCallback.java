// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the device's FTP upgrade alarms, delivered to the login callback object while an upgrade
// started by simple command 0x140 runs.
package com.dallatia.sdkwrapper.callback;

public interface FtpUpgradeAlarmCallback {
    /** {"status":s,"pos":p}: status 0 ends the upgrade, pos is the progress in percent. */
    void ftp_upgrade_alarm_callback(String alarm);
}
