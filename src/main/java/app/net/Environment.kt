/*
 * The three API environments; buildRequest maps each one to its host prefix.
 */
package app.net

enum class Environment {
    production,
    staging,
    sandbox
}
