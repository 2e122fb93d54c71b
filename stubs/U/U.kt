// Stand-in for the media library's cue encoder.
package U

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object h_2 {
    fun o(cues: List<X.D_2>, duration: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeInt(cues.size)
            // Only each cue's text is written, unlike the media library's cue encoder, which keeps
            // all of a cue's fields.
            cues.forEach { out.writeUTF(it.a) }
            out.writeLong(duration)
        }
        return bytes.toByteArray()
    }
}
