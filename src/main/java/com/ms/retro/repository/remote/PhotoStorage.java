package com.ms.retro.repository.remote;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ms.retro.data.model.PhotoDocument;

import java.io.File;
import java.io.FileInputStream;

/**
 * Responsible for uploading raw image files.
 */
public class PhotoStorage {

    /**
     * @return a reference to the "photo" folder of the user
     */
    private StorageReference photoRef(String uId) {
        // A user's uploads sit under that user's "photo" folder and share one prefix.
        return userStorageRef(uId).child("photo");
    }

    /**
     * @param uId the user id
     * @return a {@link StorageReference} to the user's folder
     */
    private StorageReference userStorageRef(String uId) {
        return FirebaseStorage.getInstance()
                .getReference()
                .getRoot()
                .child(uId);
    }

    /**
     * Uploads a {@link PhotoDocument} file from its local path.
     *
     * @param photo an instance to be uploaded
     * @return the {@link UploadTask} of the upload
     */
    UploadTask uploadPhoto(PhotoDocument photo)
            throws Exception {
        // The photo id is the object name, so a second upload with the same id targets the same
        // object. Opening the FileInputStream throws if photoPath does not exist, before any
        // upload begins.
        return photoRef(photo.getAuthorUid())
                .child(photo.getId())
                .putStream(new FileInputStream(new File(photo.getPhotoPath())));
    }
}
