package app.download

data class Failed(
        var error: String? = ""
) : XmlModelBase()
