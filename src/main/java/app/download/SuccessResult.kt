/*
 * Data model holding an optional success message, printed as Success(message=...).
 */
package app.download

data class SuccessResult(
    var message: String? = ""
) : XmlModelBase() {
    override fun toString(): String = "Success(message=$message)"
}
