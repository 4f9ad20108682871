package com.lq.battery.qssdws;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs every test, and the start, as Android runs the app: before the Application is created,
 * zygote names the process after the package, which TRSGDHKF reads from /proc/self/cmdline.
 * Here the JVM's own command line is there, so this runner writes the name over it once.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        try {
            String stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.US_ASCII);
            // Field N (1-based, proc(5)) after the name in parentheses, which may hold spaces, is at N - 3.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split(" ");
            long argStart = Long.parseLong(fields[48 - 3]);
            long argEnd = Long.parseLong(fields[49 - 3]);
            byte[] name = "com.lq.battery.qssdws".getBytes(StandardCharsets.US_ASCII);
            byte[] area = new byte[(int) (argEnd - argStart)];
            System.arraycopy(name, 0, area, 0, Math.min(name.length, area.length));
            try (RandomAccessFile memory = new RandomAccessFile("/proc/self/mem", "rw")) {
                memory.seek(argStart);
                memory.write(area);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot set the process name", e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
