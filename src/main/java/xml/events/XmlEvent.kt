/*
 * Models XML parse events as a closed set of document start and end, element start and end, and
 * text, each with an integer position. Element names and namespace declarations are small value
 * classes. Events compare by kind, position and content, so equal content at different positions
 * is unequal.
 */
package xml.events

internal sealed class XmlEvent {

    /**
     * The document markers report 0; other events return the position given at construction.
     */
    abstract fun getPosition(): Int

    internal class StartElement(
        private val position: Int,
        val name: XmlName,
        @Suppress("unused") val attributes: Map<XmlName, String>,
        @Suppress("unused") val nsDeclarations: List<Namespace>
    ) : XmlEvent() {
        override fun getPosition() = position
        /**
         * All four fields must match, including position; attribute maps compare by entries, and
         * namespace lists compare in order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartElement) return false

            if (position != other.position) return false
            if (name != other.name) return false
            if (attributes != other.attributes) return false
            if (nsDeclarations != other.nsDeclarations) return false

            return true
        }

        /**
         * Mixes the fields that equals uses with the usual multiply-by-31 scheme, so equal events
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = position
            result = 31 * result + name.hashCode()
            result = 31 * result + attributes.hashCode()
            result = 31 * result + nsDeclarations.hashCode()
            return result
        }


        override fun toString() = "<$name ($position)>"
    }

    internal class EndElement(private val position: Int, val name: XmlName) : XmlEvent() {
        override fun getPosition() = position
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EndElement) return false

            if (position != other.position) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = position
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString() = "</$name> ($position)"
    }

    internal class Text(private val position: Int, val text: String?) : XmlEvent() {
        override fun getPosition() = position
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false

            if (position != other.position) return false
            if (text != other.text) return false

            return true
        }

        /**
         * A null text hashes as 0 and equals only another null text at the same position.
         */
        override fun hashCode(): Int {
            var result = position
            result = 31 * result + (text?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "$text ($position)"
    }

    /**
     * As a singleton this marker relies on identity for equality, and its position is fixed at 0
     * like EndDocument.
     */
    internal object StartDocument : XmlEvent() {
        const val POSITION = 0
        override fun getPosition() = POSITION
    }

    internal object EndDocument : XmlEvent() {
        const val POSITION = 0
        override fun getPosition() = POSITION
    }

    internal data class Namespace(val uri: String, val prefix: String?)
    internal data class XmlName(val local: String, val prefix: String?) {
        /**
         * Joins prefix and local name, so prefix ns and local item give ns:item, and a null prefix
         * gives just item.
         */
        val qualifiedName get() = if (prefix != null) "$prefix:$local" else local

        override fun toString() = qualifiedName
    }

    /**
     * Every subclass except the two document objects overrides this, so only StartDocument and
     * EndDocument reach these branches.
     */
    override fun toString(): String = when (this) {
        is StartElement -> "<$name>"
        is EndElement -> "</$name>"
        is Text -> "$text"
        is StartDocument -> "[StartDocument]"
        is EndDocument -> "[EndDocument]"
    }
}
