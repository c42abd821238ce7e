// Stand-in for com.google.firebase:firebase-storage (not served here): StorageReference, a path in
// the stand-in bucket (a file under the app's files dir).
package com.google.firebase.storage;

import java.io.File;
import java.io.InputStream;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference getRoot() {
        return new StorageReference("");
    }

    /** Slashes in the child path make nested folders, as in the real bucket. */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** The path of this object in the bucket, e.g. "uid/photo/id". */
    public String getPath() {
        return "/" + path;
    }

    /** Writes the stream to this object's file; the task fails if reading or writing fails. */
    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, stream);
    }

    /** Opens this object's file for reading; the task fails when nothing was uploaded here. */
    public StreamDownloadTask getStream() {
        return new StreamDownloadTask(file());
    }

    File file() {
        return new File(FirebaseStorage.rootDir(), path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://stand-in/" + path;
    }
}
