// Stand-ins for the (unidentified) SDK item classes that the factories in app.factory build: plain objects.
package app.factory

class ContainerItem

class DefaultItem

class ItemStore

class PlainItem

class SimpleItem

class StandardItem
