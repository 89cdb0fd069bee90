/*
 * Copies the default backend data tree into a test's own folder, so answers written during a test
 * never change the shared data.
 */
package net.belrivo.cjr.android;

import net.belrivo.cjr.backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** The tests' copy of the backend stand-in's start data, so a test can add its own answers without touching the shared ones. */
public final class BackendData {
    private BackendData() {
    }

    /** Copies stubs/backend-data into dir and returns dir. */
    public static File copyDefaultDataTo(File dir) throws IOException {
        // The source is the server's default data directory, which is relative to the working
        // directory of the test run.
        Path from = new File(BackendServer.DEFAULT_DATA_DIR).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a directory before its contents, so each folder is created before
            // the files inside it are copied.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The root relativizes to an empty path, which resolves to dir itself. Going
                // through toString lets the relative path move from one file system to the other.
                Path to = dir.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    // REPLACE_EXISTING lets a folder that already holds data be copied into again
                    // without failing.
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }
}
