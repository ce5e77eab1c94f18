package app.loading

/** The outcome of a pack metadata request: SUCCESS when the value was read and stored, ERROR otherwise. */
enum class FetchResult { SUCCESS, ERROR }
