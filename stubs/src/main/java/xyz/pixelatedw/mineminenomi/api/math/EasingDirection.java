// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.math.EasingDirection (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.math;

/** Whether an eased value grows (POSITIVE) or shrinks (NEGATIVE) over time. */
public enum EasingDirection {
    POSITIVE,
    NEGATIVE;
}
