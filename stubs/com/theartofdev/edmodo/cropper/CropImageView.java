package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/** Stand-in for a crop library that is not served: only the result type that the screens read. */
public class CropImageView {
    /**
     * Holds only a URI and an error, while the library's CropResult also carries the original URI,
     * bitmap and crop rectangle.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The picked image. */
        public Uri getUri() {
            return uri;
        }

        /** What went wrong, for a 204 result. */
        public Exception getError() {
            return error;
        }
    }
}
