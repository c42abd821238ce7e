// Stand-in for com.google.firebase:firebase-storage (not served here): UploadTask copying the
// given stream into the object's file at once; its snapshot's metadata names the stored path.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(StorageReference reference, InputStream stream) {
        File file = reference.file();
        File partial = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            // The whole copy finishes inside the constructor on the calling thread, whereas the
            // real upload runs in the background and reports failures as StorageException.
            try (InputStream in = stream; OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            if (!partial.renameTo(file)) {
                throw new IOException("Could not store " + reference.getPath());
            }
            finish(new TaskSnapshot(new StorageMetadata(reference.getPath())), null);
        } catch (IOException e) {
            partial.delete();
            finish(null, e);
        }
    }

    public class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
