// Stand-in for objectbox-kotlin 2.9.1's Box.query { } extension (part of the ObjectBox stand-in):
// builds a query from the conditions set in the block.
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

inline fun <T> Box<T>.query(block: QueryBuilder<T>.() -> Unit): Query<T> {
    val builder = query()
    builder.block()
    return builder.build()
}
