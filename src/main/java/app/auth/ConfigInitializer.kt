/*
 * Each call builds a new c_2 by running a ConfigBuilderBlock over a fresh builder.
 */
package app.auth

import f6.c_2

class ConfigInitializer(
    val parent: ConfigDsl,
) : () -> c_2 {
    override fun invoke(): c_2 {
        val block = ConfigBuilderBlock(parent)
        val builder = c_2.b_2()
        block.invoke(builder)
        return c_2(builder)
    }
}
