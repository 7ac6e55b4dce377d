/*
 * Immutable holder for the single string chatStartedFrom, with no behavior.
 */
package catalog

class ContactItem(val chatStartedFrom: String)
