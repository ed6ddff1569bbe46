package net.garvolor.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Reads and writes one key of a properties file on disk.
 */
public class PropertiesUtil {

    private Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
        return properties;
    }

    /**
     * The value of the key, or null when the file or the key is missing.
     */
    public String getProperty(String propFile, String key) {
        try {
            return load(new File(propFile)).getProperty(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sets the key to the value in the file, creating the file and its folder when missing.
     */
    public void savePropertiy(String propFile, String key, String value) {
        File file = new File(propFile);
        try {
            Properties properties = load(file);
            properties.setProperty(key, value);
            if (file.getAbsoluteFile().getParentFile() != null) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                properties.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
