/*
 * Holds a user's id and extra info, with matching collection and field names.
 */
package id.selnenor.muslimapp.model.firestore

data class Users(
    val id: String,
    val additionalInfo: String
) {
    companion object {
        const val COLLECTION_NAME = "users"
        const val ADDITIONAL_INFO = "additionalInfo"
    }
}
