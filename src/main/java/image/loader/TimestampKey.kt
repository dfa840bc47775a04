/*
 * Supplies a Glide cache key made from one time stamp, so images are cached per time stamp as well
 * as per URL.
 */
package image.loader

import com.bumptech.glide.load.Key
import java.security.MessageDigest
import java.nio.ByteBuffer

class TimestampKey(private val timestamp: Long) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest receives all 32 bytes: the 8-byte timestamp, then 24 zero bytes.
        messageDigest.update(ByteBuffer.allocate(32).putLong(timestamp).array())
    }

    override fun equals(other: Any?): Boolean {
        if (other is TimestampKey) {
            return timestamp == other.timestamp
        }
        return false
    }

    override fun hashCode(): Int {
        return timestamp.hashCode()
    }
}
