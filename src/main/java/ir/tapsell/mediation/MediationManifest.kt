/*
 * Holds the manifest config reader used by mediation.
 */
package ir.tapsell.mediation

internal class MediationManifest(val manifestReader: ManifestConfig)
