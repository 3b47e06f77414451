package unnamed

/**
 * A release version major.minor.patch with an optional pre-release number, e.g. "v1.2.0" or
 * "1.3.0-beta2" (preRelease 2). A pre-release orders before the release of the same numbers.
 */
class Version(
    @JvmField val major: Long,
    @JvmField val minor: Long,
    @JvmField val patch: Long,
    @JvmField val preRelease: Long?,
) : Comparable<Version> {
    override fun compareTo(other: Version): Int = compareValuesBy(
        this, other, { it.major }, { it.minor }, { it.patch }, { it.preRelease ?: Long.MAX_VALUE },
    )

    override fun toString(): String = "$major.$minor.$patch" + (preRelease?.let { "-pre$it" } ?: "")

    companion object {
        @JvmField
        val PATTERN = Regex("[vV]?(\\d+)\\.(\\d+)\\.(\\d+)(?:-[A-Za-z]*\\.?(\\d+))?")

        /** Same rules as GlassUtils.parseTimeSpec: trimmed, unquoted, null when a number overflows. */
        fun parse(input: String): Version? {
            val match = PATTERN.matchEntire(input.trim().trim('"')) ?: return null
            val (major, minor, patch, build) = match.destructured
            return Version(
                major.toLongOrNull() ?: return null,
                minor.toLongOrNull() ?: return null,
                patch.toLongOrNull() ?: return null,
                if (build.isEmpty()) null else build.toLongOrNull() ?: return null,
            )
        }
    }
}
