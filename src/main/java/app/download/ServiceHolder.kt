package app.download

import qm.z_2

internal object ServiceHolder {
    /**
     * Mutable and nullable; every reader must handle it being unset.
     */
    var retrofit: z_2? = null
}
