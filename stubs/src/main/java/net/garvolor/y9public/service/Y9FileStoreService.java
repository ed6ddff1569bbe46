/*
 * Stand-in for the platform's file-store service: keeps files on the local disk, under the folder of
 * the setting y9.fileStore.localPath; a stored file is <folder>/<fullPath>/<id>/<name>.
 */
package net.garvolor.y9public.service;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class Y9FileStoreService {

    @Value("${y9.fileStore.localPath}")
    private String localPath;

    /**
     * Copies the file at filePath into the store under fullPath with the given name, and gives the id
     * of the stored file. A missing file throws.
     */
    public String syncFile4Uid(String filePath, String fullPath, String name) {
        String id = Y9Guid.genGuid32();
        Path target = Paths.get(localPath, fullPath, id, name);
        try {
            Files.createDirectories(target.getParent());
            Files.copy(Paths.get(filePath), target);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return id;
    }
}
