/*
 * An XmlModelBase model holding an optional error message, empty by default.
 */
package app.download

data class Failed(
        @JvmField
        var error: String? = ""
) : XmlModelBase()
