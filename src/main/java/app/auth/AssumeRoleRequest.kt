/*
 * Holds the inputs for assuming a role. The four constructor values are fixed, and the optional
 * extras start as null. Only tags and policyArns can be set later.
 */
package app.auth

class AssumeRoleRequest constructor(
    val roleArn: String,
    val sessionName: String?,
    val externalId: String?,
    val durationSeconds: Long,
) {
    val policy: String? = null

    var tags: Map<String, String>? = null

    val sessionTags: ArrayList<Nothing>? = null

    var policyArns: List<String>? = null

    val transitiveTagKeys: List<String>? = null

    val sourceIdentity: String? = null

    val serialNumber: String? = null

    val providerId: String? = null
    val sessionPolicies: ArrayList<Nothing>? = null
}
