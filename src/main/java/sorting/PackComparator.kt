package sorting

import app.pack.Pack

/** Orders packs; kind 14 (the featured packs): the highest sort value first, then by name. */
class PackComparator(private val kind: Int) : Comparator<Pack> {
    override fun compare(a: Pack, b: Pack): Int =
        if (a.sortOrder != b.sortOrder) b.sortOrder.compareTo(a.sortOrder) else a.name.compareTo(b.name)
}
