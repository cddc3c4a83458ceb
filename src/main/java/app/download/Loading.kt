/*
 * An XmlModelBase model carrying a single loading flag.
 */
package app.download

data class Loading(
        var isLoading: Boolean
) : XmlModelBase()
