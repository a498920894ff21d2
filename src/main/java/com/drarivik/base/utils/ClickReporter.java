/*
 * Queues analytics reports onto background tasks and sends them through KInfocClient once the
 * class is ready and configured. scheduleInit must run first: its task sets the Infoc identity and
 * then sets ready, and until then every queued report re-posts itself every five seconds. The
 * first report handled after that installs the Infoc base instances and may be held back 60
 * seconds. After that, reports go to table-specific routing: the gamehelper tables skip the
 * consent and time-window check, while all other tables must pass it. Keyed pairs are joined into
 * a query-style string before sending.
 */
package com.drarivik.base.utils;

import android.text.TextUtils;

import com.cmcm.adware.KinfocAppBase;
import com.cmcm.kinfoc.KInfocClient;
import com.cmcm.kinfoc.base.InfocCommonBase;
import com.cmcm.kinfoc.base.InfocServerControllerBase;
import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.BrowserPrefs;

import java.util.Arrays;

public class ClickReporter {

    /**
     * Lazily created singleton that holds the shared readiness and setup flags.
     */
    private static ClickReporter instance;

    /**
     * Read from BrowserPrefs.needDelayReport inside initInfoc. When true, the next report is
     * deferred 60 seconds and the flag is cleared, so only that one report waits.
     */
    private boolean reportEnabled = false;
    /**
     * Set by initInfoc, so the Infoc instances are installed only on the first report processed
     * after ready.
     */
    private boolean initialized = false;
    /**
     * Package-visible. It is written by scheduleInit's task and polled by both delayed-report
     * methods, which keep rescheduling themselves while it is false.
     */
    boolean ready = false;

    private ClickReporter() {

    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check
     * under the class lock stops two threads that both saw null from creating two instances.
     */
    public static ClickReporter getInstance() {
        if (null != instance) {
            return instance;
        }

        synchronized (ClickReporter.class) {
            if (null == instance) {
                instance = new ClickReporter();
            }
            return instance;
        }
    }

    public static void scheduleInit() {
        // The identity is set before ready becomes true, because queued reports start sending as
        // soon as they observe ready.
        postTask(new Runnable() {
            @Override
            public void run() {
                reportBaseInfo();
                getInstance().ready = true;
            }
        }, 0);
    }

    private static void reportBaseInfo() {
        com.cmcm.kinfoc.InfocIdentity.setId(FileUtils3.getDeviceId(BaseManager.getAppContext()));
    }

    /**
     * Entry point for multi-field events. clickEvent holds alternating key and value strings; they
     * are logged, then sent on a background task. isRealTime selects forceReport over report.
     */
    public static void onClick(boolean isRealTime, String tableName,
            String... clickEvent) {

        Logger.info("UserBehaviorLogManagerInfoc",
                "forceReport is: " + isRealTime + ", the model is: " + tableName +   ",  the args is: " + Arrays.toString(clickEvent));

        ClickReporter.getInstance().postReport(isRealTime, tableName, clickEvent);
    }

    /**
     * Single-value variant: event is sent unchanged as the whole content under key, with no pair
     * formatting.
     */
    public static void reportEvent(boolean isRealTime, String key, String event) {
        ClickReporter.getInstance().postSimpleReport(isRealTime, key, event);
    }

    /**
     * Only the two gamehelper table names are acted on, always as real-time reports. Any other
     * name, null included, is ignored.
     */
    public static void reportGameHelperActive(String tableName, String... clickEvent) {
        if (null != tableName && tableName.equals("gamehelper_active")) {
            ClickReporter.getInstance().postReport(true, "gamehelper_active", clickEvent);
        } else if (null != tableName && tableName.equals("gamehelper_active_ps")) {
            ClickReporter.getInstance().postReport(true, "gamehelper_active_ps",  clickEvent);
        }
    }

    private static void postTask(Runnable runnable, long delay) {
        // A zero delay goes through TaskExecutor.post with the "infoc" name; any other delay uses
        // postDelayed.
        if (0 == delay) {
            TaskExecutor.post(runnable, "infoc");
        } else {
            TaskExecutor.postDelayed(runnable, delay);
        }
    }

    private void initInfoc() {
        // Installs the Infoc base and server-controller instances and reads the deferral
        // preference. It runs from the first delayed report handled after ready.
        InfocCommonBase.setInstance(new KinfocAppBase());
        InfocServerControllerBase.setInstance(new com.cmcm.adware.InfocServerController());
        reportEnabled = BrowserPrefs.needDelayReport();
        initialized = true;
    }

    private void postReport(final boolean isRealTime, final String key, final String... clickEvent) {
        // Empty or null keys are dropped here, so the later routing can call equals on the table
        // name without a null check.
        if (!TextUtils.isEmpty(key)) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    postReportArgsDelayed(isRealTime, key, clickEvent);
                }
            }, 0);
        }
    }

    private void postSimpleReport(final boolean isRealTime, final String key, final String model) {
        if (!TextUtils.isEmpty(key)) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    reportSingleDelayed(isRealTime, key, model);
                }
            }, 0);
        }
    }

    private void postReportArgsDelayed(final boolean isRealTime, final String tableName,
            final String[] args) {
        // Polls readiness: while scheduleInit's task has not run, this re-posts itself every 5000
        // ms with the same arguments, with no retry limit.
        if (!ready) {
            // not ready, wait for a while.
            postTask(new Runnable() {
                @Override
                public void run() {
                    postReportArgsDelayed(isRealTime, tableName, args);
                }
            }, 5000);
        } else {
            if (!initialized) {
                initInfoc();
            }

            // Only the first report after setup is deferred, by 10 * 60 * 100 = 60000 ms. Reports
            // arriving during that minute see the flag already cleared and are sent at once, so
            // they can go out before the deferred one.
            if (reportEnabled) {
                // 需要延迟时，首次上报推迟60秒
                reportEnabled = false;

                postTask(new Runnable() {
                    @Override
                    public void run() {
                        reportArgs(isRealTime, tableName, args);
                    }
                }, 10 * 60 * 100);
            } else {
                reportArgs(isRealTime, tableName, args);
            }
        }
    }

    private void reportSingleDelayed(final boolean isRealTime, final String tableName,
            final String content) {
        // Uses the same readiness polling and one-time 60-second deferral as
        // postReportArgsDelayed. Both methods share reportEnabled, so whichever handles a report
        // first takes the deferral.
        if (!ready) {
            // not ready, wait for a while.
            postTask(new Runnable() {
                @Override
                public void run() {
                    reportSingleDelayed(isRealTime, tableName, content);
                }
            }, 5000);
        } else {
            if (!initialized) {
                initInfoc();
            }

            if (reportEnabled) {
                // 需要延迟时，首次上报推迟60秒
                reportEnabled = false;

                postTask(new Runnable() {
                    @Override
                    public void run() {
                        reportPair(isRealTime, tableName, content, "");
                    }
                }, 60 * 1000);
            } else {
                reportPair(isRealTime, tableName, content, "");
            }
        }
    }

    /**
     * The gamehelper tables go to reportGameHelperInstall without the consent check; every other
     * table is sent only when isReportAllowed passes.
     */
    private void reportArgs(boolean forceReport, String tableName, String[] clickEvent) {
        if (tableName.equals("gamehelper_active")) {
            reportGameHelperInstall(tableName, clickEvent);
        } else if (tableName.equals("gamehelper_active_ps")) {
            reportGameHelperInstall(tableName, clickEvent);
        } else if (isReportAllowed()) {
            sendParams(forceReport, tableName, clickEvent);
        }
    }

    private void reportPair(boolean forceReport, String tableName, String content, String extra) {
        // The extra argument is always the empty string from reportSingleDelayed.
        if (tableName.equals("gamehelper_active") || tableName.equals("gamehelper_active_ps")) {
            reportGameHelperInstall(tableName, content, extra);
        } else if (isReportAllowed()) {
            sendSingle(forceReport, tableName, content);
        }
    }

    /**
     * Joins key=value pairs with &. Example: forceReport true with {"a","1","b","2"} gives
     * "a=1&b=2"; with forceReport false the first pair also gets a leading &, giving "&a=1&b=2".
     */
    private void sendParams(boolean forceReport, String key, String... args) {
        // An odd count means a key without a value and throws. A null key throws
        // NullPointerException, while a null value is appended as the text null.
        if (args.length % 2 == 1) {
            throw new IllegalArgumentException("args should be even");
        }

        StringBuilder builder = new StringBuilder("");
        String separator;
        for (int i = 0; i < args.length; i++) {
            if (i % 2 == 0) {
                separator = forceReport && i == 0 ? "" : "&";
                if (args[i] == null) {
                    throw new NullPointerException("key should not be null");
                } else {
                    builder.append(separator + args[i]);
                }
            } else {
                builder.append("=" + args[i]);
            }
        }

        if (forceReport) {
            KInfocClient.getInstance().forceReport(key, builder.toString());
        } else {
            KInfocClient.getInstance().report(key, builder.toString());
        }
    }

    /**
     * Sends content unchanged: forceReport for real-time events, the ordinary report otherwise.
     */
    private void sendSingle(boolean isRealTime, String key, String content) {
        if (isRealTime) {
            KInfocClient.getInstance().forceReport(key, content);
        } else {
            KInfocClient.getInstance().report(key, content);
        }
    }

    /**
     * Sends install=<install time from BrowserPrefs> as a forced report. Any table name other than
     * gamehelper_active, null included, takes the gamehelper_active_ps branch.
     */
    private void reportGameHelperInstall(String tableName, String... args) {
        String installTime = BrowserPrefs.getInstallTime();
        if (null != tableName && tableName.equals("gamehelper_active")) {
            sendParams(true, "gamehelper_active",
                    "install", installTime);
            Logger.info("UserBehaviorLogManagerInfoc", "module=gamehelper_active, installTime="
                    + installTime);
        } else {
            sendParams(true, "gamehelper_active_ps",
                    "install", installTime);
            Logger.info("UserBehaviorLogManagerInfoc", "module=gamehelper_active_ps, installTime="
                    + installTime);
        }
    }

    /**
     * Requires both the user-experience opt-in and the time-window check, each read fresh on every
     * report.
     */
    private boolean isReportAllowed() {
        return BaseManager.getInstance().isJoinUserExperience() && isInTimeWindow();
    }

    private boolean isInTimeWindow() {
        boolean usrBehaviorSwitchOn = BaseManager.getInstance().isUsrBehaviorSwitchOn();
        // The result starts as the inverse of the switch and takes the switch value only when the
        // current time lies within the configured bounds; a bound of 0 leaves that side open.
        // Example: switch on, start 1000, end 2000: now 1500 gives true, now 2500 gives false.
        boolean isInTimeWindow = !usrBehaviorSwitchOn;

        long startTime = BaseManager.getInstance().getUsrBehaviorReportStartTime();
        long endTime = BaseManager.getInstance().getUsrBehaviorReportEndTime();
        long currentTime = System.currentTimeMillis();

        // With both bounds 0 there is no window, so the switch value is returned directly.
        if (startTime == 0 && endTime == 0) {
            isInTimeWindow = usrBehaviorSwitchOn;
        } else if (startTime != 0 && endTime == 0) {
            if (currentTime >= startTime) {
                isInTimeWindow = usrBehaviorSwitchOn;
            }
        } else if (startTime == 0 && endTime != 0) {
            if (currentTime <= endTime) {
                isInTimeWindow = usrBehaviorSwitchOn;
            }
        } else if (startTime != 0 && endTime != 0) {
            if (currentTime >= startTime && currentTime <= endTime) {
                isInTimeWindow = usrBehaviorSwitchOn;
            }
        }
        return isInTimeWindow;
    }
}
