package com.pridelor.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.pushlog.OssLogUploader;
import com.pridelor.log.oss.OssServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import qcom.zhouyou.http.EasyHttp;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class LogUploadTest {

    @BeforeClass
    public static void server() {
        // Points the settings at the local server once for the class; logsOn then reads the web
        // address from the "server.web" system property.
        localserver.LocalServer.pointSettings();
    }

    @Before
    public void logsOn() {
        AppRuntime.init(RuntimeEnvironment.getApplication());
        // Set before every test because uploadStaysOffWithoutAServer replaces the base URL with
        // one where nothing answers.
        EasyHttp.getInstance().setBaseUrl(System.getProperty("server.web"));
    }

    @After
    public void stopLoops() {
        // Each test ends with the log switch off, so a switch turned on by one test does not carry
        // into the next.
        QLog.setLogSwitch(false);
    }

    /**
     * Writes a one-line encoded log named "<name>_end.log" in QLog's log directory; each test
     * passes a different name so their files do not collide.
     */
    private static File finishedLog(String name) throws Exception {
        File dir = new File(QLog.getLogDir());
        dir.mkdirs();
        File log = new File(dir, name + "_end.log");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write(SdkSettings.xorEncode("line\n"));
        }
        return log;
    }

    @Test
    public void libbaseUploaderSendsFinishedLogsToOssAndDeletesThem() throws Exception {
        File log = finishedLog("1700000000000");
        OssLogUploader.getInstance().loadLogConfig();
        // The file's deletion is the sign that the upload finished; waits up to 8 s.
        assertTrue(LibBaseTestApp.await(() -> !log.exists(), 8000));
        assertTrue(QLog.isLogSwitchOn());
    }

    @Test
    public void logLibraryUploaderSendsFinishedLogsToOssAndDeletesThem() throws Exception {
        File log = finishedLog("1700000000001");
        OssServiceHelper.getInstance().loadLogConfig();
        assertTrue(LibBaseTestApp.await(() -> !log.exists(), 8000));
    }

    @Test
    public void uploadStaysOffWithoutAServer() throws Exception {
        // Nothing listens on port 9 of the loopback address, so loading the config fails and the
        // switch must go off within 5 s.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:9/");
        QLog.setLogSwitch(true);
        OssLogUploader.getInstance().loadLogConfig();
        assertTrue(LibBaseTestApp.await(() -> !QLog.isLogSwitchOn(), 5000));
    }

    @Test
    public void timberLinesReachSlf4j() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Captures stderr, where the SLF4J lines are expected; the finally block restores it even
        // if logging throws, so later tests print normally.
        System.setErr(new PrintStream(captured, true));
        Timber.plant(new Slf4jTree());
        try {
            Timber.tag("Tuner").i("string E locked");
        } finally {
            Timber.uprootAll();
            System.setErr(err);
        }
        // The captured text is the failure message, so a failure shows what was printed.
        assertTrue(captured.toString(), captured.toString().contains("Tuner: string E locked"));
        assertFalse(captured.toString().contains("Exception"));
    }
}
