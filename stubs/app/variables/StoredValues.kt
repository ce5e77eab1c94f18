// Stands in for DivKit's stored values (com.yandex.div.storage StoredValue kinds) under app.variables: a named value
// kept across sessions, read through app.div.helpers.DivHelpers.getValue.
package app.variables

import android.net.Uri

interface StoredString { val value: String }
interface StoredInteger { val value: Long }
interface StoredBoolean { val value: Boolean }
interface StoredDouble { val value: Double }
interface StoredColor { val value: Int }
interface StoredUrl { val value: Uri }
