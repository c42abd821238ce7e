// Stand-in for com.google.firebase:firebase-storage (not served here): StreamDownloadTask opening
// a stored object's file; fails when the object does not exist.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {

    StreamDownloadTask(File file) {
        try {
            // The file is opened on the calling thread. A missing object fails with
            // FileNotFoundException here, not with the real StorageException for an object that is
            // not found.
            finish(new TaskSnapshot(new FileInputStream(file)), null);
        } catch (IOException e) {
            finish(null, e);
        }
    }

    public class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
