/*
 * Lists six satellite kinds, each with armour, size, wind-up and whether it fights, and registers
 * a translatable label for each kind under a key built from its lowercase id.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public enum SatelliteRole {
  ATLAS("Atlas", 4, 2, 20, true),
  LILITH("Lilith", 2, 1, 6, true),
  SHAKA("Shaka", 2, 1, 16, false),
  PYTHAGORAS("Pythagoras", 2, 1.5F, 16, false),
  EDISON("Edison", 2, 1, 10, false),
  YORK("York", 2, 1, 1, false);

  public final double armour;
  public final float size;
  public final int windUp;
  public final boolean fights;
  private final String name;

  SatelliteRole(final String label, final double armour, final float size, final int windUp, final boolean fights) {
    this.size = size;
    this.windUp = windUp;
    this.fights = fights;
    this.armour = armour;
    // id() lowercases the constant's name, so ATLAS registers under "satellite.atlas".
    this.name = MissingRegistry.registerAbilityName("satellite." + this.id(), label);
  }

  public String id() {
    return this.name().toLowerCase(Locale.ROOT);
  }

  public Component displayName() {
    return Component.m_237115_(this.name);
  }

  /**
   * Linear scan over the values; an unknown id returns null.
   */
  public static @Nullable SatelliteRole byId(final String id) {
    for (final var role : SatelliteRole.values())
      if (role.id().equals(id)) return role;
    return null;
  }
}
