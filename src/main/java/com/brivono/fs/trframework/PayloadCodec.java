/*
 * Gzip-compresses and decompresses byte arrays in memory, logging the error and returning null
 * instead of throwing when either step fails. The two close helpers let the finally blocks close
 * every stream without raising a second error.
 */
package com.brivono.fs.trframework;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * PayloadCodec
 */
abstract class PayloadCodec {


	/**
	 * compress(byte[])
	 *
	 * @param input byte[]
	 * @return byte[]
	 */
    public static byte[] compress(byte[] input) {
        byte[] output = null;

        GZIPOutputStream zipos = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            zipos = new GZIPOutputStream(new BufferedOutputStream(baos));
            zipos.write(input);
            // The gzip stream must be closed before baos is read: closing flushes the buffered
            // bytes and writes the gzip trailer, so reading earlier would give truncated data. The
            // finally block closes it a second time.
            closeOutputStream(zipos);
            output = baos.toByteArray();
        } catch (Exception err) {
        	Logger2.logException(PayloadCodec.class, "compress", err);
        } finally {
            closeOutputStream(zipos);
            closeOutputStream(baos);
        }

        return output;
    }


	/**
	 * decompress(byte[])
	 *
	 * @param input byte[]
	 * @return byte[]
	 */
    public static byte[] decompress(byte[] input) {

        byte[] output = null;

        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        GZIPInputStream unzipis = null;


        // Null or non-gzip input throws inside the try, for example a NullPointerException from
        // the ByteArrayInputStream constructor, and the method returns null.
        try {

            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(input);
            unzipis = new GZIPInputStream(new BufferedInputStream(bais));

            // Transfer bytes from the compressed stream to the output buffer
            byte[] buf = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until read returns -1; a read of zero bytes writes nothing
            // and the loop goes on.
            do {
                len = unzipis.read(buf, 0, buf.length);
                if (len > 0) {
                    baos.write(buf, 0, len);
                }
            } while (len != -1);

            output = baos.toByteArray();

        } catch (Exception err) {
        	Logger2.logException(PayloadCodec.class, "decompress", err);
        } finally {
            closeInputStream(unzipis);
            closeInputStream(bais);
            closeOutputStream(baos);
        }

        return output;
    }


	/**
	 * closeOutputStream(java.io.OutputStream)
	 *
	 * @param stream OutputStream
	 */
    private static void closeOutputStream(OutputStream stream) {
        // Close failures are logged, not thrown, so they cannot replace the result or an earlier
        // error.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
            	Logger2.logException(PayloadCodec.class, "closeOutputStream", ex);
            }

        }
    }


	/**
	 * closeInputStream(java.io.InputStream)
	 *
	 * @param stream InputStream
	 */
    private static void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
            	Logger2.logException(PayloadCodec.class, "closeInputStream", ex);
            }
        }
    }



}
