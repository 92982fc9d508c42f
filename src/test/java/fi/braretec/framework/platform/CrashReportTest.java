/*
 * Starts the backend and the launcher, then passes ACRA a silent exception and polls the backend
 * until it has a crash report. The first report must start with a crash element and carry the
 * exception's message, which shows that the report went from ACRA in the launcher through to the
 * backend.
 */
package fi.braretec.framework.platform;

import static org.junit.Assert.assertTrue;

import fi.braretec.backend.BackendStandIn;

import java.util.List;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash ACRA catches in the launcher reaches the backend stand-in through CrashReportSender. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test(timeout = 30000)
    public void crashReportReachesBackend() throws Exception {
        BackendStandIn backend = AndroidRun.backend();
        try {
            AndroidRun.start();
            ACRA.getErrorReporter().handleSilentException(new IllegalStateException("a4 crash"));
            List<String> reports = backend.getCrashReports();
            // The report arrives on another thread, so the list is polled every 50 ms; the test's
            // 30-second timeout bounds the wait.
            while (reports.isEmpty()) {
                Thread.sleep(50);
                reports = backend.getCrashReports();
            }
            assertTrue(reports.get(0), reports.get(0).startsWith("<crash>") && reports.get(0).contains("a4 crash"));
        } finally {
            backend.stop();
        }
    }
}
