/*
 * Declares an empty interface that InsuranceModuleImpl implements.
 */
package app.insurance

interface InsuranceModule
