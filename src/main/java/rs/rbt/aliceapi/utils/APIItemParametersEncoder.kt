package rs.rbt.aliceapi.utils

import rs.rbt.aliceapi.models.APIRequest

/**
 * The query parameters of a request: its own non-null properties, by name. The request's path, method and body are
 * not parameters, nor is a property whose value already stands in the path; a list becomes its values joined by
 * commas.
 */
object APIItemParametersEncoder {
    private val requestMembers = setOf("resourcePath", "httpMethod", "httpBody")

    @Throws(IllegalAccessException::class)
    fun encode(request: APIRequest<*>): Map<String, Any> {
        val pathSegments = request.resourcePath.split("/").toSet()
        val parameters = LinkedHashMap<String, Any>()
        for (field in request.javaClass.declaredFields) {
            if (field.isSynthetic || java.lang.reflect.Modifier.isStatic(field.modifiers) || field.name in requestMembers) continue
            field.isAccessible = true
            val value = field.get(request) ?: continue
            if (value == request.httpBody || value.toString() in pathSegments) continue
            parameters[field.name] = if (value is Collection<*>) value.joinToString(",") else value
        }
        return parameters
    }
}
