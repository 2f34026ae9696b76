// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.math.EasingFunction (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.math;

/** Easing curves over a 0..1 progress. */
public enum EasingFunction {
    LINEAR,
    QUAD_IN,
    QUAD_OUT;

    public float apply(float t) {
        switch (this) {
            case QUAD_IN:
                return t * t;
            case QUAD_OUT:
                return 1.0F - (1.0F - t) * (1.0F - t);
            default:
                return t;
        }
    }
}
