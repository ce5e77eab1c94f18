/*
 * Collects headers as a flat list of alternating names and values, validating them in add and
 * trimming values before building a HeaderSet.
 */
package app.headers

import app.http.HeaderChecks

public final class HeadersBuilder {

	val namesAndValues: ArrayList<String> = ArrayList<String>(20)

	public fun add(name: String, value: String) {
		HeaderChecks.checkName(name)
		HeaderChecks.checkValue(value, name)
		addUnchecked(name, value)
	}

	fun addUnchecked(name: String, value: String) {
		namesAndValues.add(name)
		namesAndValues.add(value.trim())
	}

	public fun build(): HeaderSet {
		return HeaderSet(namesAndValues.toTypedArray())
	}

	fun removeAll(name: String) {
		var i = 0
		while (i < namesAndValues.size) {
			if (name.equals(namesAndValues.get(i), ignoreCase = true)) {
				namesAndValues.removeAt(i)
				namesAndValues.removeAt(i)
				// Stepping back two rechecks the pair shifted into index i.
				i -= 2
			}
			i += 2
		}
	}
}
