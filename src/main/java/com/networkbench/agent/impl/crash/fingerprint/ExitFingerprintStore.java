/*
 * Keeps per-process crash fingerprints on disk so that a later run can link a reported process
 * exit to data recorded before it. Writers file data under the current process's sanitized tag
 * directory. exits.log takes appended type/uuid rows stamped with pid and wall time. Four
 * timelines (session, common, addit, trail) hold one row per boot id and are capped at 16 rows.
 * Readers take a tag directory, a pid and a time limit, and return the newest row at or before
 * that time, or for exits the closest row within 15 seconds. Each row is a JSON line passed
 * through StringCodec, and rewrites go through a .tmp file and atomicReplace.
 */
package com.networkbench.agent.impl.crash.fingerprint;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.AgentState;
import com.networkbench.agent.impl.util.StringCodec;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Exit and session fingerprint stores under {@link Context#getNoBackupFilesDir()}/nbs/exit_fp/&lt;subDir&gt;/.
 *
 * <p>When {@link android.os.Build.VERSION#SDK_INT} &lt; 30 the stores are neither read nor written;
 * {@link #isSupported()} returns false.</p>
 */
public final class ExitFingerprintStore {

    private static final String TAG = "NBSExitFingerprintStore";

    /**
     * Every reader and writer here uses this charset, so encoded lines are read back as the same
     * characters that were written.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Shared empty trail; callers must not mutate. */
    private static final JsonArray EMPTY_ARRAY = new JsonArray();

    /**
     * Static-only utility; the private constructor stops instances from being made.
     */
    private ExitFingerprintStore() {
    }

    /** @return true on Android 11+ (SDK_INT >= 30). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /** session id from the most recent boot whose pid matches and ts <= maxTimestamp */
    public static String resolveSessionId(Context context, String subDir, int pid, long maxTimestamp) {
        // Never null: both ResolvedFingerprint.EMPTY and the constructor turn the id into "" when
        // nothing matches.
        return resolveSessionAt(context, subDir, pid, maxTimestamp).sessionId;
    }

    /** Most recent boot with matching {@code pid} and {@code ts} &lt;= {@code maxTimestamp} — session id and sdk_start_timestamp from that same row. */
    static ResolvedFingerprint resolveSessionAt(Context context,
                                                String subDir, int pid, long maxTimestamp) {
        // Each guard answers with EMPTY, so callers can read fields without null checks. subDir
        // names a tag directory, such as one from getProcessTag, and need not be the calling
        // process's own.
        if (context == null || TextUtils.isEmpty(subDir) || !isSupported()) {
            return ResolvedFingerprint.EMPTY;
        }
        try {
            // getSubDir creates the directory when it is absent, so a lookup can leave an empty
            // tag directory behind.
            File dir = getSubDir(context, subDir);
            if (dir == null) {
                return ResolvedFingerprint.EMPTY;
            }
            File timeline = new File(dir, "sess_timeline.log");
            if (!timeline.exists()) {
                return ResolvedFingerprint.EMPTY;
            }
            // readSessionTimeline has already dropped malformed lines and rows without a boot id
            // or session id, so the scan sees only usable rows.
            List<SessionEntry> entries = readSessionTimeline(timeline);
            SessionEntry best = null;
            for (SessionEntry e : entries) {
                if (e == null) {
                    continue;
                }
                if (e.pid != pid) {
                    continue;
                }
                if (e.timestamp > maxTimestamp) {
                    continue;
                }
                // Strict greater-than keeps the first of equal timestamps in file order. Example:
                // pid 123 and maxTimestamp 5000 over rows (123, 4000), (456, 4800), (123, 4500),
                // (123, 6000) picks the 4500 row, because 456 is another pid and 6000 is past the
                // limit.
                if (best == null || e.timestamp > best.timestamp) {
                    best = e;
                }
            }
            if (best == null || best.sessionId == null) {
                return ResolvedFingerprint.EMPTY;
            }
            return new ResolvedFingerprint(best.sessionId, best.sdkStartTimestamp);
        } catch (Throwable t) {
            AgentLog.error(TAG + " resolveSessionAt failed", t);
        }
        return ResolvedFingerprint.EMPTY;
    }

    /** Value type carrying the session id along with the matched row's sdk_start_timestamp. */
    static final class ResolvedFingerprint {
        /**
         * Shared fallback for every miss; callers get an empty id and a zero start time when no
         * row qualifies.
         */
        static final ResolvedFingerprint EMPTY = new ResolvedFingerprint("", 0L);
        final String sessionId;
        final long sdkStartTimestamp;

        ResolvedFingerprint(String sessionId, long sdkStartTimestamp) {
            // Null ids become "", so sessionId is never null.
            this.sessionId = sessionId == null ? "" : sessionId;
            this.sdkStartTimestamp = sdkStartTimestamp;
        }
    }

    /** Common payload of the latest row with matching pid and ts <= maxTimestamp, or "" when none. */
    public static String resolveCommonAt(Context context,
                                         String subDir, int pid, long maxTimestamp) {
        // Mirrors resolveSessionAt over common_timeline.log but signals every miss with "".
        // readCommonTimeline keeps only rows with a non-empty payload, so a found row never yields
        // "".
        if (context == null || TextUtils.isEmpty(subDir) || !isSupported()) {
            return "";
        }
        try {
            File dir = getSubDir(context, subDir);
            if (dir == null) {
                return "";
            }
            File timeline = new File(dir, "common_timeline.log");
            if (!timeline.exists()) {
                return "";
            }
            List<CommonEntry> entries = readCommonTimeline(timeline);
            CommonEntry best = null;
            for (CommonEntry e : entries) {
                if (e == null) {
                    continue;
                }
                if (e.pid != pid) {
                    continue;
                }
                if (e.timestamp > maxTimestamp) {
                    continue;
                }
                // Same newest-at-or-before rule as the session lookup; on equal timestamps the
                // first row read is kept.
                if (best == null || e.timestamp > best.timestamp) {
                    best = e;
                }
            }
            if (best == null) {
                return "";
            }
            return best.common;
        } catch (Throwable t) {
            AgentLog.error(TAG + " resolveCommonAt failed", t);
        }
        return "";
    }

    /**
     * Match persisted UUID from exits.log for this exit.
     *
     * <p>Only records with the same pid and within 15s of {@code crashTime} are considered.
     * The record of the type for {@code processExitReason} closest in time wins; otherwise the
     * closest record of the pending type for that reason, if any.</p>
     */
    public static synchronized String matchUuid(Context context,
                                                String subDir, int pid, long crashTime, int processExitReason) {
        // Null means no usable match. It is also what an unsupported SDK, a missing directory or
        // file, or any failure produces.
        if (context == null || TextUtils.isEmpty(subDir) || !isSupported()) {
            return null;
        }
        try {
            File dir = getSubDir(context, subDir);
            if (dir == null) {
                return null;
            }
            File exitsFile = new File(dir, "exits.log");
            if (!exitsFile.exists()) {
                return null;
            }
            // The class monitor orders this read against appendExit and pruneAll in this process;
            // the read itself takes no exits.log file lock.
            List<ExitRecord> records = readAllExits(exitsFile);
            // Reason codes 4, 5 and 6 map to crash, native and anr. Any other code yields null for
            // both types, so no record can match and the method returns null.
            String targetType = typeForCode(processExitReason);
            String pendingType = pendingTypeForCode(processExitReason);
            // The window is inclusive: a record exactly 15000 ms away still counts, because only a
            // larger gap is skipped.
            final long crashMinWindowMs = 15000L;
            ExitRecord bestCrash = null;
            ExitRecord bestPending = null;
            for (ExitRecord r : records) {
                if (r.pid != pid) {
                    continue;
                }
                if (Math.abs(r.timestamp - crashTime) > crashMinWindowMs) {
                    continue;
                }
                // Typed matches are tracked apart from pending ones and win at the end even when a
                // pending record is nearer. Example: for reason 6 with crashTime 100000, an anr
                // row at 112000 beats an anr_pending row at 101000, and a row at 84000 falls
                // outside the window.
                if (targetType != null && targetType.equals(r.type)) {
                    // Strict less-than keeps the first-read record when two are equally close.
                    if (bestCrash == null
                            || Math.abs(r.timestamp - crashTime)
                            < Math.abs(bestCrash.timestamp - crashTime)) {
                        bestCrash = r;
                    }
                    continue;
                }
                if (pendingType != null && pendingType.equals(r.type)) {
                    if (bestPending == null
                            || Math.abs(r.timestamp - crashTime)
                            < Math.abs(bestPending.timestamp - crashTime)) {
                        bestPending = r;
                    }
                }
            }
            if (bestCrash != null) {
                return bestCrash.uuid;
            }
            if (bestPending != null) {
                return bestPending.uuid;
            }
            return null;
        } catch (Throwable t) {
            AgentLog.error(TAG + " matchUuid failed", t);
        }
        return null;
    }

    /**
     * Each record helper appends one exits.log row of its type for the calling process, stamped
     * with the current pid and wall-clock time. The uuid is what matchUuid later returns.
     */
    public static void recordCrash(Context context, String uuid) {
        appendExit(context, "crash", uuid);
    }

    /**
     * Pending ANR rows serve only as matchUuid's fallback for reason code 6 when no anr row lies
     * inside the window.
     */
    public static void recordAnrPending(Context context, String uuid) {
        appendExit(context, "anr_pending", uuid);
    }

    public static void recordAnr(Context context, String uuid) {
        appendExit(context, "anr", uuid);
    }

    public static void recordNative(Context context, String uuid) {
        appendExit(context, "native", uuid);
    }

    /**
     * Rows always go to the current process's tag directory, never to a caller-chosen one. An
     * empty type or uuid is dropped without a log line.
     */
    private static synchronized void appendExit(Context context, String type, String uuid) {
        if (context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(uuid) || !isSupported()) {
            return;
        }
        try {
            String tag = getProcessTag(context);
            File dir = getSubDir(context, tag);
            if (dir == null) {
                return;
            }
            File exitsFile = new File(dir, "exits.log");
            final ExitRecord record = new ExitRecord();
            record.type = type;
            record.uuid = uuid;
            // Pid and time are stamped here, and matchUuid later compares them with the exit's pid
            // and crash time.
            record.pid = android.os.Process.myPid();
            record.timestamp = System.currentTimeMillis();
            final File finalDir = exitsFile;
            // The class monitor orders callers within this process. The lock on exits.log.lock
            // also orders this write against other processes that use the same directory.
            withFileLock(exitsFile, "appendExit", new Task2() {
                @Override
                public void execute() {
                    appendExitLocked(finalDir, record);
                }
            });
        } catch (Throwable t) {
            AgentLog.error(TAG + " appendExit failed", t);
        }
    }

    /**
     * Runs only inside withFileLock. The steps are: serialize, reset the file when it exceeds
     * 1048576 bytes, append, then trim to the newest 16 records.
     */
    private static void appendExitLocked(File exitsFile, ExitRecord record) {
        String encoded = serializeExit(record);
        // The size check runs before the append, so after a reset the new record is the file's
        // only row.
        if (exitsFile.exists() && exitsFile.length() > 1024 * 1024L) {
            // Oversized log: start over from an empty file.
            rewriteExits(exitsFile, new ArrayList<ExitRecord>());
        }
        FileOutputStream fos = null;
        try {
            // Append mode keeps earlier rows. Each encoded record already ends in a newline, so
            // rows stay one per line.
            fos = new FileOutputStream(exitsFile, true);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            try {
                writer.write(encoded);
                writer.flush();
            } finally {
                closeQuietly(writer);
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " appendExitLocked write failed", t);
            // A failed write returns here, so no trim runs.
            return;
        } finally {
            closeQuietly(fos);
        }
        // The exits.log lock is already held here.
        trimExitsLocked(exitsFile, 16);
    }

    /**
     * Keeps records whose timestamp is at or after cutoffMs, under the exits.log file lock.
     * Example: cutoff 1000 with rows at 900, 1000 and 1500 keeps the last two and rewrites the
     * file.
     */
    private static void pruneSingle(final File exitsFile, final long cutoffMs) {
        try {
            withFileLock(exitsFile, "pruneSingle", new Task2() {
                @Override
                public void execute() {
                    List<ExitRecord> all = readAllExits(exitsFile);
                    List<ExitRecord> kept = new ArrayList<>(all.size());
                    for (ExitRecord r : all) {
                        if (r.timestamp >= cutoffMs) {
                            kept.add(r);
                        }
                    }
                    // Equal sizes mean no row was dropped, so the rewrite and its tmp file are
                    // skipped.
                    if (kept.size() == all.size()) {
                        return;
                    }
                    rewriteExits(exitsFile, kept);
                }
            });
        } catch (Throwable t) {
            AgentLog.error(TAG + " pruneSingle failed", t);
        }
    }

    /**
     * The tag names the subdirectory every writer uses. sanitizeProcessName compares the
     * configured process name with the package name, and any exception yields "unknown".
     */
    public static String getProcessTag(Context context) {
        try {
            String packageName = context != null ? context.getPackageName() : null;
            return sanitizeProcessName(ConfigurationName.processName, packageName);
        } catch (Throwable t) {
            return "unknown";
        }
    }

    /**
     * Returns nbs/exit_fp/<tag> under the no-backup directory and creates it when needed. Returns
     * null on bad input, an unsupported SDK or any failure.
     */
    public static File getSubDir(Context context, String tag) {
        if (context == null || TextUtils.isEmpty(tag) || !isSupported()) {
            return null;
        }
        try {
            File exitDir = getNoBackupExitDir(context);
            if (exitDir == null) {
                return null;
            }
            File dir = new File(exitDir, tag);
            if (!dir.exists()) {
                // mkdirs returns false when another thread or process created the directory first,
                // so the second exists check counts that case as success.
                if (!dir.mkdirs() && !dir.exists()) {
                    return null;
                }
            }
            return dir;
        } catch (Throwable t) {
            return null;
        }
    }

    private static File getNoBackupExitDir(Context context) {
        try {
            // Files under getNoBackupFilesDir are excluded from Android's automatic backup.
            File root = context.getNoBackupFilesDir();
            if (root == null) {
                return null;
            }
            File dir = new File(root, "nbs/exit_fp");
            if (!dir.exists()) {
                // Same tolerance of concurrent creation as in getSubDir.
                if (!dir.mkdirs() && !dir.exists()) {
                    return null;
                }
            }
            return dir;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Drops exits.log records older than {@code cutoffMs} in every process directory.
     */
    public static synchronized void pruneAll(Context ctx, long cutoffMs) {
        // Each tag directory is pruned under its own exits.log lock; the timeline files are not
        // touched here.
        if (ctx == null || !isSupported()) {
            return;
        }
        try {
            File root = getNoBackupExitDir(ctx);
            if (root == null || !root.exists() || !root.isDirectory()) {
                return;
            }
            // listFiles returns null when the directory cannot be listed. Plain files at this
            // level are skipped below.
            File[] pidDirs = root.listFiles();
            if (pidDirs == null) {
                return;
            }
            for (File pidDir : pidDirs) {
                if (pidDir == null || !pidDir.isDirectory()) {
                    continue;
                }
                File exitsFile = new File(pidDir, "exits.log");
                if (exitsFile.exists()) {
                    pruneSingle(exitsFile, cutoffMs);
                }
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " pruneAll failed", t);
        }
    }

    /**
     * Examples with package com.app: raw com.app gives main, com.app:remote gives remote, and
     * com.app:my.svc gives my_svc. com.other has no colon and gives com_other. com.app: ends in
     * its colon, so the whole string is kept and gives com_app_. A null or empty raw gives
     * unknown.
     */
    public static String sanitizeProcessName(String raw, String packageName) {
        if (TextUtils.isEmpty(raw)) {
            return "unknown";
        }
        if (!TextUtils.isEmpty(packageName) && packageName.equals(raw)) {
            return "main";
        }
        int colon = raw.indexOf(':');
        String suffix = colon >= 0 && colon + 1 < raw.length() ? raw.substring(colon + 1) : raw;
        StringBuilder sb = new StringBuilder(suffix.length());
        for (int i = 0; i < suffix.length(); i++) {
            char c = suffix.charAt(i);
            // Only ASCII letters, digits, underscore and hyphen survive, so the tag never holds a
            // slash or dot and stays a single directory name.
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append('_');
            }
        }
        String sanitized = sb.toString();
        return TextUtils.isEmpty(sanitized) ? "unknown" : sanitized;
    }

    // Maps an exit reason code to the record type written to exits.log.
    private static String typeForCode(int code) {
        if (code == 4) {
            return "crash";
        }
        if (code == 6) {
            return "anr";
        }
        if (code == 5) {
            return "native";
        }
        return null;
    }

    // Only the ANR code has a pending fallback type.
    private static String pendingTypeForCode(int code) {
        if (code == 6) {
            return "anr_pending";
        }
        return null;
    }

    /**
     * The keys type, uuid, pid and ts are the ones readAllExits looks up. Renaming one here leaves
     * rows written before the change unreadable.
     */
    private static String serializeExit(ExitRecord record) {
        JsonObject o = new JsonObject();
        o.addProperty("type", record.type);
        o.addProperty("uuid", record.uuid);
        o.addProperty("pid", record.pid);
        o.addProperty("ts", record.timestamp);
        // Readers split rows with readLine, so each record stays on one line only if
        // StringCodec.encode output holds no line break; the newline is added after encoding.
        return encodeLine(o.toString());
    }

    private static String encodeLine(String jsonLine) {
        return StringCodec.encode(jsonLine) + "\n";
    }

    private static String decodeLine(String line) {
        // Each reader calls this on a line that readLine has already stripped of its newline.
        return StringCodec.decode(line);
    }

    /**
     * Returns rows in file order, oldest appended first; trimExitsLocked relies on that order to
     * keep the newest. Callers check that the file exists before calling.
     */
    private static List<ExitRecord> readAllExits(File file) {
        List<ExitRecord> list = new ArrayList<>();
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                // The per-line try skips a corrupt or foreign line, so the rest of the file still
                // loads.
                try {
                    JsonObject e = parser.parse(decodeLine(line)).getAsJsonObject();
                    ExitRecord r = new ExitRecord();
                    r.type = e.has("type") ? e.get("type").getAsString() : "";
                    r.uuid = e.has("uuid") ? e.get("uuid").getAsString() : "";
                    r.pid = e.has("pid") ? e.get("pid").getAsInt() : 0;
                    r.timestamp = e.has("ts") ? e.get("ts").getAsLong() : 0L;
                    // Rows lacking a uuid or type are dropped, so every returned record carries
                    // both; pid and ts default to 0 when absent.
                    if (!TextUtils.isEmpty(r.uuid) && !TextUtils.isEmpty(r.type)) {
                        list.add(r);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable t) {
            // Open or read failures are logged, and whatever was parsed so far is returned.
            AgentLog.error(TAG + " readAllExits failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return list;
    }

    /**
     * In-memory form of one exits.log row. When written by appendExit, timestamp is wall-clock
     * milliseconds from System.currentTimeMillis.
     */
    static final class ExitRecord {
        String type;
        String uuid;
        int pid;
        long timestamp;
    }

    /**
     * One sess_timeline.log row. bootId is the upsert key, timestamp is the tsMs given to
     * recordSession, and sdkStartTimestamp is in milliseconds.
     */
    static final class SessionEntry {
        String bootId;
        String sessionId;
        int pid;
        long timestamp;
        long sdkStartTimestamp;
    }

    /**
     * Persist current App Launch sessionId and pid
     */
    public static void recordSession(Context ctx, String sessionId, int pid, long tsMs,
                                     String bootId) {
        // Example: a start time of 12 becomes 12000 before adjustment. A failing getSdkStartTime
        // yields 0, so sdkStart starts at 0.
        long sdkStart = getSdkStartTime() * 1000L; // s->ms 转换
        try {
            // If adjustTimestamp throws, the unadjusted millisecond value is stored.
            sdkStart = AgentState.getInstance().adjustTimestamp(sdkStart);
        } catch (Throwable ignore) {
        }
        // A null ctx, an empty sessionId or bootId, or an unsupported SDK makes upsertCurrentBoot
        // do nothing.
        upsertCurrentBoot(ctx, sessionId, pid, tsMs, bootId, sdkStart);
    }

    /**
     * Writes to the calling process's tag directory. An empty commonJson is ignored, which matches
     * the reader dropping rows without a payload.
     */
    public static synchronized void upsertCommon(Context ctx, String commonJson, int pid, long tsMs,
                                    String bootId) {
        if (ctx == null || TextUtils.isEmpty(bootId) || TextUtils.isEmpty(commonJson) || !isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(ctx, getProcessTag(ctx));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "common_timeline.log");
            // The whole timeline is read, changed in memory and rewritten. No file lock is taken,
            // so only the class monitor keeps two upserts in this process from interleaving.
            List<CommonEntry> entries = readCommonTimeline(timelineFile);
            final CommonEntry current = new CommonEntry();
            current.bootId = bootId;
            current.pid = pid;
            current.timestamp = tsMs;
            current.common = commonJson;
            int lastIdx = entries.size();
            boolean replaced = false;
            // Only the last row is compared. Repeated calls within one boot overwrite it, while a
            // boot id that appeared earlier but not last gets a new row. Example: boots A, B, then
            // A again leave three rows A, B, A.
            if (lastIdx > 0) {
                CommonEntry last = entries.get(lastIdx - 1);
                if (bootId.equals(last.bootId)) {
                    entries.set(lastIdx - 1, current);
                    replaced = true;
                }
            }
            if (!replaced) {
                entries.add(current);
            }
            // Caps the list at 16 and keeps the newest. Example: 16 rows ending in boot X plus an
            // upsert for boot Y makes 17, and subList(1, 17) drops the oldest.
            if (entries.size() > 16) {
                entries = new ArrayList<>(entries.subList(entries.size() - 16, entries.size()));
            }
            final List<CommonEntry> finalEntries = entries;
            // Writing goes to a tmp file first and then replaces the target, so a failed tmp write
            // leaves the old timeline in place.
            writeCommonTimelineAtomic(dir, timelineFile, finalEntries);
        } catch (Throwable t) {
            AgentLog.error(TAG + " upsertCommon failed", t);
        }
    }

    /**
     * Same upsert as upsertCommon, but over addit_timeline.log. A null additInfo is stored as "",
     * and empty payloads are kept.
     */
    public static synchronized void upsertAddit(Context ctx, String additInfo, int pid, long tsMs,
                                   String bootId) {
        if (ctx == null || TextUtils.isEmpty(bootId)) {
            return;
        }
        if (!isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(ctx, getProcessTag(ctx));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "addit_timeline.log");
            // readAdditTimeline requires only a boot id, so rows with an empty addit survive a
            // round trip.
            List<AdditEntry> entries = readAdditTimeline(timelineFile);
            final AdditEntry current = new AdditEntry();
            current.bootId = bootId;
            current.pid = pid;
            current.timestamp = tsMs;
            current.addit = additInfo == null ? "" : additInfo;
            int lastIdx = entries.size();
            boolean replaced = false;
            if (lastIdx > 0) {
                AdditEntry last = entries.get(lastIdx - 1);
                if (bootId.equals(last.bootId)) {
                    entries.set(lastIdx - 1, current);
                    replaced = true;
                }
            }
            if (!replaced) {
                entries.add(current);
            }
            if (entries.size() > 16) {
                entries = new ArrayList<>(entries.subList(entries.size() - 16, entries.size()));
            }
            final List<AdditEntry> finalEntries = entries;
            writeAdditTimelineAtomic(dir, timelineFile, finalEntries);
        } catch (Throwable t) {
            AgentLog.error(TAG + " upsertAdditInfo failed", t);
        }
    }

    /**
     * Package-private core of recordSession; the caller supplies sdkStartTs already in
     * milliseconds.
     */
    static synchronized void upsertCurrentBoot(Context ctx,
                                  String sessionId, int pid, long tsMs, String bootId, long sdkStartTs) {
        if (ctx == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(bootId)) {
            return;
        }
        if (!isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(ctx, getProcessTag(ctx));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "sess_timeline.log");
            List<SessionEntry> entries = readSessionTimeline(timelineFile);
            final SessionEntry current = new SessionEntry();
            current.bootId = bootId;
            current.sessionId = sessionId;
            current.pid = pid;
            current.timestamp = tsMs;
            current.sdkStartTimestamp = sdkStartTs;
            int lastIdx = entries.size();
            boolean replaced = false;
            // Same last-row replace rule and 16-row cap as upsertCommon.
            if (lastIdx > 0) {
                SessionEntry last = entries.get(lastIdx - 1);
                if (bootId.equals(last.bootId)) {
                    entries.set(lastIdx - 1, current);
                    replaced = true;
                }
            }
            if (!replaced) {
                entries.add(current);
            }
            if (entries.size() > 16) {
                entries = new ArrayList<>(entries.subList(entries.size() - 16, entries.size()));
            }
            final List<SessionEntry> finalEntries = entries;
            writeSessionAtomic(dir, timelineFile, finalEntries);
        } catch (Throwable t) {
            AgentLog.error(TAG + " upsertCurrentBoot failed", t);
        }
    }

    /**
     * Any exception from AgentState becomes 0.
     */
    private static long getSdkStartTime() {
        try {
            return AgentState.getInstance().getSdkStartTime();
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * Stores the trail array as JSON text in trail_timeline.log. A null array is ignored, but an
     * empty one is stored as [].
     */
    public static synchronized void upsertCurrentBootTrail(Context ctx, int pid, long tsMs,
                                              String bootId, JsonArray traceArray) {
        if (ctx == null || TextUtils.isEmpty(bootId) || traceArray == null) {
            return;
        }
        if (!isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(ctx, getProcessTag(ctx));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "trail_timeline.log");
            List<TrailEntry> entries = readTrailTimeline(timelineFile);
            final TrailEntry current = new TrailEntry();
            current.bootId = bootId;
            current.pid = pid;
            current.timestamp = tsMs;
            // toString gives compact JSON text that resolveTrailAt parses back into an array.
            current.trail = traceArray.toString();
            int lastIdx = entries.size();
            boolean replaced = false;
            if (lastIdx > 0) {
                TrailEntry last = entries.get(lastIdx - 1);
                if (bootId.equals(last.bootId)) {
                    entries.set(lastIdx - 1, current);
                    replaced = true;
                }
            }
            if (!replaced) {
                entries.add(current);
            }
            if (entries.size() > 16) {
                entries = new ArrayList<>(entries.subList(entries.size() - 16, entries.size()));
            }
            final List<TrailEntry> finalEntries = entries;
            writeTrailTimelineAtomic(dir, timelineFile, finalEntries);
        } catch (Throwable t) {
            AgentLog.error(TAG + " upsertCurrentBootTrail failed", t);
        }
    }

    /**
     * Returns the trail of the newest row for pid at or before maxTimestamp. Returns EMPTY_ARRAY
     * when no row qualifies, when the stored text is empty, or when the text does not parse as an
     * array.
     */
    public static JsonArray resolveTrailAt(Context context,
                                           String subDir, int pid, long maxTimestamp) {
        if (context == null || TextUtils.isEmpty(subDir) || !isSupported()) {
            return EMPTY_ARRAY;
        }
        try {
            File dir = getSubDir(context, subDir);
            if (dir == null) {
                return EMPTY_ARRAY;
            }
            File timeline = new File(dir, "trail_timeline.log");
            if (!timeline.exists()) {
                return EMPTY_ARRAY;
            }
            List<TrailEntry> entries = readTrailTimeline(timeline);
            TrailEntry best = null;
            for (TrailEntry e : entries) {
                if (e == null) {
                    continue;
                }
                if (e.pid != pid) {
                    continue;
                }
                if (e.timestamp > maxTimestamp) {
                    continue;
                }
                if (best == null || e.timestamp > best.timestamp) {
                    best = e;
                }
            }
            // Rows from readTrailTimeline can carry an empty trail, because that reader keeps any
            // row with a boot id.
            if (best == null || best.trail == null || best.trail.isEmpty()) {
                return EMPTY_ARRAY;
            }
            try {
                // A parse error or a non-array value is caught by the inner block, logged, and
                // falls through to EMPTY_ARRAY.
                return new JsonParser().parse(best.trail).getAsJsonArray();
            } catch (Throwable e) {
                AgentLog.error(TAG + " resolveTrailAt parse trail failed", e);
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " resolveTrailAt failed", t);
        }
        return EMPTY_ARRAY;
    }

    /**
     * A missing file gives an empty list, so an upsert starts a fresh timeline.
     */
    private static List<SessionEntry> readSessionTimeline(File file) {
        List<SessionEntry> list = new ArrayList<>();
        if (file == null || !file.exists()) {
            return list;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject e = parser.parse(decodeLine(line)).getAsJsonObject();
                    SessionEntry r = new SessionEntry();
                    r.bootId = e.has("boot") ? e.get("boot").getAsString() : "";
                    r.sessionId = e.has("sid") ? e.get("sid").getAsString() : "";
                    r.pid = e.has("pid") ? e.get("pid").getAsInt() : 0;
                    r.timestamp = e.has("ts") ? e.get("ts").getAsLong() : 0L;
                    r.sdkStartTimestamp = e.has("sdk_start_timestamp") ?
                            e.get("sdk_start_timestamp").getAsLong() : 0L;
                    // Rows need both a boot id and a session id; sdk_start_timestamp defaults to 0
                    // for rows written without it.
                    if (!TextUtils.isEmpty(r.bootId) && !TextUtils.isEmpty(r.sessionId)) {
                        list.add(r);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " readTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return list;
    }

    /**
     * Rewrites the whole of exits.log through exits.log.tmp; callers hold the exits.log lock. An
     * empty list yields an empty file.
     */
    private static void rewriteExits(File exitsFile, List<ExitRecord> records) {
        File tmpFile = new File(exitsFile.getParentFile(), exitsFile.getName() + ".tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmpFile, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (ExitRecord record : records) {
                writer.write(serializeExit(record));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLog.error(TAG + " rewriteExits write failed", t);
            // On a write error the method returns before atomicReplace, so exits.log keeps its old
            // rows.
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        atomicReplace(tmpFile, exitsFile, "rewriteExits");
    }

    /**
     * Ignores a null or missing file and any delete error.
     */
    private static void deleteQuietly(File f) {
        try {
            if (f != null && f.exists()) {
                f.delete();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Moves {@code tmpFile} onto {@code targetFile}. When the rename fails and the target
     * already exists, the tmp file is dropped; otherwise its content is copied over.
     */
    static boolean atomicReplace(File tmpFile, File targetFile, String tag) {
        // Returns true after a successful rename, or after a copy when the target then exists.
        // False means the target was not replaced.
        if (tmpFile == null || targetFile == null || !tmpFile.exists()) {
            AgentLog.warn(TAG + " " + tag + " missing tmp or target");
            return false;
        }
        // The tmp file always sits in the target's own directory, so the rename stays within one
        // filesystem.
        if (tmpFile.renameTo(targetFile)) {
            return true;
        }
        AgentLog.warn(TAG + " " + tag + " rename tmp failed");
        if (targetFile.exists()) {
            deleteQuietly(tmpFile);
            return false;
        }
        try {
            // copyFile deletes the tmp file after a full copy, so no tmp file remains on this
            // path.
            copyFile(tmpFile, targetFile);
            return targetFile.exists();
        } catch (Throwable t) {
            AgentLog.error(TAG + " " + tag + " copy tmp failed", t);
            deleteQuietly(tmpFile);
            return false;
        }
    }

    /**
     * Writes every entry to sess_timeline.log.tmp first. A write error deletes the tmp file and
     * leaves sess_timeline.log as it was.
     */
    private static void writeSessionAtomic(File parentDir, File targetFile,
                                           List<SessionEntry> entries) {
        File tmpFile = new File(parentDir, "sess_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmpFile, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (SessionEntry e : entries) {
                writer.write(serializeSession(e));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLog.error(TAG + " writeTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmpFile);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        atomicReplace(tmpFile, targetFile, "writeTimelineAtomic");
    }

    /**
     * Overwrites dst with src in 4096-byte chunks, then deletes src. An exception reaches
     * atomicReplace only after both streams are closed.
     */
    private static void copyFile(File src, File dst) throws Exception {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst, false);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            closeQuietly(fos);
            closeQuietly(fis);
            // Nulling the handles after closing keeps the finally block from closing them a second
            // time.
            fis = null;
            fos = null;
            src.delete();
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * Swallows close errors, so cleanup in finally blocks never replaces the outcome the caller
     * sees.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * The keys must match readSessionTimeline: boot, sid, pid, ts and sdk_start_timestamp.
     */
    private static String serializeSession(SessionEntry record) {
        JsonObject o = new JsonObject();
        o.addProperty("boot", record.bootId);
        o.addProperty("sid", record.sessionId);
        o.addProperty("pid", record.pid);
        o.addProperty("ts", record.timestamp);
        o.addProperty("sdk_start_timestamp", record.sdkStartTimestamp);
        return encodeLine(o.toString());
    }

    /**
     * Callback that withFileLock runs while the lock is held.
     */
    private interface Task2 {
        void execute();
    }

    /**
     * Runs {@code task} while holding an exclusive lock on the {@code .lock} file next to {@code file}.
     *
     * @return true when the task was executed under lock, false if lock
     * acquisition or task execution failed.
     */
    private static boolean withFileLock(File file, String tag, Task2 task) {
        // The lock is taken on a separate .lock file, not on the data file, so the data file can
        // be replaced by rename while other processes wait on the lock.
        if (file == null || task == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent == null) {
            return false;
        }
        File lockFile = new File(parent, file.getName() + ".lock");
        File lockParent = lockFile.getParentFile();
        if (lockParent != null && !lockParent.exists()) {
            lockParent.mkdirs();
        }
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(lockFile, "rw");
            FileChannel channel = raf.getChannel();
            try {
                // channel.lock() blocks until no other process holds the lock. A second lock on
                // the same file from this JVM throws OverlappingFileLockException, which the catch
                // logs before returning false.
                lock = channel.lock();
                task.execute();
            } finally {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (Throwable ignore) {
                    }
                }
            }
            // Reached only when both locking and the task finished without throwing; an exception
            // from the task is logged as a lock failure.
            return true;
        } catch (Throwable t) {
            AgentLog.error(TAG + " " + tag + " file lock failed", t);
            return false;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Throwable ignore) {
                }
            }
            closeQuietly(raf);
        }
    }

    // ---- common timeline ----
    static final class CommonEntry {
        String bootId;
        int pid;
        long timestamp;
        /**
         * Holds the caller's JSON text as a plain string value, so Gson escapes it inside the
         * row's own JSON.
         */
        String common;
    }

    /**
     * The keys must match readCommonTimeline: boot, pid, ts and common.
     */
    private static String serializeCommon(CommonEntry record) {
        JsonObject o = new JsonObject();
        o.addProperty("boot", record.bootId);
        o.addProperty("pid", record.pid);
        o.addProperty("ts", record.timestamp);
        o.addProperty("common", record.common);
        return encodeLine(o.toString());
    }

    /**
     * Rows need a boot id and a non-empty common payload; all others are dropped.
     */
    private static List<CommonEntry> readCommonTimeline(File file) {
        List<CommonEntry> list = new ArrayList<>();
        if (file == null || !file.exists()) {
            return list;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject e = parser.parse(decodeLine(line)).getAsJsonObject();
                    CommonEntry r = new CommonEntry();
                    r.bootId = e.has("boot") ? e.get("boot").getAsString() : "";
                    r.pid = e.has("pid") ? e.get("pid").getAsInt() : 0;
                    r.timestamp = e.has("ts") ? e.get("ts").getAsLong() : 0L;
                    r.common = e.has("common") ? e.get("common").getAsString() : "";
                    if (!TextUtils.isEmpty(r.bootId) && !TextUtils.isEmpty(r.common)) {
                        list.add(r);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " readCommonTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return list;
    }

    /**
     * Same tmp-then-replace scheme as writeSessionAtomic, with common_timeline.log.tmp as the
     * scratch file.
     */
    private static void writeCommonTimelineAtomic(File parentDir, File targetFile, List<CommonEntry> list) {
        File tmpFile = new File(parentDir, "common_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmpFile, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (CommonEntry e : list) {
                writer.write(serializeCommon(e));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLog.error(TAG + " writeCommonTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmpFile);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        atomicReplace(tmpFile, targetFile, "writeCommonTimelineAtomic");
    }

    // ---- addit timeline ----
    static final class AdditEntry {
        String bootId;
        int pid;
        long timestamp;
        String addit;
    }

    static final class TrailEntry {
        String bootId;
        int pid;
        long timestamp;
        /**
         * Holds the JSON array text written by upsertCurrentBootTrail.
         */
        String trail;
    }

    /**
     * The keys must match readAdditTimeline: boot, pid, ts and addit.
     */
    private static String serializeAddit(AdditEntry record) {
        JsonObject o = new JsonObject();
        o.addProperty("boot", record.bootId);
        o.addProperty("pid", record.pid);
        o.addProperty("ts", record.timestamp);
        o.addProperty("addit", record.addit);
        return encodeLine(o.toString());
    }

    private static List<AdditEntry> readAdditTimeline(File file) {
        List<AdditEntry> list = new ArrayList<>();
        if (file == null || !file.exists()) {
            return list;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject e = parser.parse(decodeLine(line)).getAsJsonObject();
                    AdditEntry r = new AdditEntry();
                    r.bootId = e.has("boot") ? e.get("boot").getAsString() : "";
                    r.pid = e.has("pid") ? e.get("pid").getAsInt() : 0;
                    r.timestamp = e.has("ts") ? e.get("ts").getAsLong() : 0L;
                    r.addit = e.has("addit") ? e.get("addit").getAsString() : "";
                    // Only a boot id is required here, unlike the common reader, which also
                    // demands a payload.
                    if (!TextUtils.isEmpty(r.bootId)) {
                        list.add(r);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " readAdditTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return list;
    }

    /**
     * Same tmp-then-replace scheme, with addit_timeline.log.tmp as the scratch file.
     */
    private static void writeAdditTimelineAtomic(File parentDir, File targetFile,
                                                 List<AdditEntry> list) {
        File tmpFile = new File(parentDir, "addit_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmpFile, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (AdditEntry e : list) {
                writer.write(serializeAddit(e));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLog.error(TAG + " writeAdditTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmpFile);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        atomicReplace(tmpFile, targetFile, "writeAdditTimelineAtomic");
    }

    /**
     * The keys must match readTrailTimeline: boot, pid, ts and trail.
     */
    private static String serializeTrail(TrailEntry record) {
        JsonObject o = new JsonObject();
        o.addProperty("boot", record.bootId);
        o.addProperty("pid", record.pid);
        o.addProperty("ts", record.timestamp);
        o.addProperty("trail", record.trail);
        return encodeLine(o.toString());
    }

    /**
     * Keeps any row with a boot id; resolveTrailAt filters out empty trail text later.
     */
    private static List<TrailEntry> readTrailTimeline(File file) {
        List<TrailEntry> list = new ArrayList<>();
        if (file == null || !file.exists()) {
            return list;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject e = parser.parse(decodeLine(line)).getAsJsonObject();
                    TrailEntry r = new TrailEntry();
                    r.bootId = e.has("boot") ? e.get("boot").getAsString() : "";
                    r.pid = e.has("pid") ? e.get("pid").getAsInt() : 0;
                    r.timestamp = e.has("ts") ? e.get("ts").getAsLong() : 0L;
                    r.trail = e.has("trail") ? e.get("trail").getAsString() : "";
                    if (!TextUtils.isEmpty(r.bootId)) {
                        list.add(r);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable t) {
            AgentLog.error(TAG + " readTrailTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return list;
    }

    /**
     * Same tmp-then-replace scheme, with trail_timeline.log.tmp as the scratch file.
     */
    private static void writeTrailTimelineAtomic(File parentDir, File targetFile,
                                                 List<TrailEntry> list) {
        File tmpFile = new File(parentDir, "trail_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmpFile, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (TrailEntry e : list) {
                writer.write(serializeTrail(e));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLog.error(TAG + " writeTrailTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmpFile);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        atomicReplace(tmpFile, targetFile, "writeTrailTimelineAtomic");
    }

    /**
     * Locked wrapper around trimExitsLocked, for callers that do not already hold the exits.log
     * lock.
     */
    private static void trimExits(final File file, final int maxRows) {
        try {
            withFileLock(file, "trimExitsToMaxRows", new Task2() {
                @Override
                public void execute() {
                    trimExitsLocked(file, maxRows);
                }
            });
        } catch (Throwable t) {
            AgentLog.error(TAG + " trimExitsToMaxRows failed", t);
        }
    }

    // Keeps only the newest maxRows records; the caller must hold the exits.log lock.
    private static void trimExitsLocked(File file, int maxRows) {
        List<ExitRecord> records = readAllExits(file);
        // A maxRows of zero or less turns trimming off, and a file already within the limit is not
        // rewritten.
        if (maxRows <= 0 || records.size() <= maxRows) {
            return;
        }
        // Copying the subList view into a new list detaches it from records before the rewrite.
        // Example: 20 rows with maxRows 16 keep indices 4 through 19.
        List<ExitRecord> trimmed = records.subList(records.size() - maxRows, records.size());
        rewriteExits(file, new ArrayList<>(trimmed));
    }
}
