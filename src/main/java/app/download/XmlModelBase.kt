/*
 * An empty open class that other classes can extend.
 */
package app.download

open class XmlModelBase
