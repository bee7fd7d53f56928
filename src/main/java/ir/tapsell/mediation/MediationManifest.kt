package ir.tapsell.mediation

/**
 * Only holds the reader and does no parsing itself.
 */
class MediationManifest(val manifestReader: ManifestReader)
