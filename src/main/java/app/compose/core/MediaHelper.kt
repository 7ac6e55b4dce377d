package app.compose.core

// The arms R8 merged in from libraries (CameraX's camcorder-profile provider, OkHttp's no-op
// authenticator, Compose Foundation's pinnable lazy-layout item and an address formatter over a
// minified library model) are in MediaHelperLibraryArms.kt.
class MediaHelper {

    companion object {

        @JvmStatic
        fun isIdentityMatrix(matrix: FloatArray): Boolean {
            // Shorter arrays return false, and longer ones are judged on their first 16 values
            // only. Floats are compared exactly, so 1.0000001f fails.
            if (matrix.size < 16) return false
            return matrix[0] == 1f && matrix[1] == 0f && matrix[2] == 0f && matrix[3] == 0f &&
                matrix[4] == 0f && matrix[5] == 1f && matrix[6] == 0f && matrix[7] == 0f &&
                matrix[8] == 0f && matrix[9] == 0f && matrix[10] == 1f && matrix[11] == 0f &&
                matrix[12] == 0f && matrix[13] == 0f && matrix[14] == 0f && matrix[15] == 1f
        }
    }
}
