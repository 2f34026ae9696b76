/*
 * Single-method contract for projectiles that report a blade roll as a float.
 */
package com.garrezo.inomissing.entities.projectiles;

public interface RolledBlade {
   float bladeRoll();
}
