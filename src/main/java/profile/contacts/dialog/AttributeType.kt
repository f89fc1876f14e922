/*
 * Enumerates the contact attribute kinds that ContactEditFragment can edit.
 */
package profile.contacts.dialog

enum class AttributeType {
    EMAIL, PHONE
}
