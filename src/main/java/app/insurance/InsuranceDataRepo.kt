/*
 * Declares an interface with no members, taken by InsuranceModuleImpl.
 */
package app.insurance

interface InsuranceDataRepo
